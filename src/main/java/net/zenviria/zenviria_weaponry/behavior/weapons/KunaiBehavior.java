/*
 * Gives non-player mobs holding the registered kunai item a ranged throw at their current target.
 * It also runs ModUtils.handleItemBreak when a mob with a kunai in its main hand attacks a living
 * entity. The tick handler passes a 50% roll and a fixed 60-tick cooldown counted from a
 * UUID-keyed stored tick. canThrowAtTarget then checks distance, facing and a block-only stepped
 * path before throwKunai spawns a single projectile and consumes one item. The leave-level handler
 * drops the stored tick.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.entity.KunaiProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.item.KunaiItem;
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

/**
 * The annotation subscribes the static handlers to the Forge event bus.
 */
@Mod.EventBusSubscriber
public class KunaiBehavior {

    private static final double KUNAI_THROW_PROBABILITY = 0.5;
    private static final long KUNAI_BASE_THROW_COOLDOWN = 60L;
    private static final long KUNAI_PAUSE_AFTER_THROW = 20L;
    private static final float KUNAI_BASE_PROJECTILE_SPEED = 1.75F;
    private static final float KUNAI_PROJECTILE_INACCURACY = 1.0F;
    private static final double KUNAI_BASE_MIN_THROW_DISTANCE = 6.0;
    private static final double KUNAI_BASE_MAX_THROW_DISTANCE = 29.0;
    private static final double KUNAI_DISTANCE_VARIATION = 0.15;
    /**
     * The cosine of 60 degrees, so the target must lie within 60 degrees of the look direction.
     */
    private static final double KUNAI_MIN_DOT_PRODUCT = 0.5;
    private static final double KUNAI_PROJECTILE_Y_OFFSET = -0.1;

    private static final int TRAJECTORY_CHECK_STEPS = 10;
    private static final float SPEED_SCALE_FACTOR = 0.05F;
    private static final long COOLDOWN_SCALE_FACTOR = 5L;
    private static final float CRITICAL_CHANCE = 0.05F;

    /**
     * Holds the tick written at each throw, which lies in the future; the cooldown gate measures
     * from it.
     */
    private static final Map<UUID, Long> KUNAI_LAST_THROW_TIME = new ConcurrentHashMap<>();
    
    @SubscribeEvent
    public static void onKunaiEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Runs only for living, non-player Mob instances and returns when the level's f_46443_
        // flag is set.
        if (entity.m_9236_().f_46443_ || !entity.m_6084_() || !(entity instanceof Mob mob) || entity instanceof Player)
            return;

        Level level = entity.m_9236_();

        // Matches only the exact registered KUNAI item in either hand, whereas the attack handler
        // accepts any KunaiItem instance in the main hand.
        ItemStack kunaiItem = ModUtils.getItemInEitherHand(entity, stack ->
            stack != null && stack.m_41720_() == ZenviriaWeaponryModItems.KUNAI.get());
        if (kunaiItem == null || kunaiItem.m_41619_()) return;

        long currentTime = level.m_46467_();
        RandomSource random = level.m_213780_();
        UUID entityUUID = entity.m_20148_();

        // The roll and cooldown come before the target is read and add no random term; with no
        // stored entry the default of 0 lets a throw through once world time reaches 60.
        if (random.m_188500_() >= KUNAI_THROW_PROBABILITY ||
            currentTime - KUNAI_LAST_THROW_TIME.getOrDefault(entityUUID, 0L) < KUNAI_BASE_THROW_COOLDOWN) {
            return;
        }

        if (ModUtils.hasRestrictedEffect(entity)) {
            return;
        }

        // The target may be null here; canThrowAtTarget returns false for it, which also runs the
        // m_26569_ branch below.
        LivingEntity target = mob.m_5448_();
        // Both ranges are scaled by 0.85 + 0.3·d for a draw d between 0 and 1, so 6 spans 5.1 to
        // 6.9 and 29 spans 24.65 to 33.35.
        double minThrowDistance = KUNAI_BASE_MIN_THROW_DISTANCE * (1.0 - KUNAI_DISTANCE_VARIATION + random.m_188500_() * 2.0 * KUNAI_DISTANCE_VARIATION);
        double maxThrowDistance = KUNAI_BASE_MAX_THROW_DISTANCE * (1.0 - KUNAI_DISTANCE_VARIATION + random.m_188500_() * 2.0 * KUNAI_DISTANCE_VARIATION);

        if (!canThrowAtTarget(entity, target, level, minThrowDistance, maxThrowDistance)) {
            // m_26569_ on m_21573_() is skipped while the stored tick still lies in the future.
            if (currentTime > KUNAI_LAST_THROW_TIME.getOrDefault(entityUUID, 0L)) {
                mob.m_21573_().m_26569_();
            }
            return;
        }

        double distanceToTarget = entity.m_20270_(target);
        // At distance 10 the speed is 1.75 + 0.5 = 2.25 and the cooldown is 60 + 50 = 110, with no
        // random part.
        float scaledProjectileSpeed = KUNAI_BASE_PROJECTILE_SPEED + (float) (distanceToTarget * SPEED_SCALE_FACTOR);
        long scaledCooldown = KUNAI_BASE_THROW_COOLDOWN + (long) (distanceToTarget * COOLDOWN_SCALE_FACTOR);

        throwKunai(entity, kunaiItem, target, mob, level, scaledProjectileSpeed);

