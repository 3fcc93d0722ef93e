/*
 * Resolves a smash hit: the fall distance is capped once, and that capped value drives bonus
 * damage, knock-up odds, shockwave damage and knockback, depletion strength and the durability
 * cost. applySmashLogic is the entry point and runs the other static helpers in a fixed order: it
 * sets the SmashActive flag, applies main damage through ModUtils, rolls knock-up on the target,
 * sends a shockwave to nearby entities, shakes both fighters, rolls depletion on the attacker,
 * then spawns particles and plays a sound. It ends by resetting the attacker's fall distance and
 * charging durability. No state is kept between calls, and every random roll draws from the
 * attacker's level random source.
 */
package net.zenviria.zenviria_weaponry.handler.mechanics;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMobEffects;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SmashAttackHandler {

    /**
     * Fall distance is capped by maxEffectiveFallDistance before any scaling, so each helper below
     * receives the same capped value.
     */
    public static void applySmashLogic(LivingEntity attacker, LivingEntity target, ItemStack itemstack, float attackStrength, float fallDistance,
                                       float damagePerBlock, float maxBonusDamage,
                                       float residualDamageBase, float residualDamagePerBlock, float maxResidualDamage,
                                       float smashRadius,
                                       float minKnockbackStrength, float maxKnockbackStrength, float knockbackScalingFactor,
                                       int particleCount,
                                       float maxEffectiveFallDistance,
                                       float shakeIntensity, int shakeResetDelay,
                                       float allyDamageMultiplier,
                                       int smashDurabilityDamageBase, float smashDurabilityDamagePerBlock, int smashMaxDurabilityDamage,
                                       float knockedUpBaseChance, float knockedUpChancePerBlock, int knockedUpDuration, int knockedUpLevel,
                                       float depletionChance, int depletionLevel, int depletionDuration,
                                       float depletionBlocksPerLevel, float depletionTicksPerBlock, int depletionMaxLevel, int depletionMaxDuration, boolean enableDepletion) {

        // Apply the scaling cap to the fall distance
        float effectiveFallDistance = Math.min(fallDistance, maxEffectiveFallDistance);

        // Two caps apply before attackStrength scales the result: fall 30 with max 20 and 0.5 per
        // block gives min(10, maxBonusDamage 8) = 8, then times attackStrength 0.75 gives 6.
        float damageBonus = Math.min(effectiveFallDistance * damagePerBlock, maxBonusDamage) * attackStrength;

        // Assigner la propriété SmashActive à true
        attacker.getPersistentData().m_128379_("SmashActive", true);

        // Appliquer les dégâts via ModUtils
        ModUtils.applySmashDamage(attacker, target, itemstack, damageBonus);

        // KnockedUp Effect
        applySmashKnockedUpEffect(attacker, target, effectiveFallDistance, knockedUpBaseChance, knockedUpChancePerBlock, knockedUpDuration, knockedUpLevel);

        // Shockwave
        applyShockwave(attacker, target, attacker.m_9236_(), itemstack, effectiveFallDistance, attackStrength,
                smashRadius, residualDamageBase, residualDamagePerBlock, maxResidualDamage,
                minKnockbackStrength, maxKnockbackStrength, knockbackScalingFactor, allyDamageMultiplier);

        // Apply Shake Effect
        ModUtils.applyShakeEffect(attacker, shakeIntensity, shakeResetDelay);
        // Attacker and target get the same intensity and reset delay.
        ModUtils.applyShakeEffect(target, shakeIntensity, shakeResetDelay);

        // Apply Depletion Effect
        applyDepletionEffect(attacker.m_9236_(), attacker, effectiveFallDistance, depletionChance, depletionLevel, depletionDuration,
                depletionBlocksPerLevel, depletionTicksPerBlock, depletionMaxLevel, depletionMaxDuration, enableDepletion);

        // Spawn particles
        spawnBlockParticles(attacker.m_9236_(), target.m_20183_(), particleCount, effectiveFallDistance, maxEffectiveFallDistance);
        // Both particle helpers loop particleCount / 2 times using integer division, so a count of
        // 1 yields nothing and 7 yields 3.
        spawnCritParticles(attacker.m_9236_(), target, particleCount);

        // Play sound
        attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                SoundEvents.f_11913_, attacker instanceof Player ? SoundSource.PLAYERS : SoundSource.HOSTILE, 0.8F, 1.0F);

        // Reset fall distance and add exhaustion
        attacker.f_19789_ = 0.0F;
        // The helpers above already got effectiveFallDistance as a value, so clearing the field
        // here does not change what they computed.
        if (attacker instanceof Player player) {
            player.m_36399_(0.1F);
        }

        // Uniform Durability Damage
        if (!(attacker instanceof Player player && player.m_7500_())) {
            // Math.round rounds half up: base 1, 0.25 per block and fall 10 give 1 + round(2.5) =
            // 4, which smashMaxDurabilityDamage may then lower.
            int durabilityDamage = smashDurabilityDamageBase + Math.round(effectiveFallDistance * smashDurabilityDamagePerBlock);
            durabilityDamage = Math.min(durabilityDamage, smashMaxDurabilityDamage);
            // A total of zero or less, for example from a negative base, skips the durability
            // call.
            if (durabilityDamage > 0) {
                // The break callback always names MAINHAND, whichever stack itemstack is.
                itemstack.m_41622_(durabilityDamage, attacker, e -> e.m_21166_(EquipmentSlot.MAINHAND));
            }
        }
    }
    /**
     * Flat-chance form of applySmashKnockedUpEffect with the same helmet gate: a head item that is
     * not an ArmorItem, or one of LEATHER material, skips the roll, so only the chance differs.
     */
    public static void applyCriticalKnockedUpEffect(LivingEntity attacker, LivingEntity entity, float knockedUpCriticalChance, int knockedUpDuration, int knockedUpLevel) {
        ItemStack helmet = entity.m_6844_(EquipmentSlot.HEAD);
        if (!helmet.m_41619_() && helmet.m_41720_() instanceof ArmorItem armor) {
            if (armor.m_40401_() != ArmorMaterials.LEATHER) {
                if (attacker.m_9236_().f_46441_.m_188501_() < knockedUpCriticalChance) {
                    // knockedUpLevel is passed straight through as the amplifier, unlike
                    // depletion, which subtracts 1 first.
                    entity.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get(), knockedUpDuration, knockedUpLevel, true, false, true));
                    // Only non-player targets trigger the start sound.
                    if (!(entity instanceof Player)) {
                        ModUtils.playSound(entity, "zenviria_weaponry:knocked_up_started");
                    }
                }
            }
        }
    }

    /**
     * Unlike the critical form, the chance here rises with the fall distance it is given, which
     * applySmashLogic has already capped.
     */
    public static void applySmashKnockedUpEffect(LivingEntity attacker, LivingEntity entity, float fallDistance, float knockedUpBaseChance, float knockedUpChancePerBlock, int knockedUpDuration, int knockedUpLevel) {
        ItemStack helmet = entity.m_6844_(EquipmentSlot.HEAD);
        if (!helmet.m_41619_() && helmet.m_41720_() instanceof ArmorItem armor) {
            if (armor.m_40401_() != ArmorMaterials.LEATHER) {
                // Base 0.1 plus 0.02 per block at fall 20 gives 0.5; at fall 50 the sum of 1.1 is
                // cut to 1.0.
                float knockUpChance = knockedUpBaseChance + (fallDistance * knockedUpChancePerBlock);
                knockUpChance = Math.min(knockUpChance, 1.0F);
                if (attacker.m_9236_().f_46441_.m_188501_() < knockUpChance) {
                    entity.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get(), knockedUpDuration, knockedUpLevel, true, false, true));
                    if (!(entity instanceof Player)) {
                        ModUtils.playSound(entity, "zenviria_weaponry:knocked_up_started");
                    }
                }
            }
        }
    }

    public static void applyDepletionEffect(Level level, LivingEntity attacker, float fallDistance, float depletionChance, int depletionLevel, int depletionDuration,
                                            float depletionBlocksPerLevel, float depletionTicksPerBlock, int depletionMaxLevel, int depletionMaxDuration, boolean enableDepletion) {
        // There are three gates: the caller's flag, the global DEPLETION config value, and
        // level.m_5776_() being false; any one returns before a random number is drawn.
        if (!enableDepletion || !ZenviriaWeaponryCommonConfiguration.DEPLETION.get() || level.m_5776_()) return;

        if (level.f_46441_.m_188501_() < depletionChance) {
            // Level 1 with 5 blocks per level at fall 12 gives 1 + (int) 2.4 = 3; duration 100
            // with 10 ticks per block gives 220. Both are then capped. A depletionBlocksPerLevel
            // of zero makes the quotient infinite, or NaN at zero fall, which the int cast turns
            // into Integer.MAX_VALUE or 0.
            int calculatedDepletionLevel = depletionLevel + (int) (fallDistance / depletionBlocksPerLevel);
            calculatedDepletionLevel = Math.min(calculatedDepletionLevel, depletionMaxLevel);

            int calculatedDepletionDuration = depletionDuration + (int) (fallDistance * depletionTicksPerBlock);
            calculatedDepletionDuration = Math.min(calculatedDepletionDuration, depletionMaxDuration);

            // The computed level is stored as amplifier level - 1, so level 3 becomes amplifier 2,
            // and this effect is created with ambient false.
            MobEffectInstance depletionEffect = new MobEffectInstance(ZenviriaWeaponryModMobEffects.DEPLETION.get(),
                    calculatedDepletionDuration, calculatedDepletionLevel - 1, false, false, true);
            if (depletionEffect.m_19544_() != null) {
                attacker.m_7292_(depletionEffect);
            }
        }
    }

    /**
     * Residual damage is min(base + fall * perBlock, max) * attackStrength: base 2, 0.3 per block
     * and fall 10 give 5; with a cap of 6 that stays 5, and at strength 0.8 it becomes 4. The
     * DamageSource is looked up by the zenviria_weaponry:smash key in the level's registry and
     * credits the attacker.
     */
    public static void applyShockwave(LivingEntity attacker, LivingEntity target, Level level, ItemStack itemstack,
                                      float fallDistance, float attackStrength, float smashRadius,
                                      float residualDamageBase, float residualDamagePerBlock, float maxResidualDamage,
                                      float minKnockbackStrength, float maxKnockbackStrength, float knockbackScalingFactor,
                                      float allyDamageMultiplier) {
        // The box starts at the target's block cell and gets smashRadius on both horizontal axes
        // but a fixed 0.5 vertically, so a wider radius never reaches higher or lower.
        AABB area = new AABB(target.m_20183_()).m_82377_(smashRadius, 0.5D, smashRadius);

        // Calculate residual damage based on fall distance
        float residualDamage = Math.min(residualDamageBase + (fallDistance * residualDamagePerBlock), maxResidualDamage) * attackStrength;

        // Calculate knockback strength based on fall distance
        float knockbackStrength = calculateKnockback(fallDistance, minKnockbackStrength, maxKnockbackStrength, knockbackScalingFactor);

        // Create the smash damage source
        DamageSource damageSource = new DamageSource(
                level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(
                        ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("zenviria_weaponry:smash"))
                ),
                attacker
        );

        // Get all alive non-item entities in the area, excluding the central target
        level.m_6249_(attacker, area,
                e -> e != target && e.m_6084_() && !(e instanceof ItemEntity))
                .forEach(entity -> {
                    // Each entity starts from the same precomputed residual damage; only the ally
                    // check below changes it.
                    float effectiveDamage = residualDamage;

                    // Handle ally damage scaling
                    if (attacker instanceof Player player && ModUtils.isAlliedEntity(player, entity)) {
                        // Only a Player attacker triggers the ally check. A multiplier of 0 leaves
                        // allies unhurt, since damage needs a value above zero, but they are still
                        // knocked back.
                        effectiveDamage *= allyDamageMultiplier; // Scale damage for allies
                    }

                    // Apply residual damage
                    if (entity instanceof LivingEntity livingEntity && effectiveDamage > 0) {
                        // Entities that are not LivingEntity take no damage but still get
                        // knockback, with resistance treated as 0.
                        livingEntity.m_6469_(damageSource, effectiveDamage);
                    }

                    // Apply knockback
                    float knockbackResistance = (entity instanceof LivingEntity living)
                            ? (float) living.m_21133_(Attributes.f_22278_) // Attribut de résistance au knockback
                            : 0.0F;

                    // Resistance 0.4 with strength 1.5 gives 0.9; resistance of 1.0 or more gives
                    // zero or less, and the push is skipped.
                    float effectiveKnockback = knockbackStrength * (1.0F - knockbackResistance);
                    if (effectiveKnockback > 0) {
                        // The push points from the target's position to the entity's, is scaled to
                        // effectiveKnockback, and then gains a flat 0.3 upward; an entity level
                        // with the target ends with y = 0.3, and any larger y is cut to 0.5 below.
                        Vec3 knockbackVector = entity.m_20182_()
                                .m_82546_(target.m_20182_()) // Vector away from target
                                .m_82541_() // Normalize direction
                                .m_82490_(effectiveKnockback) // Apply strength
                                .m_82520_(0, 0.3D, 0); // Add vertical component

                        // Apply knockback (y is capped to prevent excessive upward velocity)
                        entity.m_5997_(
                                knockbackVector.f_82479_,  // x
                                Math.min(knockbackVector.f_82480_, 0.5D), // y (capped)
                                knockbackVector.f_82481_   // z
                        );
                    }
                });
    }

    /**
     * Linear blend between min and max: with min 0.5, max 2.0 and factor 0.05, fall 10 gives t =
     * 0.5 and strength 1.25, while any fall of 20 or more gives t = 1 and strength 2.0. t is
     * capped only from above.
     */
    public static float calculateKnockback(float fallDistance, float minKnockbackStrength, float maxKnockbackStrength, float knockbackScalingFactor) {
        float t = Math.min(fallDistance * knockbackScalingFactor, 1.0F); // Cap t to 1.0
        return minKnockbackStrength + (t * (maxKnockbackStrength - minKnockbackStrength));
    }

    /**
     * Runs only on a ServerLevel and scans a 5x5 layer of blocks under the impact position.
     */
    public static void spawnBlockParticles(Level level, BlockPos impactPos, int particleCount, float effectiveFallDistance, float maxEffectiveFallDistance) {
        if (level instanceof ServerLevel serverLevel) {
            BlockPos basePos = impactPos.m_7495_(); // One block below the target
            RandomSource random = level.f_46441_;

            // Loop in a 5x5 area around the base position
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    BlockPos pos = basePos.m_7918_(x, 0, z); // Scan each block in the area
                    BlockState state = level.m_8055_(pos);
                    // Each qualifying block gets particleCount / 2 particles, so particleCount 20
                    // can produce up to 25 × 10 = 250 particles.
                    if (!state.m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()) {
                        // Only spawn particles if the block is not air and the block above is air
                        for (int i = 0; i < particleCount / 2; i++) {
                            // Horizontal jitter is scaled by 0.3; the vertical offset is shifted
                            // by 0.5 and added to the block's y + 1, so particles start above the
                            // block's top face.
                            double offsetX = (random.m_188583_() * 0.3D);
                            double offsetY = random.m_188500_() * 0.5D + 0.5D;
                            double offsetZ = (random.m_188583_() * 0.3D);

                            // Each call emits one particle of the block's own state, with spread
                            // 0.1 and speed 0, so the random offsets above set most of the
                            // scatter.
                            serverLevel.m_8767_(
                                    new BlockParticleOption(ParticleTypes.f_123794_, state),
                                    pos.m_123341_() + 0.5D + offsetX,
                                    pos.m_123342_() + 1.0D + offsetY,
                                    pos.m_123343_() + 0.5D + offsetZ,
                                    1,
                                    0.1D, 0.1D, 0.1D,
                                    0.0D
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Places particleCount / 2 particles, one per call, around the target's position, about one
     * block above its m_20186_ coordinate, with 0.2-scaled jitter on each axis.
     */
    public static void spawnCritParticles(Level level, LivingEntity target, int particleCount) {
        if (level instanceof ServerLevel serverLevel) {
            for (int i = 0; i < particleCount / 2; i++) {
                double offsetX = (level.f_46441_.m_188583_() * 0.2D);
                double offsetY = (level.f_46441_.m_188583_() * 0.2D) + 1.0D;
                double offsetZ = (level.f_46441_.m_188583_() * 0.2D);

                serverLevel.m_8767_(
                        ParticleTypes.f_123797_,
                        target.m_20185_() + offsetX,
                        target.m_20186_() + offsetY,
                        target.m_20189_() + offsetZ,
                        1,
                        0.0D, 0.0D, 0.0D,
                        0.0D
                );
            }
        }
    }

}
