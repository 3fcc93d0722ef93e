/*
 * Defines a gravity-free bullet projectile on top of the shared bullet base class and fixes its
 * damage, knockback, gravity and color values. Every constructor ends with initializeProperties,
 * so each instance starts with the same settings whichever way it is created. Damage and knockback
 * are stored in the entity's persistent data and clamped at zero. Block hits on a server level
 * spawn particles just outside the struck face, and the hit and ground sounds come from the mod
 * registry with vanilla fallbacks.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseBulletProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class BulletProjectileEntity extends BaseBulletProjectileEntity {
	/**
	 * The packet argument is unused, and the type always comes from the registered bullet entity.
	 */
	public BulletProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ZenviriaWeaponryModEntities.BULLET_PROJECTILE.get(), world);
		initializeProperties();
	}

	public BulletProjectileEntity(EntityType<? extends BulletProjectileEntity> type, Level world) {
		super(type, world);
		initializeProperties();
	}

	public BulletProjectileEntity(EntityType<? extends BulletProjectileEntity> type, double x, double y, double z,
			Level world) {
		super(type, x, y, z, world);
		initializeProperties();
	}

	public BulletProjectileEntity(EntityType<? extends BulletProjectileEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world);
		initializeProperties();
	}

	/**
	 * Runs after the super call in each constructor, so these values overwrite anything set during
	 * base construction.
	 */
	private void initializeProperties() {
		setBulletDamage(4.0F);
		setBulletKnockback(0.6F);
		setHasGravity(false);
		setColor(0xFFFFD700);
	}

	@Override
	public void setBulletDamage(float damage) {
		// Negative input is stored as 0: setBulletDamage(-2) writes 0 under BaseBulletDamage,
		// while 4.0 is stored unchanged.
		this.getPersistentData().m_128350_("BaseBulletDamage", Math.max(0, damage));
	}

	@Override
	public void setBulletKnockback(float strength) {
		this.getPersistentData().m_128350_("KnockbackStrength", Math.max(0, strength));
	}

	@Override
	protected ItemStack m_7941_() {
		return new ItemStack(Items.f_42587_);
	}

	@Override
	protected SoundEvent getHitSound() {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:bullet_hit"));
		// The registry lookup gives null when zenviria_weaponry:bullet_hit is not registered, and
		// a vanilla sound is returned instead so the result is never null.
		return sound != null ? sound : SoundEvents.f_12514_;
	}

	@Override
	protected SoundEvent getGroundSound() {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:bullet_ground"));
		return sound != null ? sound : SoundEvents.f_12515_;
	}

	@Override
	protected void applyHitEffects(LivingEntity entity, EntityHitResult hitResult) {

	}

	@Override
	protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult hitResult) {
		// Only a ServerLevel spawns these particles, so other level instances skip the effect.
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			Direction face = hitResult.m_82434_();
			double offset = 0.01;

			// Each axis starts at the block center and moves 0.51 times the face's component. For
			// pos (10, 64, -3) and a face whose y component is 1 and others 0, the point is (10.5,
			// 65.01, -2.5), which is just past the surface.
			double x = pos.m_123341_() + 0.5 + face.m_122429_() * (0.5 + offset);
			double y = pos.m_123342_() + 0.5 + face.m_122430_() * (0.5 + offset);
			double z = pos.m_123343_() + 0.5 + face.m_122431_() * (0.5 + offset);

			ItemStack itemStack = new ItemStack(getParticleItem());

			serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, itemStack), x, y, z, 4, 0.1, 0.1, 0.1,
					0.05);

			serverLevel.m_8767_(ParticleTypes.f_123762_, x, y, z, 6, 0.1, 0.1, 0.1, 0.05);
		}

	}

	/**
	 * Subclasses can override this to change the item shown in the impact particles without
	 * touching applyBlockHitEffects.
	 */
	protected ItemLike getParticleItem() {
		return ZenviriaWeaponryModItems.BULLET.get();
	}

	@Override
	public int getMaxBreaks() {
		return 3;
	}

	@Override
	public int getMaxHits() {
		return 1;
	}
	
	@Override
    public boolean canDisableShield(ItemStack shield, LivingEntity shieldHolder, Entity owner) {
	    return false;
    }

	@Override
	public int getMaxTicksInAir() {
		return 20;
	}
	
	@Override
	public int getMaxTicksInGround() {
		return 3;
	}

}
