/*
 * Lets non-player Mob entities that hold a GunBaseItem tagged zenviria_weaponry:scatterguns fire
 * at their current target on each living tick. The tick handler passes a random roll, a per-mob
 * cooldown, a restricted-effect check and a randomized distance, facing and block-clip test. It
 * then finds ammo and calls shootScattergun, which picks projectile stats from the bullet item and
 * may consume ammo. Two UUID-keyed maps are read and written by the tick handler, and the
 * leave-level handler removes a mob's entries from both.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.guns.shoot.ScattergunShoot;
import net.zenviria.zenviria_weaponry.guns.util.GunUtils;
import net.zenviria.zenviria_weaponry.handler.guns.GunActionsHandler;
import net.zenviria.zenviria_weaponry.handler.guns.GunSoundHandler;
import net.zenviria.zenviria_weaponry.handler.guns.GunStorageHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.zenviria.zenviria_weaponry.weapons.GunBaseItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Drives shooting for non-player mobs holding a gun tagged zenviria_weaponry:scatterguns: range,
 * facing and line-of-fire checks, ammo lookup, and per-mob cooldowns.
 */
@Mod.EventBusSubscriber(modid = "zenviria_weaponry")
public class ScattergunBehavior {

    private static final double SCATTERGUN_SHOOT_PROBABILITY = 0.5;
    /**
     * Added to the stored next-shot time on top of a base of 50, or of the distance-scaled pause,
     * after each shot.
     */
    private static final long SCATTERGUN_PAUSE_AFTER_SHOOT = 35;
    private static final double SCATTERGUN_MIN_SHOOT_DISTANCE = 2.0;
    private static final double SCATTERGUN_MAX_SHOOT_DISTANCE = 35.0;
    /**
     * Each distance bound is multiplied by 0.9 plus a random value times 0.2, so the 35 maximum
     * lands anywhere from 31.5 up to just under 38.5.
     */
    private static final double SCATTERGUN_DISTANCE_VARIATION = 0.1;
    /**
     * Both vectors are normalized before the dot product, so values above 0.5 mean the target lies
     * within 60 degrees of the look direction.
     */
    private static final double SCATTERGUN_MIN_DOT_PRODUCT = 0.5;
    private static final float SCATTERGUN_PROJECTILE_Y_OFFSET = -0.1f;
    private static final int TRAJECTORY_CHECK_STEPS = 10;
    /**
     * Minimum gap, in the same units as currentTime, between two empty or one-bullet sounds from
     * the same mob.
     */
    private static final long EMPTY_SOUND_COOLDOWN = 80;

    /**
     * The stored value is not the next allowed time: a shot needs currentTime to be at least 50
     * past it. An absent UUID defaults to 0.
     */
    private static final Map<UUID, Long> SCATTERGUN_LAST_SHOOT_TIME = new ConcurrentHashMap<>();
    /**
     * Shared by the empty sound and the one-bullet sound, so each of them also holds back the
     * other.
     */
    private static final Map<UUID, Long> SCATTERGUN_LAST_EMPTY_SOUND_TIME = new ConcurrentHashMap<>();

    /**
     * Runs the checks in order and returns at the first one that fails, so cheap tests come before
     * the distance calculation and the block trace.
     */
    @SubscribeEvent
    public static void onScattergunEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        if (living.m_9236_().f_46443_ || !living.m_6084_()) return;

        // Target and navigation come only from Mob, so any other LivingEntity is skipped.
        if (!(living instanceof Mob mob)) return;
        if (living instanceof Player) return;

