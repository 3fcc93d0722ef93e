package net.zenviria.zenviria_weaponry.handler.mechanics;

import java.util.List;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The greathammer's ground slam on a clicked block. Living entities within radius of the block's
 * top take smash damage: the attacker's attack damage x baseDamageMultiplier within half the radius
 * (capped at maxBonusDamage), falling off to nothing at the edge beyond that (capped at
 * maxResidualDamage). Allies take no damage but are thrown like the others: away from the centre
 * with SmashAttackHandler's knockback blend over the damage dealt, and up by entityVerticalImpulse,
 * both reduced by knockback resistance. The player leaps by playerVerticalImpulse and is marked
 * "HammerSmashActive" so the landing deals no fall damage (WeaponEventsHandler).
 */
public class SlamAttackHandler {

    public static void applyAreaAttack(Player player, Level level, ItemStack stack, BlockPos impactPos, float attackStrength,
                                       float baseDamageMultiplier, float maxBonusDamage, float maxResidualDamage, float radius,
                                       float minKnockback, float maxKnockback, float knockbackScalingFactor, int particleCount,
                                       float shakeIntensity, int shakeResetDelay, int durabilityDamageBase, int maxDurabilityDamage,
                                       float exhaustion, float depletionChance, int depletionLevel, int depletionDuration,
                                       int depletionMaxLevel, int depletionMaxDuration, boolean enableDepletion,
                                       float playerVerticalImpulse, float entityVerticalImpulse) {
        if (level.m_5776_()) return;
        Vec3 centre = new Vec3(impactPos.m_123341_() + 0.5, impactPos.m_123342_() + 1.0, impactPos.m_123343_() + 0.5);
        float baseDamage = (float) player.m_21133_(Attributes.f_22281_) * baseDamageMultiplier;
        DamageSource source = ModUtils.smashDamageSource(level, player);

        List<LivingEntity> victims = level.m_6443_(LivingEntity.class, new AABB(impactPos.m_7494_()).m_82377_(radius, 1.0, radius),
                e -> e != player && e.m_6084_() && e.m_20182_().m_82554_(centre) <= radius);
        for (LivingEntity victim : victims) {
            double distance = victim.m_20182_().m_82554_(centre);
            float damage = distance <= radius / 2
                    ? Math.min(baseDamage, maxBonusDamage)
                    : Math.min(baseDamage * 2 * (float) (1 - distance / radius), maxResidualDamage);
            if (damage > 0 && !ModUtils.isAlliedEntity(player, victim)) {
                victim.m_6469_(source, damage);
            }
            double resistance = 1.0 - ModUtils.getKnockbackResistance(victim);
            Vec3 away = new Vec3(victim.m_20185_() - centre.f_82479_, 0, victim.m_20189_() - centre.f_82481_).m_82541_()
                    .m_82490_(SmashAttackHandler.calculateKnockback(damage, minKnockback, maxKnockback, knockbackScalingFactor));
            victim.m_20256_(victim.m_20184_().m_82520_(away.f_82479_ * resistance, entityVerticalImpulse * resistance, away.f_82481_ * resistance));
            victim.f_19864_ = true;
            ModUtils.applyShakeEffect(victim, shakeIntensity, shakeResetDelay);
        }

        player.m_20256_(player.m_20184_().m_82520_(0, playerVerticalImpulse, 0));
        player.f_19864_ = true;
        player.getPersistentData().m_128379_("HammerSmashActive", true);
        ModUtils.applyShakeEffect(player, shakeIntensity, shakeResetDelay);
        SmashAttackHandler.applyDepletionEffect(level, player, 0.0F, depletionChance, depletionLevel, depletionDuration,
                1.0F, 0.0F, depletionMaxLevel, depletionMaxDuration, enableDepletion);
        player.m_36399_(exhaustion);
        if (!player.m_7500_()) {
            EquipmentSlot slot = player.m_21206_() == stack ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
            stack.m_41622_(Math.min(durabilityDamageBase + victims.size(), maxDurabilityDamage), player, p -> p.m_21166_(slot));
        }
        SmashAttackHandler.spawnBlockParticles(level, impactPos.m_7494_(), particleCount, 0.0F, 0.0F);
        ModUtils.playSound(player, "zenviria_weaponry:hammer_slam");
    }
}
