/*
 * Implements a projectile built on the vanilla arrow that carries a copy of a weapon ItemStack. On
 * an entity hit it deals damage with an optional critical bonus, piercing, area damage and
 * knockback; on a block hit it can break a limited number of blocks. When picked up, it goes back
 * into the owning player's inventory or a mob owner's hands. Most state is kept in three places
 * that must agree: Java fields, Forge persistent data and synced entity data. Save/load, spawn
 * data, the sync callback and the per-tick syncPersistentDataToEntityData keep them aligned, and
 * on the server the persistent data overrides the fields every tick. Subclasses supply the default
 * item, the sounds, the hit and break limits, the hit effects and the break policies through the
 * abstract methods.
 */
package net.zenviria.zenviria_weaponry.components;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

public abstract class BaseStackableProjectileEntity extends AbstractArrow implements IEntityAdditionalSpawnData {

	/**
	 * Synced values that reach the client. Each is given a starting value in the data-definition
	 * override below, and most are mirrored into a field and a persistent-data key of the same
	 * meaning.
	 */
	protected static final EntityDataAccessor<Boolean> ID_FOIL = SynchedEntityData.m_135353_(BaseStackableProjectileEntity.class, EntityDataSerializers.f_135035_);
	protected static final EntityDataAccessor<Integer> ID_SPIN_TICKS = SynchedEntityData.m_135353_(BaseStackableProjectileEntity.class, EntityDataSerializers.f_135028_);
	protected static final EntityDataAccessor<Boolean> ID_IMPACTED = SynchedEntityData.m_135353_(BaseStackableProjectileEntity.class, EntityDataSerializers.f_135035_);
	protected static final EntityDataAccessor<ItemStack> ID_WEAPON_ITEM = SynchedEntityData.m_135353_(BaseStackableProjectileEntity.class, EntityDataSerializers.f_135033_);
	protected static final EntityDataAccessor<Boolean> ID_AREA_DAMAGE = SynchedEntityData.m_135353_(BaseStackableProjectileEntity.class, EntityDataSerializers.f_135035_);
	protected static final EntityDataAccessor<Float> ID_AREA_DAMAGE_RADIUS = SynchedEntityData.m_135353_(BaseStackableProjectileEntity.class, EntityDataSerializers.f_135029_);
	protected static final EntityDataAccessor<Float> ID_AREA_DAMAGE_MULTIPLIER = SynchedEntityData.m_135353_(BaseStackableProjectileEntity.class, EntityDataSerializers.f_135029_);
	protected static final EntityDataAccessor<Boolean> ID_HAS_GRAVITY = SynchedEntityData.m_135353_(BaseStackableProjectileEntity.class, EntityDataSerializers.f_135035_);
	protected static final EntityDataAccessor<Byte> ID_PIERCING = SynchedEntityData.m_135353_(BaseStackableProjectileEntity.class, EntityDataSerializers.f_135027_);
	protected static final EntityDataAccessor<Boolean> ID_CRITICAL = SynchedEntityData.m_135353_(BaseStackableProjectileEntity.class, EntityDataSerializers.f_135035_);
	protected static final EntityDataAccessor<Integer> ID_ORIGINAL_SLOT = SynchedEntityData.m_135353_(BaseStackableProjectileEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Every constructor and setter replaces a null or empty stack with getDefaultWeaponItem() and
	 * stores a copy, so callers' stacks are not shared.
	 */
	public ItemStack weaponItem;
	protected boolean dealtDamage;
	protected boolean hasHitOwner = false;
	protected int bubbleTime = 0;
	/**
	 * Counts ticks a multishot clone spends with the grounded flag set. It resets to 0 whenever
	 * the projectile is airborne, and the clone is removed at 15.
	 */
	protected int multishotGroundTicks = 0;
	/**
	 * Blocks broken so far, compared against getMaxBreaks() in tryBreakBlock and mirrored under
	 * the persistent key "breakCount".
	 */
	protected int breakCount = 0;
	/**
	 * Number of consecutive hits on the entity in lastHitEntityId. It restarts at 1 when a
	 * different entity is hit.
	 */
	protected int hitCount = 0;
	protected int life = 0;
	/**
	 * Inventory slot the weapon came from, or -1 for none. Pickup uses it to return the item to
	 * the same hotbar or offhand slot.
	 */
	protected int originalSlotIndex = -1;

	protected int clientSideReturnTickCount;
	protected int pierceLevel = 0;
	protected boolean areaDamage = false;
	protected float areaDamageRadius = 0.0F;
	protected float areaDamageMultiplier = 0.5F;
	protected boolean hasGravity = true;
	/**
	 * Runtime ids of entities already pierced. They are skipped on further contact only while
	 * pierceLevel is above 0, and the set is cleared on every block hit.
	 */
	protected IntOpenHashSet piercingIgnoreEntityIds = new IntOpenHashSet();
	/**
	 * UUIDs of entities left dead by a hit. The set is saved, sent in spawn data and cleared on a
	 * block hit.
	 */
	protected List<UUID> piercedAndKilledEntities = new ArrayList<>();

	/**
	 * Not stored in persistent data, so the per-tick sync never overwrites it. A block hit clears
	 * it, so the next entity contact counts as a fresh target.
	 */
	@Nullable
	protected UUID lastHitEntityId;

	public abstract ItemStack getDefaultWeaponItem();
	protected abstract SoundEvent getHitSound();
	protected abstract SoundEvent getGroundSound();
	/**
	 * Upper bound for breakCount. Reaching it in tryBreakBlock breaks the projectile item.
	 */
	public abstract int getMaxBreaks();
	/**
	 * How many consecutive hits the same entity may take before a further hit ends the projectile,
	 * as long as piercing is used up.
	 */
	public abstract int getMaxHits();
	protected abstract void applyHitEffects(LivingEntity target, EntityHitResult result);
	protected abstract void applyBlockHitEffects(BlockPos blockPos, BlockState blockState, BlockHitResult result);
	public abstract void setWeaponDamage(float damage);
	public abstract void setWeaponKnockback(float knockback);
	/**
	 * Checked only when the target passes the m_21254_ test. A true result routes the hit through
	 * handleBlocking.
	 */
	public abstract boolean canDisableShield(ItemStack weaponItem, LivingEntity target, Entity attacker);
	/**
	 * The three policies decide whether handleItemBreak runs after an entity hit, after piercing
	 * reaches 0, or after a block hit.
	 */
	protected abstract boolean shouldBreakOnEntityHit();
	protected abstract boolean shouldBreakOnPiercingExhausted();
	protected abstract boolean shouldBreakOnBlockHit();

	/**
	 * The three constructors without a weapon item start from getDefaultWeaponItem() through
	 * initializeWeaponItem(null).
	 */
	protected BaseStackableProjectileEntity(EntityType<? extends BaseStackableProjectileEntity> type, Level world) {
		super(type, world);
		initializeWeaponItem(null);
	}

	protected BaseStackableProjectileEntity(EntityType<? extends BaseStackableProjectileEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
		initializeWeaponItem(null);
	}

	protected BaseStackableProjectileEntity(EntityType<? extends BaseStackableProjectileEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world);
		initializeWeaponItem(null);
	}

