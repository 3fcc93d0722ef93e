/*
 * A sword-based dagger that routes its hits through BackstabHandler and can swap itself for a
 * matching item through ItemSwitchHandler. m_7203_ looks up the same registry path without
 * "_reverse" in the zenviria_weaponry namespace and hands both items to
 * ItemSwitchHandler.switchItem. m_6880_ and m_7579_ both require BackstabHandler.isBackstab within
 * 2.0 blocks and 45 degrees. On success they pass a base damage built from calculateDamage to
 * performRightClickBackstab or performBackstab. The item cooldown set by m_6880_ also gates its
 * next call.
 */
package net.zenviria.zenviria_weaponry.weapons;

import java.util.Arrays;
import java.util.Collection;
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

/**
 * Every tuning value below is handed to the handlers by argument, so changing a constant changes
 * the handler's behaviour only for this item.
 */
public class DaggerReverseItem extends SwordItem {

    // Configurable constants
    public static final float BACKSTAB_MULTIPLIER_NORMAL = 2.0F; // Multiplier for normal backstab
    public static final float BACKSTAB_MULTIPLIER_SNEAKING = 2.5F; // Multiplier for sneaking backstab
    public static final float BACKSTAB_MULTIPLIER_INVISIBLE = 3.0F; // Multiplier for invisible backstab
    public static final float BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE = 3.5F; // Multiplier for sneaking invisible backstab
    public static final float BACKSTAB_DURABILITY_PENALTY = 3.0F; // Extra durability loss on backstab
    public static final float RIGHT_CLICK_DURABILITY_MULTIPLIER = 2.0F; // 200% durability loss for right-click backstab
    public static final float RIGHT_CLICK_FORWARD_IMPULSE = 0.8F; // Forward leap impulse
    public static final double BACKSTAB_MAX_DISTANCE = 2.0; // Max distance to attack target
    /**
     * Stored in radians, about 0.785, because isBackstab receives it directly.
     */
    public static final double BACKSTAB_MAX_ANGLE = Math.toRadians(45.0); // Max angle for attack
    public static final float WEAKNESS_CHANCE = 0.0F; // Disabled for reverse dagger
    public static final int WEAKNESS_DURATION = 60; // Weakness duration in ticks
    public static final int WEAKNESS_LEVEL = 1; // Weakness amplifier
    public static final int RIGHT_CLICK_COOLDOWN = 20; // Cooldown in ticks (1 second)
    public static final float DARKNESS_BONUS = 1.5F; // Damage bonus in darkness
    public static final float MOVING_TARGET_PENALTY = 0.5F; // Penalty for attacking moving targets
    public static final double GRACE_PERIOD_SECONDS = 0.2; // Grace period in seconds
    public static final float RIGHT_CLICK_DAMAGE_BONUS = 2.5F; // Damage bonus for right-click backstab

    public DaggerReverseItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only SWORD_DIG returns true, so SWORD_SWEEP and every other action are refused.
        return toolAction.equals(ToolActions.SWORD_DIG);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Enchantments.f_44983_ is refused whatever the superclass would allow; all others defer
        // to it.
        if (enchantment == Enchantments.f_44983_) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Returns false for any pair of stacks, including a change of slot.
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        // The stack in the hand that triggered the call; every exit path returns it.
        ItemStack itemStack = player.m_21120_(hand);

