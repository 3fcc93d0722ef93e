/*
 * Fires the shotgun for a player, following the same flow as the scattergun shooter but with
 * shotshell ammo. shoot reads the attachments and the configured ammo sources. When every source
 * is empty, it falls back to default stats in creative mode; otherwise it maps the chosen
 * shotshell item to a projectile entity and its constants. processShot then applies the shot
 * effect, projectile volley, ammo consumption, gun state, cooldowns, shake, physical recoil and a
 * visual recoil packet in that order. Each shot asks the spawner for PROJECTILE_COUNT projectiles
 * but consumes a single shell through GunStorageHandler.handleOneShot. A muzzle attachment both
 * passes its modifier to the spawner and widens the spread angle.
 */
package net.zenviria.zenviria_weaponry.guns.shoot;

import net.zenviria.zenviria_weaponry.ZenviriaWeaponryMod;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.guns.util.GunUtils;
import net.zenviria.zenviria_weaponry.handler.guns.GunActionsHandler;
import net.zenviria.zenviria_weaponry.handler.guns.GunSoundHandler;
import net.zenviria.zenviria_weaponry.handler.guns.GunStorageHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.packets.VisualRecoilPacket;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.PacketDistributor;

/**
 * Class to handle the Shotgun shooting
 * ShotgunShoot.java
 */
public class ShotgunShoot {

    // General
    public static final double COOLDOWN = 60;
    /**
     * Passed unchanged to applyCooldowns, unlike COOLDOWN, which is divided by the magazine
     * factor.
     */
    public static final int OFFHAND_COOLDOWN = 20;
    /**
     * Must stay nonzero because it is the cooldown divisor when the magazine attachment is absent.
     */
    public static final double DEFAULT_MODIFIER = 1.0;
    /**
     * Sets only the projectile count. Ammo consumption uses a fixed 1 in processShot, so one shell
     * requests four projectiles.
     */
    public static final int PROJECTILE_COUNT = 4;
    /**
     * Base spread. processShot multiplies it by 1.5, giving 8.25, when the muzzle modifier is
     * positive.
     */
    public static final float SPREAD_ANGLE = 5.5F;

    // Size & Distance
    public static final float GUN_SHOT_SIZE = 1.6F;
    /**
     * Both GUN_SHOT values go only to GunActionsHandler.handleGunShot.
     */
    public static final float GUN_SHOT_DISTANCE = 1.2F;

    // Attachment chances
    public static final double GHOST_CLIP_CHANCE = 0.15;
    /**
     * GHOST_CLIP_CHANCE goes to handleAmmoConsumption and FRAMEGUARD_CHANCE goes to
     * updateGunState.
     */
    public static final double FRAMEGUARD_CHANCE = 0.15;

    // Shake Effect
    public static final float SHAKE_INTENSITY = 2.5F;
    /**
     * Both shake values go to ModUtils.applyShakeEffect once per real shot.
     */
    public static final int SHAKE_RESET_DELAY = 5;

    // Recoil multipliers
    public static final float RECOIL_DISTANCE = 1.0F;
    public static final float CROUCH_RECOIL_REDUCTION = 0.6F;
    public static final float VERTICAL_RECOIL_MULTIPLIER = 0.45F;
    /**
     * Used only for the VisualRecoilPacket sent to the shooter.
     */
    public static final float XROT_RECOIL_INTENSITY = 4.0F;

    // Default Bullet parameters
    public static final double BULLET_DAMAGE = 5;
    public static final double BULLET_KNOCKBACK = 0.5;
    public static final int BULLET_PIERCING = 0;
    public static final double BULLET_SPEED = 4.5;
    /**
     * Unlike the scattergun, every shotshell type here carries nonzero inaccuracy.
     */
    public static final double BULLET_INACCURACY = 0.05;

    // Fire Bullet parameters
    public static final double FIRE_BULLET_DAMAGE = 5;
    public static final double FIRE_BULLET_KNOCKBACK = 0.5;
    public static final int FIRE_BULLET_PIERCING = 0;
    public static final double FIRE_BULLET_SPEED = 4.5;
    public static final double FIRE_BULLET_INACCURACY = 0.05;