	/**
	 * Unlike the other constructors, this one also resets the critical flag and the original slot
	 * in both synced and persistent data. Callers that need a slot must call setOriginalSlotIndex
	 * afterwards.
	 */
	protected BaseStackableProjectileEntity(EntityType<? extends BaseStackableProjectileEntity> type, LivingEntity entity, Level world, ItemStack weaponItem) {
		super(type, entity, world);
		this.weaponItem = weaponItem != null && !weaponItem.m_41619_() ? weaponItem.m_41777_() : getDefaultWeaponItem();
		this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
		this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
		this.f_19804_.m_135381_(ID_CRITICAL, false);
		this.getPersistentData().m_128379_("IsCritical", false);
		this.originalSlotIndex = -1;
		this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
		this.getPersistentData().m_128405_("OriginalSlotIndex", this.originalSlotIndex);

		updateFoilData();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// The Forge spawning packet makes writeSpawnData and readSpawnData run, so the client gets
		// the full state, not just the vanilla arrow fields.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8097_() {
		// Every accessor declared above gets its starting value here. The defaults match the field
		// initializers: radius 0, multiplier 0.5, gravity on, slot -1.
		super.m_8097_();
		f_19804_.m_135372_(ID_FOIL, false);
		f_19804_.m_135372_(ID_SPIN_TICKS, 0);
		f_19804_.m_135372_(ID_IMPACTED, false);
		f_19804_.m_135372_(ID_WEAPON_ITEM, ItemStack.f_41583_);
		f_19804_.m_135372_(ID_PIERCING, (byte) 0);
		f_19804_.m_135372_(ID_AREA_DAMAGE, false);
		f_19804_.m_135372_(ID_AREA_DAMAGE_RADIUS, 0.0F);
		f_19804_.m_135372_(ID_AREA_DAMAGE_MULTIPLIER, 0.5F);
		f_19804_.m_135372_(ID_HAS_GRAVITY, true);
		f_19804_.m_135372_(ID_CRITICAL, false);
		f_19804_.m_135372_(ID_ORIGINAL_SLOT, -1);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// The weapon item is restored first so later steps see a valid stack. A missing or empty
		// stored stack falls back to the default item.
		if (tag.m_128425_("WeaponItem", 10)) {
			this.weaponItem = ItemStack.m_41712_(tag.m_128469_("WeaponItem"));
			if (this.weaponItem.m_41619_()) {
				this.weaponItem = getDefaultWeaponItem();
			}
		} else {
			this.weaponItem = getDefaultWeaponItem();
		}
		this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
		this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
		this.dealtDamage = tag.m_128471_("DealtDamage");
		this.f_19804_.m_135381_(ID_IMPACTED, tag.m_128471_("HasImpacted"));
		this.f_19804_.m_135381_(ID_SPIN_TICKS, tag.m_128451_("SpinTicks"));
		if (tag.m_128441_("LastHitEntityId")) {
			this.lastHitEntityId = tag.m_128342_("LastHitEntityId");
		}
		this.breakCount = tag.m_128451_("breakCount");
		this.hitCount = tag.m_128451_("HitCount");
		this.hasHitOwner = tag.m_128471_("HasHitOwner");
		this.pierceLevel = tag.m_128445_("PiercingLevel");
		this.areaDamage = tag.m_128471_("AreaDamage");
		this.areaDamageRadius = tag.m_128457_("AreaDamageRadius");
		// Missing keys fall back to the same defaults as the fields, a 0.5 multiplier and gravity
		// on, instead of the NBT zero values.
		this.areaDamageMultiplier = tag.m_128441_("AreaDamageMultiplier") ? tag.m_128457_("AreaDamageMultiplier") : 0.5F;
		this.hasGravity = tag.m_128441_("HasGravity") ? tag.m_128471_("HasGravity") : true;
		this.f_19804_.m_135381_(ID_CRITICAL, tag.m_128471_("IsCritical"));
		this.getPersistentData().m_128379_("IsCritical", tag.m_128471_("IsCritical"));
		this.originalSlotIndex = tag.m_128451_("OriginalSlotIndex");
		this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
		// Saved runtime ids do not carry over to a reload, so the set starts empty.
		this.piercingIgnoreEntityIds.clear();
		if (tag.m_128425_("PiercedAndKilledEntities", 9)) {
			ListTag piercedList = tag.m_128437_("PiercedAndKilledEntities", 11);
			this.piercedAndKilledEntities.clear();
			for (Tag uuidTag : piercedList) {
				this.piercedAndKilledEntities.add(NbtUtils.m_129233_(uuidTag));
			}
		}

		// The loaded values are copied into persistent data because syncPersistentDataToEntityData
		// reads that data every server tick. Without this step, the first tick after loading would
		// restore stale values.
		this.getPersistentData().m_128405_("breakCount", this.breakCount);
		this.getPersistentData().m_128405_("HitCount", this.hitCount);
		this.getPersistentData().m_128379_("HasHitOwner", this.hasHitOwner);
		this.getPersistentData().m_128344_("PiercingLevel", (byte) this.pierceLevel);
		this.getPersistentData().m_128379_("AreaDamage", this.areaDamage);
		this.getPersistentData().m_128350_("AreaDamageRadius", this.areaDamageRadius);
		this.getPersistentData().m_128350_("AreaDamageMultiplier", this.areaDamageMultiplier);
		this.getPersistentData().m_128379_("HasGravity", this.hasGravity);
		this.getPersistentData().m_128350_("BaseWeaponDamage", tag.m_128457_("BaseWeaponDamage"));
		// Knockback falls back to 0.6 when absent. Base damage is copied as stored.
		this.getPersistentData().m_128350_("WeaponKnockbackStrength", tag.m_128441_("WeaponKnockbackStrength") ? tag.m_128457_("WeaponKnockbackStrength") : 0.6F);
		this.getPersistentData().m_128405_("OriginalSlotIndex", this.originalSlotIndex);

		// The foil flag depends on the weapon item, so it is refreshed only after the item has
		// been set.
		updateFoilData();
		this.f_19804_.m_135381_(ID_PIERCING, (byte) this.pierceLevel);
		this.f_19804_.m_135381_(ID_AREA_DAMAGE, this.areaDamage);
		this.f_19804_.m_135381_(ID_AREA_DAMAGE_RADIUS, this.areaDamageRadius);
		this.f_19804_.m_135381_(ID_AREA_DAMAGE_MULTIPLIER, this.areaDamageMultiplier);
		this.f_19804_.m_135381_(ID_HAS_GRAVITY, this.hasGravity);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// An empty stack is not written, so a reload takes the default-item path.
		if (!this.weaponItem.m_41619_()) {
			tag.m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
		}
		tag.m_128379_("DealtDamage", this.dealtDamage);
		tag.m_128379_("HasImpacted", this.f_19804_.m_135370_(ID_IMPACTED));
		tag.m_128405_("SpinTicks", this.f_19804_.m_135370_(ID_SPIN_TICKS));
		if (this.lastHitEntityId != null) tag.m_128362_("LastHitEntityId", this.lastHitEntityId);
		tag.m_128405_("breakCount", this.breakCount);
		tag.m_128405_("HitCount", this.hitCount);
		tag.m_128379_("HasHitOwner", this.hasHitOwner);
		tag.m_128344_("PiercingLevel", (byte) this.pierceLevel);
		tag.m_128385_("PiercingIgnoreEntityIds", this.piercingIgnoreEntityIds.toIntArray());
		ListTag piercedList = new ListTag();
		for (UUID uuid : piercedAndKilledEntities) {
			piercedList.add(NbtUtils.m_129226_(uuid));
		}
		tag.m_128365_("PiercedAndKilledEntities", piercedList);
		tag.m_128379_("AreaDamage", this.areaDamage);
		tag.m_128350_("AreaDamageRadius", this.areaDamageRadius);
		tag.m_128350_("AreaDamageMultiplier", this.areaDamageMultiplier);
		tag.m_128379_("HasGravity", this.hasGravity);
		// Damage and knockback are kept only in persistent data, so they are saved from there
		// rather than from fields.
		tag.m_128350_("BaseWeaponDamage", this.getPersistentData().m_128457_("BaseWeaponDamage"));
		tag.m_128350_("WeaponKnockbackStrength", this.getPersistentData().m_128457_("WeaponKnockbackStrength"));
		tag.m_128379_("IsCritical", this.isCritical());
		tag.m_128405_("OriginalSlotIndex", this.originalSlotIndex);
	}

