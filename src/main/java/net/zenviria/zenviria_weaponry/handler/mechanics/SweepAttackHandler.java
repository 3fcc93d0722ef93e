/*
 * Runs a sweep attack outward from a struck target and charges the weapon for it.
 * performSweepAttack checks the attacker and the main hit, then derives sweep damage in
 * getSweepDamage. It passes that to performAreaAttack, which hits each qualifying entity in a cube
 * around the target, applies knockback and enchantment effects, plays a sound and calls
 * spawnParticleInFront. performSweepAttack then scans the same cube again with matching checks to
 * count victims for durability cost. isValidSweepTarget is a separate cone-and-team test that
 * keeps only entities roughly in front of the attacker, using SWEEP_DOT_THRESHOLD.
 */
package net.zenviria.zenviria_weaponry.handler.mechanics;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.particles.CustomSweepParticleData;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

public class SweepAttackHandler {

    /**
     * Compared against a dot product in isValidSweepTarget. With a unit look vector, 0.5 admits
     * entities within about 60 degrees either side of where the attacker faces.
     */
    public static float SWEEP_DOT_THRESHOLD = 0.5F;
    public static float SWEEP_BASE_DAMAGE_PERCENT = 1.0F;
    /**
     * The knockback that performSweepAttack passes to performAreaAttack. A value of 0 or less
     * turns that push off, because of the greater-than-zero check there.
     */
    public static float SWEEP_KNOCKBACK_STRENGTH = 0.5F;
    public static int SWEEP_WEAPON_DAMAGE_PENALTY = 1;
    public static float SWEEP_ENCHANTMENT_BONUS = 2.0F;

    public static float PARTICLE_SIZE_DEFAULT = 1.0F;
    /**
     * Longest distance, in blocks along the look vector, at which spawnParticleInFront places the
     * particle before block or entity hits shorten it.
     */
    public static float PARTICLE_DISTANCE = 1.5F;
    /**
     * Scales the m_20192_ value that is added to the entity's m_20186_ coordinate to set the
     * particle's starting height.
     */
    public static float PARTICLE_OFFSET_Y = 0.6F;
    public static float PARTICLE_COLOR_R_DEFAULT = 1.0F;

    /**
     * Performs a sweep attack centered on the main target.
     *
     * @param itemstack Weapon used for the attack.
     * @param target Main target hit by the initial attack.
     * @param attacker Entity performing the attack.
     * @param sweepRange Sweep attack range.
     * @param baseDamagePercent Damage percentage relative to base damage.
     * @param weaponDamagePenalty Durability damage per hit.
     * @param damageByEnemyCount If true, multiplies durability damage by the number of affected enemies.
     * @param soundEvent Sound played on sweep.
     * @param particle Optional visual particle.
     * @param entityFilter Predicate to filter valid targets.
     */
    public static void performSweepAttack(ItemStack itemstack,
                                          LivingEntity target,
                                          LivingEntity attacker,
                                          float sweepRange,
                                          float baseDamagePercent,
                                          int weaponDamagePenalty,
                                          boolean damageByEnemyCount,
                                          SoundEvent soundEvent,
                                          ParticleOptions particle,
                                          Predicate<LivingEntity> entityFilter) {

        // The gates run in order: the m_6084_ check on the attacker, then the ally check, then the
        // critical check. A player whose main hit counts as critical gets no sweep.
        if (!attacker.m_6084_()) return;
        if (attacker instanceof Player attackingPlayer && ModUtils.isAlliedEntity(attackingPlayer, target)) return;
        if (attacker instanceof Player attackingPlayer && ModUtils.isCritical(attackingPlayer, target, attackingPlayer.m_36403_(0.5F)))
            return;

        float baseDamage = getSweepDamage(attacker, itemstack, baseDamagePercent);
        // getSweepDamage returns 0 for a player without the AmountProvider capability, so such
        // players never sweep.
        if (baseDamage <= 0.0F) return;

        performAreaAttack(attacker, target, itemstack, baseDamage, sweepRange, SWEEP_KNOCKBACK_STRENGTH, false, soundEvent, particle, entityFilter);

        Level level = target.m_9236_();
        // Cube with half-width sweepRange centred on the target's position, the same box
        // performAreaAttack builds.
        AABB sweepArea = new AABB(target.m_20182_().m_82520_(-sweepRange, -sweepRange, -sweepRange), target.m_20182_().m_82520_(sweepRange, sweepRange, sweepRange));
        // This count uses the same attacker, target, ally, filter and reach checks as the area attack.
        List<LivingEntity> nearbyEnemies = level.m_6443_(LivingEntity.class, sweepArea, nearby -> nearby != attacker && nearby != target
                && !(attacker instanceof Player sweepingPlayer && ModUtils.isAlliedEntity(sweepingPlayer, nearby))
                && entityFilter.test(nearby)
                && attacker.m_20280_(nearby) <= Mth.m_14207_(getEntityReach(attacker)));

        if (!nearbyEnemies.isEmpty()) {
            // For example, 3 counted enemies with a penalty of 2 cost 6 durability when
            // damageByEnemyCount is true, otherwise 2. The cost is applied once for the whole
            // sweep, and not at all if nobody was counted.
            int durabilityDamage = damageByEnemyCount ? nearbyEnemies.size() * weaponDamagePenalty : weaponDamagePenalty;
            itemstack.m_41622_(durabilityDamage, attacker, e -> e.m_21190_(attacker.m_7655_()));
        }

        return;
    }

