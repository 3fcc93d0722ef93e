/*
 * Gives mobs (never players) that hold a sharp stone a ranged throw, and wears the stone when such
 * a mob lands a melee attack. On each living tick, a mob holding the stone rolls a chance and
 * checks its cooldown, draws a randomized distance band, then tests the target's range, facing and
 * a stepped block ray cast before it spawns a projectile. The shared map
 * SHARPSTONE_LAST_THROW_TIME holds one time per entity UUID. The throw writes it, the tick reads
 * it, and the leave-level handler removes it.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.zenviria.zenviria_weaponry.entity.SharpStoneProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.item.SharpStoneItem;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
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
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class SharpStoneBehavior {

    /**
     * Per-tick chance of going on to the throw checks: a roll at or above 0.8 stops early, so
     * about 80% of ticks pass this gate.
     */
    private static final double SHARPSTONE_THROW_PROBABILITY = 0.8;
    private static final long SHARPSTONE_BASE_THROW_COOLDOWN = 20L;
    private static final long SHARPSTONE_PAUSE_AFTER_THROW = 20L;
    private static final float SHARPSTONE_BASE_PROJECTILE_SPEED = 1.0F;
    private static final float SHARPSTONE_PROJECTILE_INACCURACY = 0.5F;
    private static final double SHARPSTONE_BASE_MIN_THROW_DISTANCE = 6.0;
    private static final double SHARPSTONE_BASE_MAX_THROW_DISTANCE = 29.0;
    /**
     * Both distance bounds are scaled by a factor drawn uniformly from 0.85 to 1.15.
     */
    private static final double SHARPSTONE_DISTANCE_VARIATION = 0.15;
    private static final double SHARPSTONE_MIN_DOT_PRODUCT = 0.5;
    private static final double SHARPSTONE_PROJECTILE_Y_OFFSET = -0.1;
    private static final int TRAJECTORY_CHECK_STEPS = 10;
    private static final float SPEED_SCALE_FACTOR = 0.05F;
    private static final long COOLDOWN_SCALE_FACTOR = 5L;
    private static final float CRITICAL_CHANCE = 0.05F;

    /**
     * Value is the time stored at the last throw, not the time of the throw itself. A missing
     * entry reads as 0L. Concurrent map because Forge events may arrive from more than one thread.
     */
    private static final Map<UUID, Long> SHARPSTONE_LAST_THROW_TIME = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onSharpStoneEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        // Stops unless the level flag is false and the entity passes m_6084_ and is a Mob that is
        // not a Player; the pattern binding supplies mob for the target and navigation calls.
        if (entity.m_9236_().f_46443_ || !entity.m_6084_() || !(entity instanceof Mob mob) || entity instanceof Player) {
            return;
        }

        Level level = entity.m_9236_();
        ItemStack sharpStoneItem = ModUtils.getItemInEitherHand(entity,
                (Predicate<ItemStack>) stack -> stack != null && stack.m_41720_() == ZenviriaWeaponryModItems.SHARP_STONE.get());

        if (sharpStoneItem == null || sharpStoneItem.m_41619_()) {
            return;
        }

        long currentTime = level.m_46467_();
        // Cooldown check against the stored time. Because that time lies in the future,
        // currentTime minus it stays negative until it has passed, and a further 20 ticks must
        // elapse before the next throw.
        if (level.m_213780_().m_188500_() >= SHARPSTONE_THROW_PROBABILITY ||
                (currentTime - SHARPSTONE_LAST_THROW_TIME.getOrDefault(entity.m_20148_(), 0L)) < SHARPSTONE_BASE_THROW_COOLDOWN ||
                ModUtils.hasRestrictedEffect(entity)) {
            return;
        }

        LivingEntity target = mob.m_5448_();
        RandomSource random = level.m_213780_();
        // Example: random 0.5 gives 6 * 1.0 = 6.0. The full range is 5.1 to 6.9 for the minimum
        // and 24.65 to 33.35 for the maximum, redrawn every tick.
        double minThrowDistance = SHARPSTONE_BASE_MIN_THROW_DISTANCE * (1 - SHARPSTONE_DISTANCE_VARIATION + random.m_188500_() * 2 * SHARPSTONE_DISTANCE_VARIATION);
        double maxThrowDistance = SHARPSTONE_BASE_MAX_THROW_DISTANCE * (1 - SHARPSTONE_DISTANCE_VARIATION + random.m_188500_() * 2 * SHARPSTONE_DISTANCE_VARIATION);

        if (!canThrowAtTarget(entity, target, level, minThrowDistance, maxThrowDistance)) {
            // Calls the navigation method only once the stored time has passed, so it does not
            // interfere during the post-throw pause.
            if (currentTime > SHARPSTONE_LAST_THROW_TIME.getOrDefault(entity.m_20148_(), 0L)) {
                mob.m_21573_().m_26569_();
            }
            return;
        }

        double distanceToTarget = entity.m_20270_(target);
        // Farther targets get faster stones and longer cooldowns. At distance 10: speed 1.0 + 0.5
        // = 1.5 and cooldown 20 + 50 = 70 ticks.
        float scaledProjectileSpeed = SHARPSTONE_BASE_PROJECTILE_SPEED + (float) (distanceToTarget * SPEED_SCALE_FACTOR);
        long scaledCooldown = SHARPSTONE_BASE_THROW_COOLDOWN + (long) (distanceToTarget * COOLDOWN_SCALE_FACTOR);

        throwSharpStone(entity, sharpStoneItem, target, mob, level, scaledProjectileSpeed);

        // Trace at distance 10, thrown at time t: stored value t + 20 + 70 = t + 90. The next
        // throw then needs currentTime >= t + 110.
        SHARPSTONE_LAST_THROW_TIME.put(entity.m_20148_(), currentTime + SHARPSTONE_PAUSE_AFTER_THROW + scaledCooldown);
        mob.m_21573_().m_26573_();
    }

    @SubscribeEvent
    public static void onSharpStoneEntityAttack(LivingAttackEvent event) {
        Entity attacker = event.getSource().m_7639_();
        Entity target = event.getEntity();

        // The bound mob, not the source entity, is used so the held item can be read; non-living
        // targets are ignored.
        if (!(attacker instanceof Mob mob) || !(target instanceof LivingEntity) || attacker instanceof Player) {
            return;
        }

        // Only the main hand is checked here, while the throw path accepts the stone in either
        // hand.
        ItemStack sharpStoneItem = mob.m_21205_();
        if (!(sharpStoneItem.m_41720_() instanceof SharpStoneItem)) {
            return;
        }

        ModUtils.handleItemBreak(sharpStoneItem, mob, 0.3F, 5, "zenviria_weaponry:sharp_stone_hit");
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (!(event.getEntity() instanceof LivingEntity entity) || entity instanceof Player) {
            return;
        }
        // Clears the cooldown entry so the map does not keep UUIDs of entities that have left the
        // level.
        SHARPSTONE_LAST_THROW_TIME.remove(entity.m_20148_());
    }

    private static boolean canThrowAtTarget(LivingEntity entity, LivingEntity target, Level level, double minThrowDistance, double maxThrowDistance) {
        // A null target is normal when the mob has no target; this is where that case is rejected.
        if (target == null || !target.m_6084_()) {
            return false;
        }

        double distanceToTarget = entity.m_20270_(target);
        if (distanceToTarget < minThrowDistance || distanceToTarget > maxThrowDistance) {
            return false;
        }

        Vec3 directionToTarget = new Vec3(
                target.m_20185_() - entity.m_20185_(),
                target.m_20188_() - entity.m_20188_(),
                target.m_20189_() - entity.m_20189_()
        ).m_82541_();

        Vec3 entityLookDirection = entity.m_20154_().m_82541_();
        // With both vectors of unit length, this dot product above 0.5 means the target lies
        // within about 60 degrees of the look direction.
        double angle = directionToTarget.m_82526_(entityLookDirection);
        if (angle <= SHARPSTONE_MIN_DOT_PRODUCT) {
            return false;
        }

        return simulateProjectilePath(entity, target, level, directionToTarget);
    }

    private static boolean simulateProjectilePath(LivingEntity entity, LivingEntity target, Level level, Vec3 direction) {
        // Starts from the same point throwSharpStone spawns the projectile at: one unit toward the
        // target horizontally, with the fixed vertical offset.
        Vec3 currentPos = new Vec3(
                entity.m_20185_() + direction.f_82479_,
                entity.m_20188_() + SHARPSTONE_PROJECTILE_Y_OFFSET,
                entity.m_20189_() + direction.f_82481_
        );
        Vec3 targetPos = target.m_146892_();
        double totalDistance = currentPos.m_82554_(targetPos);
        // Example: totalDistance 12 gives stepSize 1.2, so ten segments of 1.2 along direction.
        double stepSize = totalDistance / TRAJECTORY_CHECK_STEPS;

        for (int i = 1; i <= TRAJECTORY_CHECK_STEPS; i++) {
            // direction points from the entity to the target's position, not from this offset
            // start to targetPos. The ten steps can therefore end beside the target, and the final
            // clip covers the remainder.
            Vec3 checkPos = currentPos.m_82549_(direction.m_82490_(stepSize));
            ClipContext clipContext = new ClipContext(
                    currentPos,
                    checkPos,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    entity
            );
            // Any block collider hit on a segment blocks the throw; fluids are ignored.
            if (level.m_45547_(clipContext).m_6662_() != HitResult.Type.MISS) {
                return false;
            }
            // Returns early once a step lands within 0.5 of targetPos, skipping the remaining
            // clips.
            if (checkPos.m_82554_(targetPos) < 0.5) { // Proche de la cible
                return true;
            }
            currentPos = checkPos;
        }

        ClipContext finalCheck = new ClipContext(
                currentPos,
                targetPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                entity
        );
        return level.m_45547_(finalCheck).m_6662_() == HitResult.Type.MISS;
    }

    private static void throwSharpStone(LivingEntity entity, ItemStack sharpStoneItem, LivingEntity target, Mob mob, Level level, float projectileSpeed) {
        // Picks the hand by reference identity with the main-hand stack, so any other stack counts
        // as off hand.
        InteractionHand hand = (sharpStoneItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        entity.m_21011_(hand, true);

        SharpStoneProjectileEntity projectile = new SharpStoneProjectileEntity(
                ZenviriaWeaponryModEntities.SHARP_STONE_PROJECTILE.get(),
                entity,
                level,
                sharpStoneItem.m_41777_()
        );
        projectile.m_5602_(entity);

        Vec3 direction = new Vec3(
                target.m_20185_() - entity.m_20185_(),
                target.m_20188_() - entity.m_20188_(),
                target.m_20189_() - entity.m_20189_()
        ).m_82541_();

        projectile.m_6034_(
                entity.m_20185_() + direction.f_82479_,
                entity.m_20188_() + SHARPSTONE_PROJECTILE_Y_OFFSET,
                entity.m_20189_() + direction.f_82481_
        );
        projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, projectileSpeed, SHARPSTONE_PROJECTILE_INACCURACY);

        // 30% chance of a critical projectile.
        if (level.m_213780_().m_188501_() < 0.3F) {
            projectile.setCritical(true);
        }

        projectile.setWeaponItem(sharpStoneItem.m_41777_());

        level.m_7967_(projectile);

        // Shrinks only a positive count; this runs after the spawn, so the projectile already
        // holds its copies.
        if (sharpStoneItem.m_41613_() > 0) {
            sharpStoneItem.m_41774_(1);
        }

        // Falls back to a built-in sound when the registry lookup returns null; the null player
        // argument lets every nearby player hear it.
        SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:sharp_stone_throw"));
        level.m_6263_(
                null,
                projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                shootSound != null ? shootSound : SoundEvents.f_11687_,
                SoundSource.PLAYERS,
                1.0F, 1.0F
        );
    }
}