	@Override
	public void writeSpawnData(FriendlyByteBuf buffer) {
		buffer.m_130055_(this.weaponItem);
		buffer.writeBoolean(this.dealtDamage);
		buffer.writeBoolean(this.lastHitEntityId != null);
		if (this.lastHitEntityId != null) buffer.m_130077_(this.lastHitEntityId);
		buffer.writeInt(this.breakCount);
		buffer.writeInt(this.hitCount);
		buffer.writeBoolean(this.hasHitOwner);
		buffer.writeByte(this.pierceLevel);
		buffer.writeInt(this.piercingIgnoreEntityIds.size());
		for (int id : this.piercingIgnoreEntityIds) buffer.writeInt(id);
		buffer.writeInt(this.piercedAndKilledEntities.size());
		for (UUID uuid : this.piercedAndKilledEntities) {
			buffer.m_130077_(uuid);
		}
		buffer.writeBoolean(this.areaDamage);
		buffer.writeFloat(this.areaDamageRadius);
		buffer.writeFloat(this.areaDamageMultiplier);
		buffer.writeBoolean(this.hasGravity);
		buffer.writeFloat(this.getPersistentData().m_128457_("BaseWeaponDamage"));
		buffer.writeFloat(this.getPersistentData().m_128457_("WeaponKnockbackStrength"));
		buffer.writeBoolean(this.isCritical());
		buffer.writeInt(this.originalSlotIndex);
	}

	@Override
	public void readSpawnData(FriendlyByteBuf additionalData) {
		// Reads in the same order writeSpawnData wrote. It then pushes every value into both
		// synced and persistent data, so client-side getters and the per-tick sync agree from the
		// first tick.
		this.weaponItem = additionalData.m_130267_();
		this.dealtDamage = additionalData.readBoolean();
		if (additionalData.readBoolean()) this.lastHitEntityId = additionalData.m_130259_();
		this.breakCount = additionalData.readInt();
		this.hitCount = additionalData.readInt();
		this.hasHitOwner = additionalData.readBoolean();
		this.pierceLevel = additionalData.readByte();
		int piercingIgnoreCount = additionalData.readInt();
		this.piercingIgnoreEntityIds.clear();
		for (int i = 0; i < piercingIgnoreCount; i++) {
			this.piercingIgnoreEntityIds.add(additionalData.readInt());
		}
		int piercedEntityCount = additionalData.readInt();
		this.piercedAndKilledEntities.clear();
		for (int i = 0; i < piercedEntityCount; i++) {
			this.piercedAndKilledEntities.add(additionalData.m_130259_());
		}
		this.areaDamage = additionalData.readBoolean();
		this.areaDamageRadius = additionalData.readFloat();
		this.areaDamageMultiplier = additionalData.readFloat();
		this.hasGravity = additionalData.readBoolean();
		this.getPersistentData().m_128350_("BaseWeaponDamage", additionalData.readFloat());
		this.getPersistentData().m_128350_("WeaponKnockbackStrength", additionalData.readFloat());
		this.f_19804_.m_135381_(ID_CRITICAL, additionalData.readBoolean());
		this.getPersistentData().m_128379_("IsCritical", this.f_19804_.m_135370_(ID_CRITICAL));
		this.originalSlotIndex = additionalData.readInt();
		this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
		this.getPersistentData().m_128405_("OriginalSlotIndex", this.originalSlotIndex);
		this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
		this.f_19804_.m_135381_(ID_PIERCING, (byte) this.pierceLevel);
		this.f_19804_.m_135381_(ID_AREA_DAMAGE, this.areaDamage);
		this.f_19804_.m_135381_(ID_AREA_DAMAGE_RADIUS, this.areaDamageRadius);
		this.f_19804_.m_135381_(ID_AREA_DAMAGE_MULTIPLIER, this.areaDamageMultiplier);
		this.f_19804_.m_135381_(ID_HAS_GRAVITY, this.hasGravity);
		this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
		this.getPersistentData().m_128405_("breakCount", this.breakCount);
		this.getPersistentData().m_128405_("HitCount", this.hitCount);
		this.getPersistentData().m_128379_("HasHitOwner", this.hasHitOwner);
		this.getPersistentData().m_128344_("PiercingLevel", (byte) this.pierceLevel);
		this.getPersistentData().m_128379_("AreaDamage", this.areaDamage);
		this.getPersistentData().m_128350_("AreaDamageRadius", this.areaDamageRadius);
		this.getPersistentData().m_128350_("AreaDamageMultiplier", this.areaDamageMultiplier);
		this.getPersistentData().m_128379_("HasGravity", this.hasGravity);
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		// Mirrors an incoming synced change into the matching field and persistent key. ID_FOIL,
		// ID_SPIN_TICKS and ID_IMPACTED are only read directly from synced data, so they have no
		// branch here.
		super.m_7350_(key);
		if (ID_WEAPON_ITEM.equals(key)) {
			ItemStack newWeaponItem = this.f_19804_.m_135370_(ID_WEAPON_ITEM);
			// The stack is replaced only when the comparison reports a difference. An echo of the
			// current item does not rewrite persistent data or refresh the foil flag.
			if (!ItemStack.m_41728_(this.weaponItem, newWeaponItem)) {
				this.weaponItem = newWeaponItem.m_41619_() ? getDefaultWeaponItem() : newWeaponItem.m_41777_();
				updateFoilData();
				this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
			}
		} else if (ID_PIERCING.equals(key)) {
			this.pierceLevel = this.f_19804_.m_135370_(ID_PIERCING);
			this.getPersistentData().m_128344_("PiercingLevel", (byte) this.pierceLevel);
		} else if (ID_AREA_DAMAGE.equals(key)) {
			this.areaDamage = this.f_19804_.m_135370_(ID_AREA_DAMAGE);
			this.getPersistentData().m_128379_("AreaDamage", this.areaDamage);
		} else if (ID_AREA_DAMAGE_RADIUS.equals(key)) {
			this.areaDamageRadius = this.f_19804_.m_135370_(ID_AREA_DAMAGE_RADIUS);
			this.getPersistentData().m_128350_("AreaDamageRadius", this.areaDamageRadius);
		} else if (ID_AREA_DAMAGE_MULTIPLIER.equals(key)) {
			this.areaDamageMultiplier = this.f_19804_.m_135370_(ID_AREA_DAMAGE_MULTIPLIER);
			this.getPersistentData().m_128350_("AreaDamageMultiplier", this.areaDamageMultiplier);
		} else if (ID_HAS_GRAVITY.equals(key)) {
			this.hasGravity = this.f_19804_.m_135370_(ID_HAS_GRAVITY);
			this.getPersistentData().m_128379_("HasGravity", this.hasGravity);
		} else if (ID_CRITICAL.equals(key)) {
			// The critical flag has no field; isCritical reads the synced value, so only the
			// persistent copy is updated.
			this.getPersistentData().m_128379_("IsCritical", this.f_19804_.m_135370_(ID_CRITICAL));
		} else if (ID_ORIGINAL_SLOT.equals(key)) {
			this.originalSlotIndex = this.f_19804_.m_135370_(ID_ORIGINAL_SLOT);
			this.getPersistentData().m_128405_("OriginalSlotIndex", this.originalSlotIndex);
		}
	}

