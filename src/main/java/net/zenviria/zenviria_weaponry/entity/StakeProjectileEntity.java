/*
 * Stackable stake projectile with damage 4 and knockback 0.2 that does 3.5 times its damage
 * against one MobType. It breaks on entity hits and when piercing runs out, but stays intact when
 * it hits a block. m_6901_ removes it after a configured lifetime, either dropping it as an item
 * or calling handleItemBreak.
 */
package net.zenviria.zenviria_weaponry.entity;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.components.BaseStackableProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class StakeProjectileEntity extends BaseStackableProjectileEntity {
	public StakeProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ZenviriaWeaponryModEntities.STAKE_PROJECTILE.get(), world);
		initializeProperties();
	}

	public StakeProjectileEntity(EntityType<? extends StakeProjectileEntity> type, Level world) {
		super(type, world);
		initializeProperties();
	}

	public StakeProjectileEntity(
			EntityType<? extends StakeProjectileEntity> type,
			double x,
			double y,
			double z,
			Level world) {
		super(type, x, y, z, world);
		initializeProperties();
	}

	public StakeProjectileEntity(
			EntityType<? extends StakeProjectileEntity> type,
			LivingEntity entity,
			Level world) {
		super(type, entity, world);
		initializeProperties();
	}

	public StakeProjectileEntity(
			EntityType<? extends StakeProjectileEntity> type,
			LivingEntity entity,
			Level world,
			ItemStack weaponItem) {
		super(type, entity, world, weaponItem);
		initializeProperties();
	}

	/**
	 * Runs in all five constructors; the values pass through the clamping setters below into
	 * persistent data, and gravity is turned on.
	 */
	private void initializeProperties() {
		this.setWeaponDamage(4.0F);
		this.setWeaponKnockback(0.2F);
		this.setHasGravity(true);
	}

	@Override
	public ItemStack getDefaultWeaponItem() {
		return new ItemStack(ZenviriaWeaponryModItems.STAKE.get());
	}

	@Override
	protected SoundEvent getHitSound() {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("zenviria_weaponry:stake_hit"));
		return sound != null ? sound : SoundEvents.f_12514_;
	}

	@Override
	protected SoundEvent getGroundSound() {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("zenviria_weaponry:stake_ground"));
		return sound != null ? sound : SoundEvents.f_12515_;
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
	protected float calculateDamage(@Nullable Entity target) {
		float baseDamage = super.calculateDamage(target);

		// Living targets whose m_6336_ is MobType.f_21641_ take 3.5 times the base amount, so 4.0
		// becomes 14.0; any other target, and a null one, keeps the base value.
		if (target instanceof LivingEntity livingEntity && livingEntity.m_6336_() == MobType.f_21641_) {
			baseDamage *= 3.5F;
		}

		return baseDamage;
	}

	@Override
	protected void applyHitEffects(LivingEntity target, EntityHitResult ray) {
	}

	@Override
	protected void applyBlockHitEffects(BlockPos blockPos, BlockState blockState, BlockHitResult blockRay) {
	}

	@Override
	public void setWeaponDamage(float damage) {
		// Stored under BaseWeaponDamage, with negative input clamped to 0.
		this.getPersistentData().m_128350_("BaseWeaponDamage", Math.max(0.0F, damage));
	}

	@Override
	public void setWeaponKnockback(float strength) {
		this.getPersistentData().m_128350_("WeaponKnockbackStrength", Math.max(0.0F, strength));
	}

	@Override
	public boolean canDisableShield(ItemStack stack, LivingEntity shielded, Entity shooter) {
		return false;
	}

	@Override
	protected boolean shouldBreakOnEntityHit() {
		return true;
	}

	@Override
	protected boolean shouldBreakOnPiercingExhausted() {
		return true;
	}

	@Override
	protected boolean shouldBreakOnBlockHit() {
		// A block hit never breaks a stake, while entity hits and exhausted piercing both do.
		return false;
	}

	protected void m_6901_() {
		life++;
		// Like the spear, the configured value is cut to an int and kept at least 1, so 600.9
		// gives 600.
		int despawnTime = Math.max(1, (int) (double) ZenviriaWeaponryCommonConfiguration.STAKEDESPAWN.get());

		if (life >= despawnTime) {
			boolean dropAsItem = ZenviriaWeaponryCommonConfiguration.DROPASITEM.get();
			boolean notCreativeOnly = f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY;

			// Drops as an item only when DROPASITEM is on and pickup is not CREATIVE_ONLY;
			// otherwise handleItemBreak runs, and the entity is removed either way.
			if (dropAsItem && notCreativeOnly) {
				dropAsItem();
			} else {
				handleItemBreak();
			}

			this.m_146870_();
		}
	}
}
