/*
 * A sword that, on each hit by a player, runs a custom sweep through SweepAttackHandler with
 * vertical sweep particles. On use it starts a blocking-style use only when ModUtils reports the
 * player is not in battle mode. Its only accepted tool action is SWORD_DIG. The sweep settings sit
 * in constants shared in meaning with the battle axe's.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.handler.mechanics.SweepAttackHandler;
import net.zenviria.zenviria_weaponry.particles.CustomVerticalSweepParticleData;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.sounds.SoundEvents;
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
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class BroadswordItem extends SwordItem {

        // Sweep attack configuration constants
        public static final double SWEEP_RANGE = 1.0D;
        /**
         * These three values go unchanged to SweepAttackHandler.performSweepAttack, which decides
         * how they scale sweep damage.
         */
        public static final float BASE_DAMAGE_PERCENT = 0.5f;
        public static final int WEAPON_DAMAGE_PENALTY = 1;
        public static final boolean DAMAGE_BY_ENEMY_COUNT = true;

        public BroadswordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
                super(tier, attackDamageModifier, attackSpeedModifier, properties);
        }

        /**
         * 72000 ticks is one hour at 20 ticks per second. It is paired with the BLOCK animation
         * below, so a started use shows as blocking.
         */
        @Override
        public int m_8105_(ItemStack stack) { return 72000; }

        @Override
        public UseAnim m_6164_(ItemStack stack) { return UseAnim.BLOCK; }

        @Override
        public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
                // Only SWORD_DIG is accepted, so the parent's other sword actions, SWORD_SWEEP
                // included, are refused. The custom sweep in m_7579_ is the only sweep this item
                // performs.
                return toolAction.equals(ToolActions.SWORD_DIG);
        }

        @Override
        public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
                // False stops the held-item animation from replaying when the stack in hand
                // changes.
                return false;
        }

        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player entity, InteractionHand hand) {
                // Both branches return CONSUME with the hand's current stack; the only difference
                // is whether m_6672_(hand) starts using the item.
                ItemStack stack = entity.m_21120_(hand);

                // Outside battle mode, start using the item (blocking)
                if (!ModUtils.isEntityInBattleMode(entity)) {
                        entity.m_6672_(hand);
                        return new InteractionResultHolder<>(InteractionResult.CONSUME, entity.m_21120_(hand));
                }

                // In battle mode, consume without starting to use the item
                return new InteractionResultHolder<>(InteractionResult.CONSUME, entity.m_21120_(hand));
        }

        @Override
        public boolean m_7579_(ItemStack stack, LivingEntity entity, LivingEntity source) {
                // super runs before the null check, so the parent's handling still happens when
                // that check returns false.
                boolean retval = super.m_7579_(stack, entity, source);
                if (entity == null || source == null) return false;

                boolean isCritical = source instanceof Player &&
                    ModUtils.isCritical((Player) source, entity, ((Player) source).m_36403_(0.5f));
                boolean isFullyCharged = source instanceof Player &&
                    ((Player) source).m_36403_(0.5f) >= 1.0f;

                Level world = entity.m_9236_();

                // Perform a sweep attack on every hit by a player
                if (source instanceof Player player) {
                        // Every player hit sweeps, regardless of the charge or critical flags.
                        // Non-player attackers never sweep, and unlike the battle axe, no held
                        // items are disabled afterward.
                        performSweepAttack(stack, entity, player);
                }

                return retval;
        }

        private void performSweepAttack(ItemStack stack, LivingEntity entity, Player player) {
                // The particle is a CustomVerticalSweepParticleData with fixed arguments, and the
                // filter is built from the struck entity, the player and the player's m_20154_
                // vector.
                SweepAttackHandler.performSweepAttack(stack, entity, player, (float) SWEEP_RANGE, BASE_DAMAGE_PERCENT,
                    WEAPON_DAMAGE_PENALTY, DAMAGE_BY_ENEMY_COUNT, SoundEvents.f_12317_,
                    new CustomVerticalSweepParticleData(1F, 0F, 0F, 1F),
                    target -> SweepAttackHandler.isValidSweepTarget(target, entity, player, player.m_20154_()));
        }
}
