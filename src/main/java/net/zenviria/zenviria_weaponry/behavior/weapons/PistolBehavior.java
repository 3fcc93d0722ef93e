/*
 * Lets mobs that hold a gun tagged zenviria_weaponry:pistols fire at their current target on their
 * own, driven by Forge living-tick events. Each tick the mob must pass a coin-flip roll, a per-mob
 * cooldown, a restricted-effect check and canShootAtTarget, which tests range, facing and a
 * stepped line-of-sight walk. getBulletForPistol then chooses ammo, and shootPistol maps that
 * bullet item to projectile stats, fires and spends ammo. Two static maps keyed by entity UUID
 * hold each mob's next-shot timing and last empty-click time; onEntityLeaveLevel removes those
 * entries.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.guns.shoot.PistolShoot;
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
public class PistolBehavior {
	
    /**
     * Compared against a fresh random draw each tick: the tick goes on only when the draw is below
     * 0.5.
     */
    private static final double PISTOL_SHOOT_PROBABILITY = 0.5;
    
    private static final long PISTOL_PAUSE_AFTER_SHOOT = 20;
    
    private static final double PISTOL_MIN_SHOOT_DISTANCE = 2.0;
    private static final double PISTOL_MAX_SHOOT_DISTANCE = 32.0;
    /**
     * Each range bound is scaled by a factor of 0.85 + draw × 0.3, so the band shifts slightly
     * from tick to tick.
     */
    private static final double PISTOL_DISTANCE_VARIATION = 0.15;
    
    /**
     * The dot product of the unit direction to the target and the mob's normalized look vector
     * must be above this value.
     */
    private static final double PISTOL_MIN_DOT_PRODUCT = 0.6;
    
    private static final float PISTOL_PROJECTILE_Y_OFFSET = -0.1f;
    private static final int TRAJECTORY_CHECK_STEPS = 10;
    
    private static final long EMPTY_SOUND_COOLDOWN = 80;
    
    /**
     * Values stored here are often ahead of the current level time: shot time plus pause plus a
     * cooldown.
     */
    private static final Map<UUID, Long> PISTOL_LAST_SHOOT_TIME = new ConcurrentHashMap<>();
    
    private static final Map<UUID, Long> PISTOL_LAST_EMPTY_SOUND_TIME = new ConcurrentHashMap<>();
	
    @SubscribeEvent
    public static void onPistolEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        // Players are filtered out here, so neither map ever receives a player UUID.
        if (entity.m_9236_().f_46443_ || !entity.m_6084_() || !(entity instanceof Mob mob) || entity instanceof Player) {
            return;
        }

        Level level = entity.m_9236_();
        ItemStack pistolItem = ModUtils.getItemInEitherHand(entity, (ItemStack stack) ->
            stack != null
            && stack.m_41720_() instanceof GunBaseItem
            && stack.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:pistols")))
        );

        // A missing or empty stack ends the tick, and so does one whose m_41773_ has reached one
        // below m_41776_.
        if (pistolItem == null || pistolItem.m_41619_() || pistolItem.m_41773_() >= pistolItem.m_41776_() - 1) {
            return;
        }

        long currentTime = level.m_46467_();
        
        if (level.m_213780_().m_188500_() >= PISTOL_SHOOT_PROBABILITY) {
            return;
        }

        // The wait is measured from the stored value, not from the shot itself. Example: a shot at
        // time 1000 against a target 10 away stores 1000 + 20 + (30 + 20) = 1070, so this check
        // passes again only from 1100.
        if ((currentTime - PISTOL_LAST_SHOOT_TIME.getOrDefault(entity.m_20148_(), 0L)) < PISTOL_PAUSE_AFTER_SHOOT + 10) {
            return;
        }
        
        if (ModUtils.hasRestrictedEffect(entity)) {
            return;
        }

        LivingEntity target = mob.m_5448_();
        RandomSource random = level.m_213780_();
        
        // Example: with a draw of 0 the factor is 0.85, giving a minimum of 1.7; with a draw of
        // 0.5 it is 1.0, giving the base 2.0.
        double minShootDistance = PISTOL_MIN_SHOOT_DISTANCE * (1.0 - PISTOL_DISTANCE_VARIATION + random.m_188500_() * 2.0 * PISTOL_DISTANCE_VARIATION);
        double maxShootDistance = PISTOL_MAX_SHOOT_DISTANCE * (1.0 - PISTOL_DISTANCE_VARIATION + random.m_188500_() * 2.0 * PISTOL_DISTANCE_VARIATION);

        if (!canShootAtTarget(entity, target, level, minShootDistance, maxShootDistance)) {
            // The m_26569_ call on m_21573_ runs only once the stored next-shot time has passed,
            // not while the mob is still inside its post-shot wait.
            if (currentTime > PISTOL_LAST_SHOOT_TIME.getOrDefault(entity.m_20148_(), 0L)) {
                mob.m_21573_().m_26569_();
            }
            return;
        }
        
        boolean fromGun = ZenviriaWeaponryCommonConfiguration.AMMOFROMGUN.get();
        boolean fromHand = ZenviriaWeaponryCommonConfiguration.AMMOFROMHAND.get();
        boolean mobsNeedAmmo = ZenviriaWeaponryCommonConfiguration.MOBSNEEDAMMO.get();
        ItemStack bulletItem = getBulletForPistol(entity, pistolItem, fromGun, fromHand);

        // An empty result means no tagged bullet came from the enabled sources, or that both
        // sources are disabled in the configuration.
        if (bulletItem.m_41619_()) {
            if (mobsNeedAmmo) {
                 // The empty click is rate-limited separately from shooting. The tick still
                 // returns even while the click is on cooldown, so an unarmed mob never fires when
                 // ammo is required.
                 if (currentTime - PISTOL_LAST_EMPTY_SOUND_TIME.getOrDefault(entity.m_20148_(), 0L) >= EMPTY_SOUND_COOLDOWN) {
                    // Main hand is chosen only when pistolItem is the same stack reference as
                    // m_21205_; every other case counts as off hand.
                    InteractionHand hand = (pistolItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                    entity.m_21011_(hand, true);
                    GunSoundHandler.playPistolEmptySound(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity, pistolItem);
                    PISTOL_LAST_EMPTY_SOUND_TIME.put(entity.m_20148_(), currentTime);
                 }
                 return;
            } else {
            	InteractionHand hand = (pistolItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
		        entity.m_21011_(hand, true);
            	// Piglin-family mobs fire fire bullets by default and all other mobs plain
            	// bullets. Both are fresh stacks, and fromGun and fromHand are passed as false, so
            	// no ammo is spent.
            	ItemStack defaultBullet = entity instanceof Piglin || entity instanceof ZombifiedPiglin || entity instanceof PiglinBrute
				        ? new ItemStack(ZenviriaWeaponryModItems.FIRE_BULLET.get())
				        : new ItemStack(ZenviriaWeaponryModItems.BULLET.get());
		        shootPistol(entity, pistolItem, defaultBullet, target, mob, level, false, false);
		        // Free-ammo shots use a flat wait that ignores distance: current + 20 + 30.
		        PISTOL_LAST_SHOOT_TIME.put(entity.m_20148_(), currentTime + PISTOL_PAUSE_AFTER_SHOOT + 30);
		        mob.m_21573_().m_26573_();
		        return;
            }
        }

        double distanceToTarget = entity.m_20270_(target);
        // Example: at distance 12.6 the cast truncates 25.2 to 25, giving 55; the stored time
        // becomes current + 75.
        long scaledCooldown = 30 + (long)(distanceToTarget * 2.0);
        shootPistol(entity, pistolItem, bulletItem, target, mob, level, fromGun, fromHand);
        PISTOL_LAST_SHOOT_TIME.put(entity.m_20148_(), (currentTime + PISTOL_PAUSE_AFTER_SHOOT) + scaledCooldown);
        mob.m_21573_().m_26573_();
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // Runs for every non-player living entity, whether or not it ever held a pistol; removing
        // an absent key is harmless.
        if (event.getEntity() instanceof LivingEntity entity && !(entity instanceof Player)) {
            PISTOL_LAST_SHOOT_TIME.remove(entity.m_20148_());
            PISTOL_LAST_EMPTY_SOUND_TIME.remove(entity.m_20148_());
        }
    }

    private static boolean canShootAtTarget(LivingEntity entity, LivingEntity target, Level level, double minShootDistance, double maxShootDistance) {
        // Covers mobs with no target. Without this check, the distance call would receive null.
        if (target == null || !target.m_6084_()) {
            return false;
        }

        double distanceToTarget = entity.m_20270_(target);
        // Both bounds are inclusive: a target exactly at the drawn minimum or maximum is still in
        // range.
        if (distanceToTarget < minShootDistance || distanceToTarget > maxShootDistance) {
            return false;
        }

        Vec3 directionToTarget = new Vec3(
            target.m_20185_() - entity.m_20185_(),
            target.m_20188_() - entity.m_20188_(),
            target.m_20189_() - entity.m_20189_()
        ).m_82541_();
        
        Vec3 entityLookDirection = entity.m_20154_().m_82541_();

        double dotProduct = directionToTarget.m_82526_(entityLookDirection);
        // Anything at or below the threshold counts as not facing the target, so mobs turn before
        // firing.
        if (dotProduct <= PISTOL_MIN_DOT_PRODUCT) {
             return false;
        }

        // Line of sight is tested last, since it is the costliest check.
        return simulateProjectilePath(entity, target, level, directionToTarget);
    }

    private static boolean simulateProjectilePath(LivingEntity entity, LivingEntity target, Level level, Vec3 direction) {
        // The start point sits one unit of direction out horizontally and 0.1 below m_20188_,
        // which roughly matches where the projectile leaves the mob.
        Vec3 currentPos = new Vec3(
            entity.m_20185_() + direction.f_82479_,
            entity.m_20188_() + PISTOL_PROJECTILE_Y_OFFSET,
            entity.m_20189_() + direction.f_82481_
        );
        
        Vec3 targetPos = target.m_146892_();
        double totalDistance = currentPos.m_82554_(targetPos);
        // Example: if the start is 20 from the target's m_146892_ point, each of the 10 segments
        // is 2 long.
        double stepSize = totalDistance / TRAJECTORY_CHECK_STEPS;

        for (int i = 1; i <= TRAJECTORY_CHECK_STEPS; i++) {
            // Each step moves from currentPos to checkPos using direction and stepSize, so the
            // walk follows the aimed line and not a line to targetPos.
            Vec3 checkPos = currentPos.m_82549_(direction.m_82490_(stepSize));
            
            // COLLIDER tests block collision shapes and Fluid.NONE ignores liquids, so the mob
            // shoots through water and lava but not through solid blocks. Passing the shooter
            // excludes it from the context.
            ClipContext clipContext = new ClipContext(
                currentPos, 
                checkPos, 
                ClipContext.Block.COLLIDER, 
                ClipContext.Fluid.NONE, 
                entity
            );
            
            HitResult hitResult = level.m_45547_(clipContext);

            // Any result other than MISS means a block lies in the segment, and the shot is
            // refused at once.
            if (hitResult.m_6662_() != HitResult.Type.MISS) {
                return false;
            }
            
            // Reaching within 0.5 of the target point ends the walk early as a clear shot.
            if (checkPos.m_82554_(targetPos) < 0.5) {
                 return true;
            }
            
            currentPos = checkPos;
        }

        // Because the stepped walk may end short of or beside targetPos, the last point is joined
        // directly to the target to cover the remaining gap.
        ClipContext finalCheck = new ClipContext(currentPos, targetPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
        return level.m_45547_(finalCheck).m_6662_() == HitResult.Type.MISS;
    }
    
    private static ItemStack getBulletForPistol(LivingEntity entity, ItemStack pistolItem, boolean fromGun, boolean fromHand) {
        // The gun's stored bullet is preferred. The hand is consulted only when the gun yields
        // nothing tagged zenviria_weaponry:bullets.
        if (fromGun) {
            ItemStack bulletFromGun = GunUtils.getBulletFromGun(pistolItem, false);
            if (!bulletFromGun.m_41619_() && bulletFromGun.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets")))) {
                return bulletFromGun;
            }
        }
        
        if (fromHand) {
            // Only the m_21206_ stack is searched, so a bullet held elsewhere is ignored.
            ItemStack offHandItem = entity.m_21206_();
            if (!offHandItem.m_41619_() && offHandItem.m_204117_(ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets")))) {
                return offHandItem;
            }
        }
        
        return ItemStack.f_41583_;
    }

    private static void shootPistol(LivingEntity entity, ItemStack pistolItem, ItemStack bulletItem, LivingEntity target, Mob mob, Level level, boolean fromGun, boolean fromHand) {
        InteractionHand hand = (pistolItem == entity.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        entity.m_21011_(hand, true);

        // A muzzle attachment in slot 0 passes 1.5 as the muzzle value to
        // shootProjectilesAndSound; otherwise 0 is passed.
        double muzzle = (GunUtils.getItemStack(pistolItem, 0).m_41720_() == PistolShoot.MUZZLE_ATTACHMENT) ? 1.5 : 0.0;
        double magazineModifier = (GunUtils.getItemStack(pistolItem, 2).m_41720_() == PistolShoot.MAGAZINE_ATTACHMENT) ? 2.0 : 1.0;
        double cooldown = 30.0;

        EntityType<? extends AbstractArrow> projectileType; double damage, knockback, inaccuracy, speed; int piercing; String messageKey;
        // Bullets are matched by item identity. Sharp bullets pierce 3 targets, heavy bullets hit
        // harder but fly slower, and the other types share 7 damage and speed 4.5.
        if (bulletItem.m_41720_() == ZenviriaWeaponryModItems.BULLET.get()) {
            projectileType = ZenviriaWeaponryModEntities.BULLET_PROJECTILE.get(); damage = 8; knockback = 0.5; piercing = 0; speed = 4.5;
            inaccuracy = 0; messageKey = "message.gun.bullets";
        } else if (bulletItem.m_41720_() == ZenviriaWeaponryModItems.FIRE_BULLET.get()) {
            projectileType = ZenviriaWeaponryModEntities.FIRE_BULLET_PROJECTILE.get(); damage = 7; knockback = 0.5; piercing = 0; speed = 4.5;
            inaccuracy = 0; messageKey = "message.gun.fire_bullets";
        } else if (bulletItem.m_41720_() == ZenviriaWeaponryModItems.HEAVY_BULLET.get()) {
            projectileType = ZenviriaWeaponryModEntities.HEAVY_BULLET_PROJECTILE.get(); damage = 12; knockback = 1.0; piercing = 0; speed = 2.2;
            inaccuracy = 0.0; cooldown += 20; messageKey = "message.gun.heavy_bullets";
        } else if (bulletItem.m_41720_() == ZenviriaWeaponryModItems.GLOWING_BULLET.get()) {
            projectileType = ZenviriaWeaponryModEntities.GLOWING_BULLET_PROJECTILE.get(); damage = 7; knockback = 0.5; piercing = 0; speed = 4.5;
            inaccuracy = 0; messageKey = "message.gun.glowing_bullets";
        } else if (bulletItem.m_41720_() == ZenviriaWeaponryModItems.ECHO_BULLET.get()) {
            projectileType = ZenviriaWeaponryModEntities.ECHO_BULLET_PROJECTILE.get(); damage = 7; knockback = 0.5; piercing = 0; speed = 4.5;
            inaccuracy = 0; messageKey = "message.gun.echo_bullets";
        } else if (bulletItem.m_41720_() == ZenviriaWeaponryModItems.SHARP_BULLET.get()) {
            projectileType = ZenviriaWeaponryModEntities.SHARP_BULLET_PROJECTILE.get(); damage = 7; knockback = 0.2; piercing = 3; speed = 4.5;
            inaccuracy = 0; messageKey = "message.gun.sharp_bullets";
        } else { return; }

        GunActionsHandler.handleGunShot(level, entity, pistolItem, 0.8F, 0.8F);
        cooldown /= magazineModifier;

        GunUtils.shootProjectilesAndSound(level, entity, pistolItem, muzzle, speed, projectileType, damage, knockback, piercing, inaccuracy, 1, 0F, GunSoundHandler::playPistolAttachmentSound);

        boolean consumeAmmo = true;
        int ghostClipLevel = pistolItem.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.GHOST_CLIP.get());
        if (ghostClipLevel > 0) {
            // Each Ghost Clip level adds 0.15 to the chance of a free shot; for example, level 2
            // gives 0.30.
            double noConsumeChance = 0.15 * ghostClipLevel;
            if (level.m_213780_().m_188500_() < noConsumeChance) {
                consumeAmmo = false;
            }
        }
        
        if (consumeAmmo) {
            // getBulletFromGun is read again and compared by reference, so a gun bullet is spent
            // only if it is still the same stack that was chosen.
            if (fromGun && bulletItem == GunUtils.getBulletFromGun(pistolItem, false)) {
                GunStorageHandler.handleOneShot(pistolItem);
            } else if (fromHand && bulletItem == entity.m_21206_()) {
                // A hand-fed shot takes one item from the off-hand stack itself, because the
                // returned stack is that stack and not a copy.
                bulletItem.m_41774_(1);
                cooldown += 20;
            }
        }
        
        GunUtils.updateGunState(level, entity, pistolItem, messageKey, 0.15);
        // Recoil is applied to the shooting mob after the shot and ammo handling.
        GunUtils.applyPhysicalRecoil(mob, pistolItem, 0.35f, 0.6f, 0.45f);
    }
}