    /**
     * Performs a generic area attack around a given entity.
     */
    public static void performAreaAttack(LivingEntity attacker,
                                         Entity target,
                                         ItemStack weapon,
                                         float baseDamage,
                                         float areaRadius,
                                         float knockbackStrength,
                                         boolean applySweepingEdge,
                                         SoundEvent soundEvent,
                                         ParticleOptions particle,
                                         Predicate<LivingEntity> entityFilter) {

        // Only a ServerLevel continues, so on the client nothing is damaged, played or spawned.
        if (!(attacker.m_9236_() instanceof ServerLevel serverLevel)) return;

        float areaDamage = baseDamage;

        if (applySweepingEdge) {
            int sweepingLevel = weapon.getEnchantmentLevel(Enchantments.f_44983_);
            // Adds level/(level+1) of the base damage. Level 3 with base 8 adds 8 × 3/4 = 6,
            // giving 14. Level 0 adds nothing.
            areaDamage += ((float) sweepingLevel / (sweepingLevel + 1)) * baseDamage;
        }

        AABB hitBox = new AABB(target.m_20182_().m_82492_(areaRadius, areaRadius, areaRadius), target.m_20182_().m_82520_(areaRadius, areaRadius, areaRadius));

        for (LivingEntity entity : attacker.m_9236_().m_45976_(LivingEntity.class, hitBox)) {
            // The main target is skipped because the initial attack already hit it.
            if (entity == attacker || entity == target) continue;
            if (attacker instanceof Player attackingPlayer && ModUtils.isAlliedEntity(attackingPlayer, entity)) continue;
            if (!entityFilter.test(entity)) continue;
            // A non-player attacker uses the fixed reach of 3.0 from getEntityReach, so a large
            // sweepRange can still be cut short by reach.
            if (attacker.m_20280_(entity) > Mth.m_14207_(getEntityReach(attacker))) continue;

            if (knockbackStrength > 0.0F) {
                // Converts the yaw from getYRot into radians, e.g. 90 degrees gives about 1.571.
                // The two components passed to m_147240_ are computed from that angle, so every
                // victim is pushed in the same direction, based on the attacker's facing rather
                // than each victim's position.
                float rad = getYRot(attacker) * ((float) Math.PI / 180F);
                entity.m_147240_(knockbackStrength, Mth.m_14031_(rad), -Mth.m_14089_(rad));
            }

            entity.m_6469_(attacker.m_269291_().m_269333_(attacker), areaDamage);

            // Enchantment effects follow only if the victim still passes the m_6084_ check after
            // the damage call.
            if (entity.m_6084_()) {
                applyWeaponEnchantmentEffects(entity, attacker, weapon);
            }
        }

        // A null soundEvent skips the sound. Otherwise it plays once per area attack at the
        // attacker's coordinates, with volume and pitch 1, no matter how many entities were hit.
        if (soundEvent != null) {
            serverLevel.m_6263_(
                    null,
                    attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                    soundEvent,
                    attacker.m_5720_(),
                    1.0F,
                    1.0F
            );
        }

        // The particle is suppressed whenever the bettercombat mod is loaded or either ModUtils
        // attacker check returns true.
        if (particle != null && !ModList.get().isLoaded("bettercombat") && !ModUtils.hasEpicFightAttribute(attacker) && !ModUtils.isEntityInBattleMode(attacker)) {
            float particleSize = PARTICLE_SIZE_DEFAULT;
            float particleDistance = PARTICLE_DISTANCE;

            float r = PARTICLE_COLOR_R_DEFAULT;
            float g = 1.0F;
            float b = 1.0F;

            int fireAspectLevel = EnchantmentHelper.m_44843_(Enchantments.f_44981_, weapon);
            if (fireAspectLevel > 0) {
                r = 1.0F;
                g = 0.5F;
                b = 0.0F;
            }

            // Spawn particle in front
            spawnParticleInFront(serverLevel, attacker, particle, particleSize, particleDistance, r, g, b);
        }
    }

