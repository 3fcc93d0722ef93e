/*
 * Thrown spear built on BaseWeaponProjectileEntity, with no piercing or area damage, a base damage
 * of 3, and sounds looked up by id with vanilla fallbacks. Its only entity-hit effect records
 * critical kills by a player toward an advancement counter and marks them with a particle. m_6901_
 * counts the entity's life up to a configured limit, then drops the spear as an item or shows item
 * particles, and removes it.
 */
package net.zenviria.zenviria_weaponry.entity;

import net.zenviria.zenviria_weaponry.components.BaseWeaponProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.handler.events.AdvancementsHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class SpearProjectileEntity extends BaseWeaponProjectileEntity {

	public SpearProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ZenviriaWeaponryModEntities.SPEAR_PROJECTILE.get(), world);
		configureProjectileProperties();
	}

	public SpearProjectileEntity(EntityType<? extends SpearProjectileEntity> type, Level world) {
		super(type, world);
		configureProjectileProperties();
	}

	public SpearProjectileEntity(EntityType<? extends SpearProjectileEntity> type, double x, double y, double z,
			Level world) {
		super(type, x, y, z, world);
		configureProjectileProperties();
	}

	public SpearProjectileEntity(EntityType<? extends SpearProjectileEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world);
		configureProjectileProperties();
	}

	public SpearProjectileEntity(Level world, LivingEntity entity, ItemStack weaponItem) {
		super(ZenviriaWeaponryModEntities.SPEAR_PROJECTILE.get(), entity, world, weaponItem);
		configureProjectileProperties();
	}

	/**
	 * Every constructor ends here, so a spear always starts at piercing level 0 with area damage
	 * off.
	 */
	protected void configureProjectileProperties() {
		this.setPiercingLevel(0);
		this.setAreaDamage(false, 0.0F, 0.0F);
	}

	@Override
	public ItemStack getDefaultWeaponItem() {
		return new ItemStack(ZenviriaWeaponryModItems.IRON_SPEAR.get());
	}

	@Override
	protected SoundEvent getHitSound() {
		// Looks the sound up in the registry on each call and falls back to a vanilla event when
		// the id is not registered; the ground and return sounds work the same way.
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("zenviria_weaponry:spear_hit"));
		return sound != null ? sound : SoundEvents.f_12514_;
	}

	@Override
	protected SoundEvent getGroundSound() {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("zenviria_weaponry:spear_ground"));
		return sound != null ? sound : SoundEvents.f_12515_;
	}

	@Override
	protected SoundEvent getLoyaltySound() {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS
				.getValue(new ResourceLocation("zenviria_weaponry:spear_return"));
		return sound != null ? sound : SoundEvents.f_12516_;
	}

	@Override
	public float getWeaponBaseDamage() {
		return 3.0F;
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
	protected void applyHitEffects(LivingEntity target, EntityHitResult ray) {
		// Health is read when this hook runs, so a target the hit already brought to 0 or below
		// counts as dead.
		boolean isDead = target.m_21223_() <= 0.0F;

		// Only critical hits by a ServerPlayer shooter go on, and the early return drops those
		// that leave the target alive.
		if (this.isCritical() && this.m_19749_() instanceof ServerPlayer shooter) {
			if (!isDead) {
				return;
			}

			boolean shouldIncrementCounter = false;

			// A creative shooter always counts; otherwise a Player target counts, a Mob counts
			// only when its m_5448_ is the shooter, and any other living entity does not.
			boolean isCreative = shooter.m_150110_().f_35937_;
			if (isCreative) {
				shouldIncrementCounter = true;
			} else {
				if (target instanceof Player) {
					shouldIncrementCounter = true;
				} else if (target instanceof Mob mob) {
					shouldIncrementCounter = mob.m_5448_() == shooter;
				}
			}

			if (shouldIncrementCounter) {
				// Increments the shooter's spear_critical_hits counter, passing spear_of_justice
				// and 3 as the advancement and its threshold.
				AdvancementsHandler.incrementCounterAndCheckAdvancement(
						shooter,
						"spear_critical_hits",
						"spear_of_justice",
						3);

				Vec3 hitLocation = ray.m_82450_();
				if (target.m_9236_() instanceof ServerLevel serverLevel) {
					serverLevel.m_8767_(
							ParticleTypes.f_123797_,
							hitLocation.f_82479_,
							hitLocation.f_82480_,
							hitLocation.f_82481_,
							1,
							0.0,
							0.0,
							0.0,
							0.0);
				}
			}
		}
	}

	@Override
	protected void applyBlockHitEffects(BlockPos blockPos, BlockState blockState, BlockHitResult blockRay) {
	}

	protected void m_6901_() {
		life++;
		// The configured value is cut to an int and kept at least 1: 1200.7 gives 1200, and 0.5
		// gives 1, which removes the spear on the first call.
		int despawnTime = Math.max(1, (int) (double) ZenviriaWeaponryCommonConfiguration.SPEARDESPAWN.get());

		if (life >= despawnTime) {
			boolean dropAsItem = ZenviriaWeaponryCommonConfiguration.DROPASITEM.get();
			// Dropping needs both the config switch and a pickup rule other than CREATIVE_ONLY;
			// otherwise, when f_46443_ is false, five item particles built from a copy of
			// weaponItem are sent, skipped if that copy is empty.
			boolean notCreativeOnly = f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY;

			if (dropAsItem && notCreativeOnly) {
				dropAsItem();
			} else if (!this.m_9236_().f_46443_) {
				ItemStack itemStack = weaponItem.m_41777_();

				if (!itemStack.m_41619_()) {
					((ServerLevel) this.m_9236_()).m_8767_(
							new ItemParticleOption(ParticleTypes.f_123752_, itemStack),
							this.m_20185_(),
							this.m_20186_() + 0.5,
							this.m_20189_(),
							5,
							0.1,
							0.1,
							0.1,
							0.05);
				}
			}

			// Removal happens on every branch once life reaches the limit.
			this.m_146870_();
		}
	}
}
