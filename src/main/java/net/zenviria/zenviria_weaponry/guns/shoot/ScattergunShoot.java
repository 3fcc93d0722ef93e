/*
 * Fires the scattergun for a player. shoot reads the two attachment slots and the three configured
 * ammo sources, then takes one of three paths: an empty click, a one-bullet click, or a real shot
 * that maps the chosen ammo item to a projectile entity and its stat constants. processShot then
 * runs the shot effect, projectile volley, ammo consumption, gun state update, cooldowns, screen
 * shake, physical recoil and a visual recoil packet to the shooter, in that order.
 * PROJECTILE_COUNT goes both to the projectile spawner and to ammo consumption, so each real shot
 * spends as many rounds as it requests projectiles.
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
 * Class to handle the Scattergun shooting
 * ScattergunShoot.java
 */
public class ScattergunShoot {

    // General
    public static final double COOLDOWN = 50;
    /**
     * Passed unchanged to GunUtils.applyCooldowns. COOLDOWN, by contrast, is divided by the
     * magazine factor and then extended by the storage-based addition.
     */
    public static final int OFFHAND_COOLDOWN = 20;
    /**
     * Magazine factor used when the matching attachment is absent. It must stay nonzero because
     * processShot divides the base cooldown by it, so 50 / 1.0 keeps the full 50.
     */
    public static final double DEFAULT_MODIFIER = 1.0;
    /**
     * Used twice per shot: as the projectile count for shootProjectilesAndSound and as the amount
     * for handleAmmoConsumption. The fewer-than-2 check in shoot is a literal 2 that matches this
     * value.
     */
    public static final int PROJECTILE_COUNT = 2;
    /**
     * Passed to the spawner as it stands; unlike the shotgun, the muzzle attachment does not widen
     * it here.
     */
    public static final float SPREAD_ANGLE = 5;

    // Size & Distance
    public static final float GUN_SHOT_SIZE = 1.2F;
    /**
     * Both GUN_SHOT values go only to GunActionsHandler.handleGunShot, at the start of
     * processShot.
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
    public static final float SHAKE_INTENSITY = 1.5F;
    /**
     * Both shake values go to ModUtils.applyShakeEffect once per real shot.
     */
    public static final int SHAKE_RESET_DELAY = 5;

    // Recoil multipliers
    public static final float RECOIL_DISTANCE = 0.8F;
    /**
     * RECOIL_DISTANCE, this reduction and the vertical multiplier all go to
     * GunUtils.applyPhysicalRecoil.
     */
    public static final float CROUCH_RECOIL_REDUCTION = 0.6F;
    public static final float VERTICAL_RECOIL_MULTIPLIER = 0.45F;
    /**
     * Used only for the VisualRecoilPacket sent to the shooting player.
     */
    public static final float XROT_RECOIL_INTENSITY = 3.5F;

    // Default Bullet parameters
    public static final double BULLET_DAMAGE = 6;
    public static final double BULLET_KNOCKBACK = 0.5;
    public static final int BULLET_PIERCING = 0;
    public static final double BULLET_SPEED = 4.5;
    public static final double BULLET_INACCURACY = 0.0;

    // Fire Bullet parameters
    public static final double FIRE_BULLET_DAMAGE = 6;
    public static final double FIRE_BULLET_KNOCKBACK = 0.5;
    public static final int FIRE_BULLET_PIERCING = 0;
    public static final double FIRE_BULLET_SPEED = 4.5;
    public static final double FIRE_BULLET_INACCURACY = 0.0;

    // Heavy Bullet parameters
    public static final double HEAVY_BULLET_DAMAGE = 10;
    public static final double HEAVY_BULLET_KNOCKBACK = 1.0;
    public static final int HEAVY_BULLET_PIERCING = 0;
    public static final double HEAVY_BULLET_SPEED = 2.2;
    public static final double HEAVY_BULLET_INACCURACY = 0.0;
    /**
     * Added to COOLDOWN before the magazine division. A heavy shot therefore waits (50 + 20) / 2.0
     * = 35 with the quick-draw magazine and 70 without, before any storage-based addition.
     */
    public static final double HEAVY_BULLET_COOLDOWN_ADDITION = 20;