    private static float getSweepDamage(LivingEntity attacker, ItemStack itemstack, float baseDamagePercent) {
        // An AtomicReference lets the capability lambda store its result. It starts at 0, which is
        // what is returned when the capability is absent.
        AtomicReference<Float> baseDamage = new AtomicReference<>(0.0F);

        if (attacker instanceof Player player) {
            player.getCapability(AmountProvider.AMOUNT).ifPresent(amount -> {
                // Worked example: a capability damage of 6 with a 0.5 percent gives 3. Enchantment
                // level 2 adds 2 × 2.0 = 4, so the result is 7. A negative result is raised to 0.
                float damage = amount.getDamage() * baseDamagePercent;

                int sweepingEdgeLevel = EnchantmentHelper.m_44843_(Enchantments.f_44983_, itemstack);
                if (sweepingEdgeLevel > 0) {
                    damage += SWEEP_ENCHANTMENT_BONUS * sweepingEdgeLevel;
                }

                baseDamage.set(Math.max(0.0F, damage));
            });
        } else {
            // Non-players start from a flat 1.0 instead of a capability value. A 0.5 percent with
            // no enchantment yields 0.5.
            float damage = 1.0F * baseDamagePercent;

            int sweepingEdgeLevel = EnchantmentHelper.m_44843_(Enchantments.f_44983_, itemstack);
            if (sweepingEdgeLevel > 0) {
                damage += SWEEP_ENCHANTMENT_BONUS * sweepingEdgeLevel;
            }

            baseDamage.set(Math.max(0.0F, damage));
        }

        return baseDamage.get();
    }

    private static void applyWeaponEnchantmentEffects(LivingEntity nearby, LivingEntity attacker, ItemStack weaponItem) {
        int fireAspectLevel = EnchantmentHelper.m_44843_(Enchantments.f_44981_, weaponItem);
        if (fireAspectLevel > 0) {
            // The level is multiplied by 4 before being passed to m_20254_, so level 2 passes 8.
            nearby.m_20254_(fireAspectLevel * 4);
        }

        int baneOfArthropodsLevel = EnchantmentHelper.m_44843_(Enchantments.f_44979_, weaponItem);
        if (baneOfArthropodsLevel > 0 && nearby.m_6336_() == MobType.f_21642_) {
            // The duration argument is the level times 50, so level 2 gives 100, and the amplifier
            // is fixed at 3. It applies only when m_6336_ matches MobType.f_21642_.
            nearby.m_7292_(new MobEffectInstance(MobEffects.f_19597_, baneOfArthropodsLevel * 50, 3));
        }

        int smiteLevel = EnchantmentHelper.m_44843_(Enchantments.f_44978_, weaponItem);
        if (smiteLevel > 0 && nearby.m_6336_() == MobType.f_21641_) {
            float smiteDamage = smiteLevel * 2.5F;
            // Extra damage is level times 2.5, so level 3 deals 7.5. It uses the same damage
            // source as the main area hit, on top of areaDamage.
            nearby.m_6469_(attacker.m_269291_().m_269333_(attacker), smiteDamage);
        }

        int knockbackLevel = EnchantmentHelper.m_44843_(Enchantments.f_44980_, weaponItem);
        if (knockbackLevel > 0) {
            // Level 2 gives a strength of 1.0, spread along the horizontal direction from attacker
            // to victim, with a fixed vertical component of 0.1.
            double knockbackStrength = knockbackLevel * 0.5;

            double motionX = nearby.m_20185_() - attacker.m_20185_();
            double motionZ = nearby.m_20189_() - attacker.m_20189_();
            double distance = Math.sqrt(motionX * motionX + motionZ * motionZ);

            // Two entities at the same X and Z have distance 0, and are skipped to avoid dividing
            // by zero.
            if (distance > 0) {
                nearby.m_5997_(motionX / distance * knockbackStrength, 0.1, motionZ / distance * knockbackStrength);
            }
        }
    }

