/*
 * Lets non-player entities on the server side use a held smoke bomb through three event triggers.
 * The triggers are a per-tick check gated by a per-entity cooldown and a probability, an attack
 * check that only looks at the main hand, and a check when hurt by a source whose m_7639_ is
 * non-null. Every trigger ends in useSmokeBomb, which swings, spawns particles, pushes the user,
 * plays a sound, may blind nearby entities and consumes one item. Only the tick path reads or
 * writes SMOKE_BOMB_COOLDOWN_MAP, so attack and hurt uses ignore the cooldown and do not reset it.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.handler.events.AttackTrackerHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.item.SmokeBombItem;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SmokeBombBehavior {
    private static final float SMOKE_BOMB_USE_PROBABILITY = 0.3f;
    private static final float SMOKE_BOMB_ATTACK_PROBABILITY = 0.5f;
    private static final float SMOKE_BOMB_HURT_PROBABILITY = 0.5f;
    private static final float SMOKE_BOMB_BLINDNESS_PROBABILITY = 0.5f;
    /**
     * Counted down once per tick event, so a use blocks the tick path for 200 events, or 100 in
     * the low-value case chosen at adjustedCooldown.
     */
    private static final int SMOKE_BOMB_COOLDOWN = 200;
    private static final int SMOKE_BOMB_PARTICLE_COUNT = 80;
    private static final float SMOKE_BOMB_PARTICLE_RANGE = 2.5f;
    private static final float CRITICAL_CHANCE = 0.05f;

    /**
     * Keyed by entity UUID; a missing entry means no cooldown, and entries are dropped when the
     * entity leaves the level or m_6084_ is false.
     */
    private static final Map<UUID, Integer> SMOKE_BOMB_COOLDOWN_MAP = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onSmokeBombEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        // Cleanup happens only in the m_6084_ branch; client-side and player ticks return without
        // touching the map.
        if (!entity.m_6084_() || entity.m_9236_().f_46443_ || entity instanceof Player) {
            // Forget the cooldown of entities that are no longer alive
            if (!entity.m_6084_()) {
                SMOKE_BOMB_COOLDOWN_MAP.remove(entity.m_20148_());
            }
            return;
        }

        UUID entityId = entity.m_20148_();
        int currentCooldown = SMOKE_BOMB_COOLDOWN_MAP.getOrDefault(entityId, 0);

        // Uses the same 30% test as calculateSmokeBombProbability; e.g. m_21223_ 5 against
        // m_21233_ 20 is below 6, giving a cooldown of 100.
        int adjustedCooldown = entity.m_21223_() < entity.m_21233_() * 0.3 ? SMOKE_BOMB_COOLDOWN / 2 : SMOKE_BOMB_COOLDOWN;

        // A stored 1 is lowered to 0 and this tick still returns, so the roll happens on the next
        // tick.
        if (currentCooldown > 0) {
            SMOKE_BOMB_COOLDOWN_MAP.put(entityId, currentCooldown - 1);
            return;
        }

        // Only a Mob can supply a target here, so other living entities never use the bomb from
        // the tick path.
        LivingEntity target = (entity instanceof Mob) ? ((Mob) entity).m_5448_() : null;
        if (target == null) return;

        // Computed before the roll, so any recent-attack flag is cleared even when the roll or
        // item checks then fail.
        float adjustedProbability = calculateSmokeBombProbability(entity, target, entityId);

        // Goes on only when the random float is at or below the probability; a failed roll leaves
        // the cooldown at 0, so the entity retries every tick.
        if (entity.m_9236_().m_213780_().m_188501_() > adjustedProbability) return;

        ItemStack smokeBombItem = ModUtils.getItemInEitherHand(entity, ZenviriaWeaponryModItems.SMOKE_BOMB.get());

        if (smokeBombItem == null || smokeBombItem.m_41619_()) return;

        if (ModUtils.hasRestrictedEffect(entity)) return;

        // The hand is picked by reference identity with m_21205_; any other match is treated as
        // the off hand.
        InteractionHand hand = (smokeBombItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        useSmokeBomb(entity, smokeBombItem, hand);
        // The cooldown starts only after an actual use, at the length fixed before the bomb was
        // thrown.
        SMOKE_BOMB_COOLDOWN_MAP.put(entityId, adjustedCooldown);
    }

    @SubscribeEvent
    public static void onAttackWithSmokeBomb(LivingAttackEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker.m_9236_().f_46443_ || attacker instanceof Player) return;

        ItemStack mainHandItem = ModUtils.getItemInMainHand(attacker, ZenviriaWeaponryModItems.SMOKE_BOMB.get());

        if (mainHandItem.m_41619_()) return;

        // Fixed 50% chance on every qualifying attack, independent of the tick cooldown.
        if (attacker.m_9236_().m_213780_().m_188501_() > SMOKE_BOMB_ATTACK_PROBABILITY) return;

        useSmokeBomb(attacker, mainHandItem, InteractionHand.MAIN_HAND);
    }

    @SubscribeEvent
    public static void onSmokeBombEntityHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();

        // Hurts with a null m_7639_ never trigger a bomb.
        if (entity.m_9236_().f_46443_ || entity instanceof Player || event.getSource().m_7639_() == null) return;

        if (entity.m_9236_().m_213780_().m_188501_() > SMOKE_BOMB_HURT_PROBABILITY) return;

        ItemStack smokeBombItem = ModUtils.getItemInEitherHand(entity, ZenviriaWeaponryModItems.SMOKE_BOMB.get());

        if (!smokeBombItem.m_41619_()) {
            InteractionHand hand = (smokeBombItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            useSmokeBomb(entity, smokeBombItem, hand);
        }
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof LivingEntity entity && !(entity instanceof Player)) {
            SMOKE_BOMB_COOLDOWN_MAP.remove(entity.m_20148_());
        }
    }

    /**
     * Starts at 0.3, becomes 0.8 below 30% of m_21233_, otherwise 0.6 when m_20270_ to the target
     * is under 1.5, then adds 0.2 if a recent attack was recorded; e.g. close and recently
     * attacked gives 0.8, low and recently attacked gives 1.0.
     */
    private static float calculateSmokeBombProbability(LivingEntity entity, LivingEntity target, UUID entityId) {
        float probability = SMOKE_BOMB_USE_PROBABILITY;

        if (entity.m_21223_() < entity.m_21233_() * 0.3) {
            probability = 0.8f;
        } else if (entity.m_20270_(target) < 1.5) {
            probability = 0.6f;
        }

        if (AttackTrackerHandler.getAndClearRecentAttack(entityId)) {
            probability += 0.2f;
        }

        return probability;
    }

    private static void useSmokeBomb(LivingEntity entity, ItemStack smokeBombItem, InteractionHand hand) {
        entity.m_6674_(hand);

        // The position is read before applyDynamicPush moves the entity, so particles and
        // blindness stay centred where the bomb was used.
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        Vec3 center = new Vec3(x, y, z);

        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            spawnSmokeParticles(serverLevel, entity, x, y, z);
        }

        SmokeBombItem.applyDynamicPush(entity, 1.5F, 0.8F);

        ModUtils.playSound(entity, "zenviria_weaponry:smoke_bomb", SoundSource.AMBIENT);

        applyBlindnessToNearbyEntities(entity, center);

        // One item is consumed after all effects have run.
        smokeBombItem.m_41774_(1);
    }

    private static void spawnSmokeParticles(ServerLevel serverLevel, LivingEntity entity, double x, double y, double z) {
        // When m_5842_ is true, both the particle type and the count change, the count doubling to
        // 160.
        ParticleOptions particle = entity.m_5842_() ? ParticleTypes.f_123795_ : ParticleTypes.f_123755_;
        int particleCount = entity.m_5842_() ? SMOKE_BOMB_PARTICLE_COUNT * 2 : SMOKE_BOMB_PARTICLE_COUNT;

        for (int i = 0; i < particleCount; i++) {
            // Each axis gets (r - 0.5) * 2.5, so a random value r of 0.9 places the particle 1.0
            // away from the centre on that axis.
            double xOffset = ((serverLevel.m_213780_().m_188500_() - 0.5) * SMOKE_BOMB_PARTICLE_RANGE);
            double yOffset = ((serverLevel.m_213780_().m_188500_() - 0.5) * SMOKE_BOMB_PARTICLE_RANGE);
            double zOffset = ((serverLevel.m_213780_().m_188500_() - 0.5) * SMOKE_BOMB_PARTICLE_RANGE);

            // Sends one particle per call with zero spread, so the position comes only from the
            // offsets above.
            serverLevel.m_8767_(particle, x + xOffset, y + yOffset, z + zOffset, 1, 0, 0, 0, 0);
        }
    }

    private static void applyBlindnessToNearbyEntities(LivingEntity entity, Vec3 center) {
        // A zero-size box at the centre is grown by 2.5 on every side, giving a 5-block cube; the
        // filter leaves out only the user.
        List<LivingEntity> nearbyEntities = entity.m_9236_().m_6443_(LivingEntity.class, new AABB(center, center)
                .m_82400_(SMOKE_BOMB_PARTICLE_RANGE), e -> e != entity);

        for (LivingEntity nearbyEntity : nearbyEntities) {
            // Rolls separately for each nearby entity, so on average about half of them receive
            // the 40-tick effect at amplifier 1.
            if (entity.m_9236_().m_213780_().m_188501_() <= SMOKE_BOMB_BLINDNESS_PROBABILITY) {
                nearbyEntity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 1, false, false, true));
            }
        }
    }
}
