/*
 * Fires the pistol: `shoot` reads the attachments and the configured ammo sources, then chooses a
 * bullet type and hands that type's stats to `processShot`. `processShot` runs the shot in a fixed
 * order. It triggers the gun-shot actions and spawns the projectile with its sound, then consumes
 * ammo, updates the gun's state and applies cooldowns, shake, physical recoil and a visual-recoil
 * packet. Every tuning value is a static constant here. The projectile stats change only with the
 * bullet type, and the cooldown changes with the bullet type, the magazine attachment and the
 * result of ammo consumption.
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
 * Utility class responsible for handling when the pistol shoots.
 */
public class PistolShoot {
	//#region Constants
	public static final double COOLDOWN = 30;
	/**
	 * Passed to `applyCooldowns` as its second cooldown, next to the computed main cooldown.
	 */
	public static final int OFFHAND_COOLDOWN = 10;

	/**
	 * Used as the magazine divisor when no magazine attachment is fitted, so the base cooldown
	 * passes through unchanged (30 / 1.0 = 30).
	 */
	public static final double DEFAULT_MODIFIER = 1.0;
	/**
	 * With one projectile and a spread angle of zero, each shot is a single straight projectile.
	 */
	public static final int PROJECTILE_COUNT        = 1;
	public static final float SPREAD_ANGLE         = 0.0F;

	/**
	 * Both values are passed only to `handleGunShot` at the start of `processShot`.
	 */
	public static final float GUN_SHOT_SIZE        = 0.8f;
	public static final float GUN_SHOT_DISTANCE    = 0.8f;

	/**
	 * Both chances are handed on as they are: this one to `updateGunState`, the framing one to
	 * `handleAmmoConsumption`.
	 */
	public static final double GHOST_CLIP_CHANCE = 0.15;
	public static final double FRAMEGUARD_CHANCE = 0.15;

	/**
	 * Intensity and reset delay go to `ModUtils.applyShakeEffect` once per shot.
	 */
	public static final float SHAKE_INTENSITY       = 0.5F;
	public static final int SHAKE_RESET_DELAY       = 5;

	public static final float RECOIL_DISTANCE        = 0.35F;
	/**
	 * Passed to `applyPhysicalRecoil` together with the distance and the vertical multiplier; the
	 * crouch value is the reduction used there.
	 */
	public static final float CROUCH_RECOIL_REDUCTION = 0.6F;
	public static final float VERTICAL_RECOIL_MULTIPLIER = 0.45F;
	public static final float XROT_RECOIL_INTENSITY = 1.75F;

	// Projectile data
	public static final double BULLET_DAMAGE = 8;
	public static final double BULLET_KNOCKBACK = 0.5;
	public static final int BULLET_PIERCING = 0;
	public static final double BULLET_SPEED = 4.5;
	public static final double BULLET_INACCURACY = 0.0;

	public static final double FIRE_BULLET_DAMAGE = 7;
	public static final double FIRE_BULLET_KNOCKBACK = 0.5;
	public static final int FIRE_BULLET_PIERCING = 0;
	public static final double FIRE_BULLET_SPEED = 4.5;
	public static final double FIRE_BULLET_INACCURACY = 0.0;

	/**
	 * The heavy bullet has the highest damage and knockback but is slower, 2.2 against 4.5 for the
	 * others. It also adds 20 to the 30-tick base cooldown.
	 */
	public static final double HEAVY_BULLET_DAMAGE = 12;
	public static final double HEAVY_BULLET_KNOCKBACK = 1.0;
	public static final int HEAVY_BULLET_PIERCING = 0;
	public static final double HEAVY_BULLET_SPEED = 2.2;
	public static final double HEAVY_BULLET_INACCURACY = 0.0;
	public static final double HEAVY_BULLET_COOLDOWN_ADDITION = 20;

