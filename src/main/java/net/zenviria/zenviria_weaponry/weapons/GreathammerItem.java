package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.handler.mechanics.SlamAttackHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.SmashAttackHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/**
 * Pickaxe-based hammer with three paths: a fall-distance smash on hit, a critical-hit knock-up,
 * and a charged ground slam on block use.
 */
public class GreathammerItem extends PickaxeItem {
    // Melee attack constants for SmashAttackHandler
    public static final float DAMAGE_PER_BLOCK = 2.0f; // Bonus damage per block fallen
    public static final float MAX_BONUS_DAMAGE = 175.0f; // Maximum bonus damage from falling
    public static final float RESIDUAL_DAMAGE_BASE = 2.5f; // Base residual damage per block
    public static final float RESIDUAL_DAMAGE_PER_BLOCK = 0.35f; // Residual damage per block
    public static final float MAX_RESIDUAL_DAMAGE = 40.0f; // Maximum residual damage
    public static final float SMASH_RADIUS = 2.5f; // Radius for residual AoE attack
    public static final float MIN_KNOCKBACK_STRENGTH = 0.1f; // Minimum knockback for normal attacks
    public static final float MAX_KNOCKBACK_STRENGTH = 0.5f; // Maximum knockback for normal attacks
    public static final float KNOCKBACK_SCALING_FACTOR = 0.03f; // Additional knockback per residual damage
    public static final int PARTICLE_COUNT = 20; // Particles spawned on impact
    public static final float MIN_FALL_DISTANCE = 3.5f; // Minimum fall distance for melee smash attack
    public static final float MAX_EFFECTIVE_FALL_DISTANCE = 250.0f; // Maximum effective fall distance
    public static final float SHAKE_INTENSITY = 4.5f; // Camera shake intensity for normal attacks
    public static final int SHAKE_RESET_DELAY = 10; // Camera shake reset delay
    public static final float ALLY_DAMAGE_MULTIPLIER = 0.1f; // Ally damage as fraction of normal damage

    // Configurable residual durability depletion for normal attacks
    public static final int SMASH_DURABILITY_DAMAGE_BASE = 3; // Base durability cost for residual attacks
    public static final float SMASH_DURABILITY_DAMAGE_PER_BLOCK = 1.0f; // Durability cost per block
    public static final int SMASH_MAX_DURABILITY_DAMAGE = 1000; // Maximum durability depletion

    // Configurable Knocked Up effect parameters for normal attacks
    public static final int KNOCKED_UP_DURATION = 120; // Duration in ticks (6 seconds)
    public static final int KNOCKED_UP_LEVEL = 1; // Amplifier (Level II)
    public static final float KNOCKED_UP_BASE_CHANCE = 0.2f; // 20% base chance
    public static final float KNOCKED_UP_CHANCE_PER_BLOCK = 0.04f; // 4% per block
    public static final float KNOCKED_UP_CRITICAL_CHANCE = 0.5f; // 50% for critical hits

    // Depletion parameters for normal attacks
    public static final int DEPLETION_DURATION = 120; // 6 seconds
    public static final int DEPLETION_LEVEL = 2; // Level 3
    public static final float DEPLETION_CHANCE = 1.0f; // Always apply
    public static final float DEPLETION_BLOCKS_PER_LEVEL = 20.0f;
    public static final float DEPLETION_TICKS_PER_BLOCK = 4.0f;
    public static final int DEPLETION_MAX_LEVEL = 6; // Maximum level
    public static final int DEPLETION_MAX_DURATION = 1200; // 1 minute
    public static final boolean ENABLE_DEPLETION = true;
    public static boolean PLAY_SOUND = true;
    public static boolean SHOW_PARTICLES = true;
    public static final int PARTICLE_AREA_SIZE = 3;
    public static final int PARTICLES_PER_BLOCK = 3;
    public static final float PARTICLE_OFFSET_SCALE = 0.3f;
    public static final float PARTICLE_SPEED = 0.1f;
    public static final boolean ENABLE_ATTACK_PARTICLES = true;

