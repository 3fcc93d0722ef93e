/*
 * Drives shotgun fire for non-player mobs on each living tick: a mob holding an item tagged
 * zenviria_weaponry:shotguns must pass a random roll, a per-mob cooldown, and a range, facing and
 * block line-of-sight test on its target before it fires. Ammo comes from the gun's storage or the
 * off hand as the common configuration allows, or from a default shell when mobs need no ammo.
 * shootShotgun maps the shell to projectile stats, fires through GunUtils, then spends the shell
 * unless a Ghost Clip roll saves it. Two static maps keyed by entity UUID hold cooldown and
 * empty-sound times and are cleared when a non-player living entity leaves its level.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.guns.shoot.ShotgunShoot;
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
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ShotgunBehavior {
    /**
     * Chance per tick that an armed mob tries to fire at all; it is rolled before any targeting or
     * ray work, so most ticks stop cheaply.
     */
    private static final double SHOTGUN_SHOOT_PROBABILITY = 0.35;
    /**
     * Used twice: added to the stored time after a shot, and again, plus 20, in the gate that
     * compares against that stored time.
     */
    private static final long SHOTGUN_PAUSE_AFTER_SHOOT = 40;
    private static final double SHOTGUN_MIN_SHOOT_DISTANCE = 1.0;
    private static final double SHOTGUN_MAX_SHOOT_DISTANCE = 22.0;
    /**
     * Both distance bounds are scaled by a fresh random factor between 0.9 and 1.1, giving roughly
     * 0.9 to 1.1 blocks at the near end and 19.8 to 24.2 at the far end.
     */
    private static final double SHOTGUN_DISTANCE_VARIATION = 0.1;
    /**
     * Both vectors are normalised, so a dot product above 0.5 means the target lies within 60
     * degrees of the look direction.
     */
    private static final double SHOTGUN_MIN_DOT_PRODUCT = 0.5;
    private static final float SHOTGUN_PROJECTILE_Y_OFFSET = -0.1f;
    private static final int TRAJECTORY_CHECK_STEPS = 10;
    /**
     * Minimum ticks between two empty-gun sounds from the same mob, so an unarmed shooter does not
     * click every tick.
     */
    private static final long EMPTY_SOUND_COOLDOWN = 100;
    /**
     * After a shot this holds a time in the future (shot time plus pause plus an extra cooldown),
     * so it marks when the waiting period is measured from rather than when the shot happened.
     */
    private static final Map<UUID, Long> SHOTGUN_LAST_SHOOT_TIME = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> SHOTGUN_LAST_EMPTY_SOUND_TIME = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onShotgunEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Leaves when the level's f_46443_ flag is set, when m_6084_ is false, or when the entity
        // is a player or not a Mob; the pattern variable mob is only bound past this line.
        if (entity.m_9236_().f_46443_ || !entity.m_6084_() || !(entity instanceof Mob mob) || entity instanceof Player) return;
        Level level = entity.m_9236_();
        // The stack must both be a GunBaseItem and carry the shotguns tag, so other guns and
        // tagged non-gun items are ignored.
        ItemStack shotgunItem = ModUtils.getItemInEitherHand(entity, stack -> stack != null && stack.m_41720_() instanceof GunBaseItem &&
                stack.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:shotguns"))));
        // Also stops once m_41773_ reaches one less than m_41776_, so the gun is never fired at
        // its last step.
        if (shotgunItem == null || shotgunItem.m_41619_() || shotgunItem.m_41773_() >= shotgunItem.m_41776_() - 1) return;
        long currentTime = level.m_46467_();
        // Example: a shot at tick 1000 from 10 blocks stores 1000 + 40 + 80 = 1120; this gate then
        // needs currentTime - 1120 >= 60, so the next try is at tick 1180, and even then only 35%
        // of ticks pass the roll.
        if (level.m_213780_().m_188500_() >= SHOTGUN_SHOOT_PROBABILITY || currentTime - SHOTGUN_LAST_SHOOT_TIME.getOrDefault(entity.m_20148_(), 0L) < SHOTGUN_PAUSE_AFTER_SHOOT + 20) return;
        if (ModUtils.hasRestrictedEffect(entity)) return;
        LivingEntity target = mob.m_5448_();
        RandomSource random = level.m_213780_();
        double minShootDistance = SHOTGUN_MIN_SHOOT_DISTANCE * (1.0 - SHOTGUN_DISTANCE_VARIATION + random.m_188500_() * 2 * SHOTGUN_DISTANCE_VARIATION);
        double maxShootDistance = SHOTGUN_MAX_SHOOT_DISTANCE * (1.0 - SHOTGUN_DISTANCE_VARIATION + random.m_188500_() * 2 * SHOTGUN_DISTANCE_VARIATION);
        // A missing or dead target, an out-of-range distance, a wide angle or a blocked path all
        // end here without firing.
        if (!canShootAtTarget(entity, target, level, minShootDistance, maxShootDistance)) {
            // The stored time lies in the future while the cooldown runs, so m_26569_ is only
            // called on the navigation once that time has passed.
            if (currentTime > SHOTGUN_LAST_SHOOT_TIME.getOrDefault(entity.m_20148_(), 0L)) {
                mob.m_21573_().m_26569_();
            }
            return;
        }
        boolean fromGun = ZenviriaWeaponryCommonConfiguration.AMMOFROMGUN.get();
        boolean fromHand = ZenviriaWeaponryCommonConfiguration.AMMOFROMHAND.get();
        boolean mobsNeedAmmo = ZenviriaWeaponryCommonConfiguration.MOBSNEEDAMMO.get();
        // An empty stack here means neither allowed source had a shell, which picks the
        // empty-sound or default-shell branch below.
        ItemStack shotshellItem = getShotshellForShotgun(entity, shotgunItem, fromGun, fromHand);
        if (shotshellItem.m_41619_()) {
            if (mobsNeedAmmo) {
                if (currentTime - SHOTGUN_LAST_EMPTY_SOUND_TIME.getOrDefault(entity.m_20148_(), 0L) >= EMPTY_SOUND_COOLDOWN) {
                    // The hand is chosen by reference identity with m_21205_; any other stack,
                    // including the off-hand one, counts as the off hand.
                    InteractionHand hand = (shotgunItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                    entity.m_21011_(hand, true);
                    GunSoundHandler.playShotgunEmptySound(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity, shotgunItem);
                    SHOTGUN_LAST_EMPTY_SOUND_TIME.put(entity.m_20148_(), currentTime);
                }
                return;
            } else {
                // Mobs without ammo fall back to a default shell; piglins use fire shells
                InteractionHand hand = (shotgunItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                entity.m_21011_(hand, true);
                ItemStack defaultShotshell = (entity instanceof Piglin || entity instanceof ZombifiedPiglin || entity instanceof PiglinBrute)
                        ? new ItemStack(ZenviriaWeaponryModItems.FIRE_SHOTSHELL.get())
                        : new ItemStack(ZenviriaWeaponryModItems.SHOTSHELL.get());
                // Both source flags are passed as false, so shootShotgun never spends anything for
                // this default shell.
                shootShotgun(entity, shotgunItem, defaultShotshell, target, mob, level, false, false);
                // Adds 40 + 60 = 100 ticks, and with the gate's extra 60 the next attempt comes no
                // earlier than 160 ticks later.
                SHOTGUN_LAST_SHOOT_TIME.put(entity.m_20148_(), currentTime + SHOTGUN_PAUSE_AFTER_SHOOT + 60);
                mob.m_21573_().m_26573_();
                return;
            }
        }

        double distanceToTarget = entity.m_20270_(target);
        // The cast truncates, so 10.7 blocks gives 60 + 21 = 81 extra ticks; farther targets mean
        // longer waits.
        long scaledCooldown = 60 + (long) (distanceToTarget * 2);

        shootShotgun(entity, shotgunItem, shotshellItem, target, mob, level, fromGun, fromHand);

        // Stored before the gate's extra 60, so a shot from 10 blocks delays the next try by 40 +
        // 80 + 60 = 180 ticks.
        SHOTGUN_LAST_SHOOT_TIME.put(entity.m_20148_(), currentTime + SHOTGUN_PAUSE_AFTER_SHOOT + scaledCooldown);
        mob.m_21573_().m_26573_();
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (!(event.getEntity() instanceof LivingEntity entity) || entity instanceof Player)
            return;
        // Both maps are cleared so timestamps of despawned or unloaded mobs do not build up;
        // players never get entries, so they are skipped.
        SHOTGUN_LAST_SHOOT_TIME.remove(entity.m_20148_());
        SHOTGUN_LAST_EMPTY_SOUND_TIME.remove(entity.m_20148_());
    }

    private static boolean canShootAtTarget(LivingEntity entity, LivingEntity target, Level level,
                                            double minShootDistance, double maxShootDistance) {
        // Checked first because the target comes from m_5448_ and can be null.
        if (target == null || !target.m_6084_()) return false;
        double distanceToTarget = entity.m_20270_(target);
        if (distanceToTarget < minShootDistance || distanceToTarget > maxShootDistance) return false;
        // The vector runs between the m_20188_ heights of both entities, and is normalised so that
        // the dot product below is a pure cosine.
        Vec3 directionToTarget = new Vec3(
                target.m_20185_() - entity.m_20185_(),
                target.m_20188_() - entity.m_20188_(),
                target.m_20189_() - entity.m_20189_()
        ).m_82541_();
        Vec3 entityLookDirection = entity.m_20154_().m_82541_();
        double angle = directionToTarget.m_82526_(entityLookDirection);
        // Only after range and facing pass does the costlier block ray march run.
        if (angle <= SHOTGUN_MIN_DOT_PRODUCT) return false;
        return simulateProjectilePath(entity, target, level, directionToTarget);
    }

    // Steps along the line towards the target, checking each segment for block collisions
    private static boolean simulateProjectilePath(LivingEntity entity, LivingEntity target, Level level, Vec3 direction) {
        // The start is pushed one unit along the horizontal part of the direction and lowered by
        // 0.1, so the first clip starts ahead of the shooter rather than at its centre.
        Vec3 currentPos = new Vec3(
                entity.m_20185_() + direction.f_82479_,
                entity.m_20188_() + SHOTGUN_PROJECTILE_Y_OFFSET,
                entity.m_20189_() + direction.f_82481_
        );
        Vec3 targetPos = target.m_146892_();
        double totalDistance = currentPos.m_82554_(targetPos);
        // Example: 12 blocks from start to target gives ten steps of 1.2 blocks each.
        double stepSize = totalDistance / TRAJECTORY_CHECK_STEPS;
        for (int i = 1; i <= TRAJECTORY_CHECK_STEPS; i++) {
            // Each step follows the eye-to-eye direction, not the line from this start to
            // targetPos, so the path can end short of or beside the target; the final clip below
            // covers what remains.
            Vec3 checkPos = currentPos.m_82549_(direction.m_82490_(stepSize));
            ClipContext clipContext = new ClipContext(
                    currentPos, checkPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity
            );
            HitResult hitResult = level.m_45547_(clipContext);
            // Any block collider between two points ends the test; fluids are ignored through
            // Fluid.NONE.
            if (hitResult.m_6662_() != HitResult.Type.MISS) {
                return false;
            }
            // Within half a block of the target's position the path counts as clear without the
            // final clip.
            if (checkPos.m_82554_(targetPos) < 0.5) {
                return true;
            }
            currentPos = checkPos;
        }
        // After ten clear steps one more clip from the last point to the target decides the
        // result.
        ClipContext finalCheck = new ClipContext(
                currentPos, targetPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity
        );
        return level.m_45547_(finalCheck).m_6662_() == HitResult.Type.MISS;
    }

    private static ItemStack getShotshellForShotgun(LivingEntity entity, ItemStack shotgunItem, boolean fromGun, boolean fromHand) {
        // The gun's own storage is tried first; with fromGun false this yields the shared empty
        // stack.
        ItemStack shotshellFromGun = fromGun ? GunUtils.getBulletFromGun(shotgunItem, true) : ItemStack.f_41583_;
        if (!shotshellFromGun.m_41619_()) {
            return shotshellFromGun;
        }
        ItemStack offHandItem = fromHand ? entity.m_21206_() : ItemStack.f_41583_;
        // The off-hand stack is returned as the same instance, which lets shootShotgun later
        // recognise it by identity and shrink it.
        if (!offHandItem.m_41619_() && offHandItem.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:shotshells")))) {
            return offHandItem;
        }
        return ItemStack.f_41583_;
    }

    private static void shootShotgun(LivingEntity entity, ItemStack shotgunItem, ItemStack shotshellItem, LivingEntity target, Mob mob,
                                     Level level, boolean fromGun, boolean fromHand) {
        InteractionHand hand = (shotgunItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        entity.m_21011_(hand, true);
        // A matching muzzle attachment in slot 0 sets muzzle to 1.5, which is passed to the shot
        // and also widens the spread below.
        double muzzle = GunUtils.getItemStack(shotgunItem, 0).m_41720_() == ShotgunShoot.MUZZLE_ATTACHMENT ? 1.5 : 0.0;
        double magazineModifier = GunUtils.getItemStack(shotgunItem, 2).m_41720_() == ShotgunShoot.MAGAZINE_ATTACHMENT ? 2.0 : 1.0;
        double cooldown = 60;
        EntityType<? extends AbstractArrow> projectileType;
        double damage;
        double knockback;
        int piercing;
        double speed;
        double inaccuracy;
        String messageKey;
        // Only these six shell items fire; they differ in projectile type, damage, knockback,
        // piercing, speed, inaccuracy and the message key used by updateGunState.
        if (shotshellItem.m_41720_() == ZenviriaWeaponryModItems.SHOTSHELL.get()) {
            projectileType = ZenviriaWeaponryModEntities.BULLET_PROJECTILE.get();
            damage = 5;
            knockback = 0.5;
            piercing = 0;
            speed = 4.5;
            inaccuracy = 0.05;
            messageKey = "message.gun.shotshells";
        } else if (shotshellItem.m_41720_() == ZenviriaWeaponryModItems.FIRE_SHOTSHELL.get()) {
            projectileType = ZenviriaWeaponryModEntities.FIRE_BULLET_PROJECTILE.get();
            damage = 5;
            knockback = 0.5;
            piercing = 0;
            speed = 4.5;
            inaccuracy = 0.05;
            messageKey = "message.gun.fire_shotshells";
        } else if (shotshellItem.m_41720_() == ZenviriaWeaponryModItems.HEAVY_SHOTSHELL.get()) {
            projectileType = ZenviriaWeaponryModEntities.HEAVY_BULLET_PROJECTILE.get();
            damage = 8;
            knockback = 1.0;
            piercing = 0;
            speed = 1.2;
            inaccuracy = 0.05;
            // Heavy shells raise the base cooldown from 60 to 80.
            cooldown += 20;
            messageKey = "message.gun.heavy_shotshells";
        } else if (shotshellItem.m_41720_() == ZenviriaWeaponryModItems.GLOWING_SHOTSHELL.get()) {
            projectileType = ZenviriaWeaponryModEntities.GLOWING_BULLET_PROJECTILE.get();
            damage = 4;
            knockback = 0.5;
            piercing = 0;
            speed = 4.5;
            inaccuracy = 0.05;
            messageKey = "message.gun.glowing_shotshells";
        } else if (shotshellItem.m_41720_() == ZenviriaWeaponryModItems.ECHO_SHOTSHELL.get()) {
            projectileType = ZenviriaWeaponryModEntities.ECHO_BULLET_PROJECTILE.get();
            damage = 4;
            knockback = 0.5;
            piercing = 0;
            speed = 4.5;
            inaccuracy = 0.1;
            messageKey = "message.gun.echo_shotshells";
        } else if (shotshellItem.m_41720_() == ZenviriaWeaponryModItems.SHARP_SHOTSHELL.get()) {
            projectileType = ZenviriaWeaponryModEntities.SHARP_BULLET_PROJECTILE.get();
            damage = 4;
            knockback = 0.2;
            piercing = 3;
            speed = 4.5;
            inaccuracy = 0.05;
            messageKey = "message.gun.sharp_shotshells";
        } else {
            // Any other shell returns here, after the hand swing above but before any shot, sound
            // or ammo use.
            return;
        }
        GunActionsHandler.handleGunShot(level, entity, shotgunItem, 1.6f, 1.2f);
        int cooldownTicks = (int) (cooldown / magazineModifier);
        // The spread angle rises from 5.5 to 8.25 when a muzzle attachment is fitted.
        float adjustedSpreadAngle = muzzle > 0 ? 8.25f : 5.5f;
        GunUtils.shootProjectilesAndSound(level, entity, shotgunItem, muzzle, speed, projectileType,
                damage, knockback, piercing, inaccuracy, 4, adjustedSpreadAngle, GunSoundHandler::playShotgunAttachmentSound);
        boolean consumeAmmo = true;
        // Each Ghost Clip level adds a 15% chance to keep the shell
        int ghostClipLevel = shotgunItem.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.GHOST_CLIP.get());
        // Example: level 2 keeps the shell when the roll is under 0.30; level 7 or higher gives
        // 1.05, so the shell is never spent.
        if (ghostClipLevel > 0 && level.m_213780_().m_188500_() < 0.15 * ghostClipLevel) consumeAmmo = false;
        if (consumeAmmo) {
            // The gun storage is read again and compared by identity, so only the exact stack
            // returned earlier makes handleOneShot run.
            if (fromGun && shotshellItem == GunUtils.getBulletFromGun(shotgunItem, true)) {
                GunStorageHandler.handleOneShot(shotgunItem);
            } else if (fromHand && shotshellItem == entity.m_21206_()) {
                shotshellItem.m_41774_(1);
                cooldownTicks += 20;
            }
        }
        GunUtils.updateGunState(level, entity, shotgunItem, messageKey, 0.15);
        GunUtils.applyPhysicalRecoil(mob, shotgunItem, 1.0f, 0.6f, 0.45f);
    }
}
