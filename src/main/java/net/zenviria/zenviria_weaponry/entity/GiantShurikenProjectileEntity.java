/*
 * Defines a thrown giant shuriken on top of BaseWeaponProjectileEntity, with an 0.8 by 0.8 box, no
 * piercing, area damage, and base damage and hit and break limits. Every constructor calls
 * configureProjectileProperties after super, so all spawn paths get the same setup. The base class
 * picks up the sound and empty hit-effect hooks. The overridden m_6901_ counts life up to a
 * configured limit, then drops the weapon or shows particles from its item before removing the
 * entity.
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
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class GiantShurikenProjectileEntity extends BaseWeaponProjectileEntity {

	public GiantShurikenProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ZenviriaWeaponryModEntities.GIANT_SHURIKEN_PROJECTILE.get(), world);
		// The packet is ignored here; the type is taken from the registry entry, as in the
		// weaponItem constructor.
		configureProjectileProperties();
	}

	public GiantShurikenProjectileEntity(EntityType<? extends GiantShurikenProjectileEntity> type, Level world) {
		super(type, world);
		configureProjectileProperties();
	}

	public GiantShurikenProjectileEntity(EntityType<? extends GiantShurikenProjectileEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
		configureProjectileProperties();
	}

	public GiantShurikenProjectileEntity(EntityType<? extends GiantShurikenProjectileEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world);
		configureProjectileProperties();
	}

	public GiantShurikenProjectileEntity(Level world, LivingEntity entity, ItemStack weaponItem) {
		super(ZenviriaWeaponryModEntities.GIANT_SHURIKEN_PROJECTILE.get(), entity, world, weaponItem);
		configureProjectileProperties();
	}

	/**
	 * m_6210_ is called last, after the other settings, so it sees the values this class provides,
	 * such as the dimensions from m_6972_.
	 */
	protected void configureProjectileProperties() {
		this.setPiercingLevel(0);
		this.setAreaDamage(true, 1.5f, 2.0f);
		this.m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// The same 0.8 by 0.8 size is returned whatever the pose.
		return EntityDimensions.m_20395_(0.8F, 0.8F);
	}

	@Override
	public ItemStack getDefaultWeaponItem() {
		return new ItemStack(ZenviriaWeaponryModItems.GIANT_SHURIKEN.get());
	}

	@Override
	protected SoundEvent getHitSound() {
		// Each of the three sound hooks looks up its own mod id and falls back to a different
		// SoundEvents constant when the lookup returns null.
		SoundEvent customSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:giant_shuriken_hit"));
		return customSound != null ? customSound : SoundEvents.f_12514_;
	}

	@Override
	protected SoundEvent getGroundSound() {
		SoundEvent customSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:giant_shuriken_ground"));
		return customSound != null ? customSound : SoundEvents.f_12515_;
	}

	@Override
	protected SoundEvent getLoyaltySound() {
		SoundEvent customSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:giant_shuriken_return"));
		return customSound != null ? customSound : SoundEvents.f_12516_;
	}

	@Override
	public float getWeaponBaseDamage() {
		return 3.0f;
	}

	@Override
	public int getMaxBreaks() {
		return 3;
	}

	@Override
	public int getMaxHits() {
		return 3;
	}

	/**
	 * Left empty, so an entity hit adds nothing beyond what the base class does.
	 */
	@Override
	protected void applyHitEffects(LivingEntity entity, EntityHitResult hitResult) {
	}

	@Override
	protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult hitResult) {
	}

	// After the configured lifetime, drop the weapon as an item or show break particles, then discard
	@Override
	protected void m_6901_() {
		life++;
		// The config value is cast to int and floored at 1. For example 1200.7 becomes 1200, and 0
		// or -5 becomes 1, so the entity is removed after at least one call.
		int despawnTime = Math.max(1, (int) ((double) ZenviriaWeaponryCommonConfiguration.GIANTSHURIKENDESPAWN.get()));
		if (life >= despawnTime) {
			// Dropping needs the config flag set and a pickup mode other than CREATIVE_ONLY. A
			// CREATIVE_ONLY shuriken never drops as an item here.
			if ((boolean)ZenviriaWeaponryCommonConfiguration.DROPASITEM.get() && this.f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
		        this.dropAsItem();
		    } else if (!m_9236_().f_46443_) {
		    	// When m_41619_ holds, a fresh default shuriken stack is used for the particles;
		    	// otherwise m_41777_ of the held weapon item is used.
		    	ItemStack itemStack = weaponItem.m_41619_() ? new ItemStack(ZenviriaWeaponryModItems.GIANT_SHURIKEN.get()) : weaponItem.m_41777_();
		        ((ServerLevel)this.m_9236_()).m_8767_(
		        		new ItemParticleOption(ParticleTypes.f_123752_, itemStack),
		                this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 
		                5, 0.1, 0.1, 0.1, 0.05
		            );
		    }
			// This is reached on both sides and after either branch, so the entity is removed once
			// life reaches the limit whether or not anything dropped.
			this.m_146870_();
		}
	}
}
