/*
 * Reuses all of RingProjectileEntity's flight, return and despawn code and changes only data
 * through overrides. These are the default item, three sounds, a 0.25 disarm chance, room for
 * three carried entities and its own despawn setting. Because Ring's m_6901_ calls getDespawnTime,
 * overriding that getter is enough to change the countdown.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

/**
 * A thrown hunter's boomerang. It flies and comes back like the ring, and it may also knock the held
 * item out of a target's hand and carry up to three dropped items or orbs back with it.
 */
public class HuntersBoomerangProjectileEntity extends RingProjectileEntity {

	public HuntersBoomerangProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ZenviriaWeaponryModEntities.HUNTERS_BOOMERANG_PROJECTILE.get(), world);
	}

	public HuntersBoomerangProjectileEntity(EntityType<? extends HuntersBoomerangProjectileEntity> type, Level world) {
		super(type, world);
	}

	/**
	 * Uses Ring's protected constructor, so the boomerang's own entity type is kept rather than
	 * the ring's.
	 */
	public HuntersBoomerangProjectileEntity(Level world, LivingEntity entity, ItemStack weaponItem) {
		super(ZenviriaWeaponryModEntities.HUNTERS_BOOMERANG_PROJECTILE.get(), entity, world, weaponItem);
	}

	@Override
	public ItemStack getDefaultWeaponItem() {
		return new ItemStack(ZenviriaWeaponryModItems.HUNTERS_BOOMERANG.get());
	}

	@Override
	protected SoundEvent getHitSound() {
		return sound("zenviria_weaponry:hunters_boomerang_hit", SoundEvents.f_12514_);
	}

	@Override
	protected SoundEvent getGroundSound() {
		return sound("zenviria_weaponry:hunters_boomerang_ground", SoundEvents.f_12515_);
	}

	@Override
	protected SoundEvent getLoyaltySound() {
		// This id has no suffix, unlike the ring's ring_return.
		return sound("zenviria_weaponry:hunters_boomerang", SoundEvents.f_12516_);
	}

	/**
	 * 0.25 here, against 0 for the ring.
	 */
	@Override
	public float getDisarmChance() {
		return 0.25F;
	}

	@Override
	public int getMaxMountedEntities() {
		return 3;
	}

	/**
	 * Read on every call. Ring's m_6901_ truncates it and raises it to at least 1, so 600.9 gives
	 * 600.
	 */
	@Override
	protected double getDespawnTime() {
		return ZenviriaWeaponryCommonConfiguration.HUNTERSBOOMERANGDESPAWN.get();
	}
}
