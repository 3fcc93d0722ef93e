package net.zenviria.zenviria_weaponry.handler.mechanics;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.capability.amount.IAmount;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Backstabs shared by the daggers, claws, katars, rapier, sharp stone blade, pronged kunai and hoes.
 * The callers check isBackstab first; a melee backstab adds to the hit that already landed, a
 * right-click backstab is a hit of its own.
 */
public class BackstabHandler {

    /**
     * Distance (blocks) walked in the target's last tick above which it counts as moving.
     */
    private static final double MOVING_DISTANCE = 0.01;

    /**
     * True when the target is alive, within maxDistance of the attacker, and the attacker stands
     * within maxAngle (radians) of the direction straight behind the target's facing. Only the
     * horizontal plane counts.
     */
    public static boolean isBackstab(LivingEntity attacker, LivingEntity target, double maxDistance, double maxAngle) {
        if (attacker == null || target == null || attacker == target || !target.m_6084_()) return false;
        if (attacker.m_20270_(target) > maxDistance) return false;
        double dx = attacker.m_20185_() - target.m_20185_();
        double dz = attacker.m_20189_() - target.m_20189_();
        double length = Math.sqrt(dx * dx + dz * dz);
        if (length < 1.0E-4) return false;
        double yaw = Math.toRadians(target.m_146908_());
        // Facing vector (-sin, cos); behind means the attacker lies against it.
        double behind = (Math.sin(yaw) * dx - Math.cos(yaw) * dz) / length;
        return behind >= Math.cos(maxAngle);
    }

    /**
     * The multiplier for sneaking and invisibility (both, either, or neither), plus darknessBonus
     * when the target cannot see (Darkness or Blindness), minus movingTargetPenalty when the target
     * is moving. Never below 1.0.
     */
    public static float calculateBackstabMultiplier(LivingEntity attacker, LivingEntity target, Level level,
                                                    float multNormal, float multSneaking, float multInvisible, float multSneakingInvisible,
                                                    float darknessBonus, float movingTargetPenalty) {
        boolean sneaking = attacker.m_6047_();
        boolean invisible = attacker.m_20145_();
        float multiplier = sneaking && invisible ? multSneakingInvisible : sneaking ? multSneaking : invisible ? multInvisible : multNormal;
        if (target.m_21023_(MobEffects.f_216964_) || target.m_21023_(MobEffects.f_19610_)) {
            multiplier += darknessBonus;
        }
        // The walk of its last tick, as the motion already holds the knockback of a landed hit.
        if (target.f_19787_ - target.f_19867_ > MOVING_DISTANCE) {
            multiplier -= movingTargetPenalty;
        }
        return Math.max(1.0F, multiplier);
    }

    /**
     * Adds base x (multiplier - 1) to the hit that just landed, where base is the attacker's
     * recorded hit damage (AMOUNT), or its attack damage when none is recorded. Rolls Weakness and
     * charges a player's weapon the durability penalty. Server side only.
     */
    public static void performBackstab(LivingEntity attacker, LivingEntity target, ItemStack weapon, Level level,
                                       float durabilityPenalty, float weaknessChance, int weaknessDuration, int weaknessLevel,
                                       float multNormal, float multSneaking, float multInvisible, float multSneakingInvisible,
                                       float darknessBonus, float movingTargetPenalty) {
        if (level.m_5776_()) return;
        float multiplier = calculateBackstabMultiplier(attacker, target, level, multNormal, multSneaking, multInvisible,
                multSneakingInvisible, darknessBonus, movingTargetPenalty);
        float base = attacker.getCapability(AmountProvider.AMOUNT).map(IAmount::getDamage).orElse(0.0F);
        if (base <= 0) base = (float) attacker.m_21133_(Attributes.f_22281_);
        ModUtils.applyBonusDamage(attacker, target, weapon, base * (multiplier - 1.0F));
        applyAftermath(attacker, target, weapon, level, (int) durabilityPenalty, weaknessChance, weaknessDuration, weaknessLevel);
    }

    /**
     * A stab of its own: baseDamage x multiplier + rightClickDamageBonus as a player attack, a
     * forward lunge along the player's horizontal look, Weakness roll, and durabilityPenalty x
     * rightClickDurabilityMultiplier. Server side only; the caller sets the cooldown and swings.
     */
    public static void performRightClickBackstab(Player player, LivingEntity target, ItemStack weapon, Level level,
                                                 float baseDamage, float durabilityPenalty, float rightClickDurabilityMultiplier,
                                                 float forwardImpulse, float weaknessChance, int weaknessDuration, int weaknessLevel,
                                                 float multNormal, float multSneaking, float multInvisible, float multSneakingInvisible,
                                                 float darknessBonus, float movingTargetPenalty, float rightClickDamageBonus) {
        if (level.m_5776_()) return;
        float multiplier = calculateBackstabMultiplier(player, target, level, multNormal, multSneaking, multInvisible,
                multSneakingInvisible, darknessBonus, movingTargetPenalty);
        target.m_6469_(player.m_269291_().m_269075_(player), baseDamage * multiplier + rightClickDamageBonus);
        Vec3 look = player.m_20154_();
        Vec3 lunge = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(forwardImpulse);
        player.m_20256_(player.m_20184_().m_82549_(lunge));
        player.f_19864_ = true;
        applyAftermath(player, target, weapon, level, (int) (durabilityPenalty * rightClickDurabilityMultiplier),
                weaknessChance, weaknessDuration, weaknessLevel);
    }

    private static void applyAftermath(LivingEntity attacker, LivingEntity target, ItemStack weapon, Level level, int durability,
                                       float weaknessChance, int weaknessDuration, int weaknessLevel) {
        if (weaknessChance > 0 && level.f_46441_.m_188501_() < weaknessChance) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, weaknessDuration, weaknessLevel));
        }
        if (attacker instanceof Player && durability > 0) {
            EquipmentSlot slot = attacker.m_21206_() == weapon ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
            weapon.m_41622_(durability, attacker, e -> e.m_21166_(slot));
        }
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5,
                    target.m_20189_(), 8, 0.3, 0.3, 0.3, 0.1);
        }
        level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12313_, attacker.m_5720_(), 1.0F, 1.0F);
    }
}