	public static final double GLOWING_BULLET_DAMAGE = 7;
	public static final double GLOWING_BULLET_KNOCKBACK = 0.5;
	public static final int GLOWING_BULLET_PIERCING = 0;
	public static final double GLOWING_BULLET_SPEED = 4.5;
	public static final double GLOWING_BULLET_INACCURACY = 0.0;

	public static final double ECHO_BULLET_DAMAGE = 7;
	public static final double ECHO_BULLET_KNOCKBACK = 0.5;
	public static final int ECHO_BULLET_PIERCING = 0;
	public static final double ECHO_BULLET_SPEED = 4.5;
	public static final double ECHO_BULLET_INACCURACY = 0.0;

	public static final double SHARP_BULLET_DAMAGE = 7;
	public static final double SHARP_BULLET_KNOCKBACK = 0.2;
	/**
	 * Only the sharp bullet pierces, here up to 3, and it pays for this with the lowest knockback.
	 */
	public static final int SHARP_BULLET_PIERCING = 3;
	public static final double SHARP_BULLET_SPEED = 4.5;
	public static final double SHARP_BULLET_INACCURACY = 0.0;

	// Attachments
	public static final double MUZZLE_MODIFIER = 1.5;
	public static final double MAGAZINE_MODIFIER = 2.0;

	/**
	 * Both items are resolved through `get()` once, when the class is initialised, and later
	 * compared by identity.
	 */
	public static final Item MUZZLE_ATTACHMENT = (Item) ZenviriaWeaponryModItems.COPPER_MUZZLE.get();
	public static final Item MAGAZINE_ATTACHMENT = (Item) ZenviriaWeaponryModItems.COPPER_QUICK_DRAW_MAGAZINE.get();
	//#endregion

