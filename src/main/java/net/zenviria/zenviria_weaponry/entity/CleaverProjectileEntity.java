/*
 * Defines a thrown cleaver projectile on the shared weapon projectile base, and every constructor
 * sets it to piercing level 6 with no area damage. Hit, ground and return sounds are looked up in
 * the mod registry, each with a vanilla fallback. The overridden m_6901_ increments life on each
 * call. Once life reaches a configured limit, it either drops the cleaver as an item or sends item
 * particles built from the weapon stack, and then removes the entity.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseWeaponProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class CleaverProjectileEntity extends BaseWeaponProjectileEntity {
	// ===== Constructors =====
	public CleaverProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ZenviriaWeaponryModEntities.CLEAVER_PROJECTILE.get(), world);
		// Called last in each constructor. Because it is a protected, overridable method, a
		// subclass override runs here before that subclass's own field initializers.
		configureProjectileProperties();
	}

	public CleaverProjectileEntity(EntityType<? extends CleaverProjectileEntity> entityType, Level world) {
		super(entityType, world);
		configureProjectileProperties();
	}

	public CleaverProjectileEntity(EntityType<? extends CleaverProjectileEntity> entityType, double x, double y,
			double z, Level world) {
		super(entityType, x, y, z, world);
		configureProjectileProperties();
	}

	public CleaverProjectileEntity(EntityType<? extends CleaverProjectileEntity> type, LivingEntity shooter,
			Level world) {
		super(type, shooter, world);
		configureProjectileProperties();
	}

	/**
	 * Uses the registered cleaver type rather than a caller-supplied one and hands the weapon
	 * stack to the base constructor.
	 */
	public CleaverProjectileEntity(Level world, LivingEntity shooter, ItemStack weaponStack) {
		super(ZenviriaWeaponryModEntities.CLEAVER_PROJECTILE.get(), shooter, world, weaponStack);
		configureProjectileProperties();
	}

	// ===== Configuration =====
	protected void configureProjectileProperties() {
		// Cleaver specific settings
		this.setPiercingLevel(6);
		this.setAreaDamage(false, 0.0f, 0.0f); // No area damage
	}

	// ===== Weapon Properties =====
	@Override
	public ItemStack getDefaultWeaponItem() {
		// Builds a new stack on every call, so callers can modify the result without affecting
		// later calls.
		return new ItemStack(ZenviriaWeaponryModItems.IRON_CLEAVER.get());
	}

	@Override
	protected SoundEvent getHitSound() {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:cleaver_hit"));
		return sound != null ? sound : SoundEvents.f_12514_;
	}

	@Override
	protected SoundEvent getGroundSound() {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:cleaver_ground"));
		return sound != null ? sound : SoundEvents.f_12515_;
	}

	@Override
	protected SoundEvent getLoyaltySound() {
		SoundEvent sound = ForgeRegistries
				.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:cleaver_return"));
		// Follows the same lookup-with-fallback pattern as the hit and ground sounds, so a missing
		// cleaver_return entry yields a vanilla sound rather than null.
		return sound != null ? sound : SoundEvents.f_12516_;
	}

	@Override
	public float getWeaponBaseDamage() {
		return 4.0F; // Cleaver deals 4 base damage
	}

	@Override
	public int getMaxBreaks() {
		return 1;
	}

	@Override
	public int getMaxHits() {
		return 1;
	}

	// ===== Effects =====
	@Override
	protected void applyHitEffects(LivingEntity target, EntityHitResult result) {
		// Cleaver has no special hit effects
	}

	@Override
	protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult result) {
		// Cleaver has no special block hit effects
	}

	@Override
	protected void m_6901_() {
		// life grows by one on each call, and the entity is removed on the call where life first
		// reaches the limit. The config value is read as a double, truncated, then floored at 1.
		// For example, 600.9 gives 600, and 0 or a negative value gives 1, so the cleaver is
		// removed on the first call.
		life++;

		// Get despawn time from config (with safety check)
		int despawnTicks = Math.max(1, 
			(int) ((double) ZenviriaWeaponryCommonConfiguration.CLEAVERDESPAWN.get()));

		// Despawn logic
		if (life >= despawnTicks) {
			// Dropping needs both the DROPASITEM setting and a pickup mode other than
			// CREATIVE_ONLY. Otherwise particles are sent, but only when the level's f_46443_ flag
			// is false.
			if ((boolean) ZenviriaWeaponryCommonConfiguration.DROPASITEM.get()
					&& f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
				// Drop as item if allowed
				dropAsItem();
			} else if (!this.m_9236_().f_46443_) {
				// Send particles using the weapon item
				ItemStack particleItem = weaponItem.m_41777_();
				// A stack for which m_41619_ is true sends no particles.
				if (!particleItem.m_41619_()) {
					((ServerLevel) this.m_9236_()).m_8767_(
							new ItemParticleOption(
									ParticleTypes.f_123752_, particleItem),
							this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
							5, 0.1, 0.1, 0.1, 0.05);
				}
			}

			// Runs after either branch, including when the particles were skipped.
			this.m_146870_(); // Remove entity
		}
	}
}