    public static boolean isValidSweepTarget(LivingEntity nearby, LivingEntity entity, LivingEntity attacker, Vec3 lookVec) {
        if (nearby == entity || nearby == attacker || !nearby.m_6084_()) return false;

        if (nearby instanceof TamableAnimal tamableNearby && attacker instanceof Player attackingPlayer) {
            // Pets whose m_269323_ result is the attacking player are excluded. So are pets whose
            // owner's m_5647_ team passes m_83536_ against the player's team. Each step guards
            // against null.
            if (tamableNearby.m_21824_() && tamableNearby.m_269323_() != null) {
                if (tamableNearby.m_269323_() == attackingPlayer) return false;

                if (attackingPlayer.m_5647_() != null && tamableNearby.m_269323_().m_5647_() != null &&
                        attackingPlayer.m_5647_().m_83536_(tamableNearby.m_269323_().m_5647_())) return false;
            }
        }

        if (attacker instanceof Player attackingPlayer && !attackingPlayer.m_6779_(nearby)) return false;

        if (attacker instanceof Player attackingPlayer && attackingPlayer.m_5647_() != null && nearby.m_5647_() != null &&
                attackingPlayer.m_5647_().m_83536_(nearby.m_5647_())) return false;

        // The direction to the candidate is normalised, so the dot product depends only on angle
        // once lookVec is normalised too.
        Vec3 toTarget = nearby.m_20182_().m_82546_(attacker.m_20182_()).m_82541_();
        double dot = lookVec.m_82526_(toTarget);
        return dot > SWEEP_DOT_THRESHOLD;
    }

    public static void spawnParticleInFront(LevelAccessor level, LivingEntity entity, ParticleOptions particleType,
                                            float particleSize, float particleDistance, float r, float g, float b) {
        // A missing entity, a level for which m_5776_ is true, a level that is not a ServerLevel,
        // or a null particle type all return without spawning.
        if (entity == null || level.m_5776_() || !(level instanceof ServerLevel serverLevel) || particleType == null) return;

        Vec3 lookVec = entity.m_20154_().m_82541_();

        double startX = entity.m_20185_();
        double startY = entity.m_20186_() + entity.m_20192_() * PARTICLE_OFFSET_Y;
        double startZ = entity.m_20189_();
        Vec3 startPos = new Vec3(startX, startY, startZ);

        Vec3 endPos = startPos.m_82549_(lookVec.m_82490_(particleDistance));
        ClipContext clipContext = new ClipContext(startPos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
        BlockHitResult blockHit = level.m_45547_(clipContext);
        EntityHitResult entityHit = ModUtils.getEntityHitResult(serverLevel, entity, startPos, endPos);

        double adjustedDistance = particleDistance;

        // The distance shrinks to the nearest block or entity hit so the particle is not placed
        // beyond what the look ray reaches.
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            adjustedDistance = Math.min(adjustedDistance, startPos.m_82554_(blockHit.m_82450_()));
        }
        if (entityHit != null) {
            adjustedDistance = Math.min(adjustedDistance, startPos.m_82554_(entityHit.m_82450_()));
        }


        // Pulls the point 0.1 back from the obstacle, with 0.1 as the minimum. A block at 0.8
        // gives 0.7, and a block at 0.05 gives 0.1.
        adjustedDistance = Math.max(adjustedDistance - 0.1f, 0.1f);

        double particleX = startX + lookVec.f_82479_ * adjustedDistance;
        double particleY = startY + lookVec.f_82480_ * adjustedDistance;
        double particleZ = startZ + lookVec.f_82481_ * adjustedDistance;

        RandomSource random = serverLevel.f_46441_;
        // Picks a random gray between 0.4 and 1.0 and replaces the incoming r, g and b with it, so
        // the three colour parameters do not change the output.
        float grayValue = 0.4f + random.m_188501_() * (1.0f - 0.4f);
        r = grayValue;
        g = grayValue;
        b = grayValue;

        ParticleOptions finalParticleType = new CustomSweepParticleData(r,g,b, particleSize);

        // Spawn the particle
        serverLevel.m_8767_(finalParticleType, particleX, particleY, particleZ, 1, 0D, 0D, 0D, 0.0D);
    }

    private static float getEntityReach(LivingEntity entity) {
        if (entity instanceof Player player) {
            return (float) player.getEntityReach();
        }
        // Any non-player uses a fixed reach of 3.0.
        return 3.0F;
    }

    private static float getYRot(LivingEntity entity) {
        if (entity instanceof Player player) {
            // Players take their angle from m_146908_ and other entities from m_6080_, so area
            // knockback direction depends on which of these applies.
            return player.m_146908_();
        }
        return entity.m_6080_();
    }
}
