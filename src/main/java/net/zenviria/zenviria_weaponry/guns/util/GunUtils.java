package net.zenviria.zenviria_weaponry.guns.util;

import java.util.function.Consumer;

import net.zenviria.zenviria_weaponry.components.BaseBulletProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.handler.guns.GunActionsHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/**
 * Shared steps of a gun shot for players and mobs: finding ammo (gun storage slot 1, hands,
 * inventory), firing the rounds, paying for them, wearing the gun, cooldowns and recoil. Ammo
 * lookups return the live stack, or ItemStack.f_41583_ when there is none.
 */
public class GunUtils {
	private static final TagKey<Item> BULLETS = ItemTags.create(new ResourceLocation("zenviria_weaponry:bullets"));
	private static final TagKey<Item> SHOTSHELLS = ItemTags.create(new ResourceLocation("zenviria_weaponry:shotshells"));

	/**
	 * Plays the shot's sound at the shooter, e.g. GunSoundHandler::playPistolAttachmentSound.
	 */
	@FunctionalInterface
	public interface ShotSound {
		void play(LevelAccessor level, double x, double y, double z, Entity entity, ItemStack gun);
	}

	/**
	 * The stack in one slot of the gun's storage (0 muzzle, 1 ammo, 2 magazine).
	 */
	public static ItemStack getItemStack(ItemStack gun, int slot) {
		return gun.getCapability(ForgeCapabilities.ITEM_HANDLER, null).map(handler -> handler.getStackInSlot(slot)).orElse(ItemStack.f_41583_);
	}

	private static boolean isAmmo(ItemStack stack, boolean shotshell) {
		return !stack.m_41619_() && stack.m_204117_(shotshell ? SHOTSHELLS : BULLETS);
	}

	public static ItemStack getBulletFromGun(ItemStack gun, boolean shotshell) {
		ItemStack stack = getItemStack(gun, 1);
		return isAmmo(stack, shotshell) ? stack : ItemStack.f_41583_;
	}

	/**
	 * The off hand is looked at first, then the main hand.
	 */
	public static ItemStack getBulletFromHands(Player player, boolean shotshell) {
		if (isAmmo(player.m_21206_(), shotshell)) return player.m_21206_();
		return isAmmo(player.m_21205_(), shotshell) ? player.m_21205_() : ItemStack.f_41583_;
	}

	public static ItemStack getBulletFromInventory(Player player, boolean shotshell) {
		Inventory inventory = player.m_150109_();
		for (int i = 0; i < inventory.m_6643_(); i++) {
			if (isAmmo(inventory.m_8020_(i), shotshell)) return inventory.m_8020_(i);
		}
		return ItemStack.f_41583_;
	}

	/**
	 * The first enabled source holding ammo, in the order gun, hands, inventory.
	 */
	public static ItemStack getBulletFromSources(Player player, ItemStack gun, boolean fromGun, boolean fromHand, boolean fromInventory, boolean shotshell) {
		ItemStack bullet = fromGun ? getBulletFromGun(gun, shotshell) : ItemStack.f_41583_;
		if (bullet.m_41619_() && fromHand) bullet = getBulletFromHands(player, shotshell);
		if (bullet.m_41619_() && fromInventory) bullet = getBulletFromInventory(player, shotshell);
		return bullet;
	}