        if (player.m_6047_()) {
            // Get the current item's ID
            ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(itemStack.m_41720_());
            // A missing id or a namespace other than zenviria_weaponry ends with m_19098_ and no
            // switch.
            if (itemId == null || !itemId.m_135827_().equals("zenviria_weaponry")) {
                return InteractionResultHolder.m_19098_(itemStack);
            }

            // Extract the base name by removing the "_reverse" suffix
            String path = itemId.m_135815_();
            if (!path.endsWith("_reverse")) {
                return InteractionResultHolder.m_19098_(itemStack);
            }
            // Strips the eight-character suffix, so "iron_dagger_reverse" becomes "iron_dagger".
            String targetPath = path.substring(0, path.length() - "_reverse".length());

            // Look up the target item (non-reverse)
            ResourceLocation targetItemId = new ResourceLocation("zenviria_weaponry", targetPath);
            Item targetItem = BuiltInRegistries.f_257033_.m_7745_(targetItemId);
            // A lookup yielding the same item as ItemStack.f_41583_ counts as no partner item, and
            // nothing is switched.
            if (targetItem == ItemStack.f_41583_.m_41720_()) {
                return InteractionResultHolder.m_19098_(itemStack);
            }

            // These two tag ids are passed as switchItem's last argument.
            List<ResourceLocation> noCooldownTags = Arrays.asList(
                    new ResourceLocation("zenviria_weaponry:daggers"),
                    new ResourceLocation("zenviria_weaponry:reverse_daggers")
            );
            // A path containing "wooden" or "stone" picks switch_alt, so "stone_dagger_reverse"
            // plays switch_alt and "iron_dagger_reverse" plays switch.
            String soundPath = (path.contains("wooden") || path.contains("stone")) ? "zenviria_weaponry:switch_alt" : "zenviria_weaponry:switch";

            // RIGHT_CLICK_COOLDOWN fills both cooldown parameters, and null fills the argument
            // after the sound.
            ItemSwitchHandler.switchItem(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), player,
                    itemStack.m_41720_(), targetItem, RIGHT_CLICK_COOLDOWN, RIGHT_CLICK_COOLDOWN,
                    soundPath, null, noCooldownTags);
            // m_19096_ is returned only on this path, after a switch was requested.
            return InteractionResultHolder.m_19096_(itemStack);
        }
        return InteractionResultHolder.m_19098_(itemStack);
    }

    @Override
    public InteractionResult m_6880_(ItemStack itemStack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = player.m_9236_();
        // The whole backstab runs only when level.f_46443_ is false.
        if (!level.f_46443_) {
            // Base damage is calculateDamage plus half the attacker's f_22281_ value. A modifier
            // of 5 and an attribute of 8 give 5 + 4 = 9.
            if (BackstabHandler.isBackstab(player, target, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
                // Prevent backstab if target is a Player in creative mode
                if (target instanceof Player targetPlayer && targetPlayer.m_7500_()) {
                    // A Player target with m_7500_ true gets PASS before any cooldown is checked
                    // or set.
                    return InteractionResult.PASS;
                }
                // Check cooldown before performing backstab
                if (!player.m_36335_().m_41519_(this)) {
                    // Set baseDamage to attacker's damage
                    float baseDamage = this.calculateDamage(itemStack) + (float)(player.m_21133_(Attributes.f_22281_) / 2.0);
                    // Apply backstab via right-click
                    BackstabHandler.performRightClickBackstab(
                            player, target, itemStack, level,
                            baseDamage, BACKSTAB_DURABILITY_PENALTY, RIGHT_CLICK_DURABILITY_MULTIPLIER,
                            RIGHT_CLICK_FORWARD_IMPULSE, WEAKNESS_CHANCE, WEAKNESS_DURATION, WEAKNESS_LEVEL,
                            BACKSTAB_MULTIPLIER_NORMAL, RIGHT_CLICK_DAMAGE_BONUS, BACKSTAB_MULTIPLIER_INVISIBLE, BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE,
                            DARKNESS_BONUS, MOVING_TARGET_PENALTY, RIGHT_CLICK_DAMAGE_BONUS
                    );
                    // Apply cooldown
                    player.m_36335_().m_41524_(this, RIGHT_CLICK_COOLDOWN);
                    // Trigger arm swing animation for attacker
                    player.m_6674_(hand);
                    // Reached only if the cooldown was not already active. The handler runs first,
                    // then the 20-tick cooldown is set, then the arm swings.
                    return InteractionResult.SUCCESS;
                }
            }
        }
        // Returned when f_46443_ is true, the backstab geometry fails, or the cooldown is still
        // running.
        return InteractionResult.PASS;
    }

    @Override
    public boolean m_7579_(ItemStack itemStack, LivingEntity entity, LivingEntity sourceEntity) {
        // The superclass result is computed first and returned unchanged whether or not a backstab
        // follows.
        boolean retval = super.m_7579_(itemStack, entity, sourceEntity);

        if (entity != null && sourceEntity != null) {
            // Non-player attackers count as fully charged. A player needs m_36403_(0.5f) of at
            // least 1.0, so a 0.9 swing gets no backstab.
            boolean isFullyCharged = true;
            if (sourceEntity instanceof Player player) {
                isFullyCharged = player.m_36403_(0.5f) >= 1.0f;
            }

            Level level = entity.m_9236_();
            if (isFullyCharged && BackstabHandler.isBackstab(sourceEntity, entity, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
                float baseDamage;
                if (sourceEntity instanceof Player player) {
                    float attackDamage = this.calculateDamage(itemStack);
                    // Same formula as m_6880_. A modifier of 6 and an attribute of 10 give 6 + 5 =
                    // 11.
                    float criticalDamage = (float)(player.m_21133_(Attributes.f_22281_) / 2.0);
                    baseDamage = attackDamage + criticalDamage;
                } else {
                    // Non-players use their full f_22281_ value, with no halving and no item
                    // modifier.
                    baseDamage = (float)sourceEntity.m_21133_(Attributes.f_22281_);
                }

                applyBackstabEffects(itemStack, entity, sourceEntity, level, baseDamage);
            }

            return retval;
        }
        // If either entity is null, the result is false and the superclass result is dropped.
        return false;
    }

    /**
     * Unlike the right-click path, this passes no base damage, durability multiplier or forward
     * impulse, and sets no cooldown.
     */
    public void applyBackstabEffects(ItemStack itemStack, LivingEntity entity, LivingEntity sourceEntity, Level level, float baseDamage) {
        BackstabHandler.performBackstab(
                sourceEntity, entity, itemStack, level,
                BACKSTAB_DURABILITY_PENALTY, WEAKNESS_CHANCE, WEAKNESS_DURATION, WEAKNESS_LEVEL,
                BACKSTAB_MULTIPLIER_NORMAL, RIGHT_CLICK_DAMAGE_BONUS, BACKSTAB_MULTIPLIER_INVISIBLE, BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE,
                DARKNESS_BONUS, MOVING_TARGET_PENALTY
        );
    }

    public float calculateDamage(ItemStack itemStack) {
        // Reads the stack's main-hand modifiers for f_22281_.
        Collection<AttributeModifier> modifiers = itemStack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_);
        AttributeModifier modifier = modifiers.stream().findFirst().orElse(null);
        // Only the first modifier's amount counts. A stack with none yields 1.0.
        return modifier != null ? (float)modifier.m_22218_() : 1.0f;
    }
}
