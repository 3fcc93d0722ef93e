/*
 * Adds bonus damage on fully charged player hits, scaled by the damage stored in the attacker's
 * AmountProvider.AMOUNT capability. The bonus fraction sums three parts: a fixed share for targets
 * taller than 2.0, a distance share from ModUtils.calculateDistanceBonus, and a share for the
 * vertical gap between attacker and target. Any bonus also costs durability, from a flat
 * tall-target charge plus a charge that grows with distance. Non-player attackers, and attackers
 * without the capability, get no bonus.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class LongswordItem extends SwordItem {

    // Constants for damage bonuses
    private static final float DISTANCE_BONUS_PER_BLOCK = 0.1F;  // Distance bonus percentage per block
    /**
     * Passed straight to ModUtils.calculateDistanceBonus.
     */
    private static final float CRITICAL_BONUS_MULTIPLIER = 1.8F; // Multiplier for distance bonus on critical hits

    /**
     * Also caps the block count used for the distance durability cost.
     */
    private static final float MAX_BONUS_BLOCKS = 12.0F; // Maximum blocks to calculate distance-based bonus
    private static final float MIN_DISTANCE_BLOCKS = 1.5F; // Minimum blocks for distance bonus application

    private static final float TALL_ENTITY_BONUS = 0.2F; // Bonus for entities over 2 blocks tall
    private static final float HEIGHT_DIFFERENCE_BONUS_PER_BLOCK = 0.1F; // Bonus for difference in vertical positions

    // Constants for durability costs
    private static final int TALL_DURABILITY_COST = 2; // Durability cost for hitting tall entities
    /**
     * The cost is rounded up, so 5 blocks gives 0.5, which rounds to 1. The 12-block cap gives
     * ceil(1.2) = 2, so this part never costs more than 2.
     */
    private static final float DISTANCE_DURABILITY_COST_PER_BLOCK = 0.1F; // Durability cost per block distance and height

    public LongswordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean retval = super.m_7579_(stack, target, attacker);

        if (target == null || attacker == null) {
            return false;
        }

        // Both flags are false for non-players, so only players can reach the bonus.
        boolean isCritical = attacker instanceof Player && ModUtils.isCritical((Player) attacker, target, ((Player) attacker).m_36403_(0.5f));
        boolean isFullyCharged = attacker instanceof Player && ((Player) attacker).m_36403_(0.5f) >= 1.0f;

        if (isFullyCharged) {
            // If the capability is absent, nothing happens.
            attacker.getCapability(AmountProvider.AMOUNT).ifPresent(amount -> {
                applyDamageBonuses(stack, target, attacker, amount.getDamage(), isCritical);
            });
        }

        return retval;
    }

    private void applyDamageBonuses(ItemStack stack, LivingEntity target, LivingEntity attacker, float baseDamage, boolean isCritical) {
        float tallBonus = target.m_20191_().m_82376_() > 2.0 ? TALL_ENTITY_BONUS : 0;
        float distanceBonus = ModUtils.calculateDistanceBonus(attacker, target, isCritical, MAX_BONUS_BLOCKS, MIN_DISTANCE_BLOCKS, DISTANCE_BONUS_PER_BLOCK, CRITICAL_BONUS_MULTIPLIER);
        // A 3-block gap between the m_20188_ values adds 0.3.
        float heightDifference = (float) Math.abs(attacker.m_20188_() - target.m_20188_());
        float heightBonus = heightDifference * HEIGHT_DIFFERENCE_BONUS_PER_BLOCK;
        // The parts are fractions of baseDamage. For example, 0.2 + 0.3 + 0.1 = 0.6, and with
        // baseDamage 10 that deals 6 extra.
        float totalBonus = tallBonus + distanceBonus + heightBonus;

        // When every part is zero, no damage is dealt and no durability is used.
        if (totalBonus > 0) {
            ModUtils.applyBonusDamage(attacker, target, stack, totalBonus * baseDamage);

            int totalDurabilityCost = 0;

            if (tallBonus > 0) {
                totalDurabilityCost += TALL_DURABILITY_COST;
            }

            if (distanceBonus > 0 || heightBonus > 0) {
                // Horizontal distance from the m_20185_ and m_20189_ coordinates, plus the
                // vertical gap, capped at 12. For example, 3 across and 1 up gives 4, and
                // ceil(0.4) = 1, so a tall target costs 3 in total.
                float totalBlocks = (float) Math.min(Math.sqrt(
                    Math.pow(attacker.m_20185_() - target.m_20185_(), 2) +
                    Math.pow(attacker.m_20189_() - target.m_20189_(), 2)) +
                    heightDifference, MAX_BONUS_BLOCKS);
                totalDurabilityCost += (int) Math.ceil(totalBlocks * DISTANCE_DURABILITY_COST_PER_BLOCK);
            }

            if (attacker instanceof Player) {
                stack.m_41622_(totalDurabilityCost, attacker, p -> p.m_21190_(p.m_7655_()));
            }
        }
    }
}
