/*
 * Handles what happens when this axe hits something: it decides whether the hit counts as critical
 * and as fully charged, picks a base damage figure, and then runs applyAttackEffects. That method
 * rolls for the INCAPABLE effect and disables the struck entity's held item. For player attackers
 * it also runs performSweepAttackWithDisable, which sweeps through SweepAttackHandler and then
 * calls applyItemDisable on each living entity in a box around the target. The class keeps no
 * state; the random rolls come from the struck entity's level.
 */
package net.zenviria.zenviria_weaponry.weapons;

import java.util.List;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.capability.amount.IAmount;
import net.zenviria.zenviria_weaponry.handler.mechanics.DisablerHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.SweepAttackHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMobEffects;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class BattleAxeItem extends AxeItem {

        // Sweep attack constants
        public static final double SWEEP_RANGE = 1.0D;
        /**
         * BASE_DAMAGE_PERCENT, WEAPON_DAMAGE_PENALTY and DAMAGE_BY_ENEMY_COUNT are passed
         * unchanged to SweepAttackHandler.performSweepAttack, which decides how they shape sweep
         * damage.
         */
        public static final float BASE_DAMAGE_PERCENT = 0.5f;
        public static final int WEAPON_DAMAGE_PENALTY = 1;
        public static final boolean DAMAGE_BY_ENEMY_COUNT = true;

        // Disabler constants
        public static final int NON_SHIELD_DISABLE_TICKS = 60;

        // Critical hit chance constants
        public static final float BASE_CRITICAL_CHANCE = 0.15f;
        /**
         * BASE_FULLY_CHARGED_CHANCE has two uses: it is the base roll for the fully charged
         * effect, and it is the whole critical chance for non-player attackers. CHANCE_INCREMENT
         * is added to both base chances when the target holds something.
         */
        public static final float BASE_FULLY_CHARGED_CHANCE = 0.05f;
        public static final float CHANCE_INCREMENT = 0.05f;

        // Effect constants
        public static final int INCAPABLE_CRITICAL_DURATION = 140;
        /**
         * Durations are in ticks, so 140 and 100 are seven and five seconds at the standard 20
         * ticks per second. The level is the MobEffectInstance amplifier, and 0 is the lowest
         * effect level.
         */
        public static final int INCAPABLE_FULLY_CHARGED_DURATION = 100;
        public static final int INCAPABLE_EFFECT_LEVEL = 0;

        public BattleAxeItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
                super(tier, attackDamageModifier, attackSpeedModifier, properties);
        }

        @Override
        public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
                // Only AXE_DIG is accepted, so every other tool action the parent AxeItem would
                // allow is refused for this weapon.
                return toolAction.equals(ToolActions.AXE_DIG);
        }

        @Override
        public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
                // Five listed enchantments are allowed on top of whatever the parent accepts; any
                // other enchantment falls through to super.
                return enchantment == Enchantments.f_44983_ || enchantment == Enchantments.f_44981_ ||
                        enchantment == Enchantments.f_44979_ || enchantment == Enchantments.f_44978_ ||
                        enchantment == Enchantments.f_44982_ || super.canApplyAtEnchantingTable(stack, enchantment);
        }

        @Override
        public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
                // Returning false keeps the held-item animation from replaying when the stack in
                // hand is replaced, for example after its data changes.
                return false;
        }

        @Override
        public boolean m_7579_(ItemStack stack, LivingEntity entity, LivingEntity source) {
                // super runs first, so the parent's handling happens even when the null check
                // below then returns false.
                boolean retval = super.m_7579_(stack, entity, source);
                if (entity == null || source == null) return false;

                boolean isPlayer = source instanceof Player;
                // Players are judged by ModUtils.isCritical using the m_36403_(0.5f) value. Any
                // other attacker rolls once and is critical when the random float falls below
                // 0.05.
                boolean isCritical = isPlayer
                    ? ModUtils.isCritical((Player) source, entity, ((Player) source).m_36403_(0.5f))
                    : source.m_9236_().f_46441_.m_188501_() < BASE_FULLY_CHARGED_CHANCE;

                // Non-player attackers always count as fully charged, so every hit they make
                // reaches the disable logic. A player needs m_36403_(0.5f) at 1.0 or above.
                boolean isFullyCharged = isPlayer
                    ? ((Player) source).m_36403_(0.5f) >= 1.0f
                    : true;

                // The AMOUNT capability's damage is used when present, otherwise the attacker's
                // f_22281_ attribute. This value is only a threshold for the effect rolls below;
                // no damage is dealt with it here.
                float baseDamage = source.getCapability(AmountProvider.AMOUNT)
                        .map(IAmount::getDamage)
                        .orElse((float) source.m_21133_(Attributes.f_22281_));

                applyAttackEffects(stack, entity, source, baseDamage, isCritical, isFullyCharged);
                return retval;
        }

        public void applyAttackEffects(ItemStack stack, LivingEntity entity, LivingEntity source,
                                      float baseDamage, boolean isCritical, boolean isFullyCharged) {
                // Health is read once, and both effect rolls compare it with baseDamage. For
                // example, health 12 against baseDamage 8 lets the rolls happen, while health 6
                // skips them.
                float entityHealth = entity.m_21223_();
                boolean isEnemyUsingItem = !entity.m_21205_().m_41619_() || !entity.m_21206_().m_41619_();

                // Example: a target with a non-empty main-hand or off-hand stack gets 0.15 + 0.05
                // = 0.20 critical chance and 0.05 + 0.05 = 0.10 fully charged chance. Empty hands
                // leave 0.15 and 0.05.
                float criticalChance = BASE_CRITICAL_CHANCE + (isEnemyUsingItem ? CHANCE_INCREMENT : 0f);
                float fullyChargedChance = BASE_FULLY_CHARGED_CHANCE + (isEnemyUsingItem ? CHANCE_INCREMENT : 0f);

                // Apply critical hit effects
                if (isCritical && entityHealth > baseDamage && entity.m_9236_().f_46441_.m_188501_() < criticalChance) {
                        entity.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.INCAPABLE.get(),
                                INCAPABLE_CRITICAL_DURATION, INCAPABLE_EFFECT_LEVEL));
                }

                // Apply fully charged effects
                if (isFullyCharged) {
                        // This roll is independent of the critical roll, so one hit can apply the
                        // effect twice, once for 140 ticks and once for 100.
                        if (entityHealth > baseDamage && entity.m_9236_().f_46441_.m_188501_() < fullyChargedChance) {
                                entity.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.INCAPABLE.get(),
                                        INCAPABLE_FULLY_CHARGED_DURATION, INCAPABLE_EFFECT_LEVEL));
                        }

                        // Disabling the struck entity depends on neither the roll nor health, only
                        // on the fully charged flag. The sweep below is limited to player
                        // attackers.
                        applyItemDisable(entity);

                        if (source instanceof Player player) {
                                performSweepAttackWithDisable(stack, entity, player);
                        }
                }
        }

        public void performSweepAttackWithDisable(ItemStack stack, LivingEntity entity, Player player) {
                // Damage, sound and particles of the sweep are left to the handler, which gets the
                // constants and a filter built from the struck entity, the player and the player's
                // m_20154_ vector.
                SweepAttackHandler.performSweepAttack(stack, entity, player, (float) SWEEP_RANGE, BASE_DAMAGE_PERCENT,
                    WEAPON_DAMAGE_PENALTY, DAMAGE_BY_ENEMY_COUNT, SoundEvents.f_12317_,
                    ParticleTypes.f_123766_,
                    target -> SweepAttackHandler.isValidSweepTarget(target, entity, player, player.m_20154_()));

                // Apply disable effects to sweep targets
                Level level = entity.m_9236_();
                // The box reaches SWEEP_RANGE on every side of the struck entity's position, which
                // makes 2 by 2 by 2 blocks for a range of 1.0. It is queried after the sweep with
                // the same target predicate.
                AABB sweepArea = new AABB(
                    entity.m_20182_().m_82520_(-SWEEP_RANGE, -SWEEP_RANGE, -SWEEP_RANGE),
                    entity.m_20182_().m_82520_(SWEEP_RANGE, SWEEP_RANGE, SWEEP_RANGE));

                List<LivingEntity> nearbyEnemies = level.m_6443_(LivingEntity.class, sweepArea,
                    target -> SweepAttackHandler.isValidSweepTarget(target, entity, player, player.m_20154_()));

                for (LivingEntity nearby : nearbyEnemies) {
                        applyItemDisable(nearby);
                }
        }

        public void applyItemDisable(LivingEntity entity) {
                // When m_6117_ is true, only the m_21211_ stack is checked. Otherwise the main
                // hand is checked before the off hand, so a shield or empty main hand lets the off
                // hand be considered. The else-if allows at most one disable call per entity, and
                // shields are never disabled.
                if (entity.m_6117_()) {
                        ItemStack activeItem = entity.m_21211_();
                        if (!activeItem.m_41619_() && !(activeItem.m_41720_() instanceof ShieldItem)) {
                                // disableActiveItem receives only the entity and the 60-tick
                                // duration, not which stack triggered the call.
                                DisablerHandler.disableActiveItem(entity, NON_SHIELD_DISABLE_TICKS);
                        }
                } else {
                        ItemStack mainHandItem = entity.m_21205_();
                        ItemStack offHandItem = entity.m_21206_();
                        if (!mainHandItem.m_41619_() && !(mainHandItem.m_41720_() instanceof ShieldItem)) {
                                DisablerHandler.disableActiveItem(entity, NON_SHIELD_DISABLE_TICKS);
                        } else if (!offHandItem.m_41619_() && !(offHandItem.m_41720_() instanceof ShieldItem)) {
                                DisablerHandler.disableActiveItem(entity, NON_SHIELD_DISABLE_TICKS);
                        }
                }
        }

}
