/*
 * Runs the whole life of a thrown weapon entity. Synced data carries the stack, loyalty, foil,
 * spin, impact and critical flags to clients. m_8119_ drives the return flight, lava drops and
 * ground behaviour, while m_5790_ and m_8060_ resolve entity and block hits. Those hits update
 * shared counters (hitCount, pierceLevel, breakCount, piercingIgnoreEntityIds) that decide whether
 * the weapon keeps flying, and dealtDamage turns off entity collision for the rest of the flight.
 * State is saved to NBT and partly sent in the spawn packet, and both load paths go through
 * setWeaponItem and setAreaDamage so that synced values and clamps are reapplied.
 */
package net.zenviria.zenviria_weaponry.components;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

/**
 * A thrown melee weapon that carries its stack (weaponItem). Damage is getWeaponBaseDamage plus the
 * stack's attack-damage modifier, plus enchantment bonus against the target's mob type, x1.5 when
 * critical and x0.5 for a multishot clone. Piercing lets it pass through that many targets;
 * getMaxHits is how many consecutive hits one target takes before the weapon drops. Loyalty brings
 * it back to its owner like a trident. The subclasses set piercing and area damage after super and
 * handle despawning in m_6901_.
 */
public abstract class BaseWeaponProjectileEntity extends AbstractArrow implements IEntityAdditionalSpawnData {

	/**
	 * Synced keys registered against this class; each one gets its default in m_8097_ before any
	 * setter writes to it.
	 */
	protected static final EntityDataAccessor<ItemStack> ID_WEAPON_ITEM = SynchedEntityData.m_135353_(BaseWeaponProjectileEntity.class, EntityDataSerializers.f_135033_);
	protected static final EntityDataAccessor<Boolean> ID_FOIL = SynchedEntityData.m_135353_(BaseWeaponProjectileEntity.class, EntityDataSerializers.f_135035_);
	protected static final EntityDataAccessor<Byte> ID_LOYALTY = SynchedEntityData.m_135353_(BaseWeaponProjectileEntity.class, EntityDataSerializers.f_135027_);
	protected static final EntityDataAccessor<Integer> ID_SPIN_TICKS = SynchedEntityData.m_135353_(BaseWeaponProjectileEntity.class, EntityDataSerializers.f_135028_);
	protected static final EntityDataAccessor<Boolean> ID_IMPACTED = SynchedEntityData.m_135353_(BaseWeaponProjectileEntity.class, EntityDataSerializers.f_135035_);
	protected static final EntityDataAccessor<Boolean> ID_CRITICAL = SynchedEntityData.m_135353_(BaseWeaponProjectileEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * Server-side copy of the thrown stack, mirrored into ID_WEAPON_ITEM. It is not null after
	 * construction because setWeaponItem falls back to getDefaultWeaponItem.
	 */
	public ItemStack weaponItem;
	/**
	 * Saved and restored with the entity; nothing in this class changes it.
	 */
	protected int life = 0;
	/**
	 * Set after a hit that ends the flight, or after more than 4 ticks stuck in the ground. While
	 * it is true, entity collision is skipped and loyalty may start the return.
	 */
	protected boolean dealtDamage;
	/**
	 * Consecutive hits on lastHitEntityId; it resets to 1 when a different entity is struck.
	 */
	protected int hitCount = 0;
	/**
	 * Blocks broken during this flight, compared against getMaxBreaks in tryBreakBlock.
	 */
	protected int breakCount = 0;
	/**
	 * Targets the weapon may still pass through; decremented by one for each target pierced.
	 */
	protected int pierceLevel = 0;
	/**
	 * Inventory slot the weapon was thrown from, or -1. Only slots 0-8 and 40 are honoured on
	 * pickup.
	 */
	protected int originalSlotIndex = -1;
	/**
	 * Ticks spent returning; the loyalty sound plays only while this is 0.
	 */
	protected int returnTickCount = 0;
	/**
	 * Consecutive ticks a multishot clone has spent in the ground; reset on any airborne tick.
	 */
	protected int multishotGroundTicks = 0;
	protected boolean areaDamage = false;
	protected float areaDamageRadius = 0.0F;
	protected float areaDamageMultiplier = 0.5F;
	/**
	 * Network ids of entities already pierced, checked in m_5603_ and cleared on a block hit.
	 */
	protected IntOpenHashSet piercingIgnoreEntityIds = new IntOpenHashSet();
	/**
	 * Null after a block hit, so the next entity hit counts as a fresh first hit.
	 */
	@Nullable
	protected UUID lastHitEntityId;

	/**
	 * Called from the constructors before subclass fields exist.
	 */
	public abstract ItemStack getDefaultWeaponItem();
	protected abstract SoundEvent getHitSound();
	protected abstract SoundEvent getGroundSound();
	protected abstract SoundEvent getLoyaltySound();
	public abstract float getWeaponBaseDamage();
	public abstract int getMaxBreaks();
	public abstract int getMaxHits();
	/**
	 * Runs for the direct target and for each entity caught by area damage.
	 */
	protected abstract void applyHitEffects(LivingEntity target, EntityHitResult result);
	protected abstract void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult result);