    // Heavy Bullet parameters
    public static final double HEAVY_BULLET_DAMAGE = 8;
    public static final double HEAVY_BULLET_KNOCKBACK = 1.0;
    public static final int HEAVY_BULLET_PIERCING = 0;
    public static final double HEAVY_BULLET_SPEED = 1.2;
    public static final double HEAVY_BULLET_INACCURACY = 0.05;
    /**
     * Added before the magazine division: (60 + 20) / 2.0 = 40 with the extended magazine, and 80
     * without.
     */
    public static final double HEAVY_BULLET_COOLDOWN_ADDITION = 20;

    // Glowing Bullet parameters
    public static final double GLOWING_BULLET_DAMAGE = 4;
    public static final double GLOWING_BULLET_KNOCKBACK = 0.5;
    public static final int GLOWING_BULLET_PIERCING = 0;
    public static final double GLOWING_BULLET_SPEED = 4.5;
    public static final double GLOWING_BULLET_INACCURACY = 0.05;

    // Echo Bullet parameters
    public static final double ECHO_BULLET_DAMAGE = 4;
    public static final double ECHO_BULLET_KNOCKBACK = 0.5;
    public static final int ECHO_BULLET_PIERCING = 0;
    public static final double ECHO_BULLET_SPEED = 4.5;
    /**
     * Echo shotshells have twice the inaccuracy of the other types, 0.1 against 0.05.
     */
    public static final double ECHO_BULLET_INACCURACY = 0.1;

    // Sharp Bullet parameters
    public static final double SHARP_BULLET_DAMAGE = 4;
    public static final double SHARP_BULLET_KNOCKBACK = 0.2;
    /**
     * Sharp shotshells are the only type with nonzero piercing.
     */
    public static final int SHARP_BULLET_PIERCING = 3;
    public static final double SHARP_BULLET_SPEED = 4.5;
    public static final double SHARP_BULLET_INACCURACY = 0.05;

    // Attachments Modifiers
    public static final double MUZZLE_MODIFIER = 1.5;
    /**
     * Divides the cooldown when slot 2 holds MAGAZINE_ATTACHMENT, which turns 60 into 30.
     */
    public static final double MAGAZINE_MODIFIER = 2.0;
    public static final Item MUZZLE_ATTACHMENT = ZenviriaWeaponryModItems.COPPER_CHOKE.get();
    /**
     * Resolved once at class initialization. Note that the magazine item is a different one from
     * the scattergun's.
     */
    public static final Item MAGAZINE_ATTACHMENT = ZenviriaWeaponryModItems.COPPER_EXTENDED_MAGAZINE.get();