	/**
	 * Server only. Spawns count rounds of the given type at the shooter's eyes, fanned evenly over
	 * spreadAngle degrees to each side, each with damage + muzzleModifier, the knockback and
	 * piercing given; then plays the shot sound.
	 */
	public static void shootProjectilesAndSound(LevelAccessor level, LivingEntity shooter, ItemStack gun, double muzzleModifier, double speed,
			EntityType<? extends AbstractArrow> type, double damage, double knockback, int piercing, double inaccuracy, int count,
			float spreadAngle, ShotSound sound) {
		if (!(level instanceof Level world) || world.f_46443_) return;
		for (int i = 0; i < count; i++) {
			AbstractArrow projectile = type.m_20615_(world);
			if (projectile == null) continue;
			projectile.m_5602_(shooter);
			projectile.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
			float yawOffset = count > 1 ? spreadAngle * (2.0F * i / (count - 1) - 1.0F) : 0.0F;
			projectile.m_37251_(shooter, shooter.m_146909_(), shooter.m_146908_() + yawOffset, 0.0F, (float) speed, (float) inaccuracy);
			if (projectile instanceof BaseBulletProjectileEntity bullet) {
				bullet.setBulletDamage((float) (damage + muzzleModifier));
				bullet.setBulletKnockback((float) knockback);
				bullet.setPiercingLevel(piercing);
			}
			world.m_7967_(projectile);
		}
		sound.play(level, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), shooter, gun);
	}

	/**
	 * Pays for a shot from the source it came from. Gun storage is handed to gunStorage (which
	 * rolls Ghost Clip and wears the attachments) and adds no cooldown. A round from the hands or
	 * inventory is taken there (amount of them, unless a creative player or a Ghost Clip roll of
	 * chance per level spares it) and adds 20 ticks of cooldown. Shotguns use shotshells.
	 */
	public static int handleAmmoConsumption(Player player, ItemStack gun, boolean fromGun, boolean fromHand, boolean fromInventory, int amount,
			double chance, Consumer<ItemStack> gunStorage) {
		boolean shotshell = gun.m_204117_(ModTags.SHOTGUNS);
		if (fromGun && !getBulletFromGun(gun, shotshell).m_41619_()) {
			gunStorage.accept(gun);
			return 0;
		}
		ItemStack ammo = getBulletFromSources(player, gun, false, fromHand, fromInventory, shotshell);
		if (ammo.m_41619_()) return 0;
		int ghostClip = gun.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.GHOST_CLIP.get());
		boolean spared = ghostClip > 0 && player.m_9236_().f_46441_.m_188500_() < chance * ghostClip;
		if (!player.m_150110_().f_35937_ && !spared) ammo.m_41774_(amount);
		return 20;
	}

	/**
	 * Server only. The gun loses one durability unless the shooter is a creative player or a
	 * Frameguard roll of chance per level spares it; a player then sees the rounds left (message
	 * key with the count, when the client option AMMOCOUNT is on).
	 */
	public static void updateGunState(LevelAccessor level, LivingEntity shooter, ItemStack gun, String messageKey, double chance) {
		if (level.m_5776_()) return;
		int frameguard = gun.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.FRAMEGUARD.get());
		boolean spared = frameguard > 0 && shooter.m_9236_().f_46441_.m_188500_() < chance * frameguard;
		boolean creative = shooter instanceof Player player && player.m_150110_().f_35937_;
		if (!creative && !spared) {
			InteractionHand hand = shooter.m_21206_() == gun ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
			gun.m_41622_(1, shooter, entity -> entity.m_21190_(hand));
		}
		GunActionsHandler.updateAmmoCount(gun);
		if (shooter instanceof Player player && ZenviriaWeaponryClientConfiguration.AMMOCOUNT.get()) {
			boolean shotshell = gun.m_204117_(ModTags.SHOTGUNS);
			int rounds = getBulletFromGun(gun, shotshell).m_41613_();
			Inventory inventory = player.m_150109_();
			for (int i = 0; i < inventory.m_6643_(); i++) {
				if (isAmmo(inventory.m_8020_(i), shotshell)) rounds += inventory.m_8020_(i).m_41613_();
			}
			player.m_5661_(Component.m_237110_(messageKey, rounds), true);
		}
	}

	/**
	 * The gun's item gets the cooldown; another gun held in the other hand gets offhandCooldown.
	 */
	public static void applyCooldowns(Player player, ItemStack gun, int cooldown, int offhandCooldown) {
		player.m_36335_().m_41524_(gun.m_41720_(), cooldown);
		ItemStack other = player.m_21205_() == gun ? player.m_21206_() : player.m_21205_();
		if (other.m_204117_(ModTags.GUNS) && other.m_41720_() != gun.m_41720_()) {
			player.m_36335_().m_41524_(other.m_41720_(), offhandCooldown);
		}
	}

	/**
	 * Pushes the shooter back against its look: distance plus 0.25 per Backblast level, times
	 * crouchReduction while crouching, the vertical part times verticalMultiplier.
	 */
	public static void applyPhysicalRecoil(LivingEntity shooter, ItemStack gun, float distance, float crouchReduction, float verticalMultiplier) {
		ModUtils.applyRecoil(shooter, distance + 0.25F * gun.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.BACKBLAST.get()), crouchReduction, verticalMultiplier);
	}

	/**
	 * Item-break particles at the shooter, shown when the gun is one shot from breaking.
	 */
	public static void spawnParticles(LevelAccessor level, Entity entity, ItemStack gun) {
		if (level instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, gun), entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), 10, 0.2D, 0.2D, 0.2D, 0.05D);
		}
	}
}
