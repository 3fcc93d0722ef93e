/*
 * A consumable Item: m_7203_ calls m_6672_ on the used hand, and the effects fire when m_5551_
 * runs, or with a 20% chance when the item lands a melee hit. In both cases they fire only when
 * the level's m_5776_ is false. applySmokeBombEffects runs three steps in a fixed order. First it
 * rolls the f_19610_ effect on the user and nearby players and calls m_6710_(null) on monsters
 * whose m_5448_ is the user. It then spawns particles and a sound. Last, it pushes the user away
 * from its look direction and, for players, sets a cooldown and removes one item.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.Comparator;
import java.util.List;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SmokeBombItem extends Item {

    /**
     * Horizontal push strength, applied opposite the look direction. The upward force applies only
     * when the user looks steeply down.
     */
    public static final float SMOKE_BOMB_PUSH_FORCE = 1.5f;
    public static final float SMOKE_BOMB_UPWARD_PUSH_FORCE = 0.8f;
    public static final int SMOKE_BOMB_PARTICLE_COUNT = 120;
    public static final float SMOKE_BOMB_PARTICLE_RANGE = 3.0f;
    public static final float SMOKE_BOMB_HIT_PROBABILITY = 0.2f;
    /**
     * The rolls are separate: 0.1 for the user if it is a player, and 0.5 for each nearby untamed
     * player. Each success gives f_19610_ for 40 ticks at amplifier 1.
     */
    public static final float SMOKE_BOMB_SELF_BLIND_PROBABILITY = 0.1f;
    public static final float SMOKE_BOMB_ENEMY_BLIND_PROBABILITY = 0.5f;

    public SmokeBombItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }

    @Override
    public int m_6473_() {
        return 0;
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        return 72000;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.SPEAR;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player entity, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = InteractionResultHolder.m_19096_(entity.m_21120_(hand));
        entity.m_6672_(hand);
        return result;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceEntity) {
        // On a hit, the attacker becomes the source, not the target. The attacker is therefore
        // pushed and, if a player, gets the cooldown and loses one item.
        if (!sourceEntity.m_9236_().m_5776_() && sourceEntity.m_9236_().f_46441_.m_188501_() < SMOKE_BOMB_HIT_PROBABILITY) {
            applySmokeBombEffects(itemstack, sourceEntity, sourceEntity.m_9236_());
        }
        return true;
    }

    @Override
    public void m_5551_(ItemStack itemstack, Level level, LivingEntity sourceEntity, int time) {
        // A null user returns before any level check.
        if (sourceEntity == null) return;
        if (!level.m_5776_()) {
            applySmokeBombEffects(itemstack, sourceEntity, level);
        }
    }

    private void applySmokeBombEffects(ItemStack itemstack, LivingEntity sourceEntity, Level level) {
        // Hits and releases both come through here, so the same effect, particle, push and
        // consumption rules apply to both.
        applyBlindnessEffects(sourceEntity, level);
        spawnParticlesAndSound(sourceEntity, level);
        applyPushAndCooldown(itemstack, sourceEntity);
    }

    private void applyBlindnessEffects(LivingEntity sourceEntity, Level level) {
        // Only the user is considered here; the loop below skips it.
        if (sourceEntity instanceof Player player && level.f_46441_.m_188501_() < SMOKE_BOMB_SELF_BLIND_PROBABILITY) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 1, false, false, true));
        }
        Vec3 center = sourceEntity.m_20182_();
        // The zero-size box at the user's position is grown by m_82400_(2.0). Hits are ordered by
        // m_20238_ to that center, so nearer entities use up the level's random rolls first.
        List<Entity> nearbyEntities = level.m_45976_(Entity.class, new AABB(center, center).m_82400_(2.0))
                .stream()
                .sorted(Comparator.comparingDouble(ent -> ent.m_20238_(center)))
                .toList();

        for (Entity nearbyEntity : nearbyEntities) {
            if (nearbyEntity != sourceEntity && nearbyEntity instanceof LivingEntity livingEntity) {
                // Animals for which m_21830_ returns true for the user are excluded from both the
                // effect roll and the target reset.
                boolean isTamedByEntity = nearbyEntity instanceof TamableAnimal tamable && tamable.m_21830_(sourceEntity);
                if (!isTamedByEntity) {
                    // A player who fails the 0.5 roll falls into the else branch, which never
                    // matches a player, so nothing happens to them. A monster changes only when
                    // its m_5448_ is the user.
                    if (nearbyEntity instanceof Player player && level.f_46441_.m_188501_() < SMOKE_BOMB_ENEMY_BLIND_PROBABILITY) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 1, false, false, true));
                    } else if (livingEntity instanceof Monster monster && monster.m_5448_() == sourceEntity) {
                        monster.m_6710_(null);
                    }
                }
            }
        }
    }

    private void spawnParticlesAndSound(LivingEntity sourceEntity, Level level) {
        if (level instanceof ServerLevel serverLevel) {
            // All three choices follow m_5842_. When it is true, the type is f_123795_, the count
            // doubles to 240 and the range grows to 4.5. Otherwise the values are f_123755_, 120
            // and 3.0.
            ParticleOptions primaryParticleType = sourceEntity.m_5842_() ? ParticleTypes.f_123795_ : ParticleTypes.f_123755_;
            int particleCount = sourceEntity.m_5842_() ? SMOKE_BOMB_PARTICLE_COUNT * 2 : SMOKE_BOMB_PARTICLE_COUNT;
            double particleRange = sourceEntity.m_5842_() ? SMOKE_BOMB_PARTICLE_RANGE * 1.5 : SMOKE_BOMB_PARTICLE_RANGE;

            generateParticles(serverLevel, sourceEntity, primaryParticleType, particleCount, particleRange);

            // The two branches below exclude each other. When m_5842_ is false, 10 f_123762_
            // particles appear at the feet plus 0.1 with 0.5 spread. When it is true, 60 more
            // f_123762_ particles scatter over range 3.0.
            if (!sourceEntity.m_5842_()) {
                serverLevel.m_8767_(ParticleTypes.f_123762_, sourceEntity.m_20185_(), sourceEntity.m_20186_() + 0.1, sourceEntity.m_20189_(), 10, 0.5, 0.5, 0.5, 0.0);
            }

            if (sourceEntity.m_5842_()) {
                int smokeParticleCount = SMOKE_BOMB_PARTICLE_COUNT / 2;
                generateParticles(serverLevel, sourceEntity, ParticleTypes.f_123762_, smokeParticleCount, SMOKE_BOMB_PARTICLE_RANGE);
            }

            // The sound, like the particles, plays only when the level is a ServerLevel.
            ModUtils.playSound(sourceEntity, "zenviria_weaponry:smoke_bomb");
        }
    }

    private void applyPushAndCooldown(ItemStack itemstack, LivingEntity sourceEntity) {
        applyDynamicPush(sourceEntity, SMOKE_BOMB_PUSH_FORCE, SMOKE_BOMB_UPWARD_PUSH_FORCE);

        if (sourceEntity instanceof Player player) {
            // Only players get the cooldown, and it is set before the stack shrinks. A non-player
            // user is pushed but keeps its item.
            player.m_36335_().m_41524_(itemstack.m_41720_(), calculateCooldown(sourceEntity));
            // Players for whom m_7500_ is true keep the stack.
            if (!player.m_7500_()) {
                itemstack.m_41774_(1);
            }
        }
    }

    public static void applyDynamicPush(Entity sourceEntity, float pushForce, float upwardPushForce) {
        // Normalizing keeps the force independent of the look vector's length. The horizontal push
        // is the negated look component times the force, so it shrinks as the look tilts toward
        // vertical.
        Vec3 lookDirection = sourceEntity.m_20154_().m_82541_();

        double pushX = -lookDirection.f_82479_ * pushForce;
        double pushZ = -lookDirection.f_82481_ * pushForce;

        // ENSURE EXTREME VERTICAL LOOKS CHANGE Y PUSH
        double downThreshold = -0.8;  // Looking down strongly
        // Looking along (0, 0, -1) gives a push of (0, 0, 1.5). A steep look of (0, -0.9, 0.436)
        // passes -0.8 and gives (0, 0.8, -0.654). Looking up never adds lift.
        double pushY = (lookDirection.f_82480_ <= downThreshold) ? upwardPushForce : 0.0;

        Vec3 finalPush = new Vec3(pushX, pushY, pushZ);

        sourceEntity.m_20256_(finalPush);
        sourceEntity.f_19864_ = true;
    }

    private static void generateParticles(ServerLevel level, Entity sourceEntity, ParticleOptions particleType, int count, double range) {
        double playerX = sourceEntity.m_20185_();
        // Particles center on the entity's x and z, with y raised by m_20192_().
        double playerY = sourceEntity.m_20186_() + (double) sourceEntity.m_20192_();
        double playerZ = sourceEntity.m_20189_();
        RandomSource random = level.f_46441_;
        for (int i = 0; i < count; ++i) {
            // Each axis gets (r - 0.5) * range, where r comes from m_188500_. For r between 0 and
            // 1 this stays within half the range: ±1.5 for 3.0, or ±2.25 for 4.5. Each call spawns
            // one particle with zero spread, so these offsets alone shape the cloud.
            double xOffset = (random.m_188500_() - 0.5) * range;
            double yOffset = (random.m_188500_() - 0.5) * range;
            double zOffset = (random.m_188500_() - 0.5) * range;
            level.m_8767_(particleType, playerX + xOffset, playerY + yOffset, playerZ + zOffset, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private static int calculateCooldown(Entity sourceEntity) {
        // Gives 20 when m_20142_ is true for the user and 40 otherwise. The value goes straight to
        // the cooldown call in applyPushAndCooldown.
        return sourceEntity.m_20142_() ? 20 : 40;
    }

}