	//#region Public Methods
	public static void shoot(LevelAccessor level, double x, double y, double z, Entity entity, ItemStack itemstack) {
		// The pattern binds `player`, so null or non-player entities return before any effect,
		// sound or ammo check.
		if (entity == null || !(entity instanceof Player player)) return;
		// Slot 0 is checked for the muzzle. A match gives 1.5 and anything else gives 0.0, and the
		// value is passed to `shootProjectilesAndSound`.
		double muzzle_modifier = GunUtils.getItemStack(itemstack, 0).m_41720_() == MUZZLE_ATTACHMENT ? MUZZLE_MODIFIER : 0.0;
		// Slot 2 is checked for the magazine. A match gives 2.0, which halves the cooldown later:
		// 30 / 2.0 = 15.
		double magazine_modifier = GunUtils.getItemStack(itemstack, 2).m_41720_() == MAGAZINE_ATTACHMENT ? MAGAZINE_MODIFIER : DEFAULT_MODIFIER;
		// `clientSide` serves only to keep the last-shot particles to the server side.
		boolean clientSide = level.m_5776_();
		
		// Effects when the last bullet is shot.
		if (itemstack.m_41773_() == itemstack.m_41776_() - 1 && !clientSide) {
			GunUtils.spawnParticles(level, entity, itemstack);
		}
		
		// Checking if the player has ammo to shoot, if they don't the pistol will not shoot nor play the shooting sound.
		boolean ammoFromInventory = ZenviriaWeaponryCommonConfiguration.AMMOFROMPLAYERINVENTORY.get();
		boolean ammoFromHands = ZenviriaWeaponryCommonConfiguration.AMMOFROMHAND.get();
		boolean ammoFromGun = ZenviriaWeaponryCommonConfiguration.AMMOFROMGUN.get();
		
		// A disabled source is replaced by the empty stack, so the test below treats it as having
		// no bullet.
		ItemStack bulletFromGun = ammoFromGun ? GunUtils.getBulletFromGun(itemstack, false) : ItemStack.f_41583_;
		ItemStack bulletFromHand = ammoFromHands ? GunUtils.getBulletFromHands(player, false) : ItemStack.f_41583_;
		ItemStack bulletFromInventory = ammoFromInventory ? GunUtils.getBulletFromInventory(player, false) : ItemStack.f_41583_;

		// All enabled sources are empty here. A player who passes this check still fires a
		// standard bullet, with `false` for the gun source so the gun is not drawn from. Any other
		// player only hears the empty-click sound.
		if(bulletFromGun.m_41619_() && bulletFromHand.m_41619_() && bulletFromInventory.m_41619_()) {
			if (player.m_7500_()) {
				processShot(level, player, itemstack, muzzle_modifier, COOLDOWN, magazine_modifier, "message.gun.bullets", ZenviriaWeaponryModEntities.BULLET_PROJECTILE.get(), BULLET_DAMAGE, BULLET_KNOCKBACK, BULLET_PIERCING, BULLET_SPEED, BULLET_INACCURACY, false, ammoFromHands, ammoFromInventory);
			} else {
				GunSoundHandler.playPistolEmptySound(level, x, y, z, entity, itemstack);
			}
		} else {
			// The bullet comes from the enabled sources. If its item matches none of the six types
			// below, neither branch runs, so there is no shot and no sound.
			ItemStack bullet = GunUtils.getBulletFromSources(player, itemstack, ammoFromGun, ammoFromHands, ammoFromInventory, false);
			if(bullet.m_41720_() == ZenviriaWeaponryModItems.BULLET.get()) {
				processShot(level, player, itemstack, muzzle_modifier, COOLDOWN, magazine_modifier, "message.gun.bullets", ZenviriaWeaponryModEntities.BULLET_PROJECTILE.get(), BULLET_DAMAGE, BULLET_KNOCKBACK, BULLET_PIERCING, BULLET_SPEED, BULLET_INACCURACY, ammoFromGun, ammoFromHands, ammoFromInventory);
			} else if(bullet.m_41720_() == ZenviriaWeaponryModItems.FIRE_BULLET.get()) {
				processShot(level, player, itemstack, muzzle_modifier, COOLDOWN, magazine_modifier, "message.gun.fire_bullets", ZenviriaWeaponryModEntities.FIRE_BULLET_PROJECTILE.get(), FIRE_BULLET_DAMAGE, FIRE_BULLET_KNOCKBACK, FIRE_BULLET_PIERCING, FIRE_BULLET_SPEED, FIRE_BULLET_INACCURACY, ammoFromGun, ammoFromHands, ammoFromInventory);
			} else if(bullet.m_41720_() == ZenviriaWeaponryModItems.HEAVY_BULLET.get()) {
				// Heavy bullets start from 30 + 20 = 50. With the magazine that becomes (int)(50 /
				// 2.0) = 25, and without it 50.
				processShot(level, player, itemstack, muzzle_modifier, COOLDOWN + HEAVY_BULLET_COOLDOWN_ADDITION, magazine_modifier, "message.gun.heavy_bullets", ZenviriaWeaponryModEntities.HEAVY_BULLET_PROJECTILE.get(), HEAVY_BULLET_DAMAGE, HEAVY_BULLET_KNOCKBACK, HEAVY_BULLET_PIERCING, HEAVY_BULLET_SPEED, HEAVY_BULLET_INACCURACY, ammoFromGun, ammoFromHands, ammoFromInventory);
			} else if(bullet.m_41720_() == ZenviriaWeaponryModItems.GLOWING_BULLET.get()) {
				processShot(level, player, itemstack, muzzle_modifier, COOLDOWN, magazine_modifier, "message.gun.glowing_bullets", ZenviriaWeaponryModEntities.GLOWING_BULLET_PROJECTILE.get(), GLOWING_BULLET_DAMAGE, GLOWING_BULLET_KNOCKBACK, GLOWING_BULLET_PIERCING, GLOWING_BULLET_SPEED, GLOWING_BULLET_INACCURACY, ammoFromGun, ammoFromHands, ammoFromInventory);
			} else if(bullet.m_41720_() == ZenviriaWeaponryModItems.ECHO_BULLET.get()) {
				processShot(level, player, itemstack, muzzle_modifier, COOLDOWN, magazine_modifier, "message.gun.echo_bullets", ZenviriaWeaponryModEntities.ECHO_BULLET_PROJECTILE.get(), ECHO_BULLET_DAMAGE, ECHO_BULLET_KNOCKBACK, ECHO_BULLET_PIERCING, ECHO_BULLET_SPEED, ECHO_BULLET_INACCURACY, ammoFromGun, ammoFromHands, ammoFromInventory);
			} else if(bullet.m_41720_() == ZenviriaWeaponryModItems.SHARP_BULLET.get()) {
				// Every branch differs only in its message key, projectile type and stat
				// constants. The remaining arguments pass through unchanged.
				processShot(level, player, itemstack, muzzle_modifier, COOLDOWN, magazine_modifier, "message.gun.sharp_bullets", ZenviriaWeaponryModEntities.SHARP_BULLET_PROJECTILE.get(), SHARP_BULLET_DAMAGE, SHARP_BULLET_KNOCKBACK, SHARP_BULLET_PIERCING, SHARP_BULLET_SPEED, SHARP_BULLET_INACCURACY, ammoFromGun, ammoFromHands, ammoFromInventory);
			}
		}
	}
	//#endregion

