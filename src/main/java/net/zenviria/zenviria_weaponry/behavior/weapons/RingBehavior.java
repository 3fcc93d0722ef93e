package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.entity.RingProjectileEntity;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.zenviria.zenviria_weaponry.weapons.RingItem;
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

/**
 * Handles ring throwing behavior for mobs, managing timing and targeting logic.
 * Evaluates whether mobs should throw rings based on cooldowns, target distance, and line of sight,
 * and spawns the ring projectiles.
 */
@Mod.EventBusSubscriber
public class RingBehavior {

    // Configuration constants for ring throwing behavior
    private static final double RING_THROW_PROBABILITY = 0.50;
    private static final long RING_BASE_THROW_COOLDOWN = 60L; // 3 seconds base cooldown
    private static final long RING_INITIAL_COOLDOWN_MIN = 20L; // Minimum delay before initial throw (1 second)
    private static final long RING_INITIAL_COOLDOWN_MAX = 60L; // Maximum delay before initial throw (3 seconds)
    private static final long RING_PAUSE_AFTER_THROW = 20L; // Additional pause before movement
    private static final float RING_BASE_PROJECTILE_SPEED = 0.9F; // Base speed of ring projectiles
    private static final float RING_PROJECTILE_INACCURACY = 0.8F; // Accuracy of throws
    private static final double RING_BASE_MIN_THROW_DISTANCE = 6.0;
    private static final double RING_BASE_MAX_THROW_DISTANCE = 29.0;
    private static final double RING_DISTANCE_VARIATION = 0.15; // 15% variation
    private static final double RING_MIN_DOT_PRODUCT = 0.6; // Minimum alignment for a clear throw
    private static final double RING_PROJECTILE_Y_OFFSET = -0.1; // Offset for projectile spawn position
    private static final int TRAJECTORY_CHECK_STEPS = 10;

    // Scaling factors for distance-based speed and cooldown
    private static final float SPEED_SCALE_FACTOR = 0.05F; // Speed increases by 0.05 blocks/tick per block of distance
    private static final long COOLDOWN_SCALE_FACTOR = 5L; // Cooldown increases by 5 ticks per block of distance

    // Critical hit
    private static final float CRITICAL_CHANCE = 0.05F; // 5% chance for a critical ring throw

    /** Map to track the last ring throw time for each entity */
    private static final Map<UUID, Long> RING_LAST_THROW_TIME = new ConcurrentHashMap<>();
    /** Map to track when the entity first acquired a target */
    private static final Map<UUID, Long> RING_TARGET_ACQUIRED_TIME = new ConcurrentHashMap<>();