    // Glowing Bullet parameters
    public static final double GLOWING_BULLET_DAMAGE = 5;
    public static final double GLOWING_BULLET_KNOCKBACK = 0.5;
    public static final int GLOWING_BULLET_PIERCING = 0;
    public static final double GLOWING_BULLET_SPEED = 4.5;
    public static final double GLOWING_BULLET_INACCURACY = 0.0;

    // Echo Bullet parameters
    public static final double ECHO_BULLET_DAMAGE = 5;
    public static final double ECHO_BULLET_KNOCKBACK = 0.5;
    public static final int ECHO_BULLET_PIERCING = 0;
    public static final double ECHO_BULLET_SPEED = 4.5;
    public static final double ECHO_BULLET_INACCURACY = 0.0;

    // Sharp Bullet parameters
    public static final double SHARP_BULLET_DAMAGE = 5;
    public static final double SHARP_BULLET_KNOCKBACK = 0.2;
    /**
     * Sharp ammo is the only scattergun ammo group with nonzero piercing.
     */
    public static final int SHARP_BULLET_PIERCING = 3;
    public static final double SHARP_BULLET_SPEED = 4.5;
    public static final double SHARP_BULLET_INACCURACY = 0.0;

    // Attachments Modifiers
    public static final double MUZZLE_MODIFIER = 1.5;
    /**
     * Applied only when slot 2 holds exactly MAGAZINE_ATTACHMENT. processShot divides the cooldown
     * by it, which turns 50 into 25.
     */
    public static final double MAGAZINE_MODIFIER = 2.0;
    /**
     * Both attachment items are resolved once, at class initialization, from the registry holders.
     * shoot compares slot items against these references by identity.
     */
    public static final Item MUZZLE_ATTACHMENT = ZenviriaWeaponryModItems.COPPER_CHOKE.get();
    public static final Item MAGAZINE_ATTACHMENT = ZenviriaWeaponryModItems.COPPER_QUICK_DRAW_MAGAZINE.get();