	protected BaseWeaponProjectileEntity(EntityType<? extends BaseWeaponProjectileEntity> type, Level world) {
		super(type, world);
		// Null makes setWeaponItem fall back to the default item, so weaponItem always holds a
		// stack.
		setWeaponItem(null);
	}

	protected BaseWeaponProjectileEntity(EntityType<? extends BaseWeaponProjectileEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
		setWeaponItem(null);
	}

	protected BaseWeaponProjectileEntity(EntityType<? extends BaseWeaponProjectileEntity> type, LivingEntity shooter, Level world) {
		super(type, shooter, world);
		setWeaponItem(null);
	}

	protected BaseWeaponProjectileEntity(EntityType<? extends BaseWeaponProjectileEntity> type, LivingEntity shooter, Level world, ItemStack weaponItem) {
		super(type, shooter, world);
		setWeaponItem(weaponItem);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Defaults must be defined here, during Entity construction, before setWeaponItem writes
		// the real values.
		this.f_19804_.m_135372_(ID_WEAPON_ITEM, ItemStack.f_41583_);
		this.f_19804_.m_135372_(ID_FOIL, false);
		this.f_19804_.m_135372_(ID_LOYALTY, (byte) 0);
		this.f_19804_.m_135372_(ID_SPIN_TICKS, 0);
		this.f_19804_.m_135372_(ID_IMPACTED, false);
		this.f_19804_.m_135372_(ID_CRITICAL, false);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Uses the Forge spawn packet so that writeSpawnData and readSpawnData carry the stack and
		// flags to clients.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void m_8119_() {
		// After more than 4 ticks stuck in a block the weapon counts as having dealt damage, which
		// lets loyalty begin the return.
		if (this.f_36704_ > 4) this.dealtDamage = true;
		Entity owner = this.m_19749_();
		int loyalty = this.f_19804_.m_135370_(ID_LOYALTY);
		// Loyalty, as a trident: once the weapon has hit (or lies still), it flies back through
		// blocks towards the owner's eyes. A multishot clone never returns.
		if (loyalty > 0 && (this.dealtDamage || this.m_36797_()) && owner != null && !isMultishotClone()) {
			// If the owner is dead or spectating, the server drops the stack when pickup is
			// allowed, and the projectile is then discarded in either case.
			if (!owner.m_6084_() || owner.m_5833_()) {
				if (!this.m_9236_().f_46443_ && this.f_36705_ == AbstractArrow.Pickup.ALLOWED) dropAsItem();
				this.m_146870_();
				return;
			}
			this.m_36790_(true);
			Vec3 toOwner = owner.m_146892_().m_82546_(this.m_20182_());
			// Raises Y by 1.5% of the offset per loyalty level each tick. For example, an owner 10
			// blocks above with loyalty 2 lifts the weapon 0.3 blocks.
			this.m_20343_(this.m_20185_(), this.m_20186_() + toOwner.f_82480_ * 0.015D * loyalty, this.m_20189_());
			// Velocity keeps 95% of its value and gains 0.05 per loyalty level along the unit
			// direction to the owner; loyalty 3 adds 0.15 blocks per tick of pull.
			this.m_20256_(this.m_20184_().m_82490_(0.95D).m_82549_(toOwner.m_82541_().m_82490_(0.05D * loyalty)));
			if (this.returnTickCount == 0) this.m_5496_(getLoyaltySound(), 10.0F, 1.0F);
			this.returnTickCount++;
		}
		super.m_8119_();
		// The parent tick may have removed the entity already; nothing after this point runs in
		// that case.
		if (this.m_213877_()) return;
		// In lava, with the config option on, the server drops the item (never for a clone) and
		// removes the projectile.
		if (!this.m_9236_().f_46443_ && this.m_20077_() && ZenviriaWeaponryCommonConfiguration.DROPASITEMLAVA.get()) {
			if (this.f_36705_ == AbstractArrow.Pickup.ALLOWED && !isMultishotClone()) dropAsItem();
			this.m_146870_();
			return;
		}
		if (this.f_36703_) {
			this.f_19804_.m_135381_(ID_SPIN_TICKS, 0);
			// A clone lying in the ground for 15 ticks in a row is broken; any airborne tick
			// resets the count at the else branch.
			if (isMultishotClone() && ++this.multishotGroundTicks >= 15) {
				handleItemBreak();
				return;
			}
			handleMobPickup();
		} else {
			// Counts consecutive airborne ticks, exposed through getSpinTicks and reset to 0 on
			// landing.
			this.f_19804_.m_135381_(ID_SPIN_TICKS, this.f_19804_.m_135370_(ID_SPIN_TICKS) + 1);
			this.multishotGroundTicks = 0;
		}
	}

