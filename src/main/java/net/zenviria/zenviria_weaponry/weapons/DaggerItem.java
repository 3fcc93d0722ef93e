/*
 * Provides a sword-type dagger whose special moves are handed to BackstabHandler and
 * ItemSwitchHandler. A melee hit that is fully charged and passes BackstabHandler.isBackstab, and
 * a cooldown-gated entity interaction that passes the same check, each forward this class's
 * multiplier, penalty and weakness constants to the handler, the interaction adding right-click
 * impulse, durability and damage bonuses. The use override swaps the held item for a registered
 * twin whose path ends in "_reverse". Base damage for backstabs comes from calculateDamage, which
 * reads the stack's main-hand attack-damage modifier.
 */
package net.zenviria.zenviria_weaponry.weapons;

import java.util.Arrays;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.mechanics.BackstabHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.ItemSwitchHandler;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class DaggerItem extends SwordItem {
    // Backstab multipliers and durability penalties
    public static final float BACKSTAB_MULTIPLIER_NORMAL = 2.0f;
    /**
     * The four backstab multipliers rise from 2.0 to 3.5 and are always passed to BackstabHandler
     * in this order: normal, sneaking, invisible, sneaking and invisible.
     */
    public static final float BACKSTAB_MULTIPLIER_SNEAKING = 2.5f;
    public static final float BACKSTAB_MULTIPLIER_INVISIBLE = 3.0f;
    public static final float BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE = 3.5f;
    public static final float BACKSTAB_DURABILITY_PENALTY = 3.0f;
    public static final float RIGHT_CLICK_DURABILITY_MULTIPLIER = 2.0f;
    public static final float RIGHT_CLICK_FORWARD_IMPULSE = 0.8f;
    
    // Range and desired angle constraints
    public static final double BACKSTAB_MAX_DISTANCE = 2.0; // Max distance for stab start
    /**
     * Kept in radians, about 0.785, because the value goes straight into
     * BackstabHandler.isBackstab alongside the 2.0 distance.
     */
    public static final double BACKSTAB_MAX_ANGLE = Math.toRadians(45); // Max allowed angle for a backstab
    
    // Weakness and cooldown constants
    public static final float WEAKNESS_CHANCE = 0.0f;
    public static final int WEAKNESS_DURATION = 60;
    public static final int WEAKNESS_LEVEL = 1;
    /**
     * Applied through m_41524_ right after a right-click backstab; the m_41519_ check in m_6880_
     * rejects another attempt until it expires.
     */
    public static final int RIGHT_CLICK_COOLDOWN = 20; // 1 second cooldown

	// Damage multipliers and chances
	public static final float DARKNESS_BONUS = 1.5f;
	public static final float MOVING_TARGET_PENALTY = 0.5f;
	public static final double GRACE_PERIOD_SECONDS = 0.2;
	public static final float RIGHT_CLICK_DAMAGE_BONUS = 2.5f;

    public DaggerItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only SWORD_DIG is accepted, so every other tool action, including the sword sweep, is
        // refused for this item.
        return toolAction.equals(ToolActions.SWORD_DIG);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Enchantments.f_44983_ is always refused at the enchanting table; every other enchantment
        // falls back to SwordItem's rule.
        if (enchantment == Enchantments.f_44983_) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Returning false keeps the held item from replaying its equip animation when the stack
        // changes, such as after durability loss.
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        
        if (player.m_6047_()) {
            // The swap is keyed on the item's registry id, so the reverse twin must be registered
            // under the same namespace.
            ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(itemStack.m_41720_());
            
            // Items outside the zenviria_weaponry namespace, or a null id, fall through to the
            // plain m_19098_ result without switching.
            if (itemId != null && itemId.m_135827_().equals("zenviria_weaponry")) {
                String path = itemId.m_135815_();
                
                // A path already ending in "_reverse" is never switched from here, which prevents
                // building a "_reverse_reverse" id.
                if (path.endsWith("_reverse")) {
                    return InteractionResultHolder.m_19098_(itemStack);
                }
                
                // For example, a path of "iron_dagger" looks up
                // zenviria_weaponry:iron_dagger_reverse.
                String targetPath = path + "_reverse";
                ResourceLocation targetItemId = new ResourceLocation("zenviria_weaponry", targetPath);
                Item targetItem = BuiltInRegistries.f_257033_.m_7745_(targetItemId);
                
                // An unregistered id resolves to the registry default, which matches the empty
                // stack's item, so a dagger with no twin does nothing.
                if (targetItem == ItemStack.f_41583_.m_41720_()) {
                    return InteractionResultHolder.m_19098_(itemStack);
                }
                
                // The switch runs only when world.m_5776_() is false, yet the m_19096_ result
                // below is returned in both cases.
                if (!world.m_5776_()) {
                    // Items in these two tags are handed to the switch handler as cooldown-exempt.
                    List<ResourceLocation> noCooldownTags = Arrays.asList(
                        new ResourceLocation("zenviria_weaponry:daggers"),
                        new ResourceLocation("zenviria_weaponry:reverse_daggers")
                    );
                    
                    // Any path containing "wooden" or "stone", e.g. "stone_dagger", picks the
                    // switch_alt sound; all others use switch.
                    String soundPath = (path.contains("wooden") || path.contains("stone")) 
                        ? "zenviria_weaponry:switch_alt" 
                        : "zenviria_weaponry:switch";
                    
                    ItemSwitchHandler.switchItem(
                        world, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                        player, itemStack.m_41720_(), targetItem, 20, 20, soundPath, 
                        null, noCooldownTags
                    );
                }
                
                return InteractionResultHolder.m_19096_(itemStack);
            }
            
            return InteractionResultHolder.m_19098_(itemStack);
        }
        
        return InteractionResultHolder.m_19098_(itemStack);
    }

	@Override
    public InteractionResult m_6880_(ItemStack itemstack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = player.m_9236_();
        
        // The right-click backstab uses the same distance and angle limits as the melee check.
        if (BackstabHandler.isBackstab(player, target, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
            // A Player target whose m_7500_() is true is left alone with PASS.
            if (target instanceof Player targetPlayer) {
                if (targetPlayer.m_7500_()) {
                    return InteractionResult.PASS;
                }
            }

            // While the item is on cooldown this branch is skipped and the method returns PASS.
            if (!player.m_36335_().m_41519_(this)) {
                // Damage is applied only when level.m_5776_() is false; with a modifier of 3.0 and
                // an attribute of 7.0, base damage is 3 + 3.5 = 6.5.
                if (!level.m_5776_()) {
                    // Calculate base damage
                    float baseDamage = calculateDamage(itemstack) + (float)(player.m_21133_(Attributes.f_22281_) / 2.0);
                    
                    // Use unified backstab handler
                    BackstabHandler.performRightClickBackstab(
                        player, target, itemstack, level, 
                        baseDamage, BACKSTAB_DURABILITY_PENALTY, 
                        RIGHT_CLICK_DURABILITY_MULTIPLIER,
                        RIGHT_CLICK_FORWARD_IMPULSE, WEAKNESS_CHANCE, 
                        WEAKNESS_DURATION, WEAKNESS_LEVEL,
                        BACKSTAB_MULTIPLIER_NORMAL, 
                        BACKSTAB_MULTIPLIER_SNEAKING, 
                        BACKSTAB_MULTIPLIER_INVISIBLE, 
                        BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE, 
                        DARKNESS_BONUS, MOVING_TARGET_PENALTY, DaggerItem.RIGHT_CLICK_DAMAGE_BONUS
                    );
                    
                    // Set cooldown
                    player.m_36335_().m_41524_(this, RIGHT_CLICK_COOLDOWN);
                    player.m_6674_(hand);
                }
                // When level.m_5776_() is false this runs after the backstab, the cooldown and
                // m_6674_(hand), so the result is built from the same flag that gated that work.
                return InteractionResult.m_19078_(level.m_5776_());
            }
        }
        
        return InteractionResult.PASS;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // The SwordItem behaviour always runs first, so the backstab below is an addition to the
        // normal hit, not a replacement.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        // With either entity null the super result is discarded and false is returned.
        if (entity != null && sourceentity != null) {
            // Only check backstab if the attack was fully charged
            boolean isFullyCharged = (sourceentity instanceof Player) ? 
                    ((Player)sourceentity).m_36403_(0.5f) >= 1.0f : true;
                    
            Level level = entity.m_9236_();
            // Non-player attackers count as fully charged, so for them only the position check
            // decides.
            if (isFullyCharged && BackstabHandler.isBackstab(sourceentity, entity, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
                // Players get calculateDamage plus half the attribute, e.g. 4.0 + 8.0/2 = 8.0,
                // while non-players use the full attribute value.
                float baseDamage = (sourceentity instanceof Player) ?
                    calculateDamage(itemstack) + (float)(sourceentity.m_21133_(Attributes.f_22281_) / 2) :
                    (float)sourceentity.m_21133_(Attributes.f_22281_);

                applyBackstabEffects(itemstack, entity, sourceentity, level, baseDamage);
            }
            return retval;
        }
        return false;
    }

    public void applyBackstabEffects(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity, 
                                        Level level, float baseDamage) {
        // Unlike the right-click path, no forward impulse, right-click durability multiplier or
        // damage bonus is passed here.
        BackstabHandler.performBackstab(
            sourceentity, entity, itemstack, level,
            BACKSTAB_DURABILITY_PENALTY, WEAKNESS_CHANCE, 
            WEAKNESS_DURATION, WEAKNESS_LEVEL,
            BACKSTAB_MULTIPLIER_NORMAL, 
            BACKSTAB_MULTIPLIER_SNEAKING, 
            BACKSTAB_MULTIPLIER_INVISIBLE, 
            BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE, 
            DARKNESS_BONUS, MOVING_TARGET_PENALTY
        );
    }

    public float calculateDamage(ItemStack itemStack) {
        // Only the first main-hand modifier for the attribute is read; any further modifiers are
        // ignored.
        AttributeModifier modifier = 
            itemStack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).stream().findFirst().orElse(null);
        // A stack with no such modifier counts as 1.0.
        return modifier != null ? (float)modifier.m_22218_() : 1.0f;
    }
}