        Level world = living.m_9236_();
        ItemStack scattergun = ModUtils.getItemInEitherHand(living, stack ->
                stack != null && stack.m_41720_() instanceof GunBaseItem &&
                        stack.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:scatterguns"))));
        // Also skips a gun whose m_41773_ has reached m_41776_ minus one, for example 249 against
        // 250.
        if (scattergun == null || scattergun.m_41619_() || scattergun.m_41773_() >= scattergun.m_41776_() - 1) {
            return;
        }
        long currentTime = world.m_46467_();

        // Only draws below 0.5 go on, so about half of the eligible ticks return before the
        // cooldown is even read.
        if (world.m_213780_().m_188500_() >= SCATTERGUN_SHOOT_PROBABILITY) {
            return;
        }

        // After a shot at distance 10, the stored time is t+35+70 = t+105, so the next shot is
        // allowed from t+155.
        if (currentTime - SCATTERGUN_LAST_SHOOT_TIME.getOrDefault(living.m_20148_(), 0L) < 50) {
            return;
        }

        if (ModUtils.hasRestrictedEffect(living)) {
            return;
        }

        LivingEntity target = mob.m_5448_();
        RandomSource random = world.m_213780_();
        // Each bound gets its own random variation
        double minShootDistance = SCATTERGUN_MIN_SHOOT_DISTANCE * (0.9 + random.m_188500_() * (2 * SCATTERGUN_DISTANCE_VARIATION));
        double maxShootDistance = SCATTERGUN_MAX_SHOOT_DISTANCE * (0.9 + random.m_188500_() * (2 * SCATTERGUN_DISTANCE_VARIATION));

        // m_26569_ is called only once currentTime has passed the stored time, so it is held back
        // during the first part of a post-shot pause.
        if (!canShootAtTarget(living, target, world, minShootDistance, maxShootDistance)) {
            if (currentTime > SCATTERGUN_LAST_SHOOT_TIME.getOrDefault(living.m_20148_(), 0L)) {
                mob.m_21573_().m_26569_();
            }
            return;
        }

        // The configuration values are read again on every tick that gets this far.
        boolean ammoFromGun = ZenviriaWeaponryCommonConfiguration.AMMOFROMGUN.get();
        boolean ammoFromHand = ZenviriaWeaponryCommonConfiguration.AMMOFROMHAND.get();
        boolean mobsNeedAmmo = ZenviriaWeaponryCommonConfiguration.MOBSNEEDAMMO.get();

        ItemStack bullet = getBulletForScattergun(living, scattergun, ammoFromGun, ammoFromHand);

        // If mobs need ammo, only a click sound plays, and at most once per 80. Otherwise the mob
        // fires a free round: fire bullets for the three piglin types, plain bullets for all other
        // mobs.
        if (bullet.m_41619_()) {
            if (mobsNeedAmmo) {
                if (currentTime - SCATTERGUN_LAST_EMPTY_SOUND_TIME.getOrDefault(living.m_20148_(), 0L) >= EMPTY_SOUND_COOLDOWN) {
                    InteractionHand hand = scattergun == living.m_21205_() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                    living.m_21011_(hand, true);
                    GunSoundHandler.playScattergunEmptySound(world, living.m_20185_(), living.m_20186_(), living.m_20189_(), living, scattergun);
                    SCATTERGUN_LAST_EMPTY_SOUND_TIME.put(living.m_20148_(), currentTime);
                }
                return;
            } else {
                InteractionHand hand = scattergun == living.m_21205_() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                living.m_21011_(hand, true);
                ItemStack fallbackBullet = (living instanceof Piglin || living instanceof ZombifiedPiglin || living instanceof PiglinBrute)
                        ? new ItemStack(ZenviriaWeaponryModItems.FIRE_BULLET.get())
                        : new ItemStack(ZenviriaWeaponryModItems.BULLET.get());
                // Passing false for both ammo flags means shootScattergun never consumes anything
                // for this round.
                shootScattergun(living, scattergun, fallbackBullet, target, mob, world, false, false);
                // The pause here is a fixed 35+50 and does not depend on distance.
                SCATTERGUN_LAST_SHOOT_TIME.put(living.m_20148_(), currentTime + SCATTERGUN_PAUSE_AFTER_SHOOT + 50);
                mob.m_21573_().m_26573_();
                return;
            }
        }

        // The hand path removes two rounds per shot, so a stack of one only plays the one-bullet
        // sound, whatever MOBSNEEDAMMO is set to.
        if (bullet.m_41613_() < 2) {
            if (currentTime - SCATTERGUN_LAST_EMPTY_SOUND_TIME.getOrDefault(living.m_20148_(), 0L) >= EMPTY_SOUND_COOLDOWN) {
                InteractionHand hand = scattergun == living.m_21205_() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                living.m_21011_(hand, true);
                GunSoundHandler.playScattergunOneBulletSound(world, living.m_20185_(), living.m_20186_(), living.m_20189_(), living, scattergun);
                SCATTERGUN_LAST_EMPTY_SOUND_TIME.put(living.m_20148_(), currentTime);
            }
            return;
        }

        double distanceToTarget = living.m_20270_(target);
        long scalingFactor = 2;
        // Farther targets get longer pauses: at 12.7 blocks the pause is 50 plus 25 after
        // truncation, giving 75.
        long scaledPauseTime = 50 + (long) (distanceToTarget * scalingFactor);
        shootScattergun(living, scattergun, bullet, target, mob, world, ammoFromGun, ammoFromHand);
        SCATTERGUN_LAST_SHOOT_TIME.put(living.m_20148_(), currentTime + SCATTERGUN_PAUSE_AFTER_SHOOT + scaledPauseTime);
        mob.m_21573_().m_26573_();
    }