    /**
     * Event handler for living entity ticks to evaluate ring throwing behavior.
     * Applies when an entity has a ring in hand, targets a valid entity, and meets
     * timing and line-of-sight conditions.
     *
     * @param event the LivingTick event
     */
    @SubscribeEvent
    public static void onRingEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_ || !entity.m_6084_() || !(entity instanceof Mob mob) || entity instanceof Player) {
            return;
        }

        Level level = entity.m_9236_();

        // Find the mob's ring in its hands using the utility method for consistency
        ItemStack ringItem = ModUtils.getItemInEitherHand(entity, stack -> stack != null && stack.m_41720_() instanceof RingItem);
        if (ringItem == null || ringItem.m_41619_() || ringItem.m_41773_() >= ringItem.m_41776_() - 1) {
            return; // No usable ring in hands or broken
        }

        long currentTime = level.m_46467_();
        LivingEntity target = mob.m_5448_();
        RandomSource random = level.m_213780_();
        UUID entityUUID = entity.m_20148_();

        // If no target, reset target acquired time and exit
        if (target == null || !target.m_6084_()) {
            // Clearing this makes the initial delay start over when a target is next acquired.
            RING_TARGET_ACQUIRED_TIME.remove(entityUUID);
            return;
        }

        // Track when the target was first acquired
        RING_TARGET_ACQUIRED_TIME.computeIfAbsent(entityUUID, k -> currentTime);
        // The entry is cleared only when there is no live target. Switching straight from one
        // target to another keeps the first acquisition time, and the initial delay does not
        // restart.
        long timeSinceTargetAcquired = currentTime - RING_TARGET_ACQUIRED_TIME.getOrDefault(entityUUID, currentTime);
        // The delay is drawn again on every tick rather than stored, so the threshold moves from
        // tick to tick. The first throw can therefore come as soon as the elapsed time reaches any
        // single draw.
        long initialCooldown = RING_INITIAL_COOLDOWN_MIN + random.m_188503_((int)(RING_INITIAL_COOLDOWN_MAX - RING_INITIAL_COOLDOWN_MIN + 1));

        // Exit early if initial cooldown hasn't elapsed
        if (timeSinceTargetAcquired < initialCooldown) {
            return;
        }

        // Check random chance to skip throwing this tick
        if (random.m_188500_() >= RING_THROW_PROBABILITY) {
            // Half of the otherwise eligible ticks are skipped, which spreads throws out beyond
            // the fixed cooldowns.
            return; // Skip throwing this tick
        }

        // Check if enough time has passed since the last throw (with random variation)
        if (currentTime - RING_LAST_THROW_TIME.getOrDefault(entityUUID, 0L) < RING_BASE_THROW_COOLDOWN + random.m_188503_(20)) {
            return;
        }

        // Skip ring throwing while a restricted effect is active
        if (ModUtils.hasRestrictedEffect(entity)) {
            return;
        }

        // Add random variation to min and max distances
        double minThrowDistance = RING_BASE_MIN_THROW_DISTANCE * (1 - RING_DISTANCE_VARIATION + 2 * RING_DISTANCE_VARIATION * random.m_188500_());
        double maxThrowDistance = RING_BASE_MAX_THROW_DISTANCE * (1 - RING_DISTANCE_VARIATION + 2 * RING_DISTANCE_VARIATION * random.m_188500_());

        // Check if conditions are met for throwing a ring
        if (canThrowAtTarget(entity, target, level, minThrowDistance, maxThrowDistance)) {
            double distanceToTarget = entity.m_20270_(target);
            // Speed grows linearly with distance, for example 0.9 + 10 * 0.05 = 1.4 at 10 blocks
            // and 2.35 at 29 blocks.
            float scaledProjectileSpeed = RING_BASE_PROJECTILE_SPEED + (float)(distanceToTarget * SPEED_SCALE_FACTOR); // Scale with distance
            // At 10 blocks this is 60 + 50 + jitter ticks. It is added on top of
            // RING_PAUSE_AFTER_THROW when stored below.
            long scaledCooldown = RING_BASE_THROW_COOLDOWN + (long)(distanceToTarget * COOLDOWN_SCALE_FACTOR) + random.m_188503_(20); // Scale cooldown with distance

            throwRing(entity, ringItem, target, mob, level, scaledProjectileSpeed);
            // The stored value is when the next throw may be considered, not when this one
            // happened. The pause and the distance-scaled cooldown are added up front, so at 10
            // blocks with a jitter of 5 it is currentTime + 20 + 115.
            RING_LAST_THROW_TIME.put(entityUUID, currentTime + RING_PAUSE_AFTER_THROW + scaledCooldown);
            mob.m_21573_().m_26573_();
        } else {
            // Not in throwing position: update navigation once the post-throw pause has passed
            if (currentTime > RING_LAST_THROW_TIME.getOrDefault(entityUUID, 0L)) {
                mob.m_21573_().m_26569_();
            }
        }
    }

    /**
     * Event handler for entities leaving the level to clean up tracking maps.
     *
     * @param event the EntityLeaveLevel event
     */
    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // Players are skipped because the tick handler returns before tracking them, so they never
        // have entries in either map.
        if (event.getEntity() instanceof LivingEntity entity && !(entity instanceof Player)) {
            RING_LAST_THROW_TIME.remove(entity.m_20148_());
            RING_TARGET_ACQUIRED_TIME.remove(entity.m_20148_());
        }
    }

    /**
     * Checks if an entity can throw a ring at its target based on distance, line of sight, and trajectory.
     *
     * @param entity the throwing entity
     * @param target the target entity
     * @param level the level containing the entities
     * @param minThrowDistance minimum throw distance
     * @param maxThrowDistance maximum throw distance
     * @return true if the ring can be thrown at the target
     */
    private static boolean canThrowAtTarget(LivingEntity entity, LivingEntity target, Level level, double minThrowDistance, double maxThrowDistance) {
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
        double angle = directionToTarget.m_82526_(entityLookDirection);
        // The variable named angle holds the dot product, not an angle. For two unit vectors a
        // threshold of 0.6 allows about 53 degrees either side of the facing direction.
        if (angle <= RING_MIN_DOT_PRODUCT) {
            return false; // Avoid throwing at extreme angles
        }

        // Check if there is a clear projectile path to the target
        return simulateProjectilePath(entity, target, level, directionToTarget);
    }

    /**
     * Simulates the trajectory of a potential ring projectile to check for collisions.
     *
     * @param entity the throwing entity
     * @param target the target entity
     * @param level the level containing the entities
     * @param direction the direction vector of the projectile
     * @return true if the projectile path is clear
     */
    private static boolean simulateProjectilePath(LivingEntity entity, LivingEntity target, Level level, Vec3 direction) {
        // This start point matches the spawn position computed in throwRing. Both must change
        // together, or this check tests a different path than the one the ring actually takes.
        Vec3 currentPos = new Vec3(
                entity.m_20185_() + direction.f_82479_,
                entity.m_20188_() + RING_PROJECTILE_Y_OFFSET,
                entity.m_20189_() + direction.f_82481_
        );
        Vec3 targetPos = target.m_146892_();
        double totalDistance = currentPos.m_82554_(targetPos);
        // The throw band's minimum keeps the distance well above zero, so the step size is never
        // zero here.
        double stepSize = totalDistance / TRAJECTORY_CHECK_STEPS;

        for (int i = 1; i <= TRAJECTORY_CHECK_STEPS; i++) {
            Vec3 checkPos = currentPos.m_82549_(direction.m_82490_(stepSize));

            // Check block collisions
            ClipContext clipContext = new ClipContext(
                    currentPos,
                    checkPos,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    entity
            );
            HitResult hitResult = level.m_45547_(clipContext);
            if (hitResult.m_6662_() != HitResult.Type.MISS) {
                return false; // Blocked by a block
            }

            // Check for entities in the path (excluding throwing entity and target)
            AABB boundingBox = new AABB(
                    checkPos.f_82479_ - 0.5, checkPos.f_82480_ - 0.5, checkPos.f_82481_ - 0.5,
                    checkPos.f_82479_ + 0.5, checkPos.f_82480_ + 0.5, checkPos.f_82481_ + 0.5
            );
            // Only living entities other than the thrower and the target count as obstacles. They
            // are searched in a one-block cube around each sample point.
            List<Entity> entitiesInPath = level.m_6249_(entity, boundingBox, e ->
                    e.m_6084_() && e instanceof LivingEntity && e != entity && e != target);
            if (!entitiesInPath.isEmpty()) {
                return false; // Blocked by another entity
            }

            // Check if close enough to target
            if (checkPos.m_82554_(targetPos) < 0.5) {
                return true; // Clear path to target
            }

            currentPos = checkPos;
        }

        // Final check to ensure the last segment to the target is clear
        ClipContext finalCheck = new ClipContext(
                currentPos,
                targetPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                entity
        );
        HitResult finalHit = level.m_45547_(finalCheck);
        if (finalHit.m_6662_() != HitResult.Type.MISS) {
            return false; // Blocked by a block at the end
        }

        // Check for entities in the final path segment
        AABB finalBoundingBox = new AABB(
                currentPos.f_82479_ - 0.5, currentPos.f_82480_ - 0.5, currentPos.f_82481_ - 0.5,
                targetPos.f_82479_ + 0.5, targetPos.f_82480_ + 0.5, targetPos.f_82481_ + 0.5
        );
        List<Entity> finalEntitiesInPath = level.m_6249_(entity, finalBoundingBox, e ->
                e.m_6084_() && e instanceof LivingEntity && e != entity && e != target);
        return finalEntitiesInPath.isEmpty(); // Clear if no entities block the final path
    }

    /**
     * Throws one ring projectile (three with multishot) at the target and consumes the ring.
     *
     * @param entity the throwing entity
     * @param ringItem the ring ItemStack
     * @param target the target entity
     * @param mob the throwing mob
     * @param level the level for projectile creation
     * @param projectileSpeed the calculated speed for the projectile
     */
    private static void throwRing(LivingEntity entity, ItemStack ringItem, LivingEntity target, Mob mob, Level level, float projectileSpeed) {
        // Swing the arm for visual feedback
        InteractionHand hand = ringItem == entity.m_21205_() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        entity.m_21011_(hand, true);

        // Check for multishot enchantment to determine number of projectiles
        boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, ringItem) > 0;
        int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, ringItem);
        int projectileCount = hasMultishot ? 3 : 1;

        // Use RingItem's static method for consistent pitch generation
        float[] shotPitches = RingItem.generateShotPitches(level.m_213780_(), projectileCount);

        // Calculate base direction from target position
        Vec3 direction = new Vec3(
                target.m_20185_() - entity.m_20185_(),
                target.m_20188_() - entity.m_20188_(),
                target.m_20189_() - entity.m_20189_()
        ).m_82541_();

        float adjustedSpeed = projectileSpeed;

        // Create and throw the projectile(s)
        for (int i = 0; i < projectileCount; i++) {
            RingProjectileEntity projectile = new RingProjectileEntity(level, entity, ringItem.m_41777_());
            projectile.m_5602_(entity);
            // Piercing is added to the projectile's existing level rather than replacing it.
            projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);

            double posX = entity.m_20185_() + direction.f_82479_;
            double posY = entity.m_20188_() + RING_PROJECTILE_Y_OFFSET;
            double posZ = entity.m_20189_() + direction.f_82481_;
            projectile.m_6034_(posX, posY, posZ);

            // Random critical hit
            if (level.m_213780_().m_188501_() < CRITICAL_CHANCE) {
                projectile.setCritical(true);
            }

            if (hasMultishot) {
                // Set pickup behavior: first projectile is ALLOWED, others are DISALLOWED
                projectile.f_36705_ = (i == 0) ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED;

                // Mark non-primary projectiles for discard tracking
                if (i != 0) {
                    projectile.getPersistentData().m_128379_("IsMultishotClone", true);
                }

                // Calculate spread angle for multishot
                float spreadAngle = 10.0F;
                // With three projectiles the rotations are 0, -10 and +10 degrees for indices 0, 1
                // and 2.
                float rotation = i == 0 ? 0.0F : (i == 1 ? -spreadAngle : spreadAngle);
                Vec3 upVector = entity.m_20289_(1.0F);
                Quaternionf rotationQuaternion = new Quaternionf().setAngleAxis(
                        rotation * (float)Math.PI / 180.0F,
                        (float)upVector.f_82479_, (float)upVector.f_82480_, (float)upVector.f_82481_
                );

                Vector3f rotatedVector = new Vector3f((float)direction.f_82479_, (float)direction.f_82480_, (float)direction.f_82481_);
                rotatedVector.rotate(rotationQuaternion);
                projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), adjustedSpeed, RING_PROJECTILE_INACCURACY);
            } else {
                // Normal shooting without spread
                projectile.f_36705_ = AbstractArrow.Pickup.ALLOWED;
                projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, adjustedSpeed, RING_PROJECTILE_INACCURACY);
            }

            // Set the weapon item on the projectile
            projectile.setWeaponItem(ringItem.m_41777_());

            // Add projectile to the level
            level.m_7967_(projectile);

            // Play sound with the generated pitch for this projectile
            SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:ring_throw"));
            level.m_6263_(
                    null,
                    projectile.m_20185_(),
                    projectile.m_20186_(),
                    projectile.m_20189_(),
                    shootSound != null ? shootSound : SoundEvents.f_12520_,
                    SoundSource.HOSTILE,
                    1.0F,
                    shotPitches[i]
            );
        }

        // Consume the thrown ring
        if (ringItem.m_41613_() > 0) {
            ringItem.m_41774_(1);
        }
    }
}