    // Slam Attack specific parameters for Greathammer
    public static final float SLAM_MAX_BONUS_DAMAGE = 150.0f; // Cap bonus damage from falling
    public static final float SLAM_MAX_RESIDUAL_DAMAGE = 35.0f; // Cap residual damage
    public static final float SLAM_RADIUS = 3.0f; // Slam area radius
    public static final float SLAM_MIN_KNOCKBACK_STRENGTH = 0.15f; // Minimum slam knockback
    public static final float SLAM_MAX_KNOCKBACK_STRENGTH = 0.6f; // Maximum slam knockback
    public static final float SLAM_KNOCKBACK_SCALING_FACTOR = 0.04f; // Knockback scaling factor
    public static final int SLAM_PARTICLE_COUNT = 35; // Particles scaled by attack strength
    public static final float SLAM_SHAKE_INTENSITY = 5.0f; // Camera shake intensity for slam attacks
    public static final int SLAM_SHAKE_RESET_DELAY = 12; // Camera shake reset delay for slam attacks
    public static final int SLAM_DURABILITY_DAMAGE_BASE = 4; // Base durability damage for slam attacks
    public static final int SLAM_MAX_DURABILITY_DAMAGE = 1200; // Maximum durability depletion

    // Slam depletion parameters for Greathammer
    public static final float SLAM_EXHAUSTION = 0.5f; // Exhaustion value
    public static final float SLAM_DEPLETION_CHANCE = 1.0f; // Always apply depletion
    public static final int SLAM_DEPLETION_DURATION = 160; // 8 seconds
    public static final int SLAM_DEPLETION_LEVEL = 4; // Depletion amplifier
    public static final int SLAM_DEPLETION_MAX_LEVEL = 8; // Maximum level
    public static final int SLAM_DEPLETION_MAX_DURATION = 1000; // Maximum duration
    public static final boolean SLAM_ENABLE_DEPLETION = true; // Toggle for slam depletion
    public static final float SLAM_PLAYER_VERTICAL_IMPULSE = 0.9f; // Upward impulse for the player
    public static final float SLAM_ENTITY_VERTICAL_IMPULSE = 0.7f; // Upward impulse for hit entities
    public static final int SLAM_COOLDOWN_TICKS = 160; // 8-second cooldown

    // Tool behavior modifiers
    public static final float SLAM_BASE_DAMAGE_MULTIPLIER = 0.6f; // Base damage multiplier, scaled by charge
    public static final float OFFHAND_COOLDOWN_MULTIPLIER = 1.5f;
    public static final float OFFHAND_POWER_MULTIPLIER = 0.7f;

    public GreathammerItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Mining and sweeping only; every other tool action is refused.
        return toolAction.equals(ToolActions.PICKAXE_DIG) || toolAction.equals(ToolActions.SWORD_SWEEP);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Always allow these weapon enchantments
        if (enchantment == Enchantments.f_44983_ ||
                enchantment == Enchantments.f_44978_ ||
                enchantment == Enchantments.f_44979_ ||
                enchantment == Enchantments.f_44982_ ||
                enchantment == Enchantments.f_44980_ ||
                enchantment == Enchantments.f_44981_) {
            // These six are accepted even when super would reject them.
            return true;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Always false, so changes to the held stack never replay the equip animation.
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack itemStack, LivingEntity target, LivingEntity attacker) {
        // Non-player attackers or a null target skip all custom effects and go straight to super.
        if (attacker instanceof Player player && target != null) {
            float attackStrength = player.m_36403_(0.5f);

            ModUtils.isCritical(player, target, attackStrength);

            // Play bonk sound for "[bonk]" item
            Level level = target.m_9236_();
            // The display name is lowercased before the comparison, so "[Bonk]" matches too, but
            // any extra text does not.
            if (itemStack.m_41611_().getString().toLowerCase().equals("[bonk]")) {
                ModUtils.playSound(target, "zenviria_weaponry:bonk");
            }

            // The smash runs before the critical effects, and both run before super.
            applySmashLogic(player, target, itemStack, attackStrength);
            applyAttackEffects(player, target, itemStack, attackStrength);

            return super.m_7579_(itemStack, target, attacker);
        }
        return super.m_7579_(itemStack, target, attacker);
    }

