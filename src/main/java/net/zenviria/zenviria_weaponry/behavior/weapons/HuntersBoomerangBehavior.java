/*
 * Lets non-player mobs holding a hunter's boomerang throw it at their current target on their own,
 * driven by the per-entity living tick event. Each tick the handler filters out unfit entities and
 * waits out a random delay after a target first appears. It then rolls a 50% chance and checks the
 * per-entity cooldown. canThrowAtTarget then checks distance, facing angle and a stepped path
 * before throwBoomerang spawns one or three projectiles. Two UUID-keyed concurrent maps carry
 * state between ticks: when the current target was first seen, and a future tick from which the
 * next cooldown is counted; the leave-level handler drops both entries.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.entity.HuntersBoomerangProjectileEntity;
import net.zenviria.zenviria_weaponry.item.HuntersBoomerangItem;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@Mod.EventBusSubscriber
public class HuntersBoomerangBehavior {

    private static final double BOOMERANG_THROW_PROBABILITY = 0.5;
    private static final long BOOMERANG_BASE_THROW_COOLDOWN = 60L;
    private static final long BOOMERANG_INITIAL_COOLDOWN_MIN = 20L;
    private static final long BOOMERANG_INITIAL_COOLDOWN_MAX = 60L;
    private static final long BOOMERANG_PAUSE_AFTER_THROW = 20L;
    private static final float BOOMERANG_BASE_PROJECTILE_SPEED = 0.9F;
    private static final float BOOMERANG_PROJECTILE_INACCURACY = 0.8F;
    private static final double BOOMERANG_BASE_MIN_THROW_DISTANCE = 6.0;
    private static final double BOOMERANG_BASE_MAX_THROW_DISTANCE = 29.0;
    /**
     * Both throw ranges are scaled by 0.85 + 0.3·d for a random draw d between 0 and 1: with d = 0
     * the base 6 becomes 5.1 and 29 becomes 24.65, and with d near 1 they approach 6.9 and 33.35.
     */
    private static final double BOOMERANG_DISTANCE_VARIATION = 0.15;
    /**
     * This is the cosine of the allowed angle between the unit direction to the target and the
     * unit look vector; 0.6 is about 53 degrees.
     */
    private static final double BOOMERANG_MIN_DOT_PRODUCT = 0.6;
    private static final double BOOMERANG_PROJECTILE_Y_OFFSET = -0.1;

    /**
     * The path check splits the distance into this many equal segments.
     */
    private static final int TRAJECTORY_CHECK_STEPS = 10;
    private static final float SPEED_SCALE_FACTOR = 0.05F;
    private static final long COOLDOWN_SCALE_FACTOR = 5L;
    private static final float CRITICAL_CHANCE = 0.05F;

    /**
     * Holds the tick written at each throw, which lies in the future; the cooldown gate measures
     * from it.
     */
    private static final Map<UUID, Long> BOOMERANG_LAST_THROW_TIME = new ConcurrentHashMap<>();
    /**
     * Holds the tick when the current target was first seen; it is removed when the target is
     * lost, so the initial delay restarts for the next target.
     */
    private static final Map<UUID, Long> BOOMERANG_TARGET_ACQUIRED_TIME = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onBoomerangEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Runs only for living, non-player Mob instances and returns when the level's f_46443_
        // flag is set; the pattern variable mob is used for targeting and the m_21573_ calls
        // below.
        if (entity.m_9236_().f_46443_ || !entity.m_6084_() || !(entity instanceof Mob mob) || entity instanceof Player)
            return;

        Level level = entity.m_9236_();

        ItemStack boomerangItem = ModUtils.getItemInEitherHand(entity, stack ->
            stack != null && stack.m_41720_() instanceof HuntersBoomerangItem);
        // Returns when neither hand holds a boomerang, when the stack reports m_41619_, or when
        // m_41773_ has reached one less than m_41776_, so a stack at that last step is never
        // thrown.
        if (boomerangItem == null || boomerangItem.m_41619_() ||
            boomerangItem.m_41773_() >= boomerangItem.m_41776_() - 1) {
            return;
        }

        long currentTime = level.m_46467_();
        LivingEntity target = mob.m_5448_();
        RandomSource random = level.m_213780_();
        UUID entityUUID = entity.m_20148_();

        if (target == null || !target.m_6084_()) {
            BOOMERANG_TARGET_ACQUIRED_TIME.remove(entityUUID);
            return;
        }

        // computeIfAbsent keeps the first tick, so the elapsed time is 0 on the tick the target
        // appears and grows after that.
        BOOMERANG_TARGET_ACQUIRED_TIME.computeIfAbsent(entityUUID, k -> currentTime);
        long timeSinceTargetAcquired = currentTime - BOOMERANG_TARGET_ACQUIRED_TIME.getOrDefault(entityUUID, currentTime);
        // The delay is redrawn every tick as 20 plus a random draw bounded by 41, so the elapsed
        // time is compared with a value between 20 and 60 that changes each tick rather than a
        // fixed threshold.
        long initialCooldown = BOOMERANG_INITIAL_COOLDOWN_MIN + random.m_188503_((int) (BOOMERANG_INITIAL_COOLDOWN_MAX - BOOMERANG_INITIAL_COOLDOWN_MIN + 1));

        if (timeSinceTargetAcquired < initialCooldown) {
            return;
        }

        // Half the ticks are skipped at random. Otherwise the time since the stored tick must
        // reach 60 plus a fresh random draw bounded by 20; with no entry, the default of 0 makes
        // the gap the whole world time.
        if (random.m_188500_() >= BOOMERANG_THROW_PROBABILITY ||
            currentTime - BOOMERANG_LAST_THROW_TIME.getOrDefault(entityUUID, 0L) < BOOMERANG_BASE_THROW_COOLDOWN + random.m_188503_(20)) {
            return;
        }

        if (ModUtils.hasRestrictedEffect(entity)) {
            return;
        }

        double minThrowDistance = BOOMERANG_BASE_MIN_THROW_DISTANCE * (1.0 - BOOMERANG_DISTANCE_VARIATION + random.m_188500_() * 2.0 * BOOMERANG_DISTANCE_VARIATION);
        double maxThrowDistance = BOOMERANG_BASE_MAX_THROW_DISTANCE * (1.0 - BOOMERANG_DISTANCE_VARIATION + random.m_188500_() * 2.0 * BOOMERANG_DISTANCE_VARIATION);

        // When the throw is refused, m_26569_ is called on m_21573_() only once the stored tick is
        // behind the current time; during the post-throw pause it lies ahead and the call is
        // skipped.
        if (!canThrowAtTarget(entity, target, level, minThrowDistance, maxThrowDistance)) {
            if (currentTime > BOOMERANG_LAST_THROW_TIME.getOrDefault(entityUUID, 0L)) {
                mob.m_21573_().m_26569_();
            }
            return;
        }

        double distanceToTarget = entity.m_20270_(target);
        // Speed and cooldown grow with distance: at distance 10 the speed is 0.9 + 0.5 = 1.4 and
        // the cooldown is 60 + 50 plus a random draw bounded by 20, between 110 and 129.
        float scaledProjectileSpeed = BOOMERANG_BASE_PROJECTILE_SPEED + (float) (distanceToTarget * SPEED_SCALE_FACTOR);
        long scaledCooldown = BOOMERANG_BASE_THROW_COOLDOWN + (long) (distanceToTarget * COOLDOWN_SCALE_FACTOR) + random.m_188503_(20);

        throwBoomerang(entity, boomerangItem, target, mob, level, scaledProjectileSpeed);

        // Stores a future tick, not the throw tick: at tick 1000 with a cooldown of 110 the entry
        // is 1130, and the gate above adds its own 60-plus-random wait, so the next throw comes no
        // earlier than tick 1190.
        BOOMERANG_LAST_THROW_TIME.put(entityUUID, currentTime + BOOMERANG_PAUSE_AFTER_THROW + scaledCooldown);
        mob.m_21573_().m_26573_();
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // Uses the same player exclusion as the tick handler; clearing both maps here stops
        // entries from piling up for every mob that leaves, including ones that never threw.
        if (event.getEntity() instanceof LivingEntity entity && !(entity instanceof Player)) {
            BOOMERANG_LAST_THROW_TIME.remove(entity.m_20148_());
            BOOMERANG_TARGET_ACQUIRED_TIME.remove(entity.m_20148_());
        }
    }

    /**
     * Checks in order a live target, the randomized distance range, the facing angle and finally
     * the path walk, which runs up to eleven ray clips and entity queries and so comes last.
     */
    private static boolean canThrowAtTarget(LivingEntity entity, LivingEntity target, Level level, double minThrowDistance, double maxThrowDistance) {
        if (target == null || !target.m_6084_()) return false;

        double distanceToTarget = entity.m_20270_(target);
        if (distanceToTarget < minThrowDistance || distanceToTarget > maxThrowDistance) {
            return false;
        }

        // The vector is built from m_20185_, m_20188_ and m_20189_ of both entities and
        // normalized, so the dot product below is a pure cosine.
        Vec3 directionToTarget = new Vec3(
            target.m_20185_() - entity.m_20185_(),
            target.m_20188_() - entity.m_20188_(),
            target.m_20189_() - entity.m_20189_()
        ).m_82541_();
        Vec3 entityLookDirection = entity.m_20154_().m_82541_();
        double angle = directionToTarget.m_82526_(entityLookDirection);
        // A value at or below 0.6 fails; a target straight to the side gives 0, and one dead ahead
        // gives 1.
        if (angle <= BOOMERANG_MIN_DOT_PRODUCT) {
            return false;
        }

        return simulateProjectilePath(entity, target, level, directionToTarget);
    }

    // Steps along the throw path, failing on blocks or other living entities in the way
    private static boolean simulateProjectilePath(LivingEntity entity, LivingEntity target, Level level, Vec3 direction) {
        // Starts one unit along the direction's x and z from the thrower, at the same height
        // offset throwBoomerang uses, so the walk begins where the projectile is placed.
        Vec3 currentPos = new Vec3(
            entity.m_20185_() + direction.f_82479_,
            entity.m_20188_() + BOOMERANG_PROJECTILE_Y_OFFSET,
            entity.m_20189_() + direction.f_82481_
        );
        Vec3 targetPos = target.m_146892_();

        double totalDistance = currentPos.m_82554_(targetPos);
        // The direction was aimed from the thrower's own coordinates, not from this start point or
        // targetPos, so ten steps of stepSize may not land exactly on targetPos.
        double stepSize = totalDistance / TRAJECTORY_CHECK_STEPS;
        for (int i = 1; i <= TRAJECTORY_CHECK_STEPS; i++) {
            Vec3 checkPos = currentPos.m_82549_(direction.m_82490_(stepSize));
            // Only block colliders stop the ray; with Fluid.NONE, water and lava along the path do
            // not refuse the throw.
            ClipContext clipContext = new ClipContext(currentPos, checkPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
            if (level.m_45547_(clipContext).m_6662_() != HitResult.Type.MISS) {
                return false;
            }
            // A one-unit cube around each step point catches other living entities, so a throw is
            // refused when another creature stands in the line; the thrower and the target are
            // excluded by the filter.
            AABB boundingBox = new AABB(
                checkPos.f_82479_ - 0.5, checkPos.f_82480_ - 0.5, checkPos.f_82481_ - 0.5,
                checkPos.f_82479_ + 0.5, checkPos.f_82480_ + 0.5, checkPos.f_82481_ + 0.5
            );
            List<Entity> entitiesInPath = level.m_6249_(entity, boundingBox, e -> e.m_6084_() && e instanceof LivingEntity && e != entity && e != target);
            if (!entitiesInPath.isEmpty()) {
                return false;
            }
            // A step point within 0.5 of targetPos counts as arrival and ends the walk early.
            if (checkPos.m_82554_(targetPos) < 0.5) {
                return true;
            }
            currentPos = checkPos;
        }

        // After ten steps without arrival, a last clip and a box spanning from the last point to
        // targetPos, widened by 0.5, cover the remaining gap.
        ClipContext finalCheck = new ClipContext(currentPos, targetPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
        if (level.m_45547_(finalCheck).m_6662_() != HitResult.Type.MISS) {
            return false;
        }
        AABB finalBoundingBox = new AABB(
            currentPos.f_82479_ - 0.5, currentPos.f_82480_ - 0.5, currentPos.f_82481_ - 0.5,
            targetPos.f_82479_ + 0.5, targetPos.f_82480_ + 0.5, targetPos.f_82481_ + 0.5
        );
        List<Entity> finalEntitiesInPath = level.m_6249_(entity, finalBoundingBox, e -> e.m_6084_() && e instanceof LivingEntity && e != entity && e != target);
        return finalEntitiesInPath.isEmpty();
    }

    private static void throwBoomerang(LivingEntity entity, ItemStack boomerangItem, LivingEntity target, Mob mob, Level level, float projectileSpeed) {
        // The identity comparison with m_21205_ picks the hand to swing; any other stack found by
        // ModUtils is treated as off hand.
        InteractionHand hand = (boomerangItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        entity.m_21011_(hand, true);

        // Multishot gives three projectiles, otherwise one; the piercing enchantment level is
        // added on top of each projectile's own piercing level.
        boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, boomerangItem) > 0;
        int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, boomerangItem);
        int projectileCount = hasMultishot ? 3 : 1;
        // One pitch is generated per projectile and read by index i when that projectile's throw
        // sound plays.
        float[] shotPitches = HuntersBoomerangItem.generateShotPitches(level.m_213780_(), projectileCount);

        Vec3 direction = new Vec3(
            target.m_20185_() - entity.m_20185_(),
            target.m_20188_() - entity.m_20188_(),
            target.m_20189_() - entity.m_20189_()
        ).m_82541_();

        float adjustedSpeed = projectileSpeed;

        for (int i = 0; i < projectileCount; i++) {
            // Each projectile is built with its own copy of the stack, and setWeaponItem below
            // receives another copy.
            HuntersBoomerangProjectileEntity projectile = new HuntersBoomerangProjectileEntity(level, entity, boomerangItem.m_41777_());
            projectile.m_5602_(entity);

            projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);

            double posX = entity.m_20185_() + direction.f_82479_;
            double posY = entity.m_20188_() + BOOMERANG_PROJECTILE_Y_OFFSET;
            double posZ = entity.m_20189_() + direction.f_82481_;
            projectile.m_6034_(posX, posY, posZ);

            // Each projectile rolls its own 5% critical chance.
            if (level.m_213780_().m_188501_() < CRITICAL_CHANCE) {
                projectile.setCritical(true);
            }

            if (hasMultishot) {
                // Only the first projectile can be picked up; the other two are marked
                // IsMultishotClone in persistent data.
                projectile.f_36705_ = i == 0 ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED;
                if (i != 0) {
                    projectile.getPersistentData().m_128379_("IsMultishotClone", true);
                }

                float spreadAngle = 10.0f;
                // Projectile 0 flies straight, 1 turns −10 and 2 turns +10 degrees about the
                // vector from m_20289_(1.0f); 10 degrees converts to about 0.1745 radians.
                float rotation = (i == 0) ? 0.0f : (i == 1 ? -spreadAngle : spreadAngle);

                Vec3 upVector = entity.m_20289_(1.0f);
                Quaternionf rotationQuaternion = new Quaternionf().setAngleAxis(
                    rotation * (float)Math.PI / 180.0f,
                    (float)upVector.f_82479_, (float)upVector.f_82480_, (float)upVector.f_82481_
                );
                Vector3f rotatedVector = new Vector3f(
                    (float)direction.f_82479_, (float)direction.f_82480_, (float)direction.f_82481_
                ).rotate(rotationQuaternion);
                projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), adjustedSpeed, BOOMERANG_PROJECTILE_INACCURACY);
            } else {
                projectile.f_36705_ = AbstractArrow.Pickup.ALLOWED;
                projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, adjustedSpeed, BOOMERANG_PROJECTILE_INACCURACY);
            }

            projectile.setWeaponItem(boomerangItem.m_41777_());
            level.m_7967_(projectile);

            // The sound is looked up by id for each projectile; if the registry returns null,
            // f_12520_ plays instead.
            SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:hunters_boomerang_throw"));
            level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                shootSound != null ? shootSound : SoundEvents.f_12520_, SoundSource.HOSTILE, 1.0F, shotPitches[i]);
        }

        // One item is consumed per call rather than per projectile, even with multishot; the count
        // check keeps an empty stack from being shrunk.
        if (boomerangItem.m_41613_() > 0) {
            boomerangItem.m_41774_(1);
        }
    }
}
