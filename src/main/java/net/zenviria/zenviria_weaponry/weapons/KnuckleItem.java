/*
 * Runs after the inherited hit logic and writes INVULNERABLE_TIME into the target's f_19802_ field
 * according to whether the hit was fully charged, won a random roll, or was critical. Player
 * attackers get their charge and crit state from m_36403_(0.5F) and ModUtils.isCritical. Any other
 * attacker is treated as always fully charged and crits on a flat 5% roll.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.world.entity.LivingEntity;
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

public class KnuckleItem extends SwordItem {
    /**
     * Public, static and non-final, so one value is shared by every KnuckleItem, and reassigning
     * it changes every write below.
     */
    public static int INVULNERABLE_TIME = 0;
    /**
     * Compared against a float in [0, 1), so 0.5F gives partially charged hits roughly even odds.
     */
    public static float INVULNERABLE_CHANCE = 0.5F;

    public KnuckleItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        return toolAction.equals(ToolActions.SWORD_DIG);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Only f_44983_ is refused; every other enchantment is decided by SwordItem.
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
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The super call runs before the null check, and its result is what gets returned once
        // both entities are present.
        boolean retval = super.m_7579_(stack, target, attacker);

        if (target == null || attacker == null) {
            return false;
        }

        boolean isPlayer = attacker instanceof Player;
        boolean isCritical = isPlayer ?
            ModUtils.isCritical((Player) attacker, target, ((Player) attacker).m_36403_(0.5F)) :
            attacker.m_9236_().f_46441_.m_188501_() < 0.05F; // Mobs crit with a flat 5% chance

        // Since mobs count as fully charged, a non-player attacker always takes the first branch
        // of applyInvulnerabilityEffects.
        boolean isFullyCharged = isPlayer ?
            ((Player) attacker).m_36403_(0.5F) >= 1.0F :
            true; // Always consider mobs as fully charged

        applyInvulnerabilityEffects(stack, target, attacker, isCritical, isFullyCharged);

        return retval;
    }

    public void applyInvulnerabilityEffects(ItemStack stack, LivingEntity target, LivingEntity attacker, boolean isCritical, boolean isFullyCharged) {
        Level level = target.m_9236_();

        // Every branch writes the same value, so the crit check only matters when a partial hit
        // loses its roll. For example, a roll of 0.7 against 0.5 sets nothing, but a crit still
        // sets it.
        if (isFullyCharged) {
            target.f_19802_ = INVULNERABLE_TIME; // Fully charged hits always apply invulnerability
        } else if (level.f_46441_.m_188501_() < INVULNERABLE_CHANCE) {
            target.f_19802_ = INVULNERABLE_TIME; // Apply invulnerability with a random chance for partially charged hits
        }

        // Critical check: always apply invulnerability
        if (isCritical) {
            target.f_19802_ = INVULNERABLE_TIME;
        }
    }
}