	/**
	 * A weapon that has dealt its damage passes through entities.
	 */
	@Nullable
	@Override
	protected EntityHitResult m_6351_(Vec3 start, Vec3 end) {
		return this.dealtDamage ? null : super.m_6351_(start, end);
	}

	/**
	 * Targets already passed through are not hit again.
	 */
	@Override
	protected boolean m_5603_(Entity target) {
		return super.m_5603_(target) && !this.piercingIgnoreEntityIds.contains(target.m_19879_());
	}

	@Override
	public void m_5790_(EntityHitResult hitResult) {
		// Hits are resolved on the server only, and the owner is never struck by its own weapon.
		if (this.m_9236_().f_46443_) return;
		Entity entity = hitResult.m_82443_();
		Entity owner = this.m_19749_();
		if (entity == owner) return;

		UUID id = entity.m_20148_();
		// For example, hits on A, A, then B give counts of 1, 2 and 1.
		this.hitCount = id.equals(this.lastHitEntityId) ? this.hitCount + 1 : 1;
		this.lastHitEntityId = id;
		float damage = calculateDamage(entity);
		// Damage source built from this projectile, with the owner as the cause, or the projectile
		// itself when there is no owner.
		DamageSource source = this.m_269291_().m_269525_(this, owner == null ? this : owner);

		if (entity instanceof LivingEntity living && living.m_21254_()) {
			ItemStack shield = living.m_21211_();
			// A blocking target is handed the damage, and the flight then ends whatever the block
			// did.
			living.m_6469_(source, damage);
			// Weapons whose item disables shields (axes) put the shield on cooldown.
			if (owner instanceof LivingEntity ownerLiving && this.weaponItem.m_41720_().canDisableShield(this.weaponItem, shield, living, ownerLiving)) {
				// Players get a 100-tick shield cooldown, which is five seconds at 20 ticks per
				// second.
				if (living instanceof Player player) player.m_36335_().m_41524_(shield.m_41720_(), 100);
				living.m_5810_();
				this.m_5496_(SoundEvents.f_12347_, 1.0F, 1.0F);
			} else {
				this.m_5496_(SoundEvents.f_12346_, 1.0F, 1.0F);
			}
			stopAfterHit();
			return;
		}

		// Clears the target's invulnerability ticks so that repeat hits in quick succession still
		// land; this happens only for weapons allowed more than one hit.
		if (getMaxHits() > 1) entity.f_19802_ = 0;
		// A rejected hit ends the flight at the target without effects or sound.
		if (!entity.m_6469_(source, damage)) {
			stopAfterHit();
			return;
		}
		// For this one entity type, processing stops after the damage: no effects, sound or
		// piercing bookkeeping.
		if (entity.m_6095_() == EntityType.f_20566_) return;
		if (entity instanceof LivingEntity living) {
			int fireAspect = EnchantmentHelper.m_44843_(Enchantments.f_44981_, this.weaponItem);
			// Four seconds of fire per Fire Aspect level; level 2 gives 8.
			if (fireAspect > 0) living.m_20254_(fireAspect * 4);
			applyHitEffects(living, hitResult);
			// Area damage excludes the direct target, which has already taken full damage.
			if (this.areaDamage) applyAreaDamage(living, damage);
		}
		this.m_5496_(getHitSound(), 1.0F, 1.0F);
		// Piercing passes through; otherwise the same target is struck again until getMaxHits.
		if (this.pierceLevel > 0) {
			this.piercingIgnoreEntityIds.add(entity.m_19879_());
			this.pierceLevel--;
		} else if (this.hitCount >= getMaxHits()) {
			stopAfterHit();
		}
	}