	@Override
	public void m_5790_(EntityHitResult entityHitResult) {
		// Entity hits are handled only on a server level.
		if (this.m_9236_().f_46443_ || !(this.m_9236_() instanceof ServerLevel)) return;

		Entity entity = entityHitResult.m_82443_();
		UUID entityUUID = entity.m_20148_();
		Entity owner = this.m_19749_();
		// Without an owner the method returns before any damage, so ownerless projectiles never
		// hurt entities.
		if (entityUUID == null || owner == null) return;

		// The owner can be hit at most once per projectile. The flag is persisted so the per-tick
		// sync keeps it.
		if (entity == owner && this.hasHitOwner) return;
		if (entity == owner) {
			this.hasHitOwner = true;
			this.getPersistentData().m_128379_("HasHitOwner", true);
		}

		// Entities already pierced are passed through while piercing remains. Once pierceLevel
		// reaches 0 this check no longer applies.
		if (this.pierceLevel > 0 && this.piercingIgnoreEntityIds.contains(entity.m_19879_())) return;

		boolean isSameEntity = entityUUID.equals(this.lastHitEntityId);

		// Example with getMaxHits() of 3 and no piercing: the same entity is hit with hitCount
		// going 1, 2, 3. The fourth contact finds 3 >= 3 and either breaks the item or just
		// removes the projectile, with no damage.
		if (isSameEntity && this.hitCount >= getMaxHits() && this.pierceLevel <= 0) {
			if (shouldBreakOnEntityHit()) handleItemBreak();
			else this.m_146870_();
			return;
		}

		if (!isSameEntity) {
			this.hitCount = 1;
			this.lastHitEntityId = entityUUID;
		} else {
			this.hitCount++;
		}
		// Persisted immediately, because the next tick's sync would otherwise restore the old
		// count.
		this.getPersistentData().m_128405_("HitCount", this.hitCount);

		DamageSource damageSource = this.m_269291_().m_269525_(this, owner == null ? this : owner);
		if (entity instanceof LivingEntity livingEntity) {
			float damage = calculateDamage(livingEntity);
			// Branch for a target passing m_21254_. If the owner can disable it, damage is applied
			// and handleBlocking takes over. Otherwise damage is still applied, but the projectile
			// turns back, regains gravity, is marked impacted and may break.
			if (livingEntity.m_21254_()) {
				if (owner instanceof LivingEntity ownerLivingEntity && canDisableShield(livingEntity.m_21211_(), livingEntity, ownerLivingEntity)) {
					livingEntity.m_6469_(damageSource, damage);
					handleBlocking(livingEntity, owner);
					return;
				}
				livingEntity.m_6469_(damageSource, damage);
				setCritical(false);
				reverseMovementAndRotation();
				stopProjectile();
				this.f_19804_.m_135381_(ID_IMPACTED, true);
				this.m_5496_(SoundEvents.f_12346_, 1.0F, 1.0F);
				if (shouldBreakOnEntityHit()) handleItemBreak();
				return;
			}
			livingEntity.f_19802_ = 0;
			boolean damageApplied = livingEntity.m_6469_(damageSource, damage);
			// Hit effects, knockback, fire and the hit sound are skipped for EntityType.f_20566_
			// even when damage lands.
			if (damageApplied && livingEntity.m_6095_() != EntityType.f_20566_) {
				if (isCritical()) spawnCriticalEffects(livingEntity);
				applyHitEffects(livingEntity, entityHitResult);
				applyKnockback(livingEntity);
				// While the projectile passes m_6060_, the target gets m_20254_ with 5.
				if (this.m_6060_()) livingEntity.m_20254_(5);
				if (this.areaDamage) applyAreaDamage(livingEntity, damage);
				// Each pierced target costs one level and is added to the ignore set. Example with
				// level 2: the first target leaves 1, the second leaves 0, and then
				// shouldBreakOnPiercingExhausted() decides whether the item breaks.
				if (this.pierceLevel > 0) {
					this.piercingIgnoreEntityIds.add(livingEntity.m_19879_());
					this.pierceLevel--;
					this.f_19804_.m_135381_(ID_PIERCING, (byte) this.pierceLevel);
					this.getPersistentData().m_128344_("PiercingLevel", (byte) this.pierceLevel);
					// Liveness is checked after the damage call, so only targets left dead by this
					// hit are recorded.
					if (!livingEntity.m_6084_()) this.piercedAndKilledEntities.add(livingEntity.m_20148_());
					if (this.pierceLevel <= 0 && shouldBreakOnPiercingExhausted()) {
						handleItemBreak();
						return;
					}
				} else {
					this.dealtDamage = true;
					setCritical(false);
					if (shouldBreakOnEntityHit()) handleItemBreak();
				}
				this.m_5496_(getHitSound(), 1.0F, 1.0F);
			} else if (!damageApplied) {
				reverseMovementAndRotation();
				this.f_19804_.m_135381_(ID_IMPACTED, true);
				setCritical(false);
				stopProjectile();
				if (livingEntity.m_6095_() != EntityType.f_20566_) this.m_5496_(getHitSound(), 1.0F, 1.0F);
			}
		} else {
			// Non-living targets are passed null, so calculateDamage never applies the critical
			// multiplier to them.
			float damage = calculateDamage(null);
			boolean damageApplied = entity.m_6469_(damageSource, damage);
			if (damageApplied) {
				// Here a dead target is recorded whether or not piercing is active.
				if (!entity.m_6084_()) {
					this.piercedAndKilledEntities.add(entity.m_20148_());
				}
				if (this.pierceLevel > 0) {
					this.piercingIgnoreEntityIds.add(entity.m_19879_());
					this.pierceLevel--;
					this.f_19804_.m_135381_(ID_PIERCING, (byte) this.pierceLevel);
					this.getPersistentData().m_128344_("PiercingLevel", (byte) this.pierceLevel);
					// When the last pierce level is spent and the policy asks for a break, the
					// projectile only turns back. It is not marked impacted, and no sound plays.
					if (this.pierceLevel <= 0 && shouldBreakOnPiercingExhausted()) {
						reverseMovementAndRotation();
						return;
					}
				} else {
					this.dealtDamage = true;
					setCritical(false);
				}
				this.m_5496_(getHitSound(), 1.0F, 1.0F);
			}
			// With no piercing left, the projectile always turns back and is marked impacted, even
			// when the damage was rejected.
			if (this.pierceLevel <= 0) {
				reverseMovementAndRotation();
				this.f_19804_.m_135381_(ID_IMPACTED, true);
				setCritical(false);
			}
		}
	}

