/*
 * Makes non-player mobs holding a SlingshotItem charge and fire it at their current target, with a
 * three-way spread and enchantment effects applied to each shot. Each living tick,
 * onSlingshotEntityUpdate picks ammo and passes a random roll and a cooldown. It then checks
 * range, facing and a block-clear path through canThrowAtTarget and simulateProjectilePath, and
 * counts up a charge; at 20 counted ticks throwSlingshot spawns one or three projectiles. Two
 * UUID-keyed maps hold the per-mob state, the tick the cooldown counts from and the charge count,
 * and onEntityLeaveLevel clears both.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.entity.SlingshotProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModSounds;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.zenviria.zenviria_weaponry.weapons.SlingshotItem;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@Mod.EventBusSubscriber
public class SlingshotBehavior {

    /**
     * Rolled every tick, including while charging, so the charge count advances only on ticks that
     * pass this roll and the other gates.
     */
    private static final double SLINGSHOT_THROW_PROBABILITY = 0.75;
    /**
     * Added into the stored tick after a throw, and the gate then waits this many ticks beyond
     * that stored tick.
     */
    private static final long SLINGSHOT_BASE_THROW_COOLDOWN = 30;
    private static final long SLINGSHOT_PAUSE_AFTER_THROW = 20;
    private static final double SLINGSHOT_BASE_MIN_THROW_DISTANCE = 0.5; // Base minimum distance
    private static final double SLINGSHOT_BASE_MAX_THROW_DISTANCE = 20.0; // Base maximum distance
    private static final double SLINGSHOT_DISTANCE_VARIATION = 0.15; // ±15% variation
    private static final double SLINGSHOT_MIN_DOT_PRODUCT = 0.50;
    private static final double SLINGSHOT_PROJECTILE_Y_OFFSET = -0.1;
    private static final int TRAJECTORY_CHECK_STEPS = 10;
    private static final float SLINGSHOT_BASE_PROJECTILE_SPEED = 0.5f;
    private static final float SLINGSHOT_MAX_PROJECTILE_SPEED = 2.5f;
    private static final float SPEED_SCALE_FACTOR = 0.05f;
    private static final long COOLDOWN_SCALE_FACTOR = 5;

    /**
     * Stores currentTime + pause + scaled cooldown after each throw; a missing entry reads as 0.
     */
    private static final Map<UUID, Long> SLINGSHOT_LAST_THROW_TIME = new ConcurrentHashMap<>();
    /**
     * Counts charge ticks that passed every gate; the entry is removed after a throw but kept when
     * a later tick fails the target check, so charging resumes rather than restarts.
     */
    private static final Map<UUID, Integer> SLINGSHOT_CHARGE_TIME = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onSlingshotEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_ || !entity.m_6084_() || !(entity instanceof Mob) || entity instanceof Player)
            return;

        Level level = entity.m_9236_();
        ItemStack slingshotItem = ModUtils.getItemInEitherHand(entity, stack ->
                stack != null && stack.m_41720_() instanceof SlingshotItem);
        // Any SlingshotItem subclass matches here, not one fixed registry item.
        if (slingshotItem == null || slingshotItem.m_41619_()) return;

        long currentTime = level.m_46467_();
        UUID entityUUID = entity.m_20148_();
        SlingshotItem slingshot = (SlingshotItem) slingshotItem.m_41720_();
        // Ammo comes from the off hand only when isAmmoItem accepts it; otherwise the piglin types
        // get a new Items.f_42755_ stack and every other mob gets getDefaultCreativeAmmo, so an
        // empty off hand stops firing only when that fallback is empty.
        ItemStack ammo = entity.m_21120_(InteractionHand.OFF_HAND);
        if (!slingshot.isAmmoItem(ammo)) {
            ammo = (entity instanceof Piglin || entity instanceof PiglinBrute || entity instanceof ZombifiedPiglin) ?
                    new ItemStack(Items.f_42755_) : slingshot.getDefaultCreativeAmmo();
        }
        // Worked example: a throw at tick 500 at distance 10 stores 500 + 20 + 80 = 600, and the
        // gate then blocks until tick 630, after which charging can start again.
        if (ammo.m_41619_() || level.m_213780_().m_188500_() >= SLINGSHOT_THROW_PROBABILITY ||
                currentTime - SLINGSHOT_LAST_THROW_TIME.getOrDefault(entityUUID, 0L) < SLINGSHOT_BASE_THROW_COOLDOWN)
            return;

        Mob mob = (Mob) entity;
        LivingEntity target = mob.m_5448_();

        // Slightly randomize throw distances
        double minThrowDistance = SLINGSHOT_BASE_MIN_THROW_DISTANCE * (1.0 - SLINGSHOT_DISTANCE_VARIATION + level.m_213780_().m_188500_() * 2 * SLINGSHOT_DISTANCE_VARIATION);
        // Scaled by 0.85 to 1.15 as with the shuriken: the minimum is 0.425 to 0.575 and the
        // maximum 17 to 23, both re-rolled every tick, so a target about 20 away can pass on one
        // tick and fail on the next.
        double maxThrowDistance = SLINGSHOT_BASE_MAX_THROW_DISTANCE * (1.0 - SLINGSHOT_DISTANCE_VARIATION + level.m_213780_().m_188500_() * 2 * SLINGSHOT_DISTANCE_VARIATION);

        if (!canThrowAtTarget(entity, target, level, minThrowDistance, maxThrowDistance)) {
            // On failure the charge entry is left as it is and nothing is written to
            // SLINGSHOT_LAST_THROW_TIME.
            if (currentTime > SLINGSHOT_LAST_THROW_TIME.getOrDefault(entityUUID, 0L)) mob.m_21573_().m_26569_();
            return;
        }

        // Get or update charge time
        int chargeTime = SLINGSHOT_CHARGE_TIME.getOrDefault(entityUUID, 0);
        // This runs only on the first charging tick: m_6672_ is called with the hand holding the
        // slingshot, and the load sound plays once.
        if (chargeTime == 0) {
            entity.m_6672_((slingshotItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    ZenviriaWeaponryModSounds.SLINGSHOT_LOAD.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
        }
        // Stored before the threshold test, so a partial charge carries over to the next tick that
        // passes the gates.
        chargeTime++;
        SLINGSHOT_CHARGE_TIME.put(entityUUID, chargeTime);

        // Twenty counted ticks, not twenty game ticks: ticks that fail the 0.75 roll or a later
        // gate do not count, so a shot can take longer.
        if (chargeTime >= 20) {
            double distanceToTarget = entity.m_20270_(target);
            float power = SlingshotItem.getPowerForTime(chargeTime);
            // Speed mixes charge and distance: 0.5, plus 2.0 times the getPowerForTime result,
            // plus 0.05 per block; with a power of 1.0 at distance 10 that is 0.5 + 2.0 + 0.5 =
            // 3.0.
            float scaledProjectileSpeed = SLINGSHOT_BASE_PROJECTILE_SPEED + (SLINGSHOT_MAX_PROJECTILE_SPEED - SLINGSHOT_BASE_PROJECTILE_SPEED) * power + (float) (distanceToTarget * SPEED_SCALE_FACTOR);
            long scaledCooldown = SLINGSHOT_BASE_THROW_COOLDOWN + (long) (distanceToTarget * COOLDOWN_SCALE_FACTOR);
            throwSlingshot(entity, slingshotItem, ammo, target, mob, level, scaledProjectileSpeed, slingshot);
            // The cooldown is written and the charge removed before m_26573_ and m_5810_, so the
            // next tick starts again from a charge of zero.
            SLINGSHOT_LAST_THROW_TIME.put(entityUUID, currentTime + SLINGSHOT_PAUSE_AFTER_THROW + scaledCooldown);
            SLINGSHOT_CHARGE_TIME.remove(entityUUID); // Reset charge time
            mob.m_21573_().m_26573_();
            entity.m_5810_();
        }
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // Clears both maps so departed entities keep no cooldown or partial charge; players never
        // get entries because the tick handler skips them.
        if (event.getEntity() instanceof LivingEntity && !(event.getEntity() instanceof Player)) {
            SLINGSHOT_LAST_THROW_TIME.remove(event.getEntity().m_20148_());
            SLINGSHOT_CHARGE_TIME.remove(event.getEntity().m_20148_());
        }
    }

    /**
     * Same gate order as the shuriken check: the target must be present and pass m_6084_, then the
     * distance window, then an m_82526_ result above 0.50 against m_20154_, then the path test.
     */
    private static boolean canThrowAtTarget(LivingEntity entity, LivingEntity target, Level level, double minThrowDistance, double maxThrowDistance) {
        if (target == null || !target.m_6084_()) return false;
        double distanceToTarget = entity.m_20270_(target);
        if (distanceToTarget < minThrowDistance || distanceToTarget > maxThrowDistance) return false;

        Vec3 directionToTarget = new Vec3(target.m_20185_() - entity.m_20185_(), target.m_20188_() - entity.m_20188_(),
                target.m_20189_() - entity.m_20189_()).m_82541_();
        Vec3 entityLookDirection = entity.m_20154_().m_82541_();
        double angle = directionToTarget.m_82526_(entityLookDirection);
        if (angle <= SLINGSHOT_MIN_DOT_PRODUCT) return false;
        return simulateProjectilePath(entity, target, level, directionToTarget);
    }

    private static boolean simulateProjectilePath(LivingEntity entity, LivingEntity target, Level level, Vec3 direction) {
        // The start point matches the spawn point set in throwSlingshot: one unit along the
        // direction's x and z from the mob, at m_20188_ minus 0.1.
        Vec3 currentPos = new Vec3(entity.m_20185_() + direction.f_82479_, entity.m_20188_() + SLINGSHOT_PROJECTILE_Y_OFFSET,
                entity.m_20189_() + direction.f_82481_);
        Vec3 targetPos = target.m_146892_();
        double totalDistance = currentPos.m_82554_(targetPos);
        // Ten equal steps along direction; the final clip after the loop covers the gap when steps
        // starting off the eye-to-eye line never come within 0.5 of targetPos.
        double stepSize = totalDistance / TRAJECTORY_CHECK_STEPS;

        for (int i = 1; i <= TRAJECTORY_CHECK_STEPS; i++) {
            Vec3 checkPos = currentPos.m_82549_(direction.m_82490_(stepSize));
            ClipContext clipContext = new ClipContext(currentPos, checkPos, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, entity);
            // Block colliders only, with fluids ignored; any hit rejects the shot for this tick,
            // and the charge entry is kept.
            if (level.m_45547_(clipContext).m_6662_() != HitResult.Type.MISS) return false;
            if (checkPos.m_82554_(targetPos) < 0.5) return true;
            currentPos = checkPos;
        }
        ClipContext finalCheck = new ClipContext(currentPos, targetPos, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, entity);
        return level.m_45547_(finalCheck).m_6662_() == HitResult.Type.MISS;
    }

    private static void throwSlingshot(LivingEntity entity, ItemStack slingshotItem, ItemStack ammo, LivingEntity target, Mob mob,
                                       Level level, float projectileSpeed, SlingshotItem slingshot) {
        // The hand is found by reference comparison with the m_21205_ stack, the same rule the
        // m_6672_ call uses while charging.
        InteractionHand hand = (slingshotItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        entity.m_21011_(hand, true);

        // A level above zero of f_44959_ gives three projectiles, otherwise one; shotPitches
        // supplies a pitch for each shot, indexed by the loop counter.
        boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, slingshotItem) > 0;
        int projectileCount = hasMultishot ? 3 : 1;
        float[] shotPitches = SlingshotItem.generateShotPitches(level.m_213780_(), projectileCount);

        for (int i = 0; i < projectileCount; i++) {
            SlingshotProjectileEntity projectile = slingshot.createProjectile(level, entity);
            projectile.m_5602_(entity);

            // Direction and spawn point come out the same for every projectile; only the rotation
            // in the three-shot branch makes them differ.
            Vec3 direction = new Vec3(target.m_20185_() - entity.m_20185_(), target.m_20188_() - entity.m_20188_(),
                    target.m_20189_() - entity.m_20189_()).m_82541_();
            projectile.m_6034_(entity.m_20185_() + direction.f_82479_, entity.m_20188_() + SLINGSHOT_PROJECTILE_Y_OFFSET,
                    entity.m_20189_() + direction.f_82481_);

            // Handle Multishot
            if (hasMultishot) {
                float spreadAngle = 10.0f;
                // Index 0 flies straight, index 1 is turned by -10 degrees and index 2 by +10
                // degrees, converted to radians (10 degrees is about 0.1745) and applied as a
                // rotation about the m_20289_ vector.
                float yawOffset = (i == 0) ? 0.0f : (i == 1) ? -spreadAngle : spreadAngle;
                Vec3 up = entity.m_20289_(1.0f);
                Quaternionf q = new Quaternionf().setAngleAxis(yawOffset * (float) Math.PI / 180.0f, up.f_82479_, up.f_82480_, up.f_82481_);
                Vector3f shotVec = direction.m_252839_();
                q.transform(shotVec);
                projectile.m_6686_(shotVec.x(), shotVec.y(), shotVec.z(), projectileSpeed, 1.0F);
                // Only the centre shot may place a block and has pickup ALLOWED; the two side
                // shots get DISALLOWED and the BreakOnBlockHit flag.
                projectile.getPersistentData().m_128379_("CanPlaceBlock", i == 0);
                projectile.f_36705_ = (i == 0) ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED;
                if (i != 0) projectile.getPersistentData().m_128379_("BreakOnBlockHit", true);
            } else {
                // With a single projectile the shot is not rotated, may place a block and has
                // pickup ALLOWED.
                projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, projectileSpeed, 1.0F);
                projectile.getPersistentData().m_128379_("CanPlaceBlock", true);
                projectile.f_36705_ = AbstractArrow.Pickup.ALLOWED;
            }

            // Base damage comes from the ammo stack; a critical roll below 0.05f adds 2.0 before
            // the f_44988_ bonus below.
            float blockDamage = slingshot.getProjectileDamage(ammo);

            // Critical chance roll
            if (level.m_213780_().m_188501_() < 0.05f) {
                projectile.setCritical(true);
                blockDamage += 2.0f;
            }

            projectile.setBlockDamage(blockDamage);
            // The projectile receives m_41777_ of the ammo stack, and knockback starts at 0.5
            // unless f_44989_ raises it below.
            projectile.setBlockItem(ammo.m_41777_());
            projectile.setBlockKnockback(0.5f);

            // Apply Power to block damage
            int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, slingshotItem);
            // Replaces the value set above: level 3 adds 0.5 * 3 + 0.5 = 2.0, so a critical shot
            // at level 3 ends up 4.0 above the ammo's base damage.
            if (powerLevel > 0) {
                blockDamage += 0.5f * powerLevel + 0.5f;
                projectile.setBlockDamage(blockDamage);
            }

            // Apply Punch to block knockback
            int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, slingshotItem);
            // Overrides the 0.5 default: level 2 gives 0.5 + 0.6 = 1.1.
            if (punchLevel > 0) projectile.setBlockKnockback(0.5f + punchLevel * 0.3f);

            // Apply Flame
            int flameLevel = EnchantmentHelper.m_44843_(Enchantments.f_44990_, slingshotItem);
            // Any level above zero passes the same 60 to m_20254_; the level itself is not used.
            if (flameLevel > 0) projectile.m_20254_(60);

            // Apply Piercing
            int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, slingshotItem);
            // Passes the f_44961_ level through unchanged.
            if (pierceLevel > 0) projectile.setPiercingLevel(pierceLevel);

            level.m_7967_(projectile);
            // One sound per projectile, so three shots play three sounds, each at its own pitch
            // from shotPitches.
            level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                    ZenviriaWeaponryModSounds.SLINGSHOT_SHOOT.get(), SoundSource.HOSTILE, 1.0f, shotPitches[i]);
        }
    }
}
