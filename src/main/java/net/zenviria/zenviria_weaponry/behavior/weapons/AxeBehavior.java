/*
 * Makes non-player mobs that hold an item tagged ModTags.AXES in either hand throw it as one or
 * three AxeProjectileEntity at their current target. Each tick the handler filters on durability,
 * target, a delay after the target is acquired, a coin flip and a cooldown. It then draws a random
 * distance window and asks canThrowAtTarget, which checks range, facing and a stepped path
 * simulation, before throwAxe spawns the projectiles. Two UUID-keyed maps carry state across
 * ticks: the tick the next throw's cooldown counts from, and the tick the current target was first
 * seen.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.entity.AxeProjectileEntity;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.zenviria.zenviria_weaponry.weapons.CleaverItem;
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
public class AxeBehavior {
    /**
     * This is checked each tick after the target and delay gates, so an eligible mob passes it on
     * about every other tick.
     */
    private static final double AXE_THROW_PROBABILITY = 0.5; // Chance to throw axe (50%)
    private static final long AXE_BASE_THROW_COOLDOWN = 100; // 100 ticks
    private static final long AXE_INITIAL_COOLDOWN_MIN = 40; // 40 ticks
    private static final long AXE_INITIAL_COOLDOWN_MAX = 80; // 80 ticks
    private static final long AXE_PAUSE_AFTER_THROW = 30; // 30 ticks
    private static final float AXE_BASE_PROJECTILE_SPEED = 0.6F;
    private static final float AXE_PROJECTILE_INACCURACY = 1.0F;
    /**
     * This is the base range window in blocks. Each check scales both ends by a fresh factor
     * between 0.6 and 1.4, so the minimum lands between 4.8 and 11.2 and the maximum between 15
     * and 35.
     */
    private static final double AXE_BASE_MIN_THROW_DISTANCE = 8.0;
    private static final double AXE_BASE_MAX_THROW_DISTANCE = 25.0;
    private static final double AXE_DISTANCE_VARIATION = 0.4; // 40% variation for distances
    /**
     * canThrowAtTarget requires the dot product of the normalized look and target directions to
     * exceed this, which allows about 37 degrees away from the look direction at most.
     */
    private static final double AXE_MIN_DOT_PRODUCT = 0.8; // Minimum alignment with target's direction
    private static final double AXE_PROJECTILE_Y_OFFSET = -0.2; // Lower projectile spawn point
    /**
     * simulateProjectilePath splits the straight start-to-target distance into this many steps.
     */
    private static final int TRAJECTORY_CHECK_STEPS = 10; // Steps for trajectory simulation
    /**
     * Speed is 0.6 plus 0.04 per block, so a target 10 blocks away gets 1.0.
     */
    private static final float SPEED_SCALE_FACTOR = 0.04F; // Speed scaling per block of distance
    /**
     * This adds 6 ticks per block to the cooldown after a throw: at 10 blocks the total is 100 +
     * 60, plus 0 to 19 random ticks.
     */
    private static final long COOLDOWN_SCALE_FACTOR = 6; // Cooldown scaling per block of distance
    private static final float CRITICAL_CHANCE = 0.05F; // 5% chance for critical hit

    /**
     * This stores a future time: the throw tick plus AXE_PAUSE_AFTER_THROW plus the scaled
     * cooldown. The tick check then demands AXE_BASE_THROW_COOLDOWN plus jitter beyond that, so a
     * throw at 10 blocks is followed by about 290 to 328 ticks of waiting.
     */
    private static final Map<UUID, Long> AXE_LAST_THROW_TIME = new ConcurrentHashMap<>();
    /**
     * This holds the tick a target was first seen; it is cleared whenever the mob has no live
     * target, so the initial delay restarts with the next one.
     */
    private static final Map<UUID, Long> AXE_TARGET_ACQUIRED_TIME = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onAxeEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // This stops for non-Mob entities and for those failing the f_46443_ check on the level or
        // the m_6084_ check on the entity.
        if (entity.m_9236_().f_46443_ || !entity.m_6084_() || !(entity instanceof Mob mob)) return;
        if ((entity instanceof Player)) return;

        Level level = entity.m_9236_();
        ItemStack axeItem = ModUtils.getItemInEitherHand(entity, stack -> stack != null && stack.m_204117_(ModTags.AXES));
        // The throw is skipped when no axe is found, when the stack is empty, or when m_41773_ has
        // reached m_41776_ minus one.
        if (axeItem == null || axeItem.m_41619_() || axeItem.m_41773_() >= axeItem.m_41776_() - 1) return;

        long currentTime = level.m_46467_();
        LivingEntity target = mob.m_5448_();
        RandomSource random = level.m_213780_();
        UUID entityUUID = entity.m_20148_();

        if (target == null || !target.m_6084_()) {
            AXE_TARGET_ACQUIRED_TIME.remove(entityUUID);
            return;
        }

        // Initial cooldown after target acquisition
        AXE_TARGET_ACQUIRED_TIME.computeIfAbsent(entityUUID, k -> currentTime);
        long timeSinceTargetAcquired = currentTime - AXE_TARGET_ACQUIRED_TIME.getOrDefault(entityUUID, currentTime);
        // This is redrawn every tick between 40 and 80 inclusive, so the delay ends on the first
        // tick whose elapsed time beats that tick's draw, and it is always over after 80 ticks.
        long initialCooldown = AXE_INITIAL_COOLDOWN_MIN + random.m_188503_((int)(AXE_INITIAL_COOLDOWN_MAX - AXE_INITIAL_COOLDOWN_MIN + 1));
        if (timeSinceTargetAcquired < initialCooldown) return;

        // With no stored throw time, the default of 0 lets the cooldown pass at once; the 0 to 19
        // tick jitter is also redrawn every tick.
        if (random.m_188500_() >= AXE_THROW_PROBABILITY ||
                currentTime - AXE_LAST_THROW_TIME.getOrDefault(entityUUID, 0L) < AXE_BASE_THROW_COOLDOWN + random.m_188503_(20)) {
            return;
        }

        // A restricted effect blocks the throw, though only after the random gates above have
        // already drawn.
        if (ModUtils.hasRestrictedEffect(entity)) return;

        // Individual distance variation (60% to 140%)
        double minThrowDistance = AXE_BASE_MIN_THROW_DISTANCE * (1.0 - AXE_DISTANCE_VARIATION + random.m_188500_() * 2.0 * AXE_DISTANCE_VARIATION);
        double maxThrowDistance = AXE_BASE_MAX_THROW_DISTANCE * (1.0 - AXE_DISTANCE_VARIATION + random.m_188500_() * 2.0 * AXE_DISTANCE_VARIATION);

        if (!canThrowAtTarget(entity, target, level, minThrowDistance, maxThrowDistance)) {
            // After a throw the stored time lies in the future, so m_26569_ is not called during
            // the pause and cooldown; after that, each failed check calls it.
            if (currentTime > AXE_LAST_THROW_TIME.getOrDefault(entityUUID, 0L)) {
                mob.m_21573_().m_26569_();
            }
            return;
        }

        // Scale cooldown and speed with distance
        double distanceToTarget = entity.m_20270_(target);
        float scaledProjectileSpeed = AXE_BASE_PROJECTILE_SPEED + (float)(distanceToTarget * SPEED_SCALE_FACTOR);
        long scaledCooldown = AXE_BASE_THROW_COOLDOWN + (long)(distanceToTarget * COOLDOWN_SCALE_FACTOR) + random.m_188503_(20);
        throwAxe(entity, axeItem, target, mob, level, scaledProjectileSpeed);
        // Written after throwAxe, so the next throw's cooldown is measured from this future time.
        AXE_LAST_THROW_TIME.put(entityUUID, currentTime + AXE_PAUSE_AFTER_THROW + scaledCooldown);
        mob.m_21573_().m_26573_(); // HARD STOP
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // This runs for any non-player LivingEntity; removing absent keys does nothing.
        if (event.getEntity() instanceof LivingEntity entity && !(entity instanceof Player)) {
            AXE_LAST_THROW_TIME.remove(entity.m_20148_());
            AXE_TARGET_ACQUIRED_TIME.remove(entity.m_20148_());
        }
    }

    private static boolean canThrowAtTarget(LivingEntity entity, LivingEntity target, Level level, double minThrowDistance, double maxThrowDistance) {
        if (target == null || !target.m_6084_()) return false;

        double distanceToTarget = entity.m_20270_(target);
        if (distanceToTarget < minThrowDistance || distanceToTarget > maxThrowDistance) return false;

        // It uses the m_20188_ heights of both entities, so the vertical difference counts toward
        // the facing test.
        Vec3 directionToTarget = new Vec3(
                target.m_20185_() - entity.m_20185_(),
                target.m_20188_() - entity.m_20188_(),
                target.m_20189_() - entity.m_20189_()
        ).m_82541_();

        // Both vectors are normalized, so their dot product is the cosine of the angle between
        // them, where 1 means straight ahead.
        Vec3 entityLookDirection = entity.m_20154_().m_82541_();
        double angle = directionToTarget.m_82526_(entityLookDirection);
        if (angle <= AXE_MIN_DOT_PRODUCT) return false;

        // Trajectory simulation using projectile spawn point
        return simulateProjectilePath(entity, target, level, directionToTarget);
    }

    private static boolean simulateProjectilePath(LivingEntity entity, LivingEntity target, Level level, Vec3 direction) {
        // This is the same spawn point throwAxe uses: one unit toward the target on x and z only,
        // with no vertical part of the direction added, and AXE_PROJECTILE_Y_OFFSET below
        // m_20188_.
        Vec3 startPoint = new Vec3(entity.m_20185_() + direction.f_82479_, entity.m_20188_() + AXE_PROJECTILE_Y_OFFSET, entity.m_20189_() + direction.f_82481_);
        Vec3 endPoint = target.m_146892_();
        double totalDistance = startPoint.m_82554_(endPoint);
        // The loop walks from this start along the direction computed from the entity's own
        // position, not along the start-to-end line, in steps of a tenth of the start-to-end
        // distance; for 20 blocks, each step is 2 blocks.
        double stepSize = totalDistance / TRAJECTORY_CHECK_STEPS;

        Vec3 currentPoint = startPoint;
        for (int i = 1; i <= TRAJECTORY_CHECK_STEPS; i++) {
            Vec3 nextPoint = currentPoint.m_82549_(direction.m_82490_(stepSize));
            // Check for block obstacles
            ClipContext clipContext = new ClipContext(currentPoint, nextPoint, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
            HitResult blockHit = level.m_45547_(clipContext);
            // Any block collider hit on a segment fails the whole path; fluids are ignored.
            if (blockHit.m_6662_() != HitResult.Type.MISS) return false;

            // Check for entity obstacles (excluding shooter and target)
            AABB checkBox = new AABB(nextPoint.f_82479_ - 0.5, nextPoint.f_82480_ - 0.5, nextPoint.f_82481_ - 0.5,
                    nextPoint.f_82479_ + 0.5, nextPoint.f_82480_ + 0.5, nextPoint.f_82481_ + 0.5);
            // Each step point gets a one-block box, and any living entity other than the thrower
            // and the target inside it blocks the throw.
            List<Entity> entities = level.m_6249_(entity, checkBox, e -> e.m_6084_() && e instanceof LivingEntity && e != entity && e != target);
            if (!entities.isEmpty()) return false;

            // The walk ends early once a step lands within half a block of the target's m_146892_
            // point.
            if (nextPoint.m_82554_(endPoint) < 0.5) return true; // Close enough to target
            currentPoint = nextPoint;
        }

        // Final check to target
        ClipContext finalClipContext = new ClipContext(currentPoint, endPoint, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
        HitResult finalBlockHit = level.m_45547_(finalClipContext);
        if (finalBlockHit.m_6662_() != HitResult.Type.MISS) return false;

        AABB finalCheckBox = new AABB(currentPoint.f_82479_ - 0.5, currentPoint.f_82480_ - 0.5, currentPoint.f_82481_ - 0.5,
                endPoint.f_82479_ + 0.5, endPoint.f_82480_ + 0.5, endPoint.f_82481_ + 0.5);
        List<Entity> finalEntities = level.m_6249_(entity, finalCheckBox, e -> e.m_6084_() && e instanceof LivingEntity && e != entity && e != target);
        return finalEntities.isEmpty();
    }

    private static void throwAxe(LivingEntity entity, ItemStack axeItem, LivingEntity target, Mob mob, Level level, float projectileSpeed) {
        // This compares references, so only the exact main-hand stack object selects MAIN_HAND;
        // any other stack from getItemInEitherHand is treated as off-hand.
        InteractionHand hand = axeItem == entity.m_21205_() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        entity.m_21011_(hand, true);

        // Multishot gives three projectiles, and the piercing enchantment level is added to each
        // projectile's own piercing level.
        boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, axeItem) > 0;
        int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, axeItem);
        int axeCount = hasMultishot ? 3 : 1;
        // pitches[i] sets the pitch of each shot's sound.
        float[] pitches = CleaverItem.generateShotPitches(level.m_213780_(), axeCount);

        Vec3 throwDirection = new Vec3(
                target.m_20185_() - entity.m_20185_(),
                target.m_20188_() - entity.m_20188_(),
                target.m_20189_() - entity.m_20189_()
        ).m_82541_();

        for (int i = 0; i < axeCount; i++) {
            // Each projectile gets its own copy of the stack, and setWeaponItem gives it another
            // copy.
            AxeProjectileEntity axeProjectile = new AxeProjectileEntity(level, entity, axeItem.m_41777_());
            axeProjectile.m_5602_(entity);
            axeProjectile.setPiercingLevel(axeProjectile.getPiercingLevel() + pierceLevel);

            // Set spawn position with lowered Y offset
            double spawnX = entity.m_20185_() + throwDirection.f_82479_;
            double spawnY = entity.m_20188_() + AXE_PROJECTILE_Y_OFFSET;
            double spawnZ = entity.m_20189_() + throwDirection.f_82481_;
            axeProjectile.m_6034_(spawnX, spawnY, spawnZ);

            // 5% critical hit chance
            if (level.m_213780_().m_188501_() < CRITICAL_CHANCE) {
                axeProjectile.setCritical(true);
            }

            if (hasMultishot) {
                // Only the first of three projectiles can be picked up; the other two are marked
                // IsMultishotClone in persistent data.
                axeProjectile.f_36705_ = (i == 0) ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED;
                if (i != 0) axeProjectile.getPersistentData().m_128379_("IsMultishotClone", true);
                float spreadAngle = 10.0F; // Fixed spread
                // Shot 0 flies straight, and shots 1 and 2 turn 10 degrees each way about the
                // m_20289_ vector, converted to radians by multiplying by pi over 180.
                float offsetAngle = (i == 0) ? 0.0F : (i == 1) ? -spreadAngle : spreadAngle;
                Vec3 upVector = entity.m_20289_(1.0F);
                Quaternionf rotation = new Quaternionf().setAngleAxis(offsetAngle * 3.1415927F / 180.0F, (float) upVector.f_82479_, (float) upVector.f_82480_, (float) upVector.f_82481_);
                Vector3f direction = new Vector3f((float) throwDirection.f_82479_, (float) throwDirection.f_82480_, (float) throwDirection.f_82481_);
                direction.rotate(rotation);
                axeProjectile.m_6686_(direction.x(), direction.y(), direction.z(), projectileSpeed, AXE_PROJECTILE_INACCURACY);
            } else {
                axeProjectile.f_36705_ = AbstractArrow.Pickup.ALLOWED;
                axeProjectile.m_6686_(throwDirection.f_82479_, throwDirection.f_82480_, throwDirection.f_82481_, projectileSpeed, AXE_PROJECTILE_INACCURACY);
            }

            axeProjectile.setWeaponItem(axeItem.m_41777_());
            level.m_7967_(axeProjectile);
            // The sound is looked up inside the loop, so a multishot plays it three times.
            SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:axe_throw"));
            // Falls back to a built-in sound when zenviria_weaponry:axe_throw is not registered.
            level.m_6263_(null, axeProjectile.m_20185_(), axeProjectile.m_20186_(), axeProjectile.m_20189_(), shootSound != null ? shootSound : SoundEvents.f_12520_, SoundSource.HOSTILE, 1.0F, pitches[i]);
        }

        // One item is taken from the held stack after the loop, so a three-axe multishot costs the
        // same single item as one throw.
        if (axeItem.m_41613_() > 0) {
            axeItem.m_41774_(1);
        }
    }
}
