/*
 * Projectile that carries a block item and changes its impact behaviour by which item that is,
 * filling in BaseBlockProjectileEntity's hooks; getDefaultBlockItem supplies the fallback stack.
 * Every constructor applies the same starting damage, knockback, gravity and color through
 * initializeProperties. On a block hit, applyBlockHitEffects sends face particles, explodes TNT
 * loads that have m_6060_ set, bounces slime loads up to MAX_SLIME_BOUNCES times, slows honey
 * loads and calls m_46672_ for redstone loads; shouldBreakOnBlockHit then reads the f_36703_ state
 * that this leaves behind. m_8119_ runs a TNT fuse kept in tntFuse, and a synced crit flag drives
 * the smoke trail.
 */
package net.zenviria.zenviria_weaponry.entity;

import java.util.HashSet;

import net.zenviria.zenviria_weaponry.components.BaseBlockProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class SlingshotProjectileEntity extends BaseBlockProjectileEntity {
	/**
	 * Fuse length in ticks, counting the tick that arms it: m_8119_ sets 40 and decrements in that
	 * same tick, so the explosion comes on the 40th tick.
	 */
	private static final int TNT_FUSE_TICKS = 40;
	/**
	 * Slime loads reverse on their first two block hits, and the third hit marks them impacted.
	 */
	private static final int MAX_SLIME_BOUNCES = 2;

	/**
	 * Held in synced entity data, not a plain field, so handleParticleTrail reads whatever value
	 * the entity data carries; m_8097_ registers it with default false.
	 */
	private static final EntityDataAccessor<Boolean> IS_CHARGED_FOR_CRIT = SynchedEntityData
			.m_135353_(SlingshotProjectileEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * -1 means not armed, a positive value counts down once per server tick, and 0 means spent,
	 * which also keeps m_8119_ from arming it again.
	 */
	private int tntFuse = -1;
	/**
	 * Nothing in the shown code resets this, so the bounce limit covers the whole flight.
	 */
	private int slimeBounceCount = 0;

	public SlingshotProjectileEntity(
			EntityType<? extends SlingshotProjectileEntity> type,
			Level world) {
		super(type, world);
		initializeProperties();
	}

	public SlingshotProjectileEntity(
			PlayMessages.SpawnEntity packet,
			Level world) {
		super(ZenviriaWeaponryModEntities.SLINGSHOT_PROJECTILE.get(), world);
		initializeProperties();
	}

	public SlingshotProjectileEntity(
			EntityType<? extends SlingshotProjectileEntity> type,
			double x,
			double y,
			double z,
			Level world) {
		super(type, x, y, z, world);
		initializeProperties();
	}

	public SlingshotProjectileEntity(
			EntityType<? extends SlingshotProjectileEntity> type,
			LivingEntity entity,
			Level world) {
		super(type, entity, world);
		initializeProperties();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(IS_CHARGED_FOR_CRIT, false);
	}

	public void setChargedForCrit(boolean charged) {
		this.f_19804_.m_135381_(IS_CHARGED_FOR_CRIT, charged);
	}

	public boolean isChargedForCrit() {
		return this.f_19804_.m_135370_(IS_CHARGED_FOR_CRIT);
	}

	/**
	 * setBlockDamage and setBlockKnockback store these values in persistent data, clamped at zero.
	 */
	private void initializeProperties() {
		setBlockDamage(3.0F);
		setBlockKnockback(0.5F);
		setHasGravity(true);
		setColor(-1);
	}

	@Override
	protected void handleParticleTrail() {
		// The trail is drawn only while the level's f_46443_ flag is set, f_36703_ is clear and
		// m_20077_ is false.
		if (this.m_9236_().f_46443_ && !f_36703_ && !this.m_20077_()) {
			if (this.m_20069_()) {
				// Emits only when bubbleTime is a multiple of 5 and no more than 200.
				if (bubbleTime <= 200 && bubbleTime % 5 == 0) {
					this.m_9236_().m_7106_(
							ParticleTypes.f_123795_,
							this.m_20185_(),
							this.m_20186_() + 0.2,
							this.m_20189_(),
							0.0,
							0.0,
							0.0);
				}
			} else {
				if (this.isChargedForCrit()) {
					// Places the smoke 0.5 blocks behind along the unit velocity, raised by 0.17;
					// for motion along +x it lands at (x - 0.5, y + 0.17, z).
					Vec3 motion = this.m_20184_().m_82541_();
					double offset = 0.5;
					double smokeX = this.m_20185_() - motion.f_82479_ * offset;
					double smokeY = this.m_20186_() + 0.17 - motion.f_82480_ * offset;
					double smokeZ = this.m_20189_() - motion.f_82481_ * offset;
					this.m_9236_().m_7106_(
							ParticleTypes.f_123797_,
							smokeX,
							smokeY,
							smokeZ,
							0.0,
							0.0,
							0.0);
				}
			}
		}
	}

	@Override
	public void setBlockDamage(float damage) {
		// Negative input is stored as 0, so -2.0 is kept as 0.0 under BaseBlockDamage.
		this.getPersistentData().m_128350_("BaseBlockDamage", Math.max(0.0F, damage));
	}

	@Override
	public void setBlockKnockback(float strength) {
		this.getPersistentData().m_128350_("KnockbackStrength", Math.max(0.0F, strength));
	}

	@Override
	public ItemStack getDefaultBlockItem() {
		return new ItemStack(Items.f_41905_);
	}

	@Override
	protected SoundEvent getHitSound() {
		return getBlockSoundType().m_56775_();
	}

	@Override
	protected SoundEvent getGroundSound() {
		return getBlockSoundType().m_56777_();
	}

	@Override
	protected void applyHitEffects(LivingEntity target, EntityHitResult ray) {
		// A TNT load with m_6060_ set explodes and stops here; when the level is not a ServerLevel
		// it falls through to the magma check.
		if (this.isTNTBlock() && this.m_6060_()) {
			if (this.m_9236_() instanceof ServerLevel serverWorld) {
				triggerExplosion(serverWorld);
				this.m_146870_();
				return;
			}
		}

		if (this.isMagmaBlock()) {
			if (this.m_9236_() instanceof ServerLevel) {
				// Magma loads call m_20254_(5) on the target, on the server only.
				target.m_20254_(5);
			}
		}
	}

	@Override
	protected void applyBlockHitEffects(BlockPos blockPos, BlockState blockState, BlockHitResult blockRay) {
		// Puts particles just outside the struck face: the block center plus the face normal times
		// 0.51, so a hit on the top of a block at y 64 gives y 65.01, with x and z at the block
		// center.
		if ((this.m_6060_() || this.isMagmaBlock()) && this.m_9236_() instanceof ServerLevel serverLevel) {
			Direction sideHit = blockRay.m_82434_();
			double particleOffset = 0.01;
			double particleX = blockPos.m_123341_() + 0.5 + sideHit.m_122429_() * (0.5 + particleOffset);
			double particleY = blockPos.m_123342_() + 0.5 + sideHit.m_122430_() * (0.5 + particleOffset);
			double particleZ = blockPos.m_123343_() + 0.5 + sideHit.m_122431_() * (0.5 + particleOffset);
			serverLevel.m_8767_(
					ParticleTypes.f_123756_,
					particleX,
					particleY,
					particleZ,
					4,
					0.1,
					0.1,
					0.1,
					0.05);
		}

		// Comes after the particles, so they are still sent before a TNT load with m_6060_
		// explodes and skips the slime, honey and redstone steps.
		if (this.isTNTBlock() && this.m_6060_() && this.m_9236_() instanceof ServerLevel serverLevel) {
			triggerExplosion(serverLevel);
			this.m_146870_();
			return;
		}

		// A bounce flips direction, keeps 80% of speed (two bounces leave 64%), and clears
		// f_36703_, f_36706_ and ID_IMPACTED so flight goes on; shouldBreakOnBlockHit sees the
		// cleared f_36703_ and keeps the projectile intact.
		if (this.isSlimeBlock() && slimeBounceCount < MAX_SLIME_BOUNCES) {
			this.reverseMovementAndRotation();
			this.m_20256_(m_20184_().m_82490_(0.8));
			this.f_36703_ = false;
			this.f_36706_ = 0;
			this.f_19804_.m_135381_(ID_IMPACTED, false);
			this.m_9236_().m_5594_(
					null,
					blockPos,
					SoundEvents.f_12393_,
					SoundSource.BLOCKS,
					1.0F,
					1.0F);
			slimeBounceCount++;
		} else if (this.isSlimeBlock()) {
			this.f_36703_ = true;
			this.f_19804_.m_135381_(ID_IMPACTED, true);
		}

		if (this.isHoneyBlock()) {
			// Honey loads keep 30% of their velocity, so 1.0 per tick drops to 0.3.
			this.m_20256_(m_20184_().m_82490_(0.3));
			this.m_9236_().m_5594_(
					null,
					blockPos,
					SoundEvents.f_11969_,
					SoundSource.BLOCKS,
					1.0F,
					1.0F);
		}

		// On the server only, passes the hit position and the struck block's Block to m_46672_.
		if (this.isRedstoneBlock() && this.m_9236_() instanceof ServerLevel serverLevel) {
			serverLevel.m_46672_(blockPos, blockState.m_60734_());
		}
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
		// Stays intact when the hit bounced it (the bounce clears f_36703_, the last hit sets it).
		if (this.isSlimeBlock() && !this.f_36703_) {
			return false;
		}
		return this.getPersistentData().m_128471_("BreakOnBlockHit") || true;
	}

	@Override
	protected boolean shouldPlaceBlockOnImpact() {
		// Without the CanPlaceBlock flag in persistent data, the item is not checked at all.
		if (!this.getPersistentData().m_128471_("CanPlaceBlock")) {
			return false;
		}

		if (this.blockItem.m_41720_() instanceof BlockItem blockItem) {

			ResourceLocation blockId = ForgeRegistries.ITEMS.getKey(blockItem);
			if (blockId != null) {
				// Copies the configured list into a new HashSet on each call, then matches it
				// against the item's registry key and the item.
				return ModUtils.matchesList(
						new HashSet<String>(ZenviriaWeaponryCommonConfiguration.SLINGSHOTPLACEABLEBLOCKS.get()),
						blockId,
						blockItem,
						true);
			}
		}

		return false;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
			// The -1 check means the fuse is armed only once; afterwards it is counting or 0.
			if (this.isTNTBlock() && this.m_6060_() && tntFuse == -1) {
				tntFuse = TNT_FUSE_TICKS;
			}

			// Sends one particle per tick while counting, and at 0 explodes and removes the
			// entity.
			if (tntFuse > 0) {
				tntFuse--;
				serverLevel.m_8767_(
						ParticleTypes.f_123762_,
						this.m_20185_(),
						this.m_20186_() + 0.5,
						this.m_20189_(),
						1,
						0.05,
						0.05,
						0.05,
						0.02);

				if (tntFuse <= 0) {
					triggerExplosion(serverLevel);
					this.m_146870_();
				}
			}
		}
	}

	/**
	 * Source for getHitSound and getGroundSound: the carried block's default state, or
	 * SoundType.f_56742_ when the stack is null, empty or not a BlockItem.
	 */
	private SoundType getBlockSoundType() {
		ItemStack blockItemStack = getBlockItem();
		if (blockItemStack != null && !blockItemStack.m_41619_()) {
			Item item = blockItemStack.m_41720_();
			if (item instanceof BlockItem blockItemInstance) {
				Block block = blockItemInstance.m_40614_();
				return block.m_49966_().m_60827_();
			}
		}
		return SoundType.f_56742_;
	}

	private boolean isMagmaBlock() {
		return this.blockItem.m_41720_() == Items.f_42258_;
	}

	private boolean isTNTBlock() {
		return this.blockItem.m_41720_() == Items.f_41996_;
	}

	private boolean isSlimeBlock() {
		return this.blockItem.m_41720_() == Items.f_42204_;
	}

	private boolean isHoneyBlock() {
		return this.blockItem.m_41720_() == Items.f_42788_;
	}

	private boolean isRedstoneBlock() {
		return this.blockItem.m_41720_() == Items.f_42153_;
	}

	@Override
	protected void triggerExplosion(ServerLevel serverWorld) {
		if (this.isTNTBlock()) {
			serverWorld.m_255391_(
					null,
					this.m_20185_(),
					this.m_20186_(),
					this.m_20189_(),
					2.5f,
					true,
					Level.ExplosionInteraction.TNT);
			this.m_146870_();
		} else {
			super.triggerExplosion(serverWorld);
		}
	}
}
