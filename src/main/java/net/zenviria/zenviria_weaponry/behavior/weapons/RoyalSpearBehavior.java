/*
 * Drives mobs that hold a RoyalSpearItem. On each living tick it decides whether a non-player Mob
 * should throw the spear at its current target. On each attack it applies the item's damage
 * bonuses and dismount roll. A throw needs a target held past a random initial delay, a
 * probability roll, an expired cooldown, distance and facing checks, and a ten-step path probe
 * free of blocks and other living entities. Per-mob timing is kept in two static UUID-keyed maps
 * shared by all mobs: the tick handler writes them and the leave-level handler removes an entity's
 * entries.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.zenviria.zenviria_weaponry.entity.RoyalSpearProjectileEntity;
import net.zenviria.zenviria_weaponry.item.RoyalSpearItem;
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
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@Mod.EventBusSubscriber
public class RoyalSpearBehavior {

    /**
     * Compared against a fresh random draw on each eligible tick, so roughly half of the ticks
     * that pass the earlier gates go on to a throw attempt.
     */
    private static final double ROYAL_SPEAR_THROW_PROBABILITY = 0.5;
    private static final long ROYAL_SPEAR_BASE_THROW_COOLDOWN = 60;
    private static final long ROYAL_SPEAR_INITIAL_COOLDOWN_MIN = 20;
    private static final long ROYAL_SPEAR_INITIAL_COOLDOWN_MAX = 60;
    private static final long ROYAL_SPEAR_PAUSE_AFTER_THROW = 20;
    private static final float ROYAL_SPEAR_BASE_PROJECTILE_SPEED = 0.9f;
    private static final float ROYAL_SPEAR_PROJECTILE_INACCURACY = 0.8f;
    private static final double ROYAL_SPEAR_BASE_MIN_THROW_DISTANCE = 6.0;
    private static final double ROYAL_SPEAR_BASE_MAX_THROW_DISTANCE = 29.0;
    private static final double ROYAL_SPEAR_DISTANCE_VARIATION = 0.15;
    private static final double ROYAL_SPEAR_MIN_DOT_PRODUCT = 0.6;
    private static final double ROYAL_SPEAR_PROJECTILE_Y_OFFSET = -0.1;
    private static final int TRAJECTORY_CHECK_STEPS = 10;
    private static final float SPEED_SCALE_FACTOR = 0.05f;
    private static final long COOLDOWN_SCALE_FACTOR = 5;
    private static final float ROYAL_SPEAR_CRITICAL_CHANCE = 0.05F;

    /**
     * Per-mob time that the cooldown check measures from; after a throw it holds a future time
     * (now + 20 + scaled cooldown), not the moment of the throw.
     */
    private static final Map<UUID, Long> ROYAL_SPEAR_LAST_THROW_TIME = new ConcurrentHashMap<>();
    /**
     * Level time at which each mob's current target was first seen; cleared when the target is
     * lost, so the initial delay restarts for the next target.
     */
    private static final Map<UUID, Long> ROYAL_SPEAR_TARGET_ACQUIRED_TIME = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onRoyalSpearEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        // Only non-player Mob instances continue; the f_46443_ flag and the entity's m_6084_ check
        // also end the tick early, before any map is touched.
        if (entity.m_9236_().f_46443_ || !entity.m_6084_() || !(entity instanceof Mob mob) || entity instanceof Player) {
            return;
        }

        Level level = entity.m_9236_();
        // Either hand may hold the spear; the tick stops when none is found, or when m_41773_ is
        // within one of m_41776_.
        ItemStack spearItem = ModUtils.getItemInEitherHand(entity, (Predicate<ItemStack>) stack -> stack != null && stack.m_41720_() instanceof RoyalSpearItem);
        if (spearItem == null || spearItem.m_41619_() || spearItem.m_41773_() >= spearItem.m_41776_() - 1) return;

        long currentTime = level.m_46467_();
        LivingEntity target = mob.m_5448_();
        RandomSource random = level.m_213780_();
        UUID entityUUID = entity.m_20148_();

        // Removing the acquired time here means a lost or dead target restarts the initial delay
        // once a new target is picked.
        if (target == null || !target.m_6084_()) {
            ROYAL_SPEAR_TARGET_ACQUIRED_TIME.remove(entityUUID);
            return;
        }

        // computeIfAbsent keeps the first-seen time across ticks, so the getOrDefault below always
        // finds an entry.
        ROYAL_SPEAR_TARGET_ACQUIRED_TIME.computeIfAbsent(entityUUID, k -> currentTime);
        long timeSinceTargetAcquired = currentTime - ROYAL_SPEAR_TARGET_ACQUIRED_TIME.getOrDefault(entityUUID, currentTime);
        // The delay is drawn again on every tick rather than stored per target, so passing this
        // gate depends on each tick's draw as well as on elapsed time.
        long initialCooldown = ROYAL_SPEAR_INITIAL_COOLDOWN_MIN + random.m_188503_((int)(ROYAL_SPEAR_INITIAL_COOLDOWN_MAX - ROYAL_SPEAR_INITIAL_COOLDOWN_MIN + 1));
        if (timeSinceTargetAcquired < initialCooldown) return;

        boolean readyToThrow = true;
        // Both the probability draw and the cooldown must pass. Trace: a throw at time 1000 from
        // distance 10 with a draw of 5 stores 1000 + 20 + 60 + 50 + 5 = 1135. Because that value
        // is already in the future, this check fails until the current time exceeds 1135 by at
        // least 60 plus this tick's draw.
        if (random.m_188500_() >= ROYAL_SPEAR_THROW_PROBABILITY ||
            currentTime - ROYAL_SPEAR_LAST_THROW_TIME.getOrDefault(entityUUID, 0L) < ROYAL_SPEAR_BASE_THROW_COOLDOWN + random.m_188503_(20)) {
            readyToThrow = false;
        }
        if (!readyToThrow) return;

        if (ModUtils.hasRestrictedEffect(entity)) return;

        // Each bound is scaled by 0.85 plus 0.3 times its own random draw. A draw of 0.5 keeps 6
        // and 29; a draw of 0 gives 5.1 and 24.65.
        double minThrowDistance = ROYAL_SPEAR_BASE_MIN_THROW_DISTANCE * (1.0 - ROYAL_SPEAR_DISTANCE_VARIATION + random.m_188500_() * 2.0 * ROYAL_SPEAR_DISTANCE_VARIATION);
        double maxThrowDistance = ROYAL_SPEAR_BASE_MAX_THROW_DISTANCE * (1.0 - ROYAL_SPEAR_DISTANCE_VARIATION + random.m_188500_() * 2.0 * ROYAL_SPEAR_DISTANCE_VARIATION);

        if (canThrowAtTarget(entity, target, level, minThrowDistance, maxThrowDistance)) {
            double distanceToTarget = entity.m_20270_(target);
            // Farther targets get a faster spear and a longer rest. At distance 10 the speed is
            // 0.9 + 0.5 = 1.4 and the cooldown is 60 + 50 plus the draw.
            float scaledProjectileSpeed = ROYAL_SPEAR_BASE_PROJECTILE_SPEED + (float) (distanceToTarget * SPEED_SCALE_FACTOR);
            long scaledCooldown = ROYAL_SPEAR_BASE_THROW_COOLDOWN + (long) (distanceToTarget * COOLDOWN_SCALE_FACTOR) + random.m_188503_(20);

            throwRoyalSpear(entity, spearItem, target, mob, level, scaledProjectileSpeed);
            // The stored time is ahead of now, which keeps the else branch below from firing on
            // the ticks right after a throw.
            ROYAL_SPEAR_LAST_THROW_TIME.put(entityUUID, currentTime + ROYAL_SPEAR_PAUSE_AFTER_THROW + scaledCooldown);
            mob.m_21573_().m_26573_();
        } else if (currentTime > ROYAL_SPEAR_LAST_THROW_TIME.getOrDefault(entityUUID, 0L)) {
            mob.m_21573_().m_26569_();
        }
    }

    @SubscribeEvent
    public static void onRoyalSpearEntityAttack(LivingAttackEvent event) {
        Entity attacker = event.getSource().m_7639_();
        LivingEntity target = event.getEntity();

        // Only attacks whose m_7639_ source is a non-player Mob are handled here.
        if (!(attacker instanceof Mob mob) || !(target instanceof LivingEntity) || attacker instanceof Player) {
            return;
        }

        // Only the m_21205_ stack is checked here, while the tick handler searches either hand.
        ItemStack spearItem = mob.m_21205_();
        if (!(spearItem.m_41720_() instanceof RoyalSpearItem royalSpear)) return;

        Level level = target.m_9236_();
        if (!level.f_46443_) {
            // This critical roll uses the level's own random at a 5% chance and is separate from
            // the per-projectile critical rolls in throwRoyalSpear.
            boolean isCritical = level.f_46441_.m_188501_() < ROYAL_SPEAR_CRITICAL_CHANCE;
            // isFullyCharged is fixed to true, so every hit that passes the f_46443_ check reaches
            // the bonus and dismount steps.
            boolean isFullyCharged = true;

            if (isFullyCharged) {
                float baseDamage = (float) mob.m_21133_(Attributes.f_22281_);
                royalSpear.applyDamageBonuses(spearItem, target, mob, baseDamage, isCritical);

                final boolean isSneaking = ModUtils.isSneaking(mob);
                // Dismount chance is 0.25, or 0.45 when ModUtils reports sneaking; a critical
                // doubles it to 0.5 or 0.9.
                float baseDismountChance = isSneaking ? 0.45F : 0.25F;
                float dismountChance = isCritical ? baseDismountChance * 2F : baseDismountChance;
                royalSpear.handleDismount(target, mob, spearItem, dismountChance);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // Players never receive entries, so only other living entities are cleaned up; this stops
        // the static maps from keeping a UUID for every mob that ever left.
        if (event.getEntity() instanceof LivingEntity entity && !(entity instanceof Player)) {
            ROYAL_SPEAR_LAST_THROW_TIME.remove(entity.m_20148_());
            ROYAL_SPEAR_TARGET_ACQUIRED_TIME.remove(entity.m_20148_());
        }
    }

    /**
     * Cheaper tests run first: distance bounds, then facing, then the block and entity probe along
     * the path.
     */
    private static boolean canThrowAtTarget(LivingEntity entity, LivingEntity target, Level level, double minThrowDistance, double maxThrowDistance) {
        if (target == null || !target.m_6084_()) return false;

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
        // The dot product of the two m_82541_ vectors must exceed 0.6; when both have unit length,
        // that is a cone of about 53 degrees around the look direction.
        if (angle <= ROYAL_SPEAR_MIN_DOT_PRODUCT) {
            return false;
        }

        return simulateProjectilePath(entity, target, level, directionToTarget);
    }

    private static boolean simulateProjectilePath(LivingEntity entity, LivingEntity target, Level level, Vec3 direction) {
        // The probe starts where throwRoyalSpear spawns the projectile: offset by the direction's
        // x and z and lowered by 0.1, so the check and the real throw share a start point.
        Vec3 currentPos = new Vec3(entity.m_20185_() + direction.f_82479_, entity.m_20188_() + ROYAL_SPEAR_PROJECTILE_Y_OFFSET, entity.m_20189_() + direction.f_82481_);
        Vec3 targetPos = target.m_146892_();
        // With a total distance of 20, each of the ten steps is 2 units. The steps follow the
        // given direction, which was taken from the entity's position rather than from this start,
        // so they need not land exactly on targetPos.
        double totalDistance = currentPos.m_82554_(targetPos);
        double stepSize = totalDistance / TRAJECTORY_CHECK_STEPS;

        for (int i = 1; i <= TRAJECTORY_CHECK_STEPS; i++) {
            Vec3 checkPos = currentPos.m_82549_(direction.m_82490_(stepSize));

            // Each segment is traced against block colliders while ignoring fluids; any hit
            // cancels the throw.
            ClipContext clipContext = new ClipContext(currentPos, checkPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
            BlockHitResult blockHit = level.m_45547_(clipContext);
            if (blockHit.m_6662_() != HitResult.Type.MISS) {
                return false;
            }

            // A one-unit cube around each step point collects other live LivingEntity instances;
            // the thrower and the target are excluded so they do not block their own shot.
            AABB boundingBox = new AABB(
                    checkPos.f_82479_ - 0.5, checkPos.f_82480_ - 0.5, checkPos.f_82481_ - 0.5,
                    checkPos.f_82479_ + 0.5, checkPos.f_82480_ + 0.5, checkPos.f_82481_ + 0.5
            );
            List<Entity> entitiesInPath = level.m_6249_(entity, boundingBox,
                    e -> e.m_6084_() && e instanceof LivingEntity && e != entity && e != target);

            if (!entitiesInPath.isEmpty()) {
                return false;
            }

            // Coming within 0.5 of targetPos ends the probe early with a clear result.
            if (checkPos.m_82554_(targetPos) < 0.5) {
                return true;
            }

            currentPos = checkPos;
        }

        // Final check towards the target
        ClipContext finalCheck = new ClipContext(currentPos, targetPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
        // If ten steps never come within 0.5, the last point is joined straight to targetPos and
        // the same block and entity tests are applied.
        BlockHitResult finalBlockHit = level.m_45547_(finalCheck);
        if (finalBlockHit.m_6662_() != HitResult.Type.MISS) {
            return false;
        }

        // This box runs from the last step point minus 0.5 to targetPos plus 0.5 on each axis.
        AABB finalBoundingBox = new AABB(
                currentPos.f_82479_ - 0.5, currentPos.f_82480_ - 0.5, currentPos.f_82481_ - 0.5,
                targetPos.f_82479_ + 0.5, targetPos.f_82480_ + 0.5, targetPos.f_82481_ + 0.5
        );
        List<Entity> finalEntitiesInPath = level.m_6249_(entity, finalBoundingBox,
                e -> e.m_6084_() && e instanceof LivingEntity && e != entity && e != target);

        return finalEntitiesInPath.isEmpty();
    }

    private static void throwRoyalSpear(LivingEntity entity, ItemStack spearItem, LivingEntity target, Mob mob, Level level, float projectileSpeed) {
        // The hand is chosen by reference identity against the m_21205_ stack, so the swing
        // matches the stack that ModUtils returned.
        InteractionHand hand = (spearItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        entity.m_21011_(hand, true);

        // Multishot gives three projectiles; the pierce enchantment level is added on top of each
        // projectile's own piercing level.
        boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, spearItem) > 0;
        int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, spearItem);
        int projectileCount = hasMultishot ? 3 : 1;
        // One pitch is generated per projectile and indexed by i when its sound plays.
        float[] shotPitches = RoyalSpearItem.generateShotPitches(level.m_213780_(), projectileCount);

        Vec3 direction = new Vec3(
                target.m_20185_() - entity.m_20185_(),
                target.m_20188_() - entity.m_20188_(),
                target.m_20189_() - entity.m_20189_()
        ).m_82541_();

        float adjustedSpeed = projectileSpeed;

        for (int i = 0; i < projectileCount; i++) {
            // Each projectile is built from a fresh m_41777_ result of the stack, and
            // setWeaponItem below takes another.
            RoyalSpearProjectileEntity projectile = new RoyalSpearProjectileEntity(level, entity, spearItem.m_41777_());
            projectile.m_5602_(entity);
            projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);

            double posX = entity.m_20185_() + direction.f_82479_;
            double posY = entity.m_20188_() + ROYAL_SPEAR_PROJECTILE_Y_OFFSET;
            double posZ = entity.m_20189_() + direction.f_82481_;
            projectile.m_6034_(posX, posY, posZ);

            // Each projectile rolls its own 5% critical chance.
            if (level.m_213780_().m_188501_() < ROYAL_SPEAR_CRITICAL_CHANCE) {
                projectile.setCritical(true);
            }

            if (hasMultishot) {
                // Only the first of the three can be picked up; the other two are marked
                // IsMultishotClone in persistent data.
                projectile.f_36705_ = (i == 0) ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED;
                if (i != 0) {
                    projectile.getPersistentData().m_128379_("IsMultishotClone", true);
                }

                float spreadAngle = 10.0F;
                // Index 0 flies straight; index 1 is turned by -10 degrees and index 2 by +10
                // degrees about the m_20289_ vector, converted to radians for the quaternion.
                float rotation = (i == 0) ? 0.0F : (i == 1) ? -spreadAngle : spreadAngle;
                Vec3 upVector = entity.m_20289_(1.0F);

                Quaternionf rotationQuaternion = new Quaternionf();
                rotationQuaternion.setAngleAxis(rotation * (float)Math.PI / 180F, (float)upVector.f_82479_, (float)upVector.f_82480_, (float)upVector.f_82481_);
                Vector3f rotatedVector = new Vector3f((float)direction.f_82479_, (float)direction.f_82480_, (float)direction.f_82481_).rotate(rotationQuaternion);
                projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), adjustedSpeed, ROYAL_SPEAR_PROJECTILE_INACCURACY);
            } else {
                projectile.f_36705_ = AbstractArrow.Pickup.ALLOWED;
                projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, adjustedSpeed, ROYAL_SPEAR_PROJECTILE_INACCURACY);
            }

            projectile.setWeaponItem(spearItem.m_41777_());
            level.m_7967_(projectile);

            // The mod's throw sound is looked up on every shot; if the registry has no entry,
            // f_12520_ is played instead.
            SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(
                    "zenviria_weaponry:royal_spear_throw"));
            level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                    shootSound != null ? shootSound : SoundEvents.f_12520_,
                    SoundSource.HOSTILE, 1.0F, shotPitches[i]);
        }

        // A single m_41774_(1) runs after the loop, and only when m_41613_ is positive, so a
        // three-projectile multishot throw still takes one item from the held stack.
        if (spearItem.m_41613_() > 0) {
            spearItem.m_41774_(1);
        }
    }
}