    /**
     * The position arguments are used only for the empty sound; a real shot works from the player
     * and the gun stack.
     */
    public static void shoot(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack stack) {
        // Null or non-player shooters return with no effect.
        if (entity == null || !(entity instanceof Player player)) return;
        // Set modifiers based on gun attachments
        double muzzleModifier = GunUtils.getItemStack(stack, 0).m_41720_() == MUZZLE_ATTACHMENT ? MUZZLE_MODIFIER : 0.0;
        // The muzzle fallback is 0.0, which also keeps the spread unwidened in processShot. The
        // magazine fallback is 1.0 because it is used as a divisor.
        double magazineModifier = GunUtils.getItemStack(stack, 2).m_41720_() == MAGAZINE_ATTACHMENT ? MAGAZINE_MODIFIER : DEFAULT_MODIFIER;
        // Used only to keep the near-breaking particles to the non-client side.
        boolean isClientSide = world.m_5776_();
        // Particles when the gun is one use away from breaking
        if (stack.m_41773_() == stack.m_41776_() - 1 && !isClientSide) {
            GunUtils.spawnParticles(world, entity, stack);
        }
        // Check WeaponAmmo sources
        boolean ammoFromPlayerInventory = ZenviriaWeaponryCommonConfiguration.AMMOFROMPLAYERINVENTORY.get();
        // The flags are read on every call, so a configuration change applies from the next shot.
        boolean ammoFromHand = ZenviriaWeaponryCommonConfiguration.AMMOFROMHAND.get();
        boolean ammoFromGun = ZenviriaWeaponryCommonConfiguration.AMMOFROMGUN.get();
        // Obtain shotshell stacks from various sources
        ItemStack shotshellFromGun = ammoFromGun ? GunUtils.getBulletFromGun(stack, true) : ItemStack.f_41583_;
        // The true argument is the counterpart of the false the scattergun passes. Disabled
        // sources are never queried.
        ItemStack shotshellFromHand = ammoFromHand ? GunUtils.getBulletFromHands(player, true) : ItemStack.f_41583_;
        ItemStack shotshellFromInventory = ammoFromPlayerInventory ? GunUtils.getBulletFromInventory(player, true) : ItemStack.f_41583_;
        // Check for empty shot if there are no shotshells in any storage option available
        if (shotshellFromGun.m_41619_() && shotshellFromHand.m_41619_() && shotshellFromInventory.m_41619_()) {
            // Unlike the scattergun, there is no minimum-count check: any nonempty source goes to
            // the else branch and fires.
            if (player.m_7500_()) {
                // Only the gun flag is forced false here. ammoFromHand and ammoFromPlayerInventory
                // are passed as configured, even though those sources were found empty above.
                processShot(world, player, stack, muzzleModifier, COOLDOWN, magazineModifier,
                        "message.gun.shotshells", ZenviriaWeaponryModEntities.BULLET_PROJECTILE.get(),
                        BULLET_DAMAGE, BULLET_KNOCKBACK, BULLET_PIERCING, BULLET_SPEED,
                        BULLET_INACCURACY, false, ammoFromHand, ammoFromPlayerInventory);
            } else {
                // This path only plays a sound: no cooldown, ammo change or recoil is applied.
                GunSoundHandler.playShotgunEmptySound(world, x, y, z, entity, stack);
            }
        } else {
            // Retrieve a shotshell to be shot
            ItemStack shotshellItemStack = GunUtils.getBulletFromSources(player, stack, ammoFromGun, ammoFromHand, ammoFromPlayerInventory, true);
            // Process the shot based on the shotshell type
            if (shotshellItemStack.m_41720_() == ZenviriaWeaponryModItems.SHOTSHELL.get()) {
                // A plain SHOTSHELL uses BULLET_PROJECTILE with the default BULLET stats, the same
                // as the creative fallback.
                processShot(world, player, stack, muzzleModifier, COOLDOWN, magazineModifier,
                        "message.gun.shotshells", ZenviriaWeaponryModEntities.BULLET_PROJECTILE.get(),
                        BULLET_DAMAGE, BULLET_KNOCKBACK, BULLET_PIERCING, BULLET_SPEED,
                        BULLET_INACCURACY, ammoFromGun, ammoFromHand, ammoFromPlayerInventory);
            } else if (shotshellItemStack.m_41720_() == ZenviriaWeaponryModItems.FIRE_SHOTSHELL.get()) {
                processShot(world, player, stack, muzzleModifier, COOLDOWN, magazineModifier,
                        "message.gun.fire_shotshells", ZenviriaWeaponryModEntities.FIRE_BULLET_PROJECTILE.get(),
                        FIRE_BULLET_DAMAGE, FIRE_BULLET_KNOCKBACK, FIRE_BULLET_PIERCING,
                        FIRE_BULLET_SPEED, FIRE_BULLET_INACCURACY, ammoFromGun, ammoFromHand, ammoFromPlayerInventory);
            } else if (shotshellItemStack.m_41720_() == ZenviriaWeaponryModItems.HEAVY_SHOTSHELL.get()) {
                // Only heavy shells lengthen the base cooldown passed to processShot.
                processShot(world, player, stack, muzzleModifier, COOLDOWN + HEAVY_BULLET_COOLDOWN_ADDITION, magazineModifier,
                        "message.gun.heavy_shotshells", ZenviriaWeaponryModEntities.HEAVY_BULLET_PROJECTILE.get(),
                        HEAVY_BULLET_DAMAGE, HEAVY_BULLET_KNOCKBACK, HEAVY_BULLET_PIERCING,
                        HEAVY_BULLET_SPEED, HEAVY_BULLET_INACCURACY, ammoFromGun, ammoFromHand, ammoFromPlayerInventory);
            } else if (shotshellItemStack.m_41720_() == ZenviriaWeaponryModItems.GLOWING_SHOTSHELL.get()) {
                processShot(world, player, stack, muzzleModifier, COOLDOWN, magazineModifier,
                        "message.gun.glowing_shotshells", ZenviriaWeaponryModEntities.GLOWING_BULLET_PROJECTILE.get(),
                        GLOWING_BULLET_DAMAGE, GLOWING_BULLET_KNOCKBACK, GLOWING_BULLET_PIERCING,
                        GLOWING_BULLET_SPEED, GLOWING_BULLET_INACCURACY, ammoFromGun, ammoFromHand, ammoFromPlayerInventory);
            } else if (shotshellItemStack.m_41720_() == ZenviriaWeaponryModItems.ECHO_SHOTSHELL.get()) {
                processShot(world, player, stack, muzzleModifier, COOLDOWN, magazineModifier,
                        "message.gun.echo_shotshells", ZenviriaWeaponryModEntities.ECHO_BULLET_PROJECTILE.get(),
                        ECHO_BULLET_DAMAGE, ECHO_BULLET_KNOCKBACK, ECHO_BULLET_PIERCING,
                        ECHO_BULLET_SPEED, ECHO_BULLET_INACCURACY, ammoFromGun, ammoFromHand, ammoFromPlayerInventory);
            } else if (shotshellItemStack.m_41720_() == ZenviriaWeaponryModItems.SHARP_SHOTSHELL.get()) {
                // An item matching none of these six types falls through with no shot, sound or
                // cooldown.
                processShot(world, player, stack, muzzleModifier, COOLDOWN, magazineModifier,
                        "message.gun.sharp_shotshells", ZenviriaWeaponryModEntities.SHARP_BULLET_PROJECTILE.get(),
                        SHARP_BULLET_DAMAGE, SHARP_BULLET_KNOCKBACK, SHARP_BULLET_PIERCING,
                        SHARP_BULLET_SPEED, SHARP_BULLET_INACCURACY, ammoFromGun, ammoFromHand, ammoFromPlayerInventory);
            }
        }
    }

