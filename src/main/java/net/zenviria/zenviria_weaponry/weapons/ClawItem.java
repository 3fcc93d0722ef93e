/*
 * Implements a claw weapon built around backstabs, triggered either by a charged hit or by an
 * interaction on a target. Both paths ask BackstabHandler.isBackstab with the same distance and
 * angle limits, then pass this class's tuning fields to BackstabHandler, which does the damage
 * work. The interaction path, m_6880_, also adds its own base damage from calculateDamage and a
 * per-item cooldown. Charged hits also have a chance to wear the target's four armor slots through
 * BreakingHandler. The tuning fields are public static and not final, so other code can change
 * them for every claw at once.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.handler.mechanics.BackstabHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.BreakingHandler;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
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

public class ClawItem extends SwordItem {
    public static int ARMOR_DAMAGE_AMOUNT = 3;
    public static float ARMOR_DAMAGE_CHANCE = 0.6F;

    /**
     * The four multipliers cover the sneaking and invisible combinations; BackstabHandler chooses
     * among them.
     */
    public static float BACKSTAB_MULTIPLIER_NORMAL = 2.0F;
    public static float BACKSTAB_MULTIPLIER_SNEAKING = 2.5F;
    public static float BACKSTAB_MULTIPLIER_INVISIBLE = 3.0F;
    public static float BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE = 3.5F;

    public static float BACKSTAB_DURABILITY_PENALTY = 3.0F;
    
    public static float RIGHT_CLICK_DURABILITY_MULTIPLIER = 2.0F;
    public static float RIGHT_CLICK_FORWARD_IMPULSE = 0.8F;


    public static double BACKSTAB_MAX_DISTANCE = 2.0;
    /**
     * The limit is 45 degrees stored in radians, about 0.785, matching what isBackstab is given.
     */
    public static double BACKSTAB_MAX_ANGLE = Math.toRadians(45);
    public static float WEAKNESS_CHANCE = 0.1F;
    public static int WEAKNESS_DURATION = 60;
    public static int WEAKNESS_LEVEL = 1;
    /**
     * The cooldown is 40 ticks, two seconds at 20 ticks per second, set only after a successful
     * interaction backstab.
     */
    public static int RIGHT_CLICK_COOLDOWN = 40;
    public static float DARKNESS_BONUS = 0.5F;
    public static float MOVING_TARGET_PENALTY = 0.2F;

    public static float RIGHT_CLICK_DAMAGE_BONUS = 5.0F;

    public ClawItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        return toolAction.equals(ToolActions.SWORD_DIG);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Only Enchantments.f_44983_ is refused at the enchanting table; every other enchantment
        // defers to the SwordItem rules.
        if (enchantment == Enchantments.f_44983_) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public InteractionResult m_6880_(ItemStack itemstack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = player.m_9236_();
        
        // Nothing happens unless level.f_46443_ is false and the geometry test passes; otherwise
        // the method falls through to PASS.
        if (!level.f_46443_ && BackstabHandler.isBackstab(player, target, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
            if (target instanceof Player targetPlayer) {
                // A target player for whom m_7500_() is true is left untouched and the interaction
                // passes.
                if (targetPlayer.m_7500_()) {
                    return InteractionResult.PASS;
                }
            }
            
            // While the item is on cooldown the interaction also passes, so no damage, durability
            // cost or swing happens.
            if (!player.m_36335_().m_41519_(this)) {
                // The base is the stack's first Attributes.f_22281_ modifier plus half the
                // player's value of that attribute; for a modifier of 6 and an attribute value of
                // 10 this gives 6 + 5 = 11.
                float baseDamage = calculateDamage(itemstack) + (float) (player.m_21133_(Attributes.f_22281_) / 2);
                
                BackstabHandler.performRightClickBackstab(
                    player,
                    target,
                    itemstack,
                    level,
                    baseDamage,
                    BACKSTAB_DURABILITY_PENALTY,
                    RIGHT_CLICK_DURABILITY_MULTIPLIER,
                    RIGHT_CLICK_FORWARD_IMPULSE,
                    WEAKNESS_CHANCE,
                    WEAKNESS_DURATION,
                    WEAKNESS_LEVEL,
                    BACKSTAB_MULTIPLIER_NORMAL,
                    BACKSTAB_MULTIPLIER_SNEAKING,
                    BACKSTAB_MULTIPLIER_INVISIBLE,
                    BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE,
                    DARKNESS_BONUS,
                    MOVING_TARGET_PENALTY,
                    RIGHT_CLICK_DAMAGE_BONUS
                );
                
                // The cooldown is started and the swing played only after the backstab call, so a
                // failed precondition above never consumes the cooldown.
                player.m_36335_().m_41524_(this, RIGHT_CLICK_COOLDOWN);
                player.m_6674_(hand);
                
                return InteractionResult.SUCCESS;
            }
        }
        
        return InteractionResult.PASS;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        if (entity == null || sourceentity == null) {
            return false;
        }

        if (sourceentity instanceof Player player) {
            boolean isFullyCharged = player.m_36403_(0.5F) >= 1.0F;
            Level level = entity.m_9236_();
            
            // The backstab is handed to BackstabHandler before super runs, so it takes effect
            // ahead of the normal hit logic.
            if (isFullyCharged && BackstabHandler.isBackstab(player, entity, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
                BackstabHandler.performBackstab(
                    player,
                    entity,
                    itemstack,
                    level,
                    BACKSTAB_DURABILITY_PENALTY,
                    WEAKNESS_CHANCE,
                    WEAKNESS_DURATION,
                    WEAKNESS_LEVEL,
                    BACKSTAB_MULTIPLIER_NORMAL,
                    BACKSTAB_MULTIPLIER_SNEAKING,
                    BACKSTAB_MULTIPLIER_INVISIBLE,
                    BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE,
                    DARKNESS_BONUS,
                    MOVING_TARGET_PENALTY
                );
            }
            
            boolean retval = super.m_7579_(itemstack, entity, sourceentity);
            
            // Armor wear needs a charged hit but not a backstab: a 60% roll wears all four slots
            // by 3 each.
            if (isFullyCharged && level.f_46441_.m_188501_() < ARMOR_DAMAGE_CHANCE) {
                BreakingHandler.damageArmorPieces(entity, ARMOR_DAMAGE_AMOUNT, 
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
            }
            
            return retval;
        }

        // Attackers that are not players get false, and the base behaviour is never called for
        // them.
        return false;
    }

    public float calculateDamage(ItemStack itemStack) {
        // The first Attributes.f_22281_ modifier in the stack's main-hand modifiers decides the
        // result; with none present it falls back to 1.0.
        AttributeModifier modifier = itemStack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).stream().findFirst().orElse(null);
        return modifier != null ? (float) modifier.m_22218_() : 1.0F;
    }
}