    /**
     * Passes the current f_19789_ as the fall distance. Below 3.5 nothing happens, so 3.4 gives no
     * smash while 3.5 does.
     */
    public void applySmashLogic(Player player, LivingEntity entity, ItemStack itemStack, float attackStrength) {
        // Check minimum fall distance, no water, and no lava for smash attack
        if (player.f_19789_ >= MIN_FALL_DISTANCE && !player.m_20069_() && !player.m_20077_()) {
            SmashAttackHandler.applySmashLogic(
                    player, entity, itemStack, attackStrength, player.f_19789_,
                    DAMAGE_PER_BLOCK, MAX_BONUS_DAMAGE, RESIDUAL_DAMAGE_BASE,
                    RESIDUAL_DAMAGE_PER_BLOCK, MAX_RESIDUAL_DAMAGE, SMASH_RADIUS,
                    MIN_KNOCKBACK_STRENGTH, MAX_KNOCKBACK_STRENGTH, KNOCKBACK_SCALING_FACTOR,
                    PARTICLE_COUNT, MAX_EFFECTIVE_FALL_DISTANCE, SHAKE_INTENSITY,
                    SHAKE_RESET_DELAY, ALLY_DAMAGE_MULTIPLIER, SMASH_DURABILITY_DAMAGE_BASE,
                    SMASH_DURABILITY_DAMAGE_PER_BLOCK, SMASH_MAX_DURABILITY_DAMAGE,
                    KNOCKED_UP_BASE_CHANCE, KNOCKED_UP_CHANCE_PER_BLOCK, KNOCKED_UP_DURATION,
                    KNOCKED_UP_LEVEL, DEPLETION_CHANCE,
                    DEPLETION_LEVEL, DEPLETION_DURATION, DEPLETION_BLOCKS_PER_LEVEL,
                    DEPLETION_TICKS_PER_BLOCK, DEPLETION_MAX_LEVEL, DEPLETION_MAX_DURATION,
                    ENABLE_DEPLETION
            );
        }
    }