    /**
     * Runs every effect of one real shot in a fixed order. baseCooldown already includes any
     * ammo-specific addition, and the three flags decide where handleAmmoConsumption takes the
     * shell from.
     */
    private static void processShot(LevelAccessor world, Player player, ItemStack stack, double muzzleModifier,
                                    double baseCooldown, double magazineModifier, String messagePrefix,
                                    EntityType<? extends AbstractArrow> projectileType, double bulletDamage,
                                    double bulletKnockback, int piercingLevel, double bulletSpeed,
                                    double weaponInaccuracy, boolean ammoFromGun, boolean ammoFromHand, boolean ammoFromPlayerInventory) {

        // Shot projectile
        GunActionsHandler.handleGunShot(world, player, stack, GUN_SHOT_SIZE, GUN_SHOT_DISTANCE);

        // Cooldown
        int cooldownTime = (int) (baseCooldown / magazineModifier);
        // muzzleModifier is positive only when shoot matched COPPER_CHOKE in slot 0. The spread
        // then becomes 5.5 * 1.5 = 8.25; otherwise it stays 5.5.
        float currentSpreadAngle = muzzleModifier > 0 ? SPREAD_ANGLE * 1.5f : SPREAD_ANGLE;
        // The cooldown above is truncated by the int cast, so 60 / 2.0 gives 30 and 80 / 1.0 gives
        // 80.
        GunUtils.shootProjectilesAndSound(world, player, stack, muzzleModifier, bulletSpeed, projectileType,
                bulletDamage, bulletKnockback, piercingLevel, weaponInaccuracy, PROJECTILE_COUNT, currentSpreadAngle,
                GunSoundHandler::playShotgunAttachmentSound);

        // Ammo Handler
        int ammoBasedCooldown = GunUtils.handleAmmoConsumption(player, stack, ammoFromGun,
                ammoFromHand, ammoFromPlayerInventory, 1, GHOST_CLIP_CHANCE, GunStorageHandler::handleOneShot);
        // The storage-based value from handleAmmoConsumption is added after the magazine division,
        // so the magazine does not shorten it. It has to be added before applyCooldowns reads the
        // total.
        cooldownTime += ammoBasedCooldown;

        // General
        GunUtils.updateGunState(world, player, stack, messagePrefix, FRAMEGUARD_CHANCE);

        // Cooldowns
        GunUtils.applyCooldowns(player, stack, cooldownTime, OFFHAND_COOLDOWN);

        // Shake Effect
        ModUtils.applyShakeEffect(player, SHAKE_INTENSITY, SHAKE_RESET_DELAY);

        // Physical Recoil
        GunUtils.applyPhysicalRecoil(player, stack, RECOIL_DISTANCE, CROUCH_RECOIL_REDUCTION, VERTICAL_RECOIL_MULTIPLIER);

        // Visual Recoil
        ZenviriaWeaponryMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player),
                new VisualRecoilPacket(XROT_RECOIL_INTENSITY));
    }
}