        // At tick 1000 with cooldown 110 this stores 1130, and the 60-tick gate then puts the next
        // throw at tick 1190 at the earliest.
        KUNAI_LAST_THROW_TIME.put(entityUUID, currentTime + KUNAI_PAUSE_AFTER_THROW + scaledCooldown);
        mob.m_21573_().m_26573_();
    }

    @SubscribeEvent
    public static void onKunaiEntityAttack(LivingAttackEvent event) {
        // The attacker comes from the damage source's m_7639_, so a kunai projectile hit credited
        // to a mob also reaches the main-hand check below.
        Entity attacker = event.getSource().m_7639_();
        Entity target = event.getEntity();

        if (!(attacker instanceof Mob mob) || !(target instanceof LivingEntity) || attacker instanceof Player) return;

        ItemStack kunaiItem = mob.m_21205_();
        if (!(kunaiItem.m_41720_() instanceof KunaiItem)) return;

        // Runs on each attack event that passes the checks, whatever damage follows, and only when
        // the kunai is in the main hand.
        ModUtils.handleItemBreak(kunaiItem, mob, 0.30F, 5, "minecraft:item.shield.break");
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof LivingEntity entity && !(entity instanceof Player)) {
            // Players are skipped, matching the tick handler's exclusion.
            KUNAI_LAST_THROW_TIME.remove(entity.m_20148_());
        }
    }

    /**
     * Uses the same order as the boomerang check but with a looser 0.5 facing bound; the path walk
     * runs last.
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
        if (angle <= KUNAI_MIN_DOT_PRODUCT) {
            return false;
        }

        return simulateProjectilePath(entity, target, level, directionToTarget);
    }

    // Steps along the throw path, failing if a block is in the way
    private static boolean simulateProjectilePath(LivingEntity entity, LivingEntity target, Level level, Vec3 direction) {
        // Starts one unit along the direction's x and z with the spawn height offset, matching
        // where throwKunai places the projectile.
        Vec3 currentPos = new Vec3(
            entity.m_20185_() + direction.f_82479_,
            entity.m_20188_() + KUNAI_PROJECTILE_Y_OFFSET,
            entity.m_20189_() + direction.f_82481_
        );
        Vec3 targetPos = target.m_146892_();

        // The direction comes from the thrower's coordinates, so ten steps may fall short of or
        // pass targetPos; arrival within 0.5 or the final clip settles it.
        double totalDistance = currentPos.m_82554_(targetPos);
        double stepSize = totalDistance / TRAJECTORY_CHECK_STEPS;
        for (int i = 1; i <= TRAJECTORY_CHECK_STEPS; i++) {
            Vec3 checkPos = currentPos.m_82549_(direction.m_82490_(stepSize));
            // Only block colliders count; fluids are ignored and entities in the line do not
            // refuse the throw.
            ClipContext clipContext = new ClipContext(currentPos, checkPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
            if (level.m_45547_(clipContext).m_6662_() != HitResult.Type.MISS) {
                return false;
            }
            if (checkPos.m_82554_(targetPos) < 0.5) {
                return true;
            }
            currentPos = checkPos;
        }

        // After ten steps without arrival, the throw is allowed only if the last point has a clear
        // line to targetPos.
        ClipContext finalCheck = new ClipContext(currentPos, targetPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
        return level.m_45547_(finalCheck).m_6662_() == HitResult.Type.MISS;
    }

    private static void throwKunai(LivingEntity entity, ItemStack kunaiItem, LivingEntity target, Mob mob, Level level, float projectileSpeed) {
        // The identity comparison with m_21205_ picks the hand to swing; any other match is
        // treated as off hand.
        InteractionHand hand = (kunaiItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        entity.m_21011_(hand, true);

        // The projectile gets a copy of the stack, so shrinking the held stack below leaves the
        // thrown item intact.
        KunaiProjectileEntity projectile = new KunaiProjectileEntity(
            ZenviriaWeaponryModEntities.KUNAI_PROJECTILE.get(), entity, level, kunaiItem.m_41777_()
        );
        projectile.m_5602_(entity);

        Vec3 direction = new Vec3(
            target.m_20185_() - entity.m_20185_(),
            target.m_20188_() - entity.m_20188_(),
            target.m_20189_() - entity.m_20189_()
        ).m_82541_();
        projectile.m_6034_(entity.m_20185_() + direction.f_82479_, entity.m_20188_() + KUNAI_PROJECTILE_Y_OFFSET, entity.m_20189_() + direction.f_82481_);

        projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, projectileSpeed, KUNAI_PROJECTILE_INACCURACY);
        // Damage and knockback are fixed whatever the distance, and each throw has a 30% chance to
        // be critical.
        projectile.setWeaponDamage(5.0F);
        projectile.setWeaponKnockback(0.6F);
        if (level.m_213780_().m_188501_() < 0.3F) {
            projectile.setCritical(true);
        }

        level.m_7967_(projectile);

        // One item is consumed per throw; the count check keeps an empty stack from being shrunk.
        if (kunaiItem.m_41613_() > 0) {
            kunaiItem.m_41774_(1);
        }

        // If the registry returns null for this id, f_11687_ plays instead, at fixed volume and
        // pitch in the PLAYERS category.
        SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:kunai_throw"));
        level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
            shootSound != null ? shootSound : SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