    public void applyAttackEffects(Player player, LivingEntity entity, ItemStack itemStack, float attackStrength) {
        boolean isCritical = ModUtils.isCritical(player, entity, attackStrength);
        Level level = player.m_9236_();

        // Knock-up and block particles need a critical hit. The particles also need a ServerLevel
        // and are centred on the target's m_20183_() position.
        if (isCritical) {
            SmashAttackHandler.applyCriticalKnockedUpEffect(
                    player, entity, KNOCKED_UP_CRITICAL_CHANCE, KNOCKED_UP_DURATION, KNOCKED_UP_LEVEL
            );

            if (level instanceof ServerLevel serverLevel) {
                spawnAttackBlockParticles(serverLevel, entity.m_20183_(), entity);
            }
        }
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        ItemStack itemStack = context.m_43722_();
        BlockPos impactPos = context.m_8083_();
        InteractionHand hand = context.m_43724_();

        // A null player or an m_41619_() stack fails outright.
        if (player == null || itemStack.m_41619_()) {
            return InteractionResult.FAIL;
        }

        // Slam requires sneaking on the ground with no active cooldown
        if (player.m_6047_() && player.m_20096_()) {
            // An active cooldown gives PASS, while too little charge gives FAIL.
            if (player.m_36335_().m_41519_(this)) {
                return InteractionResult.PASS;
            }
            float chargeProgress = player.m_36403_(0.5f);
            // This 0.3 threshold matches chargeMin in activateSlamAttack; change the two together.
            if (chargeProgress < 0.3f) {
                return InteractionResult.FAIL;
            }
            // The cast to ServerPlayer happens only when level.m_5776_() is false; the other side
            // returns CONSUME.
            if (!level.m_5776_()) {
                activateSlamAttack((ServerPlayer) player, level, itemStack, impactPos, hand);
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }

    public void activateSlamAttack(ServerPlayer player, Level level, ItemStack itemStack, BlockPos impactPos, InteractionHand hand) {
        // In the off hand, damage, knockback, impulses, particles, shake and radius are scaled by
        // 0.7, and the cooldown by 1.5.
        boolean isOffhand = hand == InteractionHand.OFF_HAND;
        float attackStrength = player.m_36403_(0.5f);
        float chargeMin = 0.3f;

        // Proportional scaling for shift + right-click
        float derivedFactor = Math.max(chargeMin, attackStrength);
        // Charge is floored at 0.3 but raw attackStrength is still passed first. Example: charge
        // 0.5 in the off hand gives bonus damage 150 × 0.5 × 0.7 = 52.5 and radius 3.0 × 0.7 =
        // 2.1. The radius never depends on charge. Particles never drop below 1, e.g. (int)(35 ×
        // 0.3 × 0.7) = 7.
        float damageMultiplier = isOffhand ? OFFHAND_POWER_MULTIPLIER : 1.0f;

        // Apply slam attack using handler with balanced constants
        SlamAttackHandler.applyAreaAttack(
                player, level, itemStack, impactPos, attackStrength,
                SLAM_BASE_DAMAGE_MULTIPLIER * derivedFactor * damageMultiplier, // Base damage scaled
                SLAM_MAX_BONUS_DAMAGE * derivedFactor * damageMultiplier, // Bonus damage scaled
                SLAM_MAX_RESIDUAL_DAMAGE * derivedFactor * damageMultiplier, // Residual damage scaled
                SLAM_RADIUS * damageMultiplier, // Slightly scaled for power, not charge
                SLAM_MIN_KNOCKBACK_STRENGTH * derivedFactor * damageMultiplier, // Knockback scaled
                SLAM_MAX_KNOCKBACK_STRENGTH * derivedFactor * damageMultiplier, // Knockback scaled
                SLAM_KNOCKBACK_SCALING_FACTOR, // Keep base scaling
                Math.max(1, (int)(SLAM_PARTICLE_COUNT * derivedFactor * damageMultiplier)), // Particles scaled by derived factor
                SLAM_SHAKE_INTENSITY * derivedFactor * damageMultiplier, // Shake scaled by derived factor
                SLAM_SHAKE_RESET_DELAY,
                SLAM_DURABILITY_DAMAGE_BASE,
                SLAM_MAX_DURABILITY_DAMAGE,
                SLAM_EXHAUSTION,
                SLAM_DEPLETION_CHANCE,
                SLAM_DEPLETION_LEVEL,
                SLAM_DEPLETION_DURATION,
                SLAM_DEPLETION_MAX_LEVEL,
                SLAM_DEPLETION_MAX_DURATION,
                SLAM_ENABLE_DEPLETION,
                SLAM_PLAYER_VERTICAL_IMPULSE * derivedFactor * damageMultiplier, // Vertical impulse scaled by derived factor
                SLAM_ENTITY_VERTICAL_IMPULSE * derivedFactor * damageMultiplier // Vertical impulse scaled by derived factor
        );

        // Apply cooldown with offhand multiplier
        int effectiveCooldown = isOffhand ? (int)(SLAM_COOLDOWN_TICKS * OFFHAND_COOLDOWN_MULTIPLIER) : SLAM_COOLDOWN_TICKS;
        // The main hand waits 160 ticks; the off hand waits (int)(160 × 1.5) = 240.
        player.m_36335_().m_41524_(this, effectiveCooldown);
        // Every GreathammerItem in player.m_150109_().f_35974_ gets the same cooldown, so
        // switching to another hammer item cannot skip it.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof GreathammerItem) {
                player.m_36335_().m_41524_(stack.m_41720_(), effectiveCooldown);
            }
        }
        ItemStack offHandStack = player.m_21206_();
        if (!offHandStack.m_41619_()) {
            // A hammer in the off hand gets the full time too; any other item is cooled for half
            // that time: 80 or 120 ticks.
            player.m_36335_().m_41524_(offHandStack.m_41720_(),
                    offHandStack.m_41720_() instanceof GreathammerItem ? effectiveCooldown : effectiveCooldown / 2);
        }

        // Spawn enhanced particles
        if (level instanceof ServerLevel serverLevel && SHOW_PARTICLES) {
            // Uses the position above the clicked block, so the particle layer is the clicked
            // block itself.
            spawnAttackBlockParticles(serverLevel, impactPos.m_7494_(), player);
        }

        // Swing arm
        player.f_8906_.m_9829_(new ClientboundAnimatePacket(player, hand == InteractionHand.MAIN_HAND ? 0 : 3));
        // Reset attack charge
        player.m_36334_();
    }

