/*
 * Runs a gun round's life. After the arrow logic moves the round, each server tick counts its time
 * in the air. Entity hits apply damage, knockback and effects and decide whether the round goes
 * on. Block hits either break a block and fly on, or stop the round in place. Damage and knockback
 * live in persistent data, gravity and colour in synced data, and the counters in plain fields.
 * Spawn data carries the first five to the client's copy.
 */
package net.zenviria.zenviria_weaponry.components;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

/**
 * Gun round. It flies straight unless setHasGravity(true), is removed after getMaxTicksInAir ticks
 * in flight or getMaxTicksInGround ticks stuck in a block, and can never be picked up. Damage and
 * knockback are read from the persistent keys "BaseBulletDamage" and "KnockbackStrength" that the
 * subclasses' setters write. Glass-like blocks are broken and flown through up to getMaxBreaks
 * times.
 */
public abstract class BaseBulletProjectileEntity extends AbstractArrow implements IEntityAdditionalSpawnData {

	protected static final EntityDataAccessor<Boolean> ID_HAS_GRAVITY = SynchedEntityData.m_135353_(BaseBulletProjectileEntity.class, EntityDataSerializers.f_135035_);
	protected static final EntityDataAccessor<Integer> ID_COLOR = SynchedEntityData.m_135353_(BaseBulletProjectileEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Grows only on the server and only while the stuck flag f_36703_ is unset, so time spent in a
	 * block does not count.
	 */
	protected int ticksInAir = 0;
	/**
	 * Counts the blocks broken so far; once it reaches getMaxBreaks, the next block stops the
	 * round.
	 */
	protected int breakCount = 0;
	/**
	 * Counts every entity damaged, including those the round flew through while piercing.
	 */
	protected int hitCount = 0;
	/**
	 * Counts the targets the round may still fly through. It is written as a byte, so a value
	 * above 127 wraps: 200 comes back as -56 and counts as no piercing.
	 */
	protected int pierceLevel = 0;
	/**
	 * Holds the ids of entities already hit, kept only in memory; neither the save data nor the
	 * spawn data carries them.
	 */
	protected IntOpenHashSet piercingIgnoreEntityIds = new IntOpenHashSet();

	public abstract void setBulletDamage(float damage);
	public abstract void setBulletKnockback(float strength);
	protected abstract SoundEvent getHitSound();
	protected abstract SoundEvent getGroundSound();
	protected abstract void applyHitEffects(LivingEntity entity, EntityHitResult hitResult);
	protected abstract void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult hitResult);
	public abstract int getMaxBreaks();
	public abstract int getMaxHits();
	public abstract int getMaxTicksInAir();
	public abstract int getMaxTicksInGround();
	/**
	 * Decides whether a shield that blocks this round is put on cooldown.
	 */
	public abstract boolean canDisableShield(ItemStack shield, LivingEntity shieldHolder, Entity owner);

	protected BaseBulletProjectileEntity(EntityType<? extends BaseBulletProjectileEntity> type, Level world) {
		super(type, world);
		this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
	}

	protected BaseBulletProjectileEntity(EntityType<? extends BaseBulletProjectileEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
		this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
	}

	protected BaseBulletProjectileEntity(EntityType<? extends BaseBulletProjectileEntity> type, LivingEntity shooter, Level world) {
		super(type, shooter, world);
		this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(ID_HAS_GRAVITY, true);
		this.f_19804_.m_135372_(ID_COLOR, 0xFFFFFF);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Forge's spawn packet carries the bytes from writeSpawnData, which readSpawnData reads
		// back on the client.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_) return;
		// Lifetime check after super has moved the round: with getMaxTicksInAir 100, the count
		// passes 100 on the 101st airborne tick and the round is removed.
		if (!this.f_36703_ && ++this.ticksInAir > getMaxTicksInAir()) this.m_146870_();
	}

	/**
	 * Called each server tick while stuck in a block.
	 */
	@Override
	protected void m_6901_() {
		if (this.f_36704_ >= getMaxTicksInGround()) this.m_146870_();
	}

	/**
	 * Targets already passed through are not hit again.
	 */
	@Override
	protected boolean m_5603_(Entity target) {
		// Adds the piercing filter to super's rules, so an entity the round has already damaged is
		// skipped while it flies on.
		return super.m_5603_(target) && !this.piercingIgnoreEntityIds.contains(target.m_19879_());
	}

	@Override
	public void m_5790_(EntityHitResult hitResult) {
		// Entity hits are resolved only on the server.
		if (this.m_9236_().f_46443_) return;
		Entity entity = hitResult.m_82443_();
		Entity owner = this.m_19749_();
		if (entity == owner) return;

		float damage = getBulletDamage();
		DamageSource source = this.m_269291_().m_269418_(this, owner == null ? this : owner);
		if (entity instanceof LivingEntity living && living.m_21254_()) {
			// A raised shield takes the round; only a bullet that can disable shields puts it on
			// cooldown.
			ItemStack shield = living.m_21211_();
			// Damage is still passed on, and the round is then removed whatever the outcome, so a
			// raised shield ends even a piercing round and leaves hitCount unchanged.
			living.m_6469_(source, damage);
			if (canDisableShield(shield, living, owner)) {
				// 100 ticks is five seconds at the standard 20 ticks per second, and only players
				// get the item cooldown.
				if (living instanceof Player player) player.m_36335_().m_41524_(shield.m_41720_(), 100);
				living.m_5810_();
			}
			this.m_5496_(getHitSound(), 1.0F, 1.0F);
			this.m_146870_();
			return;
		}

		entity.f_19802_ = 0;
		// If the damage call returns false, the round is removed with no knockback, effects or
		// sound.
		if (!entity.m_6469_(source, damage)) {
			this.m_146870_();
			return;
		}
		if (entity instanceof LivingEntity living) {
			Vec3 push = this.m_20184_().m_82541_().m_82490_(getBulletKnockback());
			// The vertical push is halved, so a push vector with Y 0.4 lifts by 0.2.
			living.m_5997_(push.f_82479_, push.f_82480_ * 0.5D, push.f_82481_);
			applyHitEffects(living, hitResult);
		}
		this.m_5496_(getHitSound(), 1.0F, 1.0F);
		this.hitCount++;
		// Recording the id makes m_5603_ skip this entity from now on.
		this.piercingIgnoreEntityIds.add(entity.m_19879_());
		// Piercing lets the round fly on through further targets; otherwise it stops once it has
		// hit getMaxHits entities.
		if (this.pierceLevel > 0) {
			this.pierceLevel--;
		} else if (this.hitCount >= getMaxHits()) {
			this.m_146870_();
		}
	}

