/*
 * Server-side Forge event handlers let non-player mobs holding dynamite throw it at their current
 * target, and give dynamite holders a chance to explode when they attack or are hurt. On each
 * living tick a mob first steers away from its own nearby dynamite projectiles. It then needs held
 * dynamite, a random roll, an expired per-entity cooldown and no restricted effect. Last come a
 * range, facing and line-of-sight test before a projectile is spawned. The cooldown lives in a
 * shared UUID-keyed map that the tick handler writes after each throw and the leave-level handler
 * prunes.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.entity.DynamiteProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class DynamiteBehavior {
    /**
     * Shared by the attack and hurt handlers: a 0.2 roll means about one explosion in five
     * qualifying events.
     */
    private static final double DYNAMITE_EXPLOSION_PROBABILITY = 0.2;
    /**
     * Rolled every tick once other gates pass, so a ready mob throws on roughly half of its
     * eligible ticks.
     */
    private static final double DYNAMITE_THROW_PROBABILITY = 0.5;
    private static final long DYNAMITE_BASE_THROW_COOLDOWN = 60L;
    private static final long DYNAMITE_PAUSE_AFTER_THROW = 20L;
    private static final float DYNAMITE_BASE_PROJECTILE_SPEED = 1.0F;
    private static final float DYNAMITE_PROJECTILE_INACCURACY = 0.5F;
    private static final double DYNAMITE_BASE_MIN_THROW_DISTANCE = 6.0;
    private static final double DYNAMITE_BASE_MAX_THROW_DISTANCE = 16.0;
    /**
     * Both throw bounds are scaled by a random factor in [0.85, 1.15): the minimum falls in 5.1 to
     * 6.9 blocks and the maximum in 13.6 to 18.4.
     */
    private static final double DYNAMITE_DISTANCE_VARIATION = 0.15;
    /**
     * Dot product of two unit vectors; 0.5 is cos 60°, so the target must lie within 60° of the
     * thrower's look direction.
     */
    private static final double DYNAMITE_MIN_DOT_PRODUCT = 0.5;
    private static final double DYNAMITE_PROJECTILE_Y_OFFSET = -0.1;
    private static final int TRAJECTORY_CHECK_STEPS = 10;
    /**
     * Example at 10 blocks: speed is 1.0 + 10 * 0.05 = 1.5 and the cooldown term is 60 + 10 * 5 =
     * 110 ticks.
     */
    private static final float SPEED_SCALE_FACTOR = 0.05F;
    private static final long COOLDOWN_SCALE_FACTOR = 5L;
    private static final float CRITICAL_CHANCE = 0.05F;
    /**
     * Holds, per entity UUID, the throw tick plus the pause plus the scaled cooldown. Entries are
     * written only for mobs that threw and removed when the entity leaves the level.
     */
    private static final Map<UUID, Long> DYNAMITE_LAST_THROW_TIME = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onDynamiteEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // The pattern variable mob is bound only when the entity is a Mob, and every later step
        // relies on it.
        if (entity.m_9236_().f_46443_ || !entity.m_6084_() || !(entity instanceof Mob mob) || entity instanceof Player) return;

        // Runs before the dynamite check, so a mob that has just thrown its last stick still backs
        // away from its own projectile.
        avoidNearbyDynamite(entity, mob);

        Level level = entity.m_9236_();
        ItemStack dynamiteItem = ModUtils.getItemInEitherHand(entity, stack -> stack != null && stack.m_41720_() == ZenviriaWeaponryModItems.DYNAMITE.get());

        if (dynamiteItem == null || dynamiteItem.m_41619_()) return;

        long currentTime = level.m_46467_();
        // The stored value already includes the pause and the scaled cooldown, and the base
        // cooldown is added again here. For a throw at tick 1000 from 10 blocks, 1130 is stored
        // and the next throw needs tick 1190 or later.
        if (level.m_213780_().m_188500_() >= DYNAMITE_THROW_PROBABILITY ||
                currentTime - DYNAMITE_LAST_THROW_TIME.getOrDefault(entity.m_20148_(), 0L) < DYNAMITE_BASE_THROW_COOLDOWN ||
                ModUtils.hasRestrictedEffect(entity)) return;

        LivingEntity target = mob.m_5448_();
        RandomSource random = level.m_213780_();
        // Fresh random bounds are drawn on every attempt, so a target near the edge of range is
        // sometimes accepted and sometimes not.
        double minThrowDistance = DYNAMITE_BASE_MIN_THROW_DISTANCE * (1.0 - DYNAMITE_DISTANCE_VARIATION + random.m_188500_() * 2.0 * DYNAMITE_DISTANCE_VARIATION);
        double maxThrowDistance = DYNAMITE_BASE_MAX_THROW_DISTANCE * (1.0 - DYNAMITE_DISTANCE_VARIATION + random.m_188500_() * 2.0 * DYNAMITE_DISTANCE_VARIATION);

        if (!canThrowAtTarget(entity, target, level, minThrowDistance, maxThrowDistance)) {
            // While the stored time lies in the future the navigation is left untouched; once it
            // has passed, a failed check calls the navigation method below.
            if (currentTime > DYNAMITE_LAST_THROW_TIME.getOrDefault(entity.m_20148_(), 0L)) {
                mob.m_21573_().m_26569_();
            }
            return;
        }

        double distanceToTarget = entity.m_20270_(target);
        float scaledProjectileSpeed = DYNAMITE_BASE_PROJECTILE_SPEED + (float)(distanceToTarget * SPEED_SCALE_FACTOR);
        long scaledCooldown = DYNAMITE_BASE_THROW_COOLDOWN + (long)(distanceToTarget * COOLDOWN_SCALE_FACTOR);

        throwDynamite(entity, dynamiteItem, target, mob, level, scaledProjectileSpeed);
        // Stores a future tick, which also keeps the branch above from touching navigation during
        // the pause.
        DYNAMITE_LAST_THROW_TIME.put(entity.m_20148_(), currentTime + DYNAMITE_PAUSE_AFTER_THROW + scaledCooldown);
        mob.m_21573_().m_26573_();
    }

    @SubscribeEvent
    public static void onAttackWithDynamite(LivingAttackEvent event) {
        // Only damage whose source resolves to a living entity is considered.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        if (attacker.m_9236_().f_46443_ || attacker instanceof Player) return; // Skip client side and players

        // Unlike the hurt handler, only the main hand counts for an attacker.
        ItemStack mainHandItem = ModUtils.getItemInMainHand(attacker, ZenviriaWeaponryModItems.DYNAMITE.get());
        if (!mainHandItem.m_41619_()) {
            if (attacker.m_9236_().m_213780_().m_188500_() < DYNAMITE_EXPLOSION_PROBABILITY) {
                ModUtils.triggerExplosion(attacker);
                // One item is consumed per explosion, so a stack can explode several times over
                // repeated attacks.
                mainHandItem.m_41774_(1);
            }
        }
    }

    @SubscribeEvent
    public static void onDynamiteEntityHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();

        // Only a non-null source entity is required here, so players holding dynamite can explode
        // too.
        if (entity.m_9236_().f_46443_ || event.getSource().m_7639_() == null) return;

        // The roll happens before the item lookup, so most hurt events return without searching
        // the hands.
        if (entity.m_9236_().m_213780_().m_188500_() < DYNAMITE_EXPLOSION_PROBABILITY) {
            ItemStack dynamiteItem = ModUtils.getItemInEitherHand(entity, ZenviriaWeaponryModItems.DYNAMITE.get());
            if (!dynamiteItem.m_41619_()) {
                ModUtils.triggerExplosion(entity);
                dynamiteItem.m_41774_(1);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // Players are skipped because the tick handler never records them.
        if (event.getEntity() instanceof LivingEntity entity && !(entity instanceof Player)) {
            DYNAMITE_LAST_THROW_TIME.remove(entity.m_20148_());
        }
    }

    private static void avoidNearbyDynamite(LivingEntity entity, Mob mob) {
        // Searches a box grown by 6 blocks on each side around the entity.
        for (DynamiteProjectileEntity dynamite : entity.m_9236_().m_45976_(DynamiteProjectileEntity.class, entity.m_20191_().m_82400_(6.0))) {
            // Only flee from dynamite thrown by this entity
            if (dynamite.m_19749_() != entity) continue;

            // Steps 1.5 blocks directly away on the horizontal plane at 1.2 speed, keeping the
            // current Y; only the first owned projectile found is acted on.
            Vec3 awayFromDynamite = entity.m_20182_().m_82546_(dynamite.m_20182_()).m_82541_().m_82490_(1.5);
            mob.m_21573_().m_26519_(entity.m_20185_() + awayFromDynamite.f_82479_, entity.m_20186_(), entity.m_20189_() + awayFromDynamite.f_82481_, 1.2);
            break;
        }
    }

    private static boolean canThrowAtTarget(LivingEntity entity, LivingEntity target, Level level, double minThrowDistance, double maxThrowDistance) {
        if (target == null || !target.m_6084_()) return false;

        double distanceToTarget = entity.m_20270_(target);
        if (distanceToTarget < minThrowDistance || distanceToTarget > maxThrowDistance) return false;

        // Aimed from eye height to eye height and normalised, so the dot product below compares
        // angles only.
        Vec3 directionToTarget = new Vec3(target.m_20185_() - entity.m_20185_(), target.m_20188_() - entity.m_20188_(), target.m_20189_() - entity.m_20189_()).m_82541_();
        Vec3 entityLookDirection = entity.m_20154_().m_82541_();
        double angle = directionToTarget.m_82526_(entityLookDirection);

        if (angle <= DYNAMITE_MIN_DOT_PRODUCT) return false;
        return simulateProjectilePath(entity, target, level, directionToTarget);
    }

    private static boolean simulateProjectilePath(LivingEntity entity, LivingEntity target, Level level, Vec3 direction) {
        // Starts one block toward the target at eye height minus 0.1, the same point where
        // throwDynamite spawns the projectile. The path checked therefore begins at the real
        // launch point.
        Vec3 currentPos = new Vec3(entity.m_20185_() + direction.f_82479_, entity.m_20188_() + DYNAMITE_PROJECTILE_Y_OFFSET, entity.m_20189_() + direction.f_82481_);
        Vec3 targetPos = target.m_146892_();
        double totalDistance = currentPos.m_82554_(targetPos);
        // Splits the straight line into ten equal segments; a 12-block gap gives 1.2-block steps.
        double stepSize = totalDistance / TRAJECTORY_CHECK_STEPS;

        for (int i = 1; i <= TRAJECTORY_CHECK_STEPS; i++) {
            Vec3 checkPos = currentPos.m_82549_(direction.m_82490_(stepSize));
            ClipContext clipContext = new ClipContext(currentPos, checkPos, net.minecraft.world.level.ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
            // Any block collision on a segment rejects the throw; fluids are ignored.
            if (level.m_45547_(clipContext).m_6662_() != HitResult.Type.MISS) return false;
            // Within half a block of the target's eyes the line counts as clear without testing
            // the remaining segments.
            if (checkPos.m_82554_(targetPos) < 0.5) return true; // Early exit if close to target
            currentPos = checkPos;
        }

        // Final check from last position to target
        ClipContext finalCheck = new ClipContext(currentPos, targetPos, net.minecraft.world.level.ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
        return level.m_45547_(finalCheck).m_6662_() == HitResult.Type.MISS;
    }

    private static void throwDynamite(LivingEntity entity, ItemStack dynamiteItem, LivingEntity target, Mob mob, Level level, float projectileSpeed) {
        // Compared by identity with the main-hand stack, so any other match is treated as the off
        // hand for the swing animation.
        InteractionHand hand = dynamiteItem == entity.m_21205_() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        entity.m_21011_(hand, true);

        DynamiteProjectileEntity projectile = new DynamiteProjectileEntity(ZenviriaWeaponryModEntities.DYNAMITE_PROJECTILE.get(), entity, level);
        // Setting the thrower as owner is what lets avoidNearbyDynamite recognise this projectile
        // later.
        projectile.m_5602_(entity);

        Vec3 direction = new Vec3(target.m_20185_() - entity.m_20185_(), target.m_20188_() - entity.m_20188_(), target.m_20189_() - entity.m_20189_()).m_82541_();
        projectile.m_6034_(entity.m_20185_() + direction.f_82479_, entity.m_20188_() + DYNAMITE_PROJECTILE_Y_OFFSET, entity.m_20189_() + direction.f_82481_);
        // Launched along the same unit direction with the distance-scaled speed and 0.5
        // inaccuracy, so throws scatter slightly.
        projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, projectileSpeed, DYNAMITE_PROJECTILE_INACCURACY);
        level.m_7967_(projectile);
        // Guarded by count, so an empty stack is not shrunk further.
        if (dynamiteItem.m_41613_() > 0) dynamiteItem.m_41774_(1);

        // Falls back to a vanilla sound when the registry has no entry for this name.
        SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:dynamite_fired"));
        level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), shootSound != null ? shootSound : SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