	/**
	 * Ends the flight at a target the trident's way: it drops just in front of it.
	 */
	protected void stopAfterHit() {
		// Marking damage as dealt makes later ticks ignore entities and allows loyalty to recall
		// the weapon.
		this.dealtDamage = true;
		setCritical(false);
		this.m_36762_(false);
		this.f_19804_.m_135381_(ID_IMPACTED, true);
		// Reverses and damps velocity: a speed of (2, 0.5, 0) becomes (-0.02, -0.05, 0), so the
		// weapon bounces back slightly and falls.
		this.m_20256_(this.m_20184_().m_82542_(-0.01D, -0.1D, -0.01D));
	}

	@Override
	public void m_8060_(BlockHitResult hitResult) {
		BlockPos pos = hitResult.m_82425_();
		BlockState state = this.m_9236_().m_8055_(pos);
		Vec3 toHit = hitResult.m_82450_().m_82492_(this.m_20185_(), this.m_20186_(), this.m_20189_());
		// Velocity is set to the offset to the hit point, then the position is pulled back 0.05
		// blocks along it so the weapon rests just outside the block.
		this.m_20256_(toHit);
		Vec3 back = toHit.m_82541_().m_82490_(0.05D);
		this.m_20343_(this.m_20185_() - back.f_82479_, this.m_20186_() - back.f_82480_, this.m_20189_() - back.f_82481_);
		this.f_36703_ = true;
		// Three shake ticks; m_6123_ refuses pickup until this reaches 0.
		this.f_36706_ = 3;
		this.m_36762_(false);
		setCritical(false);
		this.f_19804_.m_135381_(ID_IMPACTED, true);
		// Clears per-flight target memory, so a weapon that leaves the block starts its hit
		// counting over.
		this.lastHitEntityId = null;
		this.piercingIgnoreEntityIds.clear();
		// A block impact uses the targetless damage: no enchantment bonus, no critical (already
		// cleared above), but still halved for a clone.
		if (this.areaDamage) applyAreaDamage(null, calculateDamage(null));
		applyBlockHitEffects(pos, state, hitResult);
		state.m_60669_(this.m_9236_(), state, hitResult, this);
		// Block breaking runs on the server only.
		if (!this.m_9236_().f_46443_) tryBreakBlock(pos, state, hitResult.m_82434_());
		this.m_5496_(getGroundSound(), 1.0F, 1.0F);
	}

