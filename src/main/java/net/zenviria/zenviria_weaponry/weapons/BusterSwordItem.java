/*
 * Implements a heavy sword whose charged hits add a tagged bonus strike, wear down armor and held
 * items, and sweep nearby targets. m_7579_ works out whether a hit is charged and critical, then
 * hands off to performChargedAttackEffects. That method rolls armor and held-item wear, decides
 * whether applyBusterStrikeDamage fires, and ends with the private sweep for player attackers.
 * applyBusterStrikeDamage adds the bonus damage, feeds the advancement counter, costs durability,
 * plays effects and finally calls applyDepletionEffect on the attacker. The string tag stored on
 * the target is the only state carried from one hit to the next.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.handler.events.AdvancementsHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.BreakingHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.SweepAttackHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMobEffects;
import net.zenviria.zenviria_weaponry.particles.CustomVerticalSweepParticleData;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class BusterSwordItem extends SwordItem {
    /**
     * These two armor-wear fields are static but not final, so any code can change them at runtime
     * and the change applies to every buster sword at once.
     */
    public static int ARMOR_DAMAGE_AMOUNT = 6;
    public static float ARMOR_DAMAGE_CHANCE = 0.8F;
    public static final int HELD_ITEM_DAMAGE_AMOUNT = 6;
    public static final float HELD_ITEM_DAMAGE_CHANCE = 0.6F;

    /**
     * The bonus strike deals this fraction of the attacker's base damage on top of the normal hit;
     * with a base of 10 the extra is 7.
     */
    public static final float BUSTER_STRIKE_BONUS_MULTIPLIER = 0.7F;
    public static final int BUSTER_STRIKE_DURABILITY_PENALTY = 3;
    public static final float BUSTER_STRIKE_CHANCE = 0.3F;
    public static final float BUSTER_STRIKE_REMOVE_CHANCE = 0.3F;
    /**
     * This entity tag is set on a target by its first bonus strike and later read to choose
     * between a guaranteed strike and a rolled one.
     */
    private static final String BUSTER_STRIKE_TAG = "BusterSwordStrike";

    /**
     * These sweep settings are handed unchanged to SweepAttackHandler.performSweepAttack;
     * SWEEP_RANGE is narrowed to float at that call.
     */
    public static final double SWEEP_RANGE = 1.0;
    public static final float BASE_DAMAGE_PERCENT = 0.5F;
    public static final int WEAPON_DAMAGE_PENALTY = 1;
    public static final boolean DAMAGE_BY_ENEMY_COUNT = true;

    /**
     * The depletion effect lasts 60 ticks (three seconds at 20 ticks per second) at amplifier 2,
     * which shows as level III.
     */
    public static final int DEPLETION_DURATION = 60;
    public static final int DEPLETION_LEVEL = 2;
    public static final boolean ENABLE_DEPLETION = true;

    /**
     * A PARTICLE_AREA_SIZE of 3 gives a 3 by 3 block area centred under the target; see
     * spawnAttackBlockParticles.
     */
    public static final int PARTICLE_AREA_SIZE = 3;
    public static final int PARTICLES_PER_BLOCK = 3;
    public static final float PARTICLE_OFFSET_SCALE = 0.3F;
    public static final float PARTICLE_SPEED = 0.1F;
    public static final boolean ENABLE_ATTACK_PARTICLES = true;

    public BusterSwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only SWORD_DIG is accepted, so every other Forge tool action is reported as unsupported,
        // including those SwordItem would otherwise allow.
        return toolAction.equals(ToolActions.SWORD_DIG);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) {
        return true;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // The base behaviour runs before the null check, so its result is computed even when the
        // method then returns false.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);

        if (entity == null || sourceentity == null) {
            return false;
        }

        boolean isPlayer = sourceentity instanceof Player;
        // Players get a real critical check from ModUtils.isCritical; any other attacker has a
        // flat 5% random chance of counting as critical.
        boolean isCritical = isPlayer
                ? ModUtils.isCritical((Player) sourceentity, entity, ((Player) sourceentity).m_36403_(0.5F))
                : sourceentity.m_9236_().f_46441_.m_188501_() < 0.05F;
        // Non-player attackers are always treated as fully charged, so every hit they land goes on
        // to the charged effects.
        boolean isFullyCharged = isPlayer ? ((Player) sourceentity).m_36403_(0.5F) >= 1.0F : true;

        Level level = entity.m_9236_();

        if (isFullyCharged) {
            performChargedAttackEffects(itemstack, entity, sourceentity, level, isCritical);
        }

        return retval;
    }

    public void performChargedAttackEffects(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity,
            Level level, boolean isCritical) {
        // All rolls below use the level's shared random source, so each one is an independent
        // draw.
        RandomSource random = level.f_46441_;

        // This is an 80% chance to wear all four armor slots by 6 each; the 60% held-item roll
        // just after is separate, so both, either or neither can happen.
        if (random.m_188501_() < ARMOR_DAMAGE_CHANCE) {
            BreakingHandler.damageArmorPieces(entity, ARMOR_DAMAGE_AMOUNT,
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        }

        if (random.m_188501_() < HELD_ITEM_DAMAGE_CHANCE) {
            BreakingHandler.damageHeldItem(entity, HELD_ITEM_DAMAGE_AMOUNT);
        }

        boolean hasBusterStrikeTag = entity.m_19880_().contains(BUSTER_STRIKE_TAG);
        boolean appliedStrike = false;

        // Non-server-player attackers use BUSTER_STRIKE_CHANCE; server players get 0.6 once they
        // have the ruder_buster advancement and 0.3 otherwise.
        float busterStrikeChance = BUSTER_STRIKE_CHANCE;
        if (sourceentity instanceof ServerPlayer player) {
            boolean hasRuderBuster = AdvancementsHandler.hasAdvancement(player, "ruder_buster");
            busterStrikeChance = hasRuderBuster ? 0.6F : 0.3F;
        }

        // The first strike on an untagged target always lands; later ones roll the chance
        if (!hasBusterStrikeTag) {
            applyBusterStrikeDamage(sourceentity, entity, itemstack, level);
            entity.m_20049_(BUSTER_STRIKE_TAG);
            appliedStrike = true;
        } else if (random.m_188501_() < busterStrikeChance) {
            applyBusterStrikeDamage(sourceentity, entity, itemstack, level);
            appliedStrike = true;
        }

        // A critical that landed a strike has a 30% chance to clear the tag, which makes the
        // target's next charged hit a guaranteed strike again.
        if (appliedStrike && isCritical) {
            if (random.m_188501_() < BUSTER_STRIKE_REMOVE_CHANCE) {
                entity.m_20137_(BUSTER_STRIKE_TAG);
            }
        }

        // The sweep runs on every charged hit by a player, whether or not a bonus strike fired.
        if (sourceentity instanceof Player player) {
            performSweepAttack(itemstack, entity, player);
        }
    }

    public void applyBusterStrikeDamage(LivingEntity sourceentity, LivingEntity entity, ItemStack itemstack,
            Level level) {
        // The base comes from the attacker's AmountProvider.AMOUNT capability when it is present,
        // and falls back to the item's own m_43299_() value otherwise.
        float baseDamage = sourceentity.getCapability(AmountProvider.AMOUNT)
                .map(value -> value.getDamage())
                .orElse((float) m_43299_());
        float bonusDamage = baseDamage * BUSTER_STRIKE_BONUS_MULTIPLIER;
        ModUtils.applyBonusDamage(sourceentity, entity, itemstack, bonusDamage);

        if (sourceentity instanceof ServerPlayer player) {
            // The advancement counter moves if the player is in creative mode, the target is a
            // player, or the target is a Mob whose m_5448_() is this player; other targets leave
            // it untouched.
            boolean shouldIncrementCounter = false;
            boolean isCreative = player.m_150110_().f_35937_;

            if (isCreative) {
                shouldIncrementCounter = true;
            } else if (entity instanceof Player) {
                shouldIncrementCounter = true;
            } else if (entity instanceof Mob mob) {
                shouldIncrementCounter = mob.m_5448_() == player;
            }

            if (shouldIncrementCounter) {
                // The counter runs per target entity, and the ruder_buster advancement is checked
                // against a threshold of 3.
                AdvancementsHandler.incrementEntityCounterAndCheckAdvancement(player, entity,
                        "buster_strike_count", "ruder_buster", 3);
            }
            
            // Only server players pay the 3 durability; when the stack breaks, the callback calls
            // m_21166_ on the main-hand slot.
            itemstack.m_41622_(BUSTER_STRIKE_DURABILITY_PENALTY, sourceentity,
                    e -> e.m_21166_(EquipmentSlot.MAINHAND));
        }

        if (level instanceof ServerLevel serverLevel) {
            // One vertical sweep particle is placed at half the target's height, with no spread
            // and zero speed.
            serverLevel.m_8767_(
                    new CustomVerticalSweepParticleData(1.8F, 0, 0, 1),
                    entity.m_20185_(),
                    entity.m_20186_() + entity.m_20206_() * 0.5,
                    entity.m_20189_(),
                    1,
                    0.0, 0.0, 0.0,
                    0);

            // The sound is filed under PLAYERS for player attackers and HOSTILE for everyone else.
            serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_12313_,
                    sourceentity instanceof Player ? SoundSource.PLAYERS : SoundSource.HOSTILE,
                    1.0F, 1.0F);
            
            if (ENABLE_ATTACK_PARTICLES) {
                spawnAttackBlockParticles(serverLevel, entity.m_20183_(), entity);
            }
        }

        // Depletion is applied to the attacker after every bonus strike, including on the
        // client-side level, where applyDepletionEffect filters it out itself.
        applyDepletionEffect(level, sourceentity);
    }

    public void spawnAttackBlockParticles(ServerLevel serverLevel, BlockPos impactPos, LivingEntity entity) {
        // Water is checked once for the whole area, so every column uses the same particle type
        // and count.
        boolean isInWater = entity.m_5842_();
        
        BlockPos basePos = impactPos.m_7495_();
        // For a size of 3 this gives halfSize 1, so x and z each run from -1 to 1, covering 9
        // columns.
        int halfSize = (PARTICLE_AREA_SIZE - 1) / 2;
        
        for (int x = -halfSize; x <= halfSize; x++) {
            for (int z = -halfSize; z <= halfSize; z++) {
                BlockPos pos = basePos.m_7918_(x, 0, z);
                BlockState state = serverLevel.m_8055_(pos);
                
                // A column is skipped when its base block passes m_60795_ or the block from
                // m_7494_ fails it, so particles come only from blocks that have the other state
                // above them.
                if (state.m_60795_() || !serverLevel.m_8055_(pos.m_7494_()).m_60795_()) {
                    continue;
                }
                
                ParticleOptions particle = isInWater 
                    ? ParticleTypes.f_123795_ 
                    : new BlockParticleOption(ParticleTypes.f_123794_, state);
                
                // Each qualifying block gets 3 particles, or 6 in water; a full 3 by 3 area yields
                // 27, or 54 in water.
                int particleCount = isInWater ? PARTICLES_PER_BLOCK * 2 : PARTICLES_PER_BLOCK;
                
                for (int i = 0; i < particleCount; i++) {
                    double offsetX = serverLevel.f_46441_.m_188583_() * PARTICLE_OFFSET_SCALE;
                    // The vertical offset is half a random draw plus 0.5, added above the block's
                    // top face, while X and Z get a scaled second draw around the block centre.
                    double offsetY = serverLevel.f_46441_.m_188500_() * 0.5 + 0.5;
                    double offsetZ = serverLevel.f_46441_.m_188583_() * PARTICLE_OFFSET_SCALE;
                    
                    serverLevel.m_8767_(
                        particle,
                        pos.m_123341_() + 0.5 + offsetX,
                        pos.m_123342_() + 1.0 + offsetY,
                        pos.m_123343_() + 0.5 + offsetZ,
                        1,
                        PARTICLE_SPEED, PARTICLE_SPEED, PARTICLE_SPEED,
                        0);
                }
            }
        }
    }

    public void applyDepletionEffect(Level level, LivingEntity sourceentity) {
        // All three must hold: the ENABLE_DEPLETION constant, the DEPLETION config value, and
        // m_5776_() returning false for the level.
        if (ENABLE_DEPLETION && ZenviriaWeaponryCommonConfiguration.DEPLETION.get() && !level.m_5776_()) {
            sourceentity.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.DEPLETION.get(), DEPLETION_DURATION, DEPLETION_LEVEL, false, false, true));
        }
    }

    private void performSweepAttack(ItemStack itemstack, LivingEntity entity, Player player) {
        // Nearby entities are filtered by SweepAttackHandler.isValidSweepTarget, using the struck
        // target, the player and the player's m_20154_() vector.
        SweepAttackHandler.performSweepAttack(
                itemstack,
                entity,
                player,
                (float) SWEEP_RANGE,
                BASE_DAMAGE_PERCENT,
                WEAPON_DAMAGE_PENALTY,
                DAMAGE_BY_ENEMY_COUNT,
                SoundEvents.f_12317_,
                new CustomVerticalSweepParticleData(1F, 0, 0, 1),
                nearby -> SweepAttackHandler.isValidSweepTarget(nearby, entity, player, player.m_20154_()));
    }
}
