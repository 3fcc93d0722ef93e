/*
 * Base for thrown weapons that return, built on BaseReturningProjectileEntity. A hit on a block or
 * an entity always asks for the return, base damage is 3, and disarm and carrying are off.
 * Subclasses pass their own entity type through the protected constructor and override the
 * getters, including getDespawnTime, which the in-ground countdown reads. Unlike the axe, broom
 * and trident, no constructor here sets piercing or area damage.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseReturningProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A thrown ring. It flies out up to its weapon range and comes back after a hit or a wall. The
 * hunter's boomerang extends it with its own item, sounds, disarm chance, carried items and despawn time.
 */
public class RingProjectileEntity extends BaseReturningProjectileEntity {

	/**
	 * The packet is not read and the ring type is fixed, so a subclass needs its own packet
	 * constructor, as the hunter's boomerang has.
	 */
	public RingProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ZenviriaWeaponryModEntities.RING_PROJECTILE.get(), world);
	}

	public RingProjectileEntity(EntityType<? extends RingProjectileEntity> type, Level world) {
		super(type, world);
	}

	/**
	 * Public throw path, fixed to the ring type.
	 */
	public RingProjectileEntity(Level world, LivingEntity entity, ItemStack weaponItem) {
		this(ZenviriaWeaponryModEntities.RING_PROJECTILE.get(), entity, world, weaponItem);
	}

	/**
	 * Protected so that subclasses can pass their own type together with the thrower and the
	 * stack.
	 */
	protected RingProjectileEntity(EntityType<? extends RingProjectileEntity> type, LivingEntity entity, Level world, ItemStack weaponItem) {
		super(type, entity, world, weaponItem);
	}

	@Override
	public ItemStack getDefaultWeaponItem() {
		return new ItemStack(ZenviriaWeaponryModItems.IRON_RING.get());
	}

	@Override
	protected SoundEvent getHitSound() {
		return sound("zenviria_weaponry:ring_hit", SoundEvents.f_12514_);
	}

	@Override
	protected SoundEvent getGroundSound() {
		return sound("zenviria_weaponry:ring_ground", SoundEvents.f_12515_);
	}

	@Override
	protected SoundEvent getLoyaltySound() {
		return sound("zenviria_weaponry:ring_return", SoundEvents.f_12516_);
	}

	/**
	 * Protected and static so subclasses reuse it. The id is looked up on each call, with the
	 * vanilla fallback when the registry gives null.
	 */
	protected static SoundEvent sound(String id, SoundEvent fallback) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(id));
		return sound != null ? sound : fallback;
	}

	@Override
	public float getWeaponBaseDamage() {
		return 3.0F;
	}

	@Override
	public float getDisarmChance() {
		return 0.0F;
	}

	/**
	 * 0 leaves no room for carried entities; the hunter's boomerang raises it to 3.
	 */
	@Override
	public int getMaxMountedEntities() {
		return 0;
	}

	/**
	 * True regardless of the hit result; entity hits below do the same.
	 */
	@Override
	protected boolean returnOnBlockHit(BlockHitResult blockHitResult) {
		return true;
	}

	@Override
	protected boolean returnOnEntityHit(EntityHitResult entityHitResult) {
		return true;
	}

	@Override
	public int getMaxBreaks() {
		return 1;
	}

	@Override
	public int getMaxHits() {
		return 1;
	}

	@Override
	protected void applyHitEffects(LivingEntity target, EntityHitResult result) {
	}

	@Override
	protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult result) {
	}

	/**
	 * A hook for subclasses. It is read on each call of m_6901_, so a changed setting applies to
	 * entities already in the ground.
	 */
	protected double getDespawnTime() {
		return ZenviriaWeaponryCommonConfiguration.RINGDESPAWN.get();
	}

	/**
	 * After getDespawnTime ticks in the ground (at least 1) it drops as an item when DROPASITEM is on and
	 * pickup is not creative-only, else it is gone.
	 */
	@Override
	protected void m_6901_() {
		// life is compared after the increment, so a despawn time of 1 ends the ring on the first
		// call.
		life++;
		// getDespawnTime is truncated, so 1200.7 gives 1200. Zero or negative values are raised to
		// 1.
		if (life >= Math.max(1, (int) getDespawnTime())) {
			if (ZenviriaWeaponryCommonConfiguration.DROPASITEM.get() && f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
				dropAsItem();
			}
			// Removal follows whether or not an item dropped, so the entity never stays beside its
			// drop.
			this.m_146870_();
		}
	}
}