	@Override
	public void m_8060_(BlockHitResult blockHitResult) {
		BlockPos pos = blockHitResult.m_82425_();
		BlockState state = this.m_9236_().m_8055_(pos);
		Direction hitFace = blockHitResult.m_82434_();
		// The motion becomes the remaining offset to the hit point. The position then steps 0.05
		// back along that direction so the projectile rests just outside the struck face.
		Vec3 vec3 = blockHitResult.m_82450_().m_82492_(this.m_20185_(), this.m_20186_(), this.m_20189_());
		this.m_20256_(vec3);
		Vec3 backOff = vec3.m_82541_().m_82490_(0.05000000074505806D);
		this.m_20343_(this.m_20185_() - backOff.f_82479_, this.m_20186_() - backOff.f_82480_, this.m_20189_() - backOff.f_82481_);
		// Sets the grounded flag that the tick and pickup code test, sets the other vanilla arrow
		// state, and puts 3 into f_36706_. Player pickup is refused while that value is above 0.
		this.f_36703_ = true;
		this.f_36706_ = 3;
		this.f_19864_ = true;
		this.m_36762_(false);
		this.m_36767_((byte) 0);
		this.m_36793_(false);
		setCritical(false);
		this.f_19804_.m_135381_(ID_IMPACTED, true);
		this.lastHitEntityId = null;
		// Clearing the pierce records lets the next flight hit the same entities again. Area
		// damage then centres on the block with no entity excluded.
		this.m_36723_();
		if (this.areaDamage) applyAreaDamage(null, calculateDamage(null));
		applyBlockHitEffects(pos, state, blockHitResult);
		// The state is read again because applyBlockHitEffects may have changed the block at that
		// position.
		BlockState blockstate = this.m_9236_().m_8055_(blockHitResult.m_82425_());
		blockstate.m_60669_(this.m_9236_(), blockstate, blockHitResult, this);
		if (!this.m_9236_().f_46443_) {
			if (blockHitResult.m_6662_() == HitResult.Type.BLOCK) this.spawnBlockParticles(pos);
			// Extra particles appear only when the weapon carries the Enchantments.f_44981_
			// enchantment.
			if (EnchantmentHelper.m_44843_(Enchantments.f_44981_, weaponItem) > 0) {
				((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123756_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 3, 0.1, 0.1, 0.1, 0.0);
			}
			// Block breaking runs before the break policy. tryBreakBlock may already have removed
			// the projectile by reaching the break limit.
			tryBreakBlock(pos, state, hitFace);
			if (shouldBreakOnBlockHit()) handleItemBreak();
		}
		this.m_5496_(getGroundSound(), 1.0F, 1.0F);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverWorld) {
			// Persistent data is treated as the source of truth each server tick. A change made
			// only to a field, without its persistent key, is undone here.
			syncPersistentDataToEntityData();
			// The vanilla no-gravity flag is re-derived every tick from the synced gravity value.
			this.m_20242_(!getHasGravity());
			// When in lava and the config option is on, the weapon is dropped as an item and the
			// projectile is removed before any other tick logic runs.
			if (this.m_20077_() && ZenviriaWeaponryCommonConfiguration.DROPASITEMLAVA.get()) {
				dropAsItem();
				this.m_146870_();
				return;
			}
			if (this.m_20069_()) {
				// bubbleTime grows only while the projectile is in water and not grounded. It
				// returns to 0 once grounded in water.
				if (!this.f_36703_) bubbleTime++;
				else bubbleTime = 0;
			}
		}
		// When f_36704_ exceeds 4, dealtDamage is forced on; when it exceeds 1, the impacted flag
		// is raised once.
		if (this.f_36704_ > 4) this.dealtDamage = true;
		if (this.f_36704_ > 1 && !this.f_19804_.m_135370_(ID_IMPACTED)) this.f_19804_.m_135381_(ID_IMPACTED, true);
		// Spin ticks count up while the projectile flies and reset to 0 once it is grounded, and
		// the value is synced for the client.
		if (this.f_36703_) {
			this.f_19804_.m_135381_(ID_SPIN_TICKS, 0);
			if (isMultishotClone()) {
				multishotGroundTicks++;
				// A multishot clone is removed after 15 grounded ticks, so stray copies do not
				// stay on the ground.
				if (multishotGroundTicks >= 15) {
					handleMultishotCloneBreak();
				}
			}
		} else {
			this.f_19804_.m_135381_(ID_SPIN_TICKS, this.f_19804_.m_135370_(ID_SPIN_TICKS) + 1);
			multishotGroundTicks = 0;
		}
		handleMobPickup();
	}

	@Override
	public void m_6123_(Player pEntity) {
		// Touch pickup runs only on the server, for a grounded projectile or one passing m_36797_,
		// once the value set on a block hit is 0 or below.
		if (!this.m_9236_().f_46443_ && (this.f_36703_ || this.m_36797_()) && this.f_36706_ <= 0) {
			if (this.m_142470_(pEntity)) {
				// The projectile is removed only when the item was stored. A full inventory is
				// handled inside the pickup method itself.
				pEntity.m_7938_(this, 1);
				this.m_146870_();
			}
		}
	}

	protected boolean m_142470_(Player player) {
		// The result depends on the vanilla pickup mode. Only ALLOWED puts the item into the
		// inventory.
		switch (this.f_36705_) {
			case ALLOWED:
				Entity owner = this.m_19749_();
				// With no owner, any player may pick it up. A non-player owner blocks every
				// player, and a player owner blocks everyone else.
				if (owner != null) {
					if (!(owner instanceof Player)) return false;
					if (!owner.m_20148_().equals(player.m_20148_())) return false;
				}
				// Players with this ability flag, the same flag the CREATIVE_ONLY case returns,
				// never collect the item here.
				if (player.m_150110_().f_35937_) return false;

				ItemStack pickupItemStack = this.m_7941_().m_41777_();
				pickupItemStack.m_41764_(1);
				Inventory inventory = player.m_150109_();

				// PRIORITY #1: Stack onto an existing item.
				for (int i = 0; i < inventory.m_6643_(); i++) {
					ItemStack slotStack = inventory.m_8020_(i);
					// Any inventory slot with the same item, matching components and room below
					// its max stack size gets one more. The slot order decides which matching
					// stack grows first.
					if (slotStack.m_150930_(pickupItemStack.m_41720_()) && ItemStack.m_150942_(slotStack, pickupItemStack) && slotStack.m_41613_() < slotStack.m_41741_()) {
						slotStack.m_41769_(1);
						if (!this.m_9236_().f_46443_) this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
						return true;
					}
				}

				// PRIORITY #2: The original slot, if it was a hotbar or offhand slot and is empty.
				if (this.originalSlotIndex >= 0 && (this.originalSlotIndex <= 8 || this.originalSlotIndex == 40)) {
					ItemStack slotStack = inventory.m_8020_(this.originalSlotIndex);
					if (slotStack.m_41619_()) {
						inventory.m_6836_(this.originalSlotIndex, pickupItemStack);
						if (!this.m_9236_().f_46443_) this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
						return true;
					}
				}

				// PRIORITY #3: Any empty hotbar slot.
				for (int i = 0; i <= 8; i++) {
					// The original slot is skipped here because priority 2 already found it
					// occupied or not eligible.
					if (i != this.originalSlotIndex) {
						ItemStack hotbarStack = inventory.m_8020_(i);
						if (hotbarStack.m_41619_()) {
							inventory.m_6836_(i, pickupItemStack);
							if (!this.m_9236_().f_46443_) this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
							return true;
						}
					}
				}

				// PRIORITY #4: Let Minecraft place it anywhere in the inventory.
				boolean result = inventory.m_36054_(pickupItemStack);
				if (result) {
					if (!this.m_9236_().f_46443_) this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
				} else {
					if (!this.m_9236_().f_46443_) {
						this.dropAsItem();
						this.m_146870_();
					}
				}
				return result;

			case CREATIVE_ONLY:
				return player.m_150110_().f_35937_;
			default:
				return false;
		}
	}