	/**
	 * Breaks the struck block if projectiles may break it, and a cobweb on the struck face, while
	 * fewer than getMaxBreaks blocks have been broken.
	 */
	protected void tryBreakBlock(BlockPos pos, BlockState state, Direction face) {
		// The struck block is counted first, so with getMaxBreaks of 1 a broken struck block
		// leaves no budget for the cobweb check below.
		if (this.breakCount < getMaxBreaks() && ModUtils.isProjectileBreakableBlock(state)) {
			this.m_9236_().m_46961_(pos, true);
			this.breakCount++;
		}
		BlockPos adjacent = pos.m_121945_(face);
		if (this.breakCount < getMaxBreaks() && this.m_9236_().m_8055_(adjacent).m_60713_(Blocks.f_50033_)) {
			this.m_9236_().m_46961_(adjacent, true);
			this.breakCount++;
		}
	}

	protected void applyAreaDamage(@Nullable LivingEntity hitEntity, float baseDamage) {
		// Runs on the server only; a radius of 0 disables the effect even when areaDamage is on.
		if (this.m_9236_().f_46443_ || this.areaDamageRadius <= 0.0F) return;
		float r = this.areaDamageRadius;
		AABB box = new AABB(this.m_20185_() - r, this.m_20186_() - r, this.m_20189_() - r, this.m_20185_() + r, this.m_20186_() + r, this.m_20189_() + r);
		Entity owner = this.m_19749_();
		// A cube of side 2r around the projectile, excluding the owner and the direct target.
		List<Entity> nearby = this.m_9236_().m_6249_(this, box, e -> e instanceof LivingEntity && e != owner && e != hitEntity);
		DamageSource source = this.m_269291_().m_269525_(this, owner == null ? this : owner);
		for (Entity entity : nearby) {
			// Linear falloff with distance, so entities in the cube corners beyond r get 0. For
			// example, r 4, distance 1, base 10 and multiplier 0.5 give 10 * 0.75 * 0.5 = 3.75.
			float falloff = Math.max(0.0F, 1.0F - (float) this.m_20182_().m_82554_(entity.m_20182_()) / r);
			entity.m_6469_(source, baseDamage * falloff * this.areaDamageMultiplier);
			// Hit effects apply to every entity found, even those whose falloff is 0.
			applyHitEffects((LivingEntity) entity, new EntityHitResult(entity));
		}
	}

	protected float calculateDamage(@Nullable Entity target) {
		// For example, base 4 plus modifier 5 on a critical clone with no enchantment bonus gives
		// (4 + 5) * 1.5 * 0.5 = 6.75.
		float damage = getWeaponBaseDamage() + getAttackModifier(this.weaponItem);
		if (target instanceof LivingEntity living) {
			damage += EnchantmentHelper.m_44833_(this.weaponItem, living.m_6336_());
			if (isCritical()) damage *= 1.5F;
		}
		if (isMultishotClone()) damage *= 0.5F;
		// Damage is never negative, even if the sum above falls below 0.
		return Math.max(0.0F, damage);
	}