    /**
     * The position arguments are used only for the empty and one-bullet sounds; a real shot works
     * from the player and the gun stack.
     */
    public static void shoot(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack stack) {
        // Null or non-player shooters return with no effect at all.
        if (entity == null || !(entity instanceof Player player)) return;
        // Set modifiers based on gun attachments
        double muzzleModifier = GunUtils.getItemStack(stack, 0).m_41720_() == MUZZLE_ATTACHMENT ? MUZZLE_MODIFIER : 0.0;
        // The muzzle check above falls back to 0.0 because that value is only handed on to the
        // projectile spawner. The magazine factor falls back to 1.0 because processShot divides by
        // it.
        double magazineModifier = GunUtils.getItemStack(stack, 2).m_41720_() == MAGAZINE_ATTACHMENT ? MAGAZINE_MODIFIER : DEFAULT_MODIFIER;
        // Used only to keep the near-breaking particles to the non-client side.
        boolean isClientSide = world.m_5776_();
        // Particles when the gun is one use away from breaking
        if (stack.m_41773_() == stack.m_41776_() - 1 && !isClientSide) {
            GunUtils.spawnParticles(world, entity, stack);
        }
        // Check WeaponAmmo sources
        boolean ammoFromPlayerInventory = ZenviriaWeaponryCommonConfiguration.AMMOFROMPLAYERINVENTORY.get();
        boolean ammoFromHand = ZenviriaWeaponryCommonConfiguration.AMMOFROMHAND.get();
        boolean ammoFromGun = ZenviriaWeaponryCommonConfiguration.AMMOFROMGUN.get();
        // Obtain bullet stacks from various sources
        ItemStack bulletFromGun = ammoFromGun ? GunUtils.getBulletFromGun(stack, false) : ItemStack.f_41583_;
        // A disabled source is never queried. The false argument here is the counterpart of the
        // true that the shotgun passes.
        ItemStack bulletFromHand = ammoFromHand ? GunUtils.getBulletFromHands(player, false) : ItemStack.f_41583_;
        ItemStack bulletFromInventory = ammoFromPlayerInventory ? GunUtils.getBulletFromInventory(player, false) : ItemStack.f_41583_;
        // The all-empty test must come before the fewer-than-2 test, because an empty source would
        // also satisfy that test and give the one-bullet sound instead of the creative or empty
        // handling.
        if (bulletFromGun.m_41619_() && bulletFromHand.m_41619_() && bulletFromInventory.m_41619_()) {
            // If in creative mode, simulate infinite ammo
            if (player.m_7500_()) {
                // All three source flags are false here, so handleAmmoConsumption is given no
                // source to draw from, and the default bullet stats apply.
                processShot(world, player, stack, muzzleModifier, COOLDOWN, magazineModifier,
                        "message.gun.bullets", ZenviriaWeaponryModEntities.BULLET_PROJECTILE.get(),
                        BULLET_DAMAGE, BULLET_KNOCKBACK, BULLET_PIERCING, BULLET_SPEED,
                        BULLET_INACCURACY, false, false, false);
            } else {
                // This path only plays a sound: no cooldown, ammo change or recoil is applied.
                GunSoundHandler.playScattergunEmptySound(world, x, y, z, entity, stack);
            }
        } else if (bulletFromGun.m_41613_() < 2 && bulletFromHand.m_41613_() < 2 && bulletFromInventory.m_41613_() < 2) {
            // If all ammo sources are below 2 ammunition, only play the one-bullet sound
            GunSoundHandler.playScattergunOneBulletSound(world, x, y, z, entity, stack);
        } else {
            // Retrieve a bullet to be shot
            ItemStack bulletItemStack = GunUtils.getBulletFromSources(player, stack, ammoFromGun, ammoFromHand, ammoFromPlayerInventory, false);
            // Process the shot based on the bullet type
            if (bulletItemStack.m_41720_() == ZenviriaWeaponryModItems.BULLET.get()) {
                // Reached only when at least one source holds 2 or more rounds. Counts are checked
                // per source, not summed, so 1 round in the gun plus 1 in the hand still gives the
                // one-bullet sound and no shot.
                processShot(world, player, stack, muzzleModifier, COOLDOWN, magazineModifier,
                        "message.gun.bullets", ZenviriaWeaponryModEntities.BULLET_PROJECTILE.get(),
                        BULLET_DAMAGE, BULLET_KNOCKBACK, BULLET_PIERCING, BULLET_SPEED,
                        BULLET_INACCURACY, ammoFromGun, ammoFromHand, ammoFromPlayerInventory);
            } else if (bulletItemStack.m_41720_() == ZenviriaWeaponryModItems.FIRE_BULLET.get()) {
                processShot(world, player, stack, muzzleModifier, COOLDOWN, magazineModifier,
                        "message.gun.fire_bullets", ZenviriaWeaponryModEntities.FIRE_BULLET_PROJECTILE.get(),
                        FIRE_BULLET_DAMAGE, FIRE_BULLET_KNOCKBACK, FIRE_BULLET_PIERCING, FIRE_BULLET_SPEED,
                        FIRE_BULLET_INACCURACY, ammoFromGun, ammoFromHand, ammoFromPlayerInventory);
            } else if (bulletItemStack.m_41720_() == ZenviriaWeaponryModItems.HEAVY_BULLET.get()) {
                // Only heavy ammo lengthens the base cooldown passed to processShot.
                processShot(world, player, stack, muzzleModifier, COOLDOWN + HEAVY_BULLET_COOLDOWN_ADDITION, magazineModifier,
                        "message.gun.heavy_bullets", ZenviriaWeaponryModEntities.HEAVY_BULLET_PROJECTILE.get(),
                        HEAVY_BULLET_DAMAGE, HEAVY_BULLET_KNOCKBACK, HEAVY_BULLET_PIERCING, HEAVY_BULLET_SPEED,
                        HEAVY_BULLET_INACCURACY, ammoFromGun, ammoFromHand, ammoFromPlayerInventory);
            } else if (bulletItemStack.m_41720_() == ZenviriaWeaponryModItems.GLOWING_BULLET.get()) {
                processShot(world, player, stack, muzzleModifier, COOLDOWN, magazineModifier,
                        "message.gun.glowing_bullets", ZenviriaWeaponryModEntities.GLOWING_BULLET_PROJECTILE.get(),
                        GLOWING_BULLET_DAMAGE, GLOWING_BULLET_KNOCKBACK, GLOWING_BULLET_PIERCING, GLOWING_BULLET_SPEED,
                        GLOWING_BULLET_INACCURACY, ammoFromGun, ammoFromHand, ammoFromPlayerInventory);
            } else if (bulletItemStack.m_41720_() == ZenviriaWeaponryModItems.ECHO_BULLET.get()) {
                processShot(world, player, stack, muzzleModifier, COOLDOWN, magazineModifier,
                        "message.gun.echo_bullets", ZenviriaWeaponryModEntities.ECHO_BULLET_PROJECTILE.get(),
                        ECHO_BULLET_DAMAGE, ECHO_BULLET_KNOCKBACK, ECHO_BULLET_PIERCING, ECHO_BULLET_SPEED,
                        ECHO_BULLET_INACCURACY, ammoFromGun, ammoFromHand, ammoFromPlayerInventory);
            } else if (bulletItemStack.m_41720_() == ZenviriaWeaponryModItems.SHARP_BULLET.get()) {
                // An item that matches none of these six types falls through with no shot, no
                // sound and no cooldown.
                processShot(world, player, stack, muzzleModifier, COOLDOWN, magazineModifier,
                        "message.gun.sharp_bullets", ZenviriaWeaponryModEntities.SHARP_BULLET_PROJECTILE.get(),
                        SHARP_BULLET_DAMAGE, SHARP_BULLET_KNOCKBACK, SHARP_BULLET_PIERCING, SHARP_BULLET_SPEED,
                        SHARP_BULLET_INACCURACY, ammoFromGun, ammoFromHand, ammoFromPlayerInventory);
            }
        }
    }

