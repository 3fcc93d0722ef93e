/*
 * Makes a sword that right-click holds in a blocking pose and that adds distance-based damage to
 * fully charged player hits. The bonus fraction comes from ModUtils.calculateDistanceBonus and is
 * multiplied by the damage the attacker's AMOUNT capability holds for the hit. It is dealt as a
 * second hit, and every bonus hit also wears the blade by the distance.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Two-handed sword held up to block on use, whose fully charged hits gain the longsword's distance
 * bonus, paid for in durability.
 */
public class ZweihanderItem extends SwordItem {
    // Each block of distance past MIN_DISTANCE_BLOCKS adds a share of the hit's damage (more on a
    // critical); the whole distance costs durability. Both count at most MAX_BONUS_BLOCKS.
    private static final float DISTANCE_BONUS_PER_BLOCK = 0.1F;
    private static final float CRITICAL_BONUS_MULTIPLIER = 1.8F;
    private static final float MAX_BONUS_BLOCKS = 12.0F;
    private static final float MIN_DISTANCE_BLOCKS = 1.5F;
    private static final float DISTANCE_DURABILITY_COST_PER_BLOCK = 0.1F;

    public ZweihanderItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // 72000 ticks is an hour, so the pose lasts as long as right-click is held.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BLOCK;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player entity, InteractionHand hand) {
        // isEntityInBattleMode returns false, so using the item always starts; the result is
        // CONSUME either way.
        if (!ModUtils.isEntityInBattleMode(entity)) {
            entity.m_6672_(hand);
        }
        return new InteractionResultHolder<>(InteractionResult.CONSUME, entity.m_21120_(hand));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean retval = super.m_7579_(stack, target, attacker);
        if (target == null || attacker == null) {
            return false;
        }

        // Only players at full charge qualify; mobs and partial swings get the sword's normal hit
        // alone.
        if (attacker instanceof Player player && player.m_36403_(0.5F) >= 1.0F) {
            boolean isCritical = ModUtils.isCritical(player, target, player.m_36403_(0.5F));
            attacker.getCapability(AmountProvider.AMOUNT).ifPresent(amount -> {
                // At 5 blocks: (5 − 1.5) × 0.1 = 0.35, or 0.63 on a critical; with 10 damage held
                // in AMOUNT, the extra hit deals 3.5.
                float distanceBonus = ModUtils.calculateDistanceBonus(attacker, target, isCritical, MAX_BONUS_BLOCKS, MIN_DISTANCE_BLOCKS, DISTANCE_BONUS_PER_BLOCK, CRITICAL_BONUS_MULTIPLIER);
                if (distanceBonus > 0) {
                    ModUtils.applyBonusDamage(attacker, target, stack, distanceBonus * amount.getDamage());
                    float distance = Math.min(attacker.m_20270_(target), MAX_BONUS_BLOCKS);
                    // The durability cost rounds up: 5 blocks cost 1 and the 12-block cap costs 2;
                    // hits within 1.5 blocks earn no bonus and cost nothing extra.
                    stack.m_41622_((int) Math.ceil(distance * DISTANCE_DURABILITY_COST_PER_BLOCK), attacker, p -> p.m_21190_(p.m_7655_()));
                }
            });
        }
        return retval;
    }
}