	/**
	 * Always a single copy of the weapon, so the stored weaponItem keeps its own count.
	 */
	protected ItemStack m_7941_() {
		ItemStack itemStack = this.weaponItem.m_41777_();
		itemStack.m_41764_(1);
		return itemStack;
	}

	@Override
	protected SoundEvent m_7239_() {
		return SoundEvents.f_271165_;
	}

	public int m_6078_() {
		return 72000;
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public boolean m_6000_(double x, double y, double z) {
		return true;
	}

	@Override
	protected float m_6882_() {
		return 0.89F;
	}

	public void initializeWeaponItem(ItemStack weaponItem) {
		// Same fallback and copy rule as the constructors; the synced, persistent and foil values
		// are then updated to match.
		this.weaponItem = weaponItem != null && !weaponItem.m_41619_() ? weaponItem.m_41777_() : getDefaultWeaponItem();
		this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
		this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
		updateFoilData();
	}

	/**
	 * The synced foil flag comes from the weapon item's m_41790_ result. It must be refreshed
	 * whenever weaponItem changes.
	 */
	public void updateFoilData() {
		this.f_19804_.m_135381_(ID_FOIL, this.weaponItem.m_41790_());
	}

	protected void handleBlocking(LivingEntity livingEntity, Entity owner) {
		// Only a player target gets a cooldown on the item in use, for getShieldDisableTicks()
		// ticks, and only when no cooldown is already running. Non-player targets just trigger the
		// bounce below.
		if (livingEntity instanceof Player player) {
			this.lastHitEntityId = livingEntity.m_20148_();
			if (!player.m_36335_().m_41519_(player.m_21211_().m_41720_())) {
				player.m_36335_().m_41524_(player.m_21211_().m_41720_(), getShieldDisableTicks());
			}
			player.m_5810_();
			this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 1.0F);
			this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12347_, SoundSource.PLAYERS, 1.0F, 1.0F);
		}
		// Turns the projectile back and slows it sharply. Example: motion (2, 1, 0) becomes
		// (-0.02, -0.1, 0), so the drop is stronger than the horizontal return.
		this.m_20256_(this.m_20184_().m_82542_(-0.01, -0.1, -0.01));
		this.f_19804_.m_135381_(ID_IMPACTED, true);
		setCritical(false);
		// Keeps a gravity-free projectile floating after the block, matching its synced setting.
		if (!getHasGravity()) this.m_20242_(true);
		if (shouldBreakOnEntityHit()) handleItemBreak();
	}

	protected int getShieldDisableTicks() {
		return 100;
	}

	public void spawnCriticalEffects(LivingEntity hitLivingEntity) {
		// Server only: eight crit particles land near the target's mid-height with random offsets
		// scaled by 0.5, followed by one sound.
		if (this.m_9236_().f_46443_) return;

		ServerLevel serverLevel = (ServerLevel) this.m_9236_();
		for (int i = 0; i < 8; ++i) {
			serverLevel.m_8767_(ParticleTypes.f_123797_, hitLivingEntity.m_20185_() + serverLevel.m_213780_().m_188583_() * 0.5D, hitLivingEntity.m_20186_() + (double) (hitLivingEntity.m_20206_() * 0.5F) + serverLevel.m_213780_().m_188583_() * 0.5D, hitLivingEntity.m_20189_() + serverLevel.m_213780_().m_188583_() * 0.5D, 1, 0.0D, 0.0D, 0.0D, 0.0D);
		}
		serverLevel.m_6263_(null, hitLivingEntity.m_20185_(), hitLivingEntity.m_20186_(), hitLivingEntity.m_20189_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0F, 1.0F);
	}

	/**
	 * Handles the breaking of the projectile item, spawning particles and removing the entity.
	 */
	public void handleItemBreak() {
		// Particles need a server level and a non-empty stack, but the projectile is removed in
		// every case, client included.
		if (!this.m_9236_().f_46443_ && !weaponItem.m_41619_()) {
			ServerLevel serverLevel = (ServerLevel) this.m_9236_();
			serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, weaponItem.m_41777_()), this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 5, 0.1D, 0.1D, 0.1D, 0.05D);
		}
		this.m_146870_();
	}

	/**
	 * A dedicated method to handle the breaking of a multishot clone only.
	 * This plays a single particle effect and removes the entity without dealing with pickup sounds.
	 */
	public void handleMultishotCloneBreak() {
		// Unlike handleItemBreak, the removal happens only on the server and only when the weapon
		// stack is not empty.
		if (!this.m_9236_().m_5776_() && !weaponItem.m_41619_()) {
			// Spawn a single particle burst and then immediately remove the entity.
			((ServerLevel) this.m_9236_()).m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, weaponItem.m_41777_()), this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 5, 0.1D, 0.1D, 0.1D, 0.05D);
			this.m_146870_();
		}
	}

	public void dropAsItem() {
		if (!this.m_9236_().f_46443_) {
			ItemStack itemToSpawn = weaponItem.m_41777_();
			// Only one item is dropped, whatever the stack count. The value 10 is passed to the
			// item entity before it is added.
			itemToSpawn.m_41764_(1);
			ItemEntity entityToSpawn = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), itemToSpawn);
			entityToSpawn.m_32010_(10);
			this.m_9236_().m_7967_(entityToSpawn);
		}
	}

	protected void handleMobPickup() {
		// Mob owners collect their grounded projectile once they are within 1.5 blocks, measured
		// between entity positions.
		if (this.f_36703_ && this.m_19749_() instanceof Mob mobOwner) {
			double pickupRange = 1.5D;
			if (this.m_20182_().m_82554_(mobOwner.m_20182_()) <= pickupRange) {
				if (tryMobPickup(mobOwner)) {
					if (this.m_9236_() instanceof ServerLevel serverLevel) {
						serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.2F, 1.0F);
					}
					this.m_146870_();
				}
			}
		}
	}

	protected boolean tryMobPickup(LivingEntity entity) {
		// Returns false when the projectile has already been removed, so the same entity cannot be
		// collected twice.
		if (!(entity instanceof Mob mob) || this.m_213877_()) return false;

		// A multishot clone plays the pickup sound and is removed without being picked up.
		if (isMultishotClone()) {
			playPickupSound(mob);
			this.m_146870_();
			return false; // Return false because the item wasn't actually picked up.
		}

		ItemStack pickupItemStack = this.m_7941_().m_41777_();
		pickupItemStack.m_41764_(1);
		ItemStack mainHandStack = mob.m_21120_(InteractionHand.MAIN_HAND);
		ItemStack offHandStack = mob.m_21120_(InteractionHand.OFF_HAND);

		// Gives up early when both hands are occupied and neither holds the same item with room to
		// spare.
		if (!mainHandStack.m_41619_() && !offHandStack.m_41619_() && (!mainHandStack.m_150930_(pickupItemStack.m_41720_()) || mainHandStack.m_41613_() >= mainHandStack.m_41741_()) && (!offHandStack.m_150930_(pickupItemStack.m_41720_()) || offHandStack.m_41613_() >= offHandStack.m_41741_())) return false;

		// Order of preference: grow the main-hand stack, then the offhand stack, then fill an
		// empty main hand, then an empty offhand. The checks above guarantee one of them succeeds.
		if (!mainHandStack.m_41619_() && mainHandStack.m_150930_(pickupItemStack.m_41720_()) && mainHandStack.m_41613_() < mainHandStack.m_41741_()) {
			mainHandStack.m_41769_(1);
			playPickupSound(mob);
			return true;
		}
		if (!offHandStack.m_41619_() && offHandStack.m_150930_(pickupItemStack.m_41720_()) && offHandStack.m_41613_() < offHandStack.m_41741_()) {
			offHandStack.m_41769_(1);
			playPickupSound(mob);
			return true;
		}
		if (mainHandStack.m_41619_()) {
			mob.m_21008_(InteractionHand.MAIN_HAND, pickupItemStack);
			playPickupSound(mob);
			return true;
		}
		if (offHandStack.m_41619_()) {
			mob.m_21008_(InteractionHand.OFF_HAND, pickupItemStack);
			playPickupSound(mob);
			return true;
		}
		return false;
	}

	private void playPickupSound(Mob mob) {
		// Server only. The sound plays at the mob's position, not the projectile's.
		if (!this.m_9236_().f_46443_) {
			this.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.2F, 1.0F);
		}
	}

	protected void tryBreakBlock(BlockPos pos, BlockState state, Direction hitFace) {
		if (this.m_9236_().f_46443_ || this == null) return;

		// No block is broken once the limit is reached, and no item break is triggered from here
		// in that case.
		if (breakCount >= getMaxBreaks()) return;
		// The struck block counts only when it is on the shared breakable list or the subclass
		// accepts it through isCustomBreakableBlock.
		if (ModUtils.isProjectileBreakableBlock(state) || isCustomBreakableBlock(state)) {
			this.m_9236_().m_46961_(pos, true);
			breakCount++;
			this.getPersistentData().m_128405_("breakCount", breakCount);
		}

		// If the limit allows, the block next to the struck face is also broken when it is
		// Blocks.f_50033_. Example with getMaxBreaks() of 2: struck block 1, neighbour 2, then the
		// item breaks.
		if (breakCount < getMaxBreaks()) {
			BlockPos adjacentPos = pos.m_121945_(hitFace);
			BlockState adjacentState = this.m_9236_().m_8055_(adjacentPos);
			if (adjacentState.m_60713_(Blocks.f_50033_)) {
				this.m_9236_().m_46961_(adjacentPos, true);
				breakCount++;
				this.getPersistentData().m_128405_("breakCount", breakCount);
			}
		}
		if (breakCount >= getMaxBreaks()) handleItemBreak();
	}

	/**
	 * Subclasses override this to accept more block types; the base accepts none.
	 */
	protected boolean isCustomBreakableBlock(BlockState state) {
		return false;
	}

	public void spawnBlockParticles(BlockPos pos) {
		if (this.m_9236_().f_46443_) return;

		BlockState state = this.m_9236_().m_8055_(pos);
		// Sends the block-dust particles to each player whose m_20275_ result to the projectile is
		// under 256.
		for (ServerPlayer player : ((ServerLevel) this.m_9236_()).m_6907_()) {
			if (player.m_20275_(this.m_20185_(), this.m_20186_(), this.m_20189_()) < 256.0D) {
				((ServerLevel) this.m_9236_()).m_8624_(player, new BlockParticleOption(ParticleTypes.f_123794_, state).setPos(pos), true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, 0.1D, 0.1D, 0.1D, 0.05D);
			}
		}
	}

	protected void reverseMovementAndRotation() {
		// Velocity is reversed and cut to a tenth, and yaw is turned 180 degrees. Example: motion
		// (3, 0, 0) becomes (-0.3, 0, 0). f_19859_ is turned by the same amount so it matches the
		// new yaw.
		this.m_20256_(this.m_20184_().m_82490_(-0.1D));
		this.m_146922_(this.m_146908_() + 180.0F);
		this.f_19859_ += 180.0F;
	}

	protected void applyAreaDamage(@Nullable LivingEntity hitEntity, float baseDamage) {
		// Needs the server side, the area flag and a positive radius; a radius of 0 disables it
		// even when enabled.
		if (this.m_9236_().f_46443_ || !this.areaDamage || this.areaDamageRadius <= 0.0F) return;

		AABB aabb = new AABB(this.m_20185_() - this.areaDamageRadius, this.m_20186_() - this.areaDamageRadius, this.m_20189_() - this.areaDamageRadius, this.m_20185_() + this.areaDamageRadius, this.m_20186_() + this.areaDamageRadius, this.m_20189_() + this.areaDamageRadius);
		// The search box is a cube. Entities in its corners farther than the radius get a factor
		// of 0, yet they still take the zero damage call and the hit effects.
		List<Entity> nearbyEntities = this.m_9236_().m_6249_(this, aabb, entity -> entity instanceof LivingEntity && entity != this.m_19749_() && entity != hitEntity);
		DamageSource damageSource = this.m_269291_().m_269418_(this, this.m_19749_() == null ? this : this.m_19749_());

		for (Entity entity : nearbyEntities) {
			if (entity instanceof LivingEntity livingEntity) {
				float distance = (float) this.m_20182_().m_82554_(entity.m_20182_());
				// Damage falls off linearly with distance. Example: radius 4, distance 1, base 10,
				// multiplier 0.5 gives 1 - 1/4 = 0.75, then 10 * 0.75 * 0.5 = 3.75.
				float damageMultiplier = Math.max(0.0F, 1.0F - (distance / this.areaDamageRadius));
				float areaDamage = baseDamage * damageMultiplier * this.areaDamageMultiplier;
				livingEntity.m_6469_(damageSource, areaDamage);
				this.applyHitEffects(livingEntity, new EntityHitResult(livingEntity));
			}
		}
	}

	protected float calculateDamage(@Nullable Entity entity) {
		// Defaults to 1.0 only when the key is absent. A stored 0 stays 0.
		float baseDamage = this.getPersistentData().m_128441_("BaseWeaponDamage") ? this.getPersistentData().m_128457_("BaseWeaponDamage") : 1.0F;
		// Critical hits multiply by 1.5, for example 6 becomes 9, and only when a living entity is
		// passed.
		if (entity instanceof LivingEntity && this.isCritical()) {
			baseDamage *= 1.5F;
		}
		return Math.max(0.0F, baseDamage);
	}

	protected void applyKnockback(LivingEntity entity) {
		float knockbackStrength = this.getPersistentData().m_128457_("WeaponKnockbackStrength");
		// The push follows the flight direction at the stored strength, with half the vertical
		// part. Example: strength 0.6 and motion straight along x give (0.6, 0, 0).
		Vec3 delta = this.m_20184_().m_82541_().m_82490_(knockbackStrength);
		entity.m_5997_(delta.f_82479_, delta.f_82480_ * 0.5D, delta.f_82481_);
	}

	protected void stopProjectile() {
		// Turns gravity back on in synced and persistent data, then clears the vanilla no-gravity
		// flag.
		this.setHasGravity(true);
		this.m_20242_(false);
	}

	public void setWeaponItem(ItemStack newWeaponItem) {
		this.weaponItem = newWeaponItem != null && !newWeaponItem.m_41619_() ? newWeaponItem.m_41777_() : getDefaultWeaponItem();
		// The field is always replaced, but synced data, persistent data and the foil flag are
		// updated only when the new stack differs from the synced one.
		if (!ItemStack.m_41728_(this.f_19804_.m_135370_(ID_WEAPON_ITEM), this.weaponItem)) {
			this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
			this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
			updateFoilData();
		}
	}

	/**
	 * Copies each persistent key that is present into its field and synced value. Absent keys
	 * leave fields unchanged. An empty persistent item never replaces the current weapon.
	 */
	public void syncPersistentDataToEntityData() {
		CompoundTag persistentData = this.getPersistentData();
		if (persistentData.m_128425_("WeaponItem", 10)) {
			ItemStack persistentItem = ItemStack.m_41712_(persistentData.m_128469_("WeaponItem"));
			if (!ItemStack.m_41728_(persistentItem, this.weaponItem) && !persistentItem.m_41619_()) {
				this.weaponItem = persistentItem.m_41777_();
				this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
				updateFoilData();
			}
		}
		if (persistentData.m_128441_("breakCount")) this.breakCount = persistentData.m_128451_("breakCount");
		if (persistentData.m_128441_("HitCount")) this.hitCount = persistentData.m_128451_("HitCount");
		if (persistentData.m_128441_("HasHitOwner")) this.hasHitOwner = persistentData.m_128471_("HasHitOwner");
		if (persistentData.m_128441_("PiercingLevel")) {
			this.pierceLevel = persistentData.m_128445_("PiercingLevel");
			this.f_19804_.m_135381_(ID_PIERCING, (byte) this.pierceLevel);
		}
		if (persistentData.m_128441_("AreaDamage")) {
			this.areaDamage = persistentData.m_128471_("AreaDamage");
			this.f_19804_.m_135381_(ID_AREA_DAMAGE, this.areaDamage);
		}
		if (persistentData.m_128441_("AreaDamageRadius")) {
			this.areaDamageRadius = persistentData.m_128457_("AreaDamageRadius");
			this.f_19804_.m_135381_(ID_AREA_DAMAGE_RADIUS, this.areaDamageRadius);
		}
		if (persistentData.m_128441_("AreaDamageMultiplier")) {
			this.areaDamageMultiplier = persistentData.m_128457_("AreaDamageMultiplier");
			this.f_19804_.m_135381_(ID_AREA_DAMAGE_MULTIPLIER, this.areaDamageMultiplier);
		}
		if (persistentData.m_128441_("HasGravity")) {
			this.hasGravity = persistentData.m_128471_("HasGravity");
			this.f_19804_.m_135381_(ID_HAS_GRAVITY, this.hasGravity);
		}
		if (persistentData.m_128441_("IsCritical")) {
			boolean nbtCritical = persistentData.m_128471_("IsCritical");
			// Written only when the value actually changed, which avoids sending a synced update
			// every tick.
			if (nbtCritical != this.isCritical()) this.setCritical(nbtCritical);
		}
		if (persistentData.m_128441_("OriginalSlotIndex")) {
			this.originalSlotIndex = persistentData.m_128451_("OriginalSlotIndex");
			this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
		}
	}

	public ItemStack getWeaponItem() {
		// Returns a copy, so changes by the caller do not reach the projectile.
		return weaponItem.m_41777_();
	}

	public boolean isFoil() {
		return this.f_19804_.m_135370_(ID_FOIL);
	}

	public boolean hasImpacted() {
		return this.f_19804_.m_135370_(ID_IMPACTED);
	}

	public int getSpinTicks() {
		return this.f_19804_.m_135370_(ID_SPIN_TICKS);
	}

	public void setPiercingLevel(int level) {
		// Negative levels become 0. Synced and persistent copies are bytes, so a level of 200 is
		// stored there as -56 while the field keeps 200.
		this.pierceLevel = Math.max(0, level);
		this.f_19804_.m_135381_(ID_PIERCING, (byte) this.pierceLevel);
		this.getPersistentData().m_128344_("PiercingLevel", (byte) this.pierceLevel);
	}

	public int getPiercingLevel() {
		return this.pierceLevel;
	}

	/**
	 * Empties both pierce records; called on each block hit.
	 */
	public void m_36723_() {
		if (piercedAndKilledEntities != null) {
			piercedAndKilledEntities.clear();
		}
		if (piercingIgnoreEntityIds != null) {
			piercingIgnoreEntityIds.clear();
		}
	}

	public void setAreaDamage(boolean enabled, float radius, float multiplier) {
		this.areaDamage = enabled;
		// The radius is clamped to at least 0 and the multiplier to the range 0 to 1. For example,
		// a radius of -2 becomes 0 and a multiplier of 1.7 becomes 1.0.
		this.areaDamageRadius = Math.max(0.0F, radius);
		this.areaDamageMultiplier = Math.max(0.0F, Math.min(1.0F, multiplier));
		this.f_19804_.m_135381_(ID_AREA_DAMAGE, this.areaDamage);
		this.f_19804_.m_135381_(ID_AREA_DAMAGE_RADIUS, this.areaDamageRadius);
		this.f_19804_.m_135381_(ID_AREA_DAMAGE_MULTIPLIER, this.areaDamageMultiplier);
		this.getPersistentData().m_128379_("AreaDamage", this.areaDamage);
		this.getPersistentData().m_128350_("AreaDamageRadius", this.areaDamageRadius);
		this.getPersistentData().m_128350_("AreaDamageMultiplier", this.areaDamageMultiplier);
	}

	public boolean hasAreaDamage() {
		return this.areaDamage;
	}

	public float getAreaDamageRadius() {
		return this.areaDamageRadius;
	}

	public float getAreaDamageMultiplier() {
		return this.areaDamageMultiplier;
	}

	public void setHasGravity(boolean hasGravity) {
		// Updates the field, synced and persistent data, and the vanilla no-gravity flag together,
		// so the per-tick sync reads the same value back.
		this.hasGravity = hasGravity;
		this.f_19804_.m_135381_(ID_HAS_GRAVITY, hasGravity);
		this.getPersistentData().m_128379_("HasGravity", this.hasGravity);
		this.m_20242_(!hasGravity);
	}

	public boolean getHasGravity() {
		return this.f_19804_.m_135370_(ID_HAS_GRAVITY);
	}

	protected boolean isMultishotClone() {
		// This key is only read here. An absent key counts as false.
		return this.getPersistentData().m_128471_("IsMultishotClone");
	}

	public float getWeaponDamageFromData() {
		// Reads 0 when the key is absent, unlike calculateDamage, which defaults to 1.0.
		return this.getPersistentData().m_128457_("BaseWeaponDamage");
	}

	public float getWeaponKnockback() {
		return this.getPersistentData().m_128457_("WeaponKnockbackStrength");
	}

	public void setCritical(boolean critical) {
		// Both copies must change together, or the per-tick sync would restore the old value from
		// persistent data.
		this.f_19804_.m_135381_(ID_CRITICAL, critical);
		this.getPersistentData().m_128379_("IsCritical", critical);
	}

	public boolean isCritical() {
		return this.f_19804_.m_135370_(ID_CRITICAL);
	}

	public void setOriginalSlotIndex(int slotIndex) {
		// Any negative slot becomes -1, the value pickup treats as no original slot.
		this.originalSlotIndex = slotIndex >= 0 ? slotIndex : -1;
		this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
		this.getPersistentData().m_128405_("OriginalSlotIndex", this.originalSlotIndex);
	}
}