	//#region Private Methods
	private static void processShot(LevelAccessor level, Player player, ItemStack itemstack, double muzzle_modifier, double baseCooldown,
			double magazine_modifier, String messageKey, EntityType<? extends AbstractArrow> projectileType,
			double projectileDamage, double projectileKnockBack, int projectilePiercing, double projectileSpeed, double projectileInaccuracy, boolean ammoFromGun, boolean ammoFromHands, boolean ammoFromInventory) {

		// Handle gun shot actions first
		GunActionsHandler.handleGunShot(level, player, itemstack, GUN_SHOT_DISTANCE, GUN_SHOT_SIZE);
		
		// Use local variable for cooldown calculation
		int calculatedCooldown = (int) (baseCooldown / magazine_modifier);
		// Spawns the projectile and plays the sound, using the muzzle modifier and the per-type
		// stats. `playPistolAttachmentSound` is supplied as the sound callback.
		GunUtils.shootProjectilesAndSound(
			level,
			player,
			itemstack,
			muzzle_modifier,
			projectileSpeed,
			projectileType,
			projectileDamage,
			projectileKnockBack,
			projectilePiercing,
			projectileInaccuracy,
			PROJECTILE_COUNT,
			SPREAD_ANGLE,
			GunSoundHandler::playPistolAttachmentSound
		);

		// Consumes one round from the enabled sources through `handleOneShot`. The returned int is
		// added to the cooldown already truncated from the division, for example 15 plus any
		// extra.
		calculatedCooldown += GunUtils.handleAmmoConsumption(player, itemstack, ammoFromGun, ammoFromHands, ammoFromInventory, 1, FRAMEGUARD_CHANCE, GunStorageHandler::handleOneShot);
		// Runs after consumption, so the gun state and message reflect the round just used.
		GunUtils.updateGunState(level, player, itemstack, messageKey, GHOST_CLIP_CHANCE);
		// Applied only after the consumption result has been added, so any extra ticks from it
		// reach the player.
		GunUtils.applyCooldowns(player, itemstack, calculatedCooldown, OFFHAND_COOLDOWN);

		// Camera shake is applied on every shot, whatever the bullet type.
		ModUtils.applyShakeEffect(player, SHAKE_INTENSITY, SHAKE_RESET_DELAY);

		// The vertical multiplier scales the pushback on the vertical axis, and the crouch value
		// applies when the player is crouching.
		GunUtils.applyPhysicalRecoil(player, itemstack, RECOIL_DISTANCE, CROUCH_RECOIL_REDUCTION, VERTICAL_RECOIL_MULTIPLIER);
		// The packet is sent to this player alone, so `player` is cast to `ServerPlayer`. The
		// angle kick is sent separately from the physical recoil above.
		ZenviriaWeaponryMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player), new VisualRecoilPacket(XROT_RECOIL_INTENSITY));
	}
	//#endregion
}
