/*
 * Sets up a fire-themed bullet projectile on top of BaseBulletProjectileEntity, giving fixed
 * values for its damage, knockback, gravity, colour, hit and break limits and lifetimes. Every
 * constructor runs initializeProperties after super, so all spawn paths start from the same
 * values. The base class calls the overridden hooks for sounds and for entity and block hit
 * effects. Particle work in those hooks happens only when the level is a ServerLevel.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseBulletProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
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

public class FireBulletProjectileEntity extends BaseBulletProjectileEntity {

	public FireBulletProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ZenviriaWeaponryModEntities.FIRE_BULLET_PROJECTILE.get(), world);
		// This runs after super so these values replace whatever the base constructor set. The
		// packet argument is not read; the entity type always comes from the registry entry.
		initializeProperties();
	}

	public FireBulletProjectileEntity(EntityType<? extends FireBulletProjectileEntity> type, Level world) {
        super(type, world);
        initializeProperties();
    }

	public FireBulletProjectileEntity(EntityType<? extends FireBulletProjectileEntity> type, double x, double y, double z, Level world) {
        super(type, x, y, z, world);
        initializeProperties();
    }

	public FireBulletProjectileEntity(EntityType<? extends FireBulletProjectileEntity> type, LivingEntity entity, Level world) {
        super(type, entity, world);
        initializeProperties();
    }

	/**
	 * The color is a packed int with 0xFF in its top byte, passed as is.
	 */
	private void initializeProperties() {
		setBulletDamage(6.0f);
		setBulletKnockback(0.8f);
		setHasGravity(false);
		setColor(0xFFFF4500);
	}

	/**
	 * Negative input is stored as 0; for example -2.5f is written as 0.0f under "BaseBulletDamage"
	 * in the entity's persistent data.
	 */
	@Override
	public void setBulletDamage(float damage) {
	    this.getPersistentData().m_128350_("BaseBulletDamage", Math.max(0, damage));
	}

	/**
	 * Clamped the same way as damage and stored under "KnockbackStrength", so readers of that key
	 * never see a negative value.
	 */
	@Override
	public void setBulletKnockback(float strength) {
	    this.getPersistentData().m_128350_("KnockbackStrength", Math.max(0, strength));
	}

	/**
	 * The bullet gets 3 breaks but only 1 hit, against 3 hits for the shuriken.
	 */
	@Override
	public int getMaxBreaks() {
		return 3;
	}

	@Override
	public int getMaxHits() {
		return 1;
	}

	@Override
	protected ItemStack m_7941_() {
	    return new ItemStack(Items.f_42587_);
	}

	@Override
	protected SoundEvent getHitSound() {
		// The registry lookup is by id. When nothing is registered under that id the result is
		// null and the SoundEvents constant is used, so the caller always gets a non-null sound.
		SoundEvent customSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:bullet_hit"));
		return customSound != null ? customSound : SoundEvents.f_12514_;
	}

	@Override
	protected SoundEvent getGroundSound() {
		SoundEvent customSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:bullet_ground"));
		return customSound != null ? customSound : SoundEvents.f_12515_;
	}

	@Override
	public int getMaxTicksInAir() {
		return 60;
	}

	@Override
	public int getMaxTicksInGround() {
		return 3;
	}

	@Override
	public boolean canDisableShield(ItemStack shield, LivingEntity shieldHolder, Entity owner) {
	    return false;
	}

	@Override
	protected void applyHitEffects(LivingEntity entity, EntityHitResult hitResult) {
		entity.m_20254_(10);
		// The call on entity above runs on both sides. The particle burst needs a ServerLevel and
		// is skipped on the client copy.
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_8767_(ParticleTypes.f_123756_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
	                3, 0.1, 0.1, 0.1, 0.05);
		}
	}

	@Override
	protected void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult hitResult) {
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
	        Direction face = hitResult.m_82434_();
	        // Place the particles just outside the face that was hit
	        double offset = 0.01;
	        // The centre of the block is moved 0.51 along each component of the hit face. For pos
	        // (10,64,-3) and a face with components (0,1,0) this gives (10.5, 65.01, -2.5), just
	        // past the top surface.
	        double x = pos.m_123341_() + 0.5 + face.m_122429_() * (0.5 + offset);
	        double y = pos.m_123342_() + 0.5 + face.m_122430_() * (0.5 + offset);
	        double z = pos.m_123343_() + 0.5 + face.m_122431_() * (0.5 + offset);
	        ItemStack itemStack = new ItemStack(ZenviriaWeaponryModItems.FIRE_BULLET.get());

	        // Three bursts go out from the same point with counts 10, 4 and 3 and the same spread
	        // values. This first one is built from the hit block's state, tied to pos.
	        serverLevel.m_8767_(
	            new BlockParticleOption(ParticleTypes.f_123794_, state).setPos(pos),
	            x, y, z, 10, 0.1, 0.1, 0.1, 0.05
	        );
	        serverLevel.m_8767_(
	            ParticleTypes.f_123756_,
	            x, y, z, 4, 0.1, 0.1, 0.1, 0.05
	        );
	        serverLevel.m_8767_(
	            new ItemParticleOption(ParticleTypes.f_123752_, itemStack),
	            x, y, z, 3, 0.1, 0.1, 0.1, 0.05
	        );
	    }
	}
}