	/**
	 * The stack's first main-hand attack-damage modifier (off-hand if none), at least 1.
	 */
	protected static float getAttackModifier(ItemStack stack) {
		for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
			// The first positive amount is used whatever the modifier's operation; non-positive
			// amounts are skipped.
			for (AttributeModifier modifier : stack.m_41638_(slot).get(Attributes.f_22281_)) {
				if (modifier.m_22218_() > 0) return (float) modifier.m_22218_();
			}
		}
		return 1.0F;
	}

	@Override
	public void m_6123_(Player player) {
		// Runs on the server only, once the weapon is grounded (or m_36797_ is true), the shake
		// has ended and m_142470_ accepts the player; that call has already placed the stack.
		if (!this.m_9236_().f_46443_ && (this.f_36703_ || this.m_36797_()) && this.f_36706_ <= 0 && m_142470_(player)) {
			player.m_7938_(this, 1);
			this.m_146870_();
		}
	}

	/**
	 * ALLOWED gives the weapon to its owner only (anyone if ownerless), never to a creative
	 * player: onto a matching stack, else into the slot it was thrown from (hotbar or off hand) if
	 * empty, else any empty hotbar slot, else anywhere; if the inventory is full it is dropped.
	 * CREATIVE_ONLY accepts creative players.
	 */
	@Override
	protected boolean m_142470_(Player player) {
		switch (this.f_36705_) {
			case ALLOWED:
				Entity owner = this.m_19749_();
				if (owner != null && !owner.m_20148_().equals(player.m_20148_())) return false;
				if (player.m_150110_().f_35937_) return false;
				ItemStack pickup = this.m_7941_();
				Inventory inventory = player.m_150109_();
				for (int i = 0; i < inventory.m_6643_(); i++) {
					ItemStack slot = inventory.m_8020_(i);
					// Merges only into a stack of the same item with equal tags that still has
					// room.
					if (slot.m_150930_(pickup.m_41720_()) && ItemStack.m_150942_(slot, pickup) && slot.m_41613_() < slot.m_41741_()) {
						slot.m_41769_(1);
						return true;
					}
				}
				if ((this.originalSlotIndex >= 0 && this.originalSlotIndex <= 8 || this.originalSlotIndex == 40) && inventory.m_8020_(this.originalSlotIndex).m_41619_()) {
					inventory.m_6836_(this.originalSlotIndex, pickup);
					return true;
				}
				for (int i = 0; i <= 8; i++) {
					if (inventory.m_8020_(i).m_41619_()) {
						inventory.m_6836_(i, pickup);
						return true;
					}
				}
				if (inventory.m_36054_(pickup)) return true;
				// Returns true after dropping, so the projectile is still discarded by m_6123_.
				dropAsItem();
				return true;
			case CREATIVE_ONLY:
				return player.m_150110_().f_35937_;
			default:
				return false;
		}
	}

	/**
	 * A Mob owner standing within 1.5 blocks takes the grounded weapon into an empty hand.
	 */
	protected void handleMobPickup() {
		if (this.m_9236_().f_46443_ || !(this.m_19749_() instanceof Mob mob) || this.m_20182_().m_82554_(mob.m_20182_()) > 1.5D) return;
		for (InteractionHand hand : InteractionHand.values()) {
			if (mob.m_21120_(hand).m_41619_()) {
				// A clone is removed without giving the mob any item.
				if (!isMultishotClone()) mob.m_21008_(hand, this.m_7941_());
				this.m_146870_();
				return;
			}
		}
	}

	@Override
	protected ItemStack m_7941_() {
		// A copy cut to one item, so the stored stack itself is never handed out.
		ItemStack stack = this.weaponItem.m_41777_();
		stack.m_41764_(1);
		return stack;
	}

	/**
	 * Drops one of the weapon as an item (pickup delay 10). The projectile itself stays.
	 */
	public void dropAsItem() {
		if (this.m_9236_().f_46443_) return;
		ItemEntity item = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_7941_());
		// Nobody can pick the dropped item up for 10 ticks.
		item.m_32010_(10);
		this.m_9236_().m_7967_(item);
	}

	public void handleItemBreak() {
		// Here breaking only removes the projectile, with no drop.
		this.m_146870_();
	}

	@Override
	protected float m_6882_() {
		// Keeps 99% of velocity per tick in water.
		return 0.99F;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// Saves the stack with its full tag; m_7378_ reads back the same keys.
		tag.m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
		tag.m_128379_("DealtDamage", this.dealtDamage);
		tag.m_128379_("HasImpacted", hasImpacted());
		tag.m_128379_("IsCritical", isCritical());
		tag.m_128405_("HitCount", this.hitCount);
		tag.m_128405_("BreakCount", this.breakCount);
		tag.m_128344_("PiercingLevel", (byte) this.pierceLevel);
		tag.m_128405_("OriginalSlotIndex", this.originalSlotIndex);
		tag.m_128379_("AreaDamage", this.areaDamage);
		tag.m_128350_("AreaDamageRadius", this.areaDamageRadius);
		tag.m_128350_("AreaDamageMultiplier", this.areaDamageMultiplier);
		tag.m_128405_("Life", this.life);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Loads through setWeaponItem so the synced stack, foil and loyalty values are refreshed.
		setWeaponItem(ItemStack.m_41712_(tag.m_128469_("WeaponItem")));
		this.dealtDamage = tag.m_128471_("DealtDamage");
		this.f_19804_.m_135381_(ID_IMPACTED, tag.m_128471_("HasImpacted"));
		setCritical(tag.m_128471_("IsCritical"));
		this.hitCount = tag.m_128451_("HitCount");
		this.breakCount = tag.m_128451_("BreakCount");
		this.pierceLevel = tag.m_128445_("PiercingLevel");
		this.originalSlotIndex = tag.m_128451_("OriginalSlotIndex");
		// The setter reapplies the clamps to values loaded from the tag.
		setAreaDamage(tag.m_128471_("AreaDamage"), tag.m_128457_("AreaDamageRadius"), tag.m_128457_("AreaDamageMultiplier"));
		this.life = tag.m_128451_("Life");
	}

	@Override
	public void writeSpawnData(FriendlyByteBuf buffer) {
		// Fields must be written in the same order readSpawnData reads them.
		buffer.m_130055_(this.weaponItem);
		buffer.writeBoolean(isCritical());
		buffer.writeByte(this.pierceLevel);
		buffer.writeInt(this.originalSlotIndex);
		buffer.writeBoolean(this.areaDamage);
		buffer.writeFloat(this.areaDamageRadius);
		buffer.writeFloat(this.areaDamageMultiplier);
	}

	@Override
	public void readSpawnData(FriendlyByteBuf buffer) {
		setWeaponItem(buffer.m_130267_());
		setCritical(buffer.readBoolean());
		this.pierceLevel = buffer.readByte();
		this.originalSlotIndex = buffer.readInt();
		setAreaDamage(buffer.readBoolean(), buffer.readFloat(), buffer.readFloat());
	}

	/**
	 * A copy of the stack, or getDefaultWeaponItem when null or empty. Loyalty and foil follow it.
	 */
	public void setWeaponItem(ItemStack stack) {
		// A null or empty stack falls back to getDefaultWeaponItem.
		this.weaponItem = stack != null && !stack.m_41619_() ? stack.m_41777_() : getDefaultWeaponItem();
		this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
		this.f_19804_.m_135381_(ID_FOIL, this.weaponItem.m_41790_());
		// Loyalty level read from the stack's enchantments and stored as a byte for m_8119_.
		this.f_19804_.m_135381_(ID_LOYALTY, (byte) EnchantmentHelper.m_44928_(this.weaponItem));
	}

	public ItemStack getWeaponItem() {
		return this.weaponItem.m_41777_();
	}

	public void setPiercingLevel(int level) {
		// Negative levels become 0.
		this.pierceLevel = Math.max(0, level);
	}

	public int getPiercingLevel() {
		return this.pierceLevel;
	}

	/**
	 * Radius is kept at 0 or above and the multiplier within 0 to 1.
	 */
	public void setAreaDamage(boolean enabled, float radius, float multiplier) {
		this.areaDamage = enabled;
		this.areaDamageRadius = Math.max(0.0F, radius);
		this.areaDamageMultiplier = Math.max(0.0F, Math.min(1.0F, multiplier));
	}

	public void setCritical(boolean critical) {
		this.f_19804_.m_135381_(ID_CRITICAL, critical);
	}

	/**
	 * The trident thrower marks criticals with the arrow's own crit flag, so that counts too.
	 */
	public boolean isCritical() {
		return this.f_19804_.m_135370_(ID_CRITICAL) || this.m_36792_();
	}

	public void setOriginalSlotIndex(int slotIndex) {
		// Any negative value becomes -1, meaning no slot.
		this.originalSlotIndex = slotIndex >= 0 ? slotIndex : -1;
	}

	public boolean hasImpacted() {
		return this.f_19804_.m_135370_(ID_IMPACTED);
	}

	public int getSpinTicks() {
		return this.f_19804_.m_135370_(ID_SPIN_TICKS);
	}

	public boolean isFoil() {
		return this.f_19804_.m_135370_(ID_FOIL);
	}

	protected boolean isMultishotClone() {
		// The flag is read from Forge persistent data, so code that spawns a clone has to set
		// IsMultishotClone there.
		return this.getPersistentData().m_128471_("IsMultishotClone");
	}
}