    /**
     * Spawns particles above a PARTICLE_AREA_SIZE square one layer below impactPos.
     */
    public void spawnAttackBlockParticles(ServerLevel serverLevel, BlockPos impactPos, LivingEntity entity) {
        // Check if the entity is in water
        boolean isInWater = entity.m_5842_();
        BlockPos basePos = impactPos.m_7495_(); // Check the block below the impact position
        // (3 - 1) / 2 = 1 gives offsets -1..1, a 3×3 area. An even size rounds down, so 4 also
        // gives 3×3.
        int halfSize = (PARTICLE_AREA_SIZE - 1) / 2;

        // Iterate over the PARTICLE_AREA_SIZE x PARTICLE_AREA_SIZE layer
        for (int x = -halfSize; x <= halfSize; x++) {
            for (int z = -halfSize; z <= halfSize; z++) {
                BlockPos pos = basePos.m_7918_(x, 0, z);
                BlockState state = serverLevel.m_8055_(pos);

                // Check if the block is not air and has an air block above
                if (!state.m_60795_() && serverLevel.m_8055_(pos.m_7494_()).m_60795_()) {
                    ParticleOptions particle = isInWater
                            ? ParticleTypes.f_123795_ // SPLASH particle for water impact
                            : new BlockParticleOption(ParticleTypes.f_123794_, state); // BLOCK particle for land
                    // When entity.m_5842_() holds, each block gets 6 of f_123795_ instead of 3
                    // block particles built from that block's state.
                    int particleCount = isInWater ? PARTICLES_PER_BLOCK * 2 : PARTICLES_PER_BLOCK; // More splash particles

                    // Spawn particles for each block in the layer
                    for (int i = 0; i < particleCount; i++) {
                        double offsetX = serverLevel.f_46441_.m_188583_() * PARTICLE_OFFSET_SCALE;
                        double offsetY = serverLevel.f_46441_.m_188500_() * 0.5 + 0.5;
                        double offsetZ = serverLevel.f_46441_.m_188583_() * PARTICLE_OFFSET_SCALE;
                        // Each particle sits at the block's horizontal centre, one block up, plus
                        // the random offsets.
                        serverLevel.m_8767_(
                                particle,
                                pos.m_123341_() + 0.5 + offsetX,
                                pos.m_123342_() + 1.0 + offsetY,
                                pos.m_123343_() + 0.5 + offsetZ,
                                1,
                                PARTICLE_SPEED,
                                PARTICLE_SPEED,
                                PARTICLE_SPEED,
                                0
                        );
                    }
                }
            }
        }
    }

}