    /**
     * Runs every effect of one real shot in a fixed order. cooldownTime arrives already including
     * any ammo-specific addition, and the three source flags decide where handleAmmoConsumption
     * takes rounds from.
     */
    private static void processShot(LevelAccessor world, Player player, ItemStack stack, double muzzleModifier,
                                    double cooldownTime, double magazineModifier, String messageKey, EntityType<? extends AbstractArrow> entityType,
                                    double baseDamage, double baseKnockback, int basePiercing, double speedMultiplier,
                                    double inaccuracy, boolean ammoFromGun, boolean ammoFromHand, boolean ammoFromPlayerInventory) {

        // Shot projectile
        GunActionsHandler.handleGunShot(world, player, stack, GUN_SHOT_SIZE, GUN_SHOT_DISTANCE);

        // Cooldown
        int totalCooldownTime = (int) (cooldownTime / magazineModifier);
        // The cooldown above is truncated by the int cast, so 70 / 2.0 gives 35 and 50 / 1.0 gives
        // 50. The spawner receives the muzzle modifier and the scattergun attachment sound
        // callback.
        GunUtils.shootProjectilesAndSound(world, player, stack, muzzleModifier, speedMultiplier, entityType,
                baseDamage, baseKnockback, basePiercing, inaccuracy, PROJECTILE_COUNT, SPREAD_ANGLE,
                GunSoundHandler::playScattergunAttachmentSound);

        // Ammo Handler
        int cooldownBasedOnStorage = GunUtils.handleAmmoConsumption(player, stack, ammoFromGun,
                ammoFromHand, ammoFromPlayerInventory, PROJECTILE_COUNT, GHOST_CLIP_CHANCE, GunStorageHandler::handleScattergun);
        // The storage-based value from handleAmmoConsumption is added after the magazine division,
        // so the magazine does not shorten it. It has to be added before applyCooldowns reads the
        // total.
        totalCooldownTime += cooldownBasedOnStorage;

        // General
        GunUtils.updateGunState(world, player, stack, messageKey, FRAMEGUARD_CHANCE);

        // Cooldowns
        GunUtils.applyCooldowns(player, stack, totalCooldownTime, OFFHAND_COOLDOWN);

        // Shake Effect
        ModUtils.applyShakeEffect(player, SHAKE_INTENSITY, SHAKE_RESET_DELAY);

        // Physical Recoil
        GunUtils.applyPhysicalRecoil(player, stack, RECOIL_DISTANCE, CROUCH_RECOIL_REDUCTION, VERTICAL_RECOIL_MULTIPLIER);

        // Visual Recoil
        ZenviriaWeaponryMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player),
                new VisualRecoilPacket(XROT_RECOIL_INTENSITY));
    }
}