	@Override
	public void m_8060_(BlockHitResult hitResult) {
		BlockPos pos = hitResult.m_82425_();
		BlockState state = this.m_9236_().m_8055_(pos);
		// Block effects and the ground sound run on whichever side calls this, before the
		// server-only break check.
		applyBlockHitEffects(pos, state, hitResult);
		this.m_5496_(getGroundSound(), 1.0F, 1.0F);
		// With getMaxBreaks 2, two breakable blocks are broken and the third stops the round like
		// any other block.
		if (!this.m_9236_().f_46443_ && this.breakCount < getMaxBreaks() && ModUtils.isProjectileBreakableBlock(state)) {
			// The block is broken and the round keeps its flight.
			this.m_9236_().m_46961_(pos, true);
			this.breakCount++;
			return;
		}
		// This is the vector from the round to the hit point; it becomes the motion, and the round
		// is placed a little back along it.
		Vec3 toHit = hitResult.m_82450_().m_82492_(this.m_20185_(), this.m_20186_(), this.m_20189_());
		this.m_20256_(toHit);
		Vec3 back = toHit.m_82541_().m_82490_(0.05D);
		this.m_20343_(this.m_20185_() - back.f_82479_, this.m_20186_() - back.f_82480_, this.m_20189_() - back.f_82481_);
		// Setting the stuck flag ends the airborne count in m_8119_.
		this.f_36703_ = true;
		this.m_36762_(false);
		state.m_60669_(this.m_9236_(), state, hitResult, this);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128350_("BaseBulletDamage", getBulletDamage());
		tag.m_128350_("KnockbackStrength", getBulletKnockback());
		tag.m_128379_("HasGravity", getHasGravity());
		tag.m_128405_("Color", getColor());
		tag.m_128344_("PiercingLevel", (byte) this.pierceLevel);
		tag.m_128405_("TicksInAir", this.ticksInAir);
		tag.m_128405_("BreakCount", this.breakCount);
		tag.m_128405_("HitCount", this.hitCount);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Loaded through the setters, so gravity, colour, damage and knockback end up stored the
		// same way as when they were first set.
		setBulletDamage(tag.m_128457_("BaseBulletDamage"));
		setBulletKnockback(tag.m_128457_("KnockbackStrength"));
		setHasGravity(tag.m_128471_("HasGravity"));
		setColor(tag.m_128451_("Color"));
		this.pierceLevel = tag.m_128445_("PiercingLevel");
		this.ticksInAir = tag.m_128451_("TicksInAir");
		this.breakCount = tag.m_128451_("BreakCount");
		this.hitCount = tag.m_128451_("HitCount");
	}

	@Override
	public void writeSpawnData(FriendlyByteBuf buffer) {
		// The field order must match readSpawnData exactly: two floats, a boolean, an int, then a
		// byte.
		buffer.writeFloat(getBulletDamage());
		buffer.writeFloat(getBulletKnockback());
		buffer.writeBoolean(getHasGravity());
		buffer.writeInt(getColor());
		buffer.writeByte(this.pierceLevel);
	}

	@Override
	public void readSpawnData(FriendlyByteBuf buffer) {
		setBulletDamage(buffer.readFloat());
		setBulletKnockback(buffer.readFloat());
		setHasGravity(buffer.readBoolean());
		setColor(buffer.readInt());
		this.pierceLevel = buffer.readByte();
	}

	public float getBulletDamage() {
		// Falls back to 1.0 when the persistent data lacks the damage key; knockback has no such
		// fallback.
		return this.getPersistentData().m_128441_("BaseBulletDamage") ? this.getPersistentData().m_128457_("BaseBulletDamage") : 1.0F;
	}

	public float getBulletKnockback() {
		return this.getPersistentData().m_128457_("KnockbackStrength");
	}

	public void setPiercingLevel(int level) {
		this.pierceLevel = Math.max(0, level);
	}

	public void setHasGravity(boolean hasGravity) {
		this.f_19804_.m_135381_(ID_HAS_GRAVITY, hasGravity);
		// Keeps the synced flag and the flag set through m_20242_ opposite to each other, and only
		// this setter changes both.
		this.m_20242_(!hasGravity);
	}

	public boolean getHasGravity() {
		return this.f_19804_.m_135370_(ID_HAS_GRAVITY);
	}

	public void setColor(int color) {
		this.f_19804_.m_135381_(ID_COLOR, color);
	}

	public int getColor() {
		return this.f_19804_.m_135370_(ID_COLOR);
	}
}