    /**
     * Dropping these entries keeps the maps from holding UUIDs of entities that left the level. An
     * entity that returns starts again from the default of 0.
     */
    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof LivingEntity living && !(living instanceof Player)) {
            SCATTERGUN_LAST_SHOOT_TIME.remove(living.m_20148_());
            SCATTERGUN_LAST_EMPTY_SOUND_TIME.remove(living.m_20148_());
        }
    }

    /**
     * Fails on a null or dead target or on a distance outside the randomized window. It then
     * requires the target to lie in front of the look vector, and finally needs a clear block
     * path.
     */
    private static boolean canShootAtTarget(LivingEntity living, LivingEntity target, Level world, double minShootDistance, double maxShootDistance) {
        if (target == null || !target.m_6084_()) {
            return false;
        }

        double distance = living.m_20270_(target);
        if (distance < minShootDistance || distance > maxShootDistance) {
            return false;
        }

        // The direction runs from the shooter's m_20188_ height to the target's m_20188_ height
        // and is normalized to unit length.
        Vec3 toTarget = new Vec3(
                target.m_20185_() - living.m_20185_(),
                target.m_20188_() - living.m_20188_(),
                target.m_20189_() - living.m_20189_()
        ).m_82541_();

        Vec3 lookVec = living.m_20154_().m_82541_();
        double dotProduct = toTarget.m_82526_(lookVec);
        if (dotProduct <= SCATTERGUN_MIN_DOT_PRODUCT) {
            return false;
        }

        return simulateProjectilePath(living, target, world, toTarget);
    }

    /**
     * Starts one block out along the horizontal parts of the direction and 0.1 below the shooter's
     * m_20188_ height. It walks ten equal steps toward the target, clipping each segment against
     * block colliders while ignoring fluids.
     */
    private static boolean simulateProjectilePath(LivingEntity living, LivingEntity target, Level world, Vec3 direction) {
        Vec3 startPos = new Vec3(
                living.m_20185_() + direction.f_82479_,
                living.m_20188_() + SCATTERGUN_PROJECTILE_Y_OFFSET,
                living.m_20189_() + direction.f_82481_
        );

        Vec3 targetPos = target.m_146892_();
        Vec3 currentPos = startPos;

        double totalDistance = currentPos.m_82554_(targetPos);
        // The step length is measured from the offset start, for example 20 blocks gives ten steps
        // of 2.
        double stepSize = totalDistance / TRAJECTORY_CHECK_STEPS;

        for (int i = 1; i <= TRAJECTORY_CHECK_STEPS; i++) {
            Vec3 checkPos = currentPos.m_82549_(direction.m_82490_(stepSize));

            ClipContext clipContext = new ClipContext(
                    currentPos,
                    checkPos,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    living
            );

            BlockHitResult hit = world.m_45547_(clipContext);
            if (hit.m_6662_() != HitResult.Type.MISS) {
                return false;
            }

            // Succeeds early once a step lands within 0.5 of the target point, before the
            // remaining steps are traced.
            if (checkPos.m_82554_(targetPos) < 0.5) {
                return true;
            }

            currentPos = checkPos;
        }

        // The steps follow the eye-to-eye direction rather than the exact line from start to
        // target, so this final clip closes the remaining gap.
        ClipContext finalClip = new ClipContext(
                currentPos,
                targetPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                living
        );

        BlockHitResult finalHit = world.m_45547_(finalClip);
        return finalHit.m_6662_() == HitResult.Type.MISS;
    }

    /**
     * Returns the f_41583_ constant when neither source yields a stack. shootScattergun later
     * compares the returned stack by reference to choose what to consume.
     */
    private static ItemStack getBulletForScattergun(LivingEntity living, ItemStack scattergun, boolean ammoFromGun, boolean ammoFromHand) {
        // Ammo is taken from the gun's storage first; the stack from m_21206_ is used only when
        // the gun yields nothing and that stack carries the zenviria_weaponry:bullets tag.
        ItemStack bullet = ammoFromGun ? GunUtils.getBulletFromGun(scattergun, false) : ItemStack.f_41583_;
        if (!bullet.m_41619_()) {
            return bullet;
        }

        bullet = ammoFromHand ? living.m_21206_() : ItemStack.f_41583_;
        if (!bullet.m_41619_() && bullet.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets")))) {
            return bullet;
        }

        return ItemStack.f_41583_;
    }

    /**
     * Swings the gun's hand and reads attachments from gun slots 0 and 2. It sets stats from the
     * bullet item, fires, and then applies ammo use, gun state and recoil.
     */
    private static void shootScattergun(LivingEntity living, ItemStack scattergun, ItemStack bullet, LivingEntity target, Mob mob, Level world, boolean ammoFromGun, boolean ammoFromHand) {
        InteractionHand hand = scattergun == living.m_21205_() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        living.m_21011_(hand, true);

        // A muzzle attachment in slot 0 passes 1.5 instead of 0.0 to shootProjectilesAndSound.
        double muzzleAttachment = GunUtils.getItemStack(scattergun, 0).m_41720_() == ScattergunShoot.MUZZLE_ATTACHMENT ? 1.5 : 0.0;
        double magazineAttachment = GunUtils.getItemStack(scattergun, 2).m_41720_() == ScattergunShoot.MAGAZINE_ATTACHMENT ? 2 : 1;
        double baseShootTime = 50.0;

        EntityType<? extends AbstractArrow> projectileType;
        double damage;
        double gravity;
        int pierce;
        double speed;
        double spread;
        String attributeId;

        if (bullet.m_41720_() == ZenviriaWeaponryModItems.BULLET.get()) {
            projectileType = ZenviriaWeaponryModEntities.BULLET_PROJECTILE.get();
            damage = 6;
            gravity = 0.5;
            pierce = 0;
            speed = 4.5;
            spread = 0.0;
            attributeId = "message.gun.bullets";
        } else if (bullet.m_41720_() == ZenviriaWeaponryModItems.FIRE_BULLET.get()) {
            projectileType = ZenviriaWeaponryModEntities.FIRE_BULLET_PROJECTILE.get();
            damage = 6;
            gravity = 0.5;
            pierce = 0;
            speed = 4.5;
            spread = 0.0;
            attributeId = "message.gun.fire_bullets";
        } else if (bullet.m_41720_() == ZenviriaWeaponryModItems.HEAVY_BULLET.get()) {
            projectileType = ZenviriaWeaponryModEntities.HEAVY_BULLET_PROJECTILE.get();
            damage = 10;
            gravity = 1.0;
            pierce = 0;
            speed = 2.2;
            spread = 0.0;
            baseShootTime += 20.0;
            attributeId = "message.gun.heavy_bullets";
        } else if (bullet.m_41720_() == ZenviriaWeaponryModItems.GLOWING_BULLET.get()) {
            projectileType = ZenviriaWeaponryModEntities.GLOWING_BULLET_PROJECTILE.get();
            damage = 5;
            gravity = 0.5;
            pierce = 0;
            speed = 4.5;
            spread = 0.0;
            attributeId = "message.gun.glowing_bullets";
        } else if (bullet.m_41720_() == ZenviriaWeaponryModItems.ECHO_BULLET.get()) {
            projectileType = ZenviriaWeaponryModEntities.ECHO_BULLET_PROJECTILE.get();
            damage = 5;
            gravity = 0.5;
            pierce = 0;
            speed = 4.5;
            spread = 0.0;
            attributeId = "message.gun.echo_bullets";
        } else if (bullet.m_41720_() == ZenviriaWeaponryModItems.SHARP_BULLET.get()) {
            projectileType = ZenviriaWeaponryModEntities.SHARP_BULLET_PROJECTILE.get();
            damage = 5;
            gravity = 0.2;
            pierce = 3;
            speed = 4.5;
            spread = 0.0;
            attributeId = "message.gun.sharp_bullets";
        } else {
            // An unknown bullet item fires nothing, but the caller still records a full cooldown.
            return;
        }

        GunActionsHandler.handleGunShot(world, living, scattergun, 1.2f, 1.2f);
        int shootTime = (int) (baseShootTime / magazineAttachment);
        GunUtils.shootProjectilesAndSound(
                world, living, scattergun, muzzleAttachment, speed, projectileType,
                damage, gravity, pierce, spread, 2, 5.0f,
                GunSoundHandler::playScattergunAttachmentSound
        );

        boolean consumeAmmo = true;
        // Each Ghost Clip level adds a 0.15 chance to keep ammo: level 2 gives 0.30, and level 7
        // or higher always keeps it.
        int ghostClipLevel = scattergun.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.GHOST_CLIP.get());
        if (ghostClipLevel > 0) {
            double chance = 0.15 * ghostClipLevel;
            if (world.m_213780_().m_188500_() < chance) {
                consumeAmmo = false;
            }
        }

        if (consumeAmmo) {
            // Ammo is consumed only when the source flag is on and the bullet is the same stack
            // reference as that source. Gun storage is handled by GunStorageHandler, while the
            // hand stack loses two rounds.
            if (ammoFromGun && bullet == GunUtils.getBulletFromGun(scattergun, false)) {
                GunStorageHandler.handleScattergun(scattergun);
            } else if (ammoFromHand && bullet == living.m_21206_()) {
                bullet.m_41774_(2);
                shootTime += 20;
            }
        }
        // Gun state and recoil are applied even when Ghost Clip kept the ammo.
        GunUtils.updateGunState(world, living, scattergun, attributeId, 0.15);
        GunUtils.applyPhysicalRecoil(mob, scattergun, 0.8f, 0.6f, 0.45f);
    }
}
