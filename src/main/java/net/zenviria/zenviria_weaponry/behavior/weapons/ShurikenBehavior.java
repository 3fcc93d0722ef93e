/*
 * Makes non-player mobs throw shurikens at their current target and wears out a shuriken held in
 * the main hand when the mob lands a melee attack. Each living tick, onShurikenEntityUpdate finds
 * the shuriken in either hand and passes a random roll, a per-mob cooldown and a restricted-effect
 * check. It then asks canThrowAtTarget to test the distance window, the facing and, through
 * simulateProjectilePath, a clear path, before throwShuriken spawns the projectile.
 * SHURIKEN_LAST_THROW_TIME, keyed by entity UUID, is the only shared state: the tick handler
 * writes it after each throw and onEntityLeaveLevel removes entries.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.entity.ShurikenProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.item.ShurikenItem;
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
public class ShurikenBehavior {

    /**
     * Compared against a fresh m_188500_ roll on every tick that reaches the gate; a roll at or
     * above this value skips the tick, so the chance is re-rolled each tick rather than once per
     * cooldown.
     */
    private static final double SHURIKEN_THROW_PROBABILITY = 0.5;
    /**
     * Also the base of the distance-scaled cooldown added to the stored tick after a throw; the
     * gate then waits this many further ticks past that stored tick.
     */
    private static final long SHURIKEN_BASE_THROW_COOLDOWN = 60; // Cooldown before throw (ticks)
    private static final long SHURIKEN_PAUSE_AFTER_THROW = 20; // Pause after throw (ticks)
    private static final float SHURIKEN_BASE_PROJECTILE_SPEED = 2.0f; // Base projectile speed
    private static final float SHURIKEN_PROJECTILE_INACCURACY = 1.0f; // Inaccuracy of the projectile
    private static final double SHURIKEN_BASE_MIN_THROW_DISTANCE = 6.0; // Minimum range
    private static final double SHURIKEN_BASE_MAX_THROW_DISTANCE = 29.0; // Maximum range
    private static final double SHURIKEN_DISTANCE_VARIATION = 0.15; // ±15% variation
    private static final double SHURIKEN_MIN_DOT_PRODUCT = 0.5; // ~60° angle
    private static final double SHURIKEN_PROJECTILE_Y_OFFSET = -0.1; // Y offset
    private static final int TRAJECTORY_CHECK_STEPS = 10; // Number of steps for trajectory simulation

    // Scaling factors
    private static final float SPEED_SCALE_FACTOR = 0.05f; // Speed increases with distance
    private static final long COOLDOWN_SCALE_FACTOR = 5; // Cooldown increases slightly with distance

    // Single constant for critical chance
    private static final float CRITICAL_CHANCE = 0.05f;

    /**
     * Holds, per mob UUID, the tick currentTime + pause + scaled cooldown written after a throw,
     * not the tick of the throw itself; a missing entry reads as 0. The map is static, so one
     * entry per mob serves every event call.
     */
    private static final Map<UUID, Long> SHURIKEN_LAST_THROW_TIME = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onShurikenEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Skips when the level's f_46443_ flag is set, when m_6084_ is false, and for anything
        // that is not a Mob or is a Player, which also keeps players out of
        // SHURIKEN_LAST_THROW_TIME.
        if (entity.m_9236_().f_46443_ || !entity.m_6084_() || !(entity instanceof Mob) || entity instanceof Player)
            return;

        Level level = entity.m_9236_();
        // Matches only the exact SHURIKEN registry item, unlike onShurikenEntityAttack, which
        // accepts any ShurikenItem.
        ItemStack shurikenItem = ModUtils.getItemInEitherHand(entity, stack ->
                stack != null && stack.m_41720_() == ZenviriaWeaponryModItems.SHURIKEN.get());

        if (shurikenItem == null || shurikenItem.m_41619_())
            return;

        long currentTime = level.m_46467_();
        // Worked example: a throw at tick 1000 at distance 10 stores 1000 + 20 + 110 = 1130, so
        // currentTime - 1130 stays below 60 until tick 1190; while the stored tick is still ahead
        // the difference is negative, which also blocks.
        if (level.m_213780_().m_188500_() >= SHURIKEN_THROW_PROBABILITY ||
                currentTime - SHURIKEN_LAST_THROW_TIME.getOrDefault(entity.m_20148_(), 0L) < SHURIKEN_BASE_THROW_COOLDOWN ||
                ModUtils.hasRestrictedEffect(entity)) {
            return;
        }

        Mob mob = (Mob) entity;
        LivingEntity target = mob.m_5448_();

        // Slightly randomize throw distances
        RandomSource random = level.m_213780_();
        // If m_188500_ gives values from 0 to 1, each bound is scaled by 0.85 to 1.15, so the
        // minimum falls between 5.1 and 6.9 and the maximum between 24.65 and 33.35; both are
        // re-rolled every tick.
        double minThrowDistance = SHURIKEN_BASE_MIN_THROW_DISTANCE * (1.0 - SHURIKEN_DISTANCE_VARIATION + random.m_188500_() * 2 * SHURIKEN_DISTANCE_VARIATION);
        double maxThrowDistance = SHURIKEN_BASE_MAX_THROW_DISTANCE * (1.0 - SHURIKEN_DISTANCE_VARIATION + random.m_188500_() * 2 * SHURIKEN_DISTANCE_VARIATION);

        // On failure the mob's m_21573_ object gets m_26569_ and nothing is stored, so the next
        // tick rolls again.
        if (!canThrowAtTarget(entity, target, level, minThrowDistance, maxThrowDistance)) {
            if (currentTime > SHURIKEN_LAST_THROW_TIME.getOrDefault(entity.m_20148_(), 0L))
                mob.m_21573_().m_26569_();
            return;
        }

        // Scale speed and cooldown with distance
        double distanceToTarget = entity.m_20270_(target);
        // Farther targets get faster projectiles and longer cooldowns: at distance 10, speed is
        // 2.0 + 0.5 = 2.5 and the cooldown is 60 + 50 = 110 ticks, with the long cast truncating
        // fractions.
        float scaledProjectileSpeed = SHURIKEN_BASE_PROJECTILE_SPEED + (float) (distanceToTarget * SPEED_SCALE_FACTOR);
        long scaledCooldown = SHURIKEN_BASE_THROW_COOLDOWN + (long) (distanceToTarget * COOLDOWN_SCALE_FACTOR);

        throwShuriken(entity, shurikenItem, target, mob, level, scaledProjectileSpeed);
        // Stores a future tick, so the cooldown check at the top counts from the end of the pause
        // plus the scaled cooldown.
        SHURIKEN_LAST_THROW_TIME.put(entity.m_20148_(), currentTime + SHURIKEN_PAUSE_AFTER_THROW + scaledCooldown);
        // After a throw m_26573_ is called on the mob's m_21573_, unlike the m_26569_ call used
        // when no throw is possible.
        mob.m_21573_().m_26573_();
    }

    @SubscribeEvent
    public static void onShurikenEntityAttack(LivingAttackEvent event) {
        // The attacker is the damage source's m_7639_ entity; the instanceof test below also
        // rejects a null attacker.
        Entity attacker = event.getSource().m_7639_();
        Entity target = event.getEntity();

        if (!(attacker instanceof Mob) || !(target instanceof LivingEntity) || attacker instanceof Player)
            return;

        // Only the main-hand stack is checked, so a shuriken held in the off hand is never passed
        // to handleItemBreak.
        ItemStack shurikenItem = ((Mob) attacker).m_21205_();
        if (!(shurikenItem.m_41720_() instanceof ShurikenItem)) return;

        // Handle breakage using ModUtils
        ModUtils.handleItemBreak(shurikenItem, (LivingEntity) attacker, 0.3f, 5,
                "minecraft:item.shield.break");
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // Removing the entry keeps the static map from holding UUIDs of entities that have left;
        // players are excluded because the tick handler never writes them.
        if (event.getEntity() instanceof LivingEntity && !(event.getEntity() instanceof Player)) {
            SHURIKEN_LAST_THROW_TIME.remove(event.getEntity().m_20148_());
        }
    }

    /**
     * Checks run cheapest first: a null or m_6084_-false target, then the randomized distance
     * window, then the facing test, and only then the block ray casts.
     */
    private static boolean canThrowAtTarget(LivingEntity entity, LivingEntity target, Level level, double minThrowDistance, double maxThrowDistance) {
        if (target == null || !target.m_6084_())
            return false;

        double distanceToTarget = entity.m_20270_(target);
        if (distanceToTarget < minThrowDistance || distanceToTarget > maxThrowDistance)
            return false;

        // The direction runs from the thrower's m_20188_ height to the target's and goes through
        // m_82541_ before m_82526_ is taken with the thrower's m_20154_ vector; the result must
        // exceed SHURIKEN_MIN_DOT_PRODUCT, so exactly 0.5 also fails.
        Vec3 directionToTarget = new Vec3(target.m_20185_() - entity.m_20185_(), target.m_20188_() - entity.m_20188_(),
                target.m_20189_() - entity.m_20189_()).m_82541_();
        Vec3 entityLookDirection = entity.m_20154_().m_82541_();
        double angle = directionToTarget.m_82526_(entityLookDirection);
        if (angle <= SHURIKEN_MIN_DOT_PRODUCT)
            return false;

        return simulateProjectilePath(entity, target, level, directionToTarget);
    }

    private static boolean simulateProjectilePath(LivingEntity entity, LivingEntity target, Level level, Vec3 direction) {
        // The start point mirrors the spawn point in throwShuriken, one unit of the direction's x
        // and z from the thrower at m_20188_ plus SHURIKEN_PROJECTILE_Y_OFFSET, so the test covers
        // the path the projectile starts on.
        Vec3 currentPos = new Vec3(entity.m_20185_() + direction.f_82479_, entity.m_20188_() + SHURIKEN_PROJECTILE_Y_OFFSET,
                entity.m_20189_() + direction.f_82481_);
        Vec3 targetPos = target.m_146892_();
        double totalDistance = currentPos.m_82554_(targetPos);
        // The path is split into ten equal steps; a start 12 blocks from targetPos gives steps of
        // 1.2. The steps follow direction, not the line from the offset start to targetPos, so
        // they can end beside the target, and the final clip after the loop covers that gap.
        double stepSize = totalDistance / TRAJECTORY_CHECK_STEPS;

        for (int i = 1; i <= TRAJECTORY_CHECK_STEPS; i++) {
            Vec3 checkPos = currentPos.m_82549_(direction.m_82490_(stepSize));
            ClipContext clipContext = new ClipContext(currentPos, checkPos, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, entity);
            // Any clip result other than MISS against block colliders, with fluids ignored,
            // rejects the throw; this block clip does not test entities in the way.
            if (level.m_45547_(clipContext).m_6662_() != HitResult.Type.MISS)
                return false;
            // Succeeds early once a step lands within 0.5 of the target's m_146892_ point,
            // skipping the remaining steps.
            if (checkPos.m_82554_(targetPos) < 0.5)
                return true;
            currentPos = checkPos;
        }
        ClipContext finalCheck = new ClipContext(currentPos, targetPos, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, entity);
        return level.m_45547_(finalCheck).m_6662_() == HitResult.Type.MISS;
    }

    private static void throwShuriken(LivingEntity entity, ItemStack shurikenItem, LivingEntity target, Mob mob,
                                      Level level, float projectileSpeed) {
        // Compares by reference with the m_21205_ stack; any other stack counts as the off hand.
        InteractionHand hand = (shurikenItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        entity.m_21011_(hand, true);

        ShurikenProjectileEntity projectile = new ShurikenProjectileEntity(ZenviriaWeaponryModEntities.SHURIKEN_PROJECTILE.get(),
                entity, level, shurikenItem.m_41777_());
        projectile.m_5602_(entity);

        Vec3 direction = new Vec3(target.m_20185_() - entity.m_20185_(), target.m_20188_() - entity.m_20188_(),
                target.m_20189_() - entity.m_20189_()).m_82541_();
        projectile.m_6034_(entity.m_20185_() + direction.f_82479_, entity.m_20188_() + SHURIKEN_PROJECTILE_Y_OFFSET,
                entity.m_20189_() + direction.f_82481_);
        // Aims straight along the target direction with the distance-scaled speed; only
        // SHURIKEN_PROJECTILE_INACCURACY adds spread.
        projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, projectileSpeed, SHURIKEN_PROJECTILE_INACCURACY);

        // Critical chance roll
        if (level.m_213780_().m_188501_() < CRITICAL_CHANCE) {
            projectile.setCritical(true);
        }

        level.m_7967_(projectile);

        // Shrinks only when the count is positive; once the stack is empty, the m_41619_ check on
        // the next tick stops further throws.
        if (shurikenItem.m_41613_() > 0)
            shurikenItem.m_41774_(1);

        // If the custom sound id is not in ForgeRegistries.SOUND_EVENTS, the lookup gives null and
        // SoundEvents.f_11687_ plays instead; the null first argument passes no player to m_6263_.
        SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation("zenviria_weaponry:shuriken_throw"));
        level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                shootSound != null ? shootSound : SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }
}
