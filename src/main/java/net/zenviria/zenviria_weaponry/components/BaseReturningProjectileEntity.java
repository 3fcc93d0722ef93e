/*
 * Implements a thrown weapon projectile that holds a weapon ItemStack, damages what it hits, can
 * pierce, break blocks, disarm targets and carry items, and flies back to its owner; subclasses
 * supply sounds, limits, base damage and hit effects through the abstract hooks. Most state is
 * kept in three places: fields, synced accessors and the getPersistentData() tag. On the server
 * side (branches guarded by !m_9236_().f_46443_, which cast the level to ServerLevel), m_8119_
 * calls syncPersistentDataToEntityData each pass, so that tag overrides the fields it covers.
 * m_5790_ and m_8060_ set the returning and impacted flags that m_8119_ then acts on.
 */
package net.zenviria.zenviria_weaponry.components;

import it.unimi.dsi.fastutil.ints.IntIterator;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.handler.mechanics.DisarmHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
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
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

/**
 * Implements IEntityAdditionalSpawnData so that writeSpawnData and readSpawnData, carried by the
 * packet built in m_5654_, hand a new client copy the weapon stack, damage split, counters and
 * pierce bookkeeping that the synced accessors alone do not hold.
 */
public abstract class BaseReturningProjectileEntity extends AbstractArrow implements IEntityAdditionalSpawnData {
    /**
     * Each accessor gets its starting value in m_8097_. Most are also copied into a field and into
     * the persistent tag, so any code that changes one of them has to update the other copies too,
     * or the next syncPersistentDataToEntityData pass or m_7350_ call can restore an older value.
     */
    protected static final EntityDataAccessor<Byte> ID_LOYALTY = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Boolean> ID_FOIL = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Integer> ID_SPIN_TICKS = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Public so other code can read it; m_8060_ sets it to the spin ticks times 60 when the
     * projectile stops on a block, and readSpawnData restores it from the buffer.
     */
    public static final EntityDataAccessor<Float> ID_LAST_SPIN_ROTATION = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Boolean> ID_IMPACTED = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135035_);
    /**
     * A change to this accessor reaches m_7350_, which copies the stack into weaponItem and
     * recomputes the enchantment-driven values and weaponDamage.
     */
    protected static final EntityDataAccessor<ItemStack> ID_WEAPON_ITEM = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135033_);
    protected static final EntityDataAccessor<Boolean> ID_CRITICAL = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Integer> ID_ORIGINAL_SLOT = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135028_);
    /**
     * The flag that drives most behaviour: m_5790_, m_8060_ and handleReturningLogic set it, and
     * returnToOwner, the pickup helpers and the owner checks in m_5790_ read it through
     * isReturning().
     */
    protected static final EntityDataAccessor<Boolean> ID_RETURNING = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Byte> ID_PIERCING = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Boolean> ID_AREA_DAMAGE = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Float> ID_AREA_DAMAGE_RADIUS = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> ID_AREA_DAMAGE_MULTIPLIER = SynchedEntityData.m_135353_(BaseReturningProjectileEntity.class, EntityDataSerializers.f_135029_);
    /**
     * The constructors, m_7378_ and setWeaponItem replace a null or empty stack with
     * getDefaultWeaponItem(), so most reads assume a real item.
     */
    public ItemStack weaponItem;
    protected boolean dealtDamage;
    protected boolean hasHitOwner = false;
    private boolean hasBeenPickedUp = false;
    /**
     * Damage derived from the weapon. It comes from calculateWeaponDamage when the weapon changes,
     * and from BaseWeaponDamage plus BonusWeaponDamage whenever the persistent tag holds
     * BaseWeaponDamage.
     */
    protected float weaponDamage;
    /**
     * Distance from initialPosition at which handleReturningLogic switches the projectile to
     * returning; setWeaponRange keeps it at zero or above.
     */
    protected float weaponRange = 30.0F;
    /**
     * Factor applied once per repeat hit in calculateDamageReduction; setReductionPerHit clamps it
     * to 0..1, and m_7378_ falls back to 0.8 when the key is absent.
     */
    protected float reductionPerHit = 0.8F;
    private float lastSpinRotation = 0.0F;
    /**
     * Client-side counter that spaces out the particles shown while m_20069_() is true; it resets
     * as soon as that condition ends.
     */
    protected int bubbleTime = 0;
    /**
     * Counts passes spent with f_36703_ set by a multishot clone; at 15 the clone is removed
     * through handleMultishotCloneBreak.
     */
    protected int multishotGroundTicks = 0;
    /**
     * Counts passes in flight before the projectile has hit anything or turned back; above 200,
     * m_8119_ marks it impacted.
     */
    protected int airTimeTicks = 0;
    /**
     * Consecutive hits on the same target, tracked together with lastHitEntityId. It is mirrored
     * into the HitCount key so that the persistent-tag sync does not roll it back.
     */
    protected int hitCount = 0;
    /**
     * Blocks destroyed so far by tryBreakBlock, capped by getMaxBreaks(); its persistent key is
     * the lowercase "breakCount".
     */
    protected int breakCount = 0;
    /**
     * Entities currently carried by this projectile. It rises in tryDisarmEnemy and returnToOwner,
     * drops by one in m_20351_, and stopRidingEntities sets it back to zero.
     */
    public int entitiesMountedCount = 0;
    protected int life = 0;
    /**
     * Inventory slot the weapon should go back to on pickup; -1 means none, and m_142470_ only
     * uses values 0..8 or 40.
     */
    protected int originalSlotIndex = -1;
    /**
     * Remaining pierce count. updateWeaponEnchantmentData sets it from the weapon's
     * Enchantments.f_44961_ level, and each successful outgoing hit in m_5790_ lowers it by one.
     */
    protected int pierceLevel = 0;
    protected boolean areaDamage = false;
    protected float areaDamageRadius = 0.0F;
    protected float areaDamageMultiplier = 0.5F;
    /**
     * Reset to zero by returnToOwner when there is no valid owner, and by resetReturningIfNoOwner.
     */
    protected int clientSideReturnProjectileTickCount;
    /**
     * Counts passes of the loyalty pull in handleLoyaltyReturn; the loyalty sound plays only while
     * it is still zero, so it sounds once per pull.
     */
    protected int clientSideReturnTridentTickCount;
    /**
     * Entity ids from m_19879_ that m_5790_ skips: entities already pierced, or ones that took no
     * damage.
     */
    protected IntOpenHashSet piercingIgnoreEntityIds = new IntOpenHashSet();
    /**
     * UUIDs of entities that were no longer m_6084_() right after a successful hit; it is written
     * to the tag and to the spawn buffer.
     */
    protected List<UUID> piercedAndKilledEntities = new ArrayList<>();
    @Nullable
    protected UUID lastHitEntityId;
    @Nullable
    protected Vec3 initialPosition = null;
    /**
     * UUIDs of items attached by tryDisarmEnemy, rebuilt by m_7378_ and readSpawnData. m_7380_
     * instead saves the current passengers from m_20197_().
     */
    private List<UUID> mountedEntityIds = new ArrayList<>();

    /**
     * Fallback stack used wherever the weapon would otherwise be null or empty.
     */
    public abstract ItemStack getDefaultWeaponItem();

    /**
     * Base damage used when the persistent tag has no BaseWeaponDamage key, both in
     * calculateDamage and in getBaseWeaponDamage.
     */
    public abstract float getWeaponBaseDamage();

    /**
     * Probability for tryDisarmEnemy; values outside 0..1 are clamped there.
     */
    public abstract float getDisarmChance();

    protected abstract SoundEvent getHitSound();

    protected abstract SoundEvent getGroundSound();

    protected abstract SoundEvent getLoyaltySound();

    /**
     * Called from m_5790_ only after damage landed on a living target whose type is not
     * EntityType.f_20566_, after knockback and the disarm attempt.
     */
    protected abstract void applyHitEffects(LivingEntity target, EntityHitResult hitResult);

    /**
     * Called on every block hit, before m_8060_ decides whether the projectile returns or stops.
     */
    protected abstract void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult hitResult);

    /**
     * Upper bound on breakCount, checked before each break in tryBreakBlock.
     */
    public abstract int getMaxBreaks();

    /**
     * Repeat-hit limit on a single target; values above 1 also enable the per-hit damage reduction
     * and the extra wear in m_5790_.
     */
    public abstract int getMaxHits();

    /**
     * Cap on carried entities for disarmed items and collected drops; returnToOwner further limits
     * collected drops to at most 3.
     */
    public abstract int getMaxMountedEntities();

    /**
     * Asked only when the projectile is not already returning and m_20068_() is true; true makes
     * it turn back instead of stopping on the block.
     */
    protected abstract boolean returnOnBlockHit(BlockHitResult blockHitResult);

    /**
     * Asked after a hit that landed and was not absorbed by piercing; true turns the projectile
     * back, false marks it impacted.
     */
    protected abstract boolean returnOnEntityHit(EntityHitResult entityHitResult);

    /**
     * These three constructors store getDefaultWeaponItem() through initializeWeaponItem(null) but
     * leave weaponDamage unset, unlike the four-argument form.
     */
    protected BaseReturningProjectileEntity(EntityType<? extends BaseReturningProjectileEntity> type, Level world) {
        super(type, world);
        this.initializeWeaponItem(null);
    }

    protected BaseReturningProjectileEntity(EntityType<? extends BaseReturningProjectileEntity> type, double x, double y, double z, Level world) {
        super(type, x, y, z, world);
        this.initializeWeaponItem(null);
    }

    protected BaseReturningProjectileEntity(EntityType<? extends BaseReturningProjectileEntity> type, LivingEntity owner, Level world) {
        super(type, owner, world);
        this.initializeWeaponItem(null);
    }

    /**
     * The order matters: weaponItem has to be set before calculateWeaponDamage and
     * updateWeaponEnchantmentData read it. Each value is then pushed to both the synced accessor
     * and the persistent tag, so the first server sync finds the same stack and flags. The slot
     * starts at -1 and returning at false.
     */
    protected BaseReturningProjectileEntity(EntityType<? extends BaseReturningProjectileEntity> type, LivingEntity owner, Level world, ItemStack weaponItem) {
        super(type, owner, world);
        this.weaponItem = weaponItem != null && !weaponItem.m_41619_() ? weaponItem.m_41777_() : this.getDefaultWeaponItem();
        this.weaponDamage = this.calculateWeaponDamage(this.weaponItem);
        this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
        this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
        this.updateWeaponEnchantmentData();
        // isCritical() reads the synced accessor, so this copies its current value into the
        // persistent tag. Without it, syncPersistentDataToEntityData would have no IsCritical key
        // to compare against.
        this.getPersistentData().m_128379_("IsCritical", this.isCritical());
        this.f_19804_.m_135381_(ID_CRITICAL, this.isCritical());
        this.originalSlotIndex = -1;
        this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
        this.f_19804_.m_135381_(ID_RETURNING, false);
    }

    /**
     * Uses Forge's spawning packet so that the bytes from writeSpawnData reach readSpawnData on
     * the receiving side.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Gives every accessor declared above its first value after super has set up its own; an
     * accessor missing here would have no entry to read or write. The area multiplier starts at
     * 0.5 to match the field default.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ID_LOYALTY, (byte) 0);
        this.f_19804_.m_135372_(ID_FOIL, false);
        this.f_19804_.m_135372_(ID_SPIN_TICKS, 0);
        this.f_19804_.m_135372_(ID_IMPACTED, false);
        this.f_19804_.m_135372_(ID_WEAPON_ITEM, ItemStack.f_41583_);
        this.f_19804_.m_135372_(ID_CRITICAL, false);
        this.f_19804_.m_135372_(ID_ORIGINAL_SLOT, -1);
        this.f_19804_.m_135372_(ID_RETURNING, false);
        this.f_19804_.m_135372_(BaseReturningProjectileEntity.ID_LAST_SPIN_ROTATION, 0.0F);
        this.f_19804_.m_135372_(ID_PIERCING, (byte) 0);
        this.f_19804_.m_135372_(ID_AREA_DAMAGE, false);
        this.f_19804_.m_135372_(ID_AREA_DAMAGE_RADIUS, 0.0F);
        this.f_19804_.m_135372_(ID_AREA_DAMAGE_MULTIPLIER, 0.5F);
    }

    /**
     * Restores state from a tag written by m_7380_, copying each value into its field, its synced
     * accessor and the persistent tag so that the next sync keeps it. Missing keys fall back as
     * follows: weapon to getDefaultWeaponItem(), base damage to getWeaponBaseDamage(), bonus to 0,
     * ReductionPerHit to 0.8, AreaDamageMultiplier to 0.5.
     */
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Only a compound entry (NBT type 10) is read as the item; any other type, or a stack that
        // reads back empty, falls back to the default weapon.
        if (tag.m_128425_("WeaponItem", 10)) {
            this.weaponItem = ItemStack.m_41712_(tag.m_128469_("WeaponItem"));
            if (this.weaponItem.m_41619_()) {
                this.weaponItem = this.getDefaultWeaponItem();
            }
        } else {
            this.weaponItem = this.getDefaultWeaponItem();
        }

        this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
        this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
        this.dealtDamage = tag.m_128471_("DealtDamage");
        this.f_19804_.m_135381_(ID_IMPACTED, tag.m_128471_("HasImpacted"));
        this.f_19804_.m_135381_(ID_SPIN_TICKS, tag.m_128451_("SpinTicks"));
        this.lastSpinRotation = tag.m_128457_("LastSpinRotation");
        this.f_19804_.m_135381_(ID_LAST_SPIN_ROTATION, this.lastSpinRotation);
        this.f_19804_.m_135381_(ID_CRITICAL, tag.m_128471_("IsCritical"));
        this.getPersistentData().m_128379_("IsCritical", tag.m_128471_("IsCritical"));
        if (tag.m_128441_("LastHitEntityId")) {
            this.lastHitEntityId = tag.m_128342_("LastHitEntityId");
        } else {
            this.lastHitEntityId = null;
        }

        this.originalSlotIndex = tag.m_128451_("OriginalSlotIndex");
        this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
        // Damage is saved as two parts and summed here. A tag with BaseWeaponDamage 7 and no
        // BonusWeaponDamage gives base 7, bonus 0 and weaponDamage 7.
        float baseWeaponDamage = tag.m_128441_("BaseWeaponDamage") ? tag.m_128457_("BaseWeaponDamage") : this.getWeaponBaseDamage();
        float bonusWeaponDamage = tag.m_128441_("BonusWeaponDamage") ? tag.m_128457_("BonusWeaponDamage") : 0.0F;
        this.weaponDamage = baseWeaponDamage + bonusWeaponDamage;
        this.getPersistentData().m_128350_("BaseWeaponDamage", baseWeaponDamage);
        this.getPersistentData().m_128350_("BonusWeaponDamage", bonusWeaponDamage);
        this.f_19804_.m_135381_(ID_RETURNING, tag.m_128471_("Returning"));
        this.getPersistentData().m_128379_("PickedUp", tag.m_128471_("PickedUp"));
        this.weaponRange = tag.m_128457_("WeaponRange");
        this.entitiesMountedCount = tag.m_128451_("EntitiesMountedCount");
        // The position is restored only when all three coordinates are present; otherwise
        // handleReturningLogic sets it again from the current position.
        if (tag.m_128441_("InitialPositionX") && tag.m_128441_("InitialPositionY") && tag.m_128441_("InitialPositionZ")) {
            this.initialPosition = new Vec3(tag.m_128459_("InitialPositionX"), tag.m_128459_("InitialPositionY"), tag.m_128459_("InitialPositionZ"));
        } else {
            this.initialPosition = null;
        }

        this.breakCount = tag.m_128451_("breakCount");
        this.hitCount = tag.m_128451_("HitCount");
        this.hasHitOwner = tag.m_128471_("HasHitOwner");
        this.getPersistentData().m_128405_("breakCount", this.breakCount);
        this.getPersistentData().m_128405_("HitCount", this.hitCount);
        this.getPersistentData().m_128379_("HasHitOwner", this.hasHitOwner);
        this.reductionPerHit = tag.m_128441_("ReductionPerHit") ? tag.m_128457_("ReductionPerHit") : 0.8F;
        this.getPersistentData().m_128350_("ReductionPerHit", this.reductionPerHit);
        this.mountedEntityIds.clear();
        // MountedEntities is read as a list (NBT type 9) of compounds, and entries without a UUID
        // are skipped.
        if (tag.m_128425_("MountedEntities", 9)) {
            ListTag mountedEntitiesTag = tag.m_128437_("MountedEntities", 10);

            for (int i = 0; i < mountedEntitiesTag.size(); ++i) {
                CompoundTag entityTag = mountedEntitiesTag.m_128728_(i);
                if (entityTag.m_128441_("UUID")) {
                    this.mountedEntityIds.add(entityTag.m_128342_("UUID"));
                }
            }
        }

        this.entitiesMountedCount = tag.m_128451_("EntitiesMountedCount");
        this.airTimeTicks = tag.m_128451_("AirTimeTicks");
        this.f_19804_.m_135381_(ID_LOYALTY, tag.m_128445_("Loyalty"));
        this.getPersistentData().m_128344_("Loyalty", tag.m_128445_("Loyalty"));
        this.pierceLevel = tag.m_128445_("PiercingLevel");
        this.f_19804_.m_135381_(ID_PIERCING, (byte) this.pierceLevel);
        // Saved runtime ids do not carry over to a reload, so the set starts empty.
        this.piercingIgnoreEntityIds.clear();

        this.areaDamage = tag.m_128471_("AreaDamage");
        this.f_19804_.m_135381_(ID_AREA_DAMAGE, this.areaDamage);
        this.areaDamageRadius = tag.m_128457_("AreaDamageRadius");
        this.f_19804_.m_135381_(ID_AREA_DAMAGE_RADIUS, this.areaDamageRadius);
        this.areaDamageMultiplier = tag.m_128441_("AreaDamageMultiplier") ? tag.m_128457_("AreaDamageMultiplier") : 0.5F;
        this.f_19804_.m_135381_(ID_AREA_DAMAGE_MULTIPLIER, this.areaDamageMultiplier);
        // This runs last, so ID_LOYALTY, ID_FOIL and pierceLevel end up taken from the weapon's
        // enchantments rather than from the Loyalty and PiercingLevel values read above.
        this.updateWeaponEnchantmentData();
    }

    /**
     * Writes the keys that m_7378_ reads, using the same spelling, including the lowercase
     * "breakCount". An empty weapon writes no WeaponItem key, which m_7378_ answers with the
     * default weapon.
     */
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (!this.weaponItem.m_41619_()) {
            tag.m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
        }

        tag.m_128379_("DealtDamage", this.dealtDamage);
        tag.m_128379_("HasImpacted", this.f_19804_.m_135370_(ID_IMPACTED));
        tag.m_128405_("SpinTicks", this.f_19804_.m_135370_(ID_SPIN_TICKS));
        tag.m_128350_("LastSpinRotation", this.lastSpinRotation);
        tag.m_128379_("IsCritical", this.f_19804_.m_135370_(ID_CRITICAL));
        if (this.lastHitEntityId != null) {
            tag.m_128362_("LastHitEntityId", this.lastHitEntityId);
        }

        tag.m_128405_("OriginalSlotIndex", this.originalSlotIndex);
        // Saves the split from the persistent tag through the getters, not the weaponDamage sum,
        // so loading can rebuild base and bonus separately.
        tag.m_128350_("BaseWeaponDamage", this.getBaseWeaponDamage());
        tag.m_128350_("BonusWeaponDamage", this.getBonusDamage());
        tag.m_128379_("Returning", this.f_19804_.m_135370_(ID_RETURNING));
        tag.m_128350_("WeaponRange", this.weaponRange);
        tag.m_128405_("EntitiesMountedCount", this.entitiesMountedCount);
        if (this.initialPosition != null) {
            tag.m_128347_("InitialPositionX", this.initialPosition.f_82479_);
            tag.m_128347_("InitialPositionY", this.initialPosition.f_82480_);
            tag.m_128347_("InitialPositionZ", this.initialPosition.f_82481_);
        }

        tag.m_128405_("breakCount", this.breakCount);
        tag.m_128405_("HitCount", this.hitCount);
        tag.m_128379_("HasHitOwner", this.hasHitOwner);
        tag.m_128350_("ReductionPerHit", this.reductionPerHit);
        ListTag mountedEntitiesTag = new ListTag();

        // The list is built from the live passengers of m_20197_(), so it holds whatever is
        // currently attached, not the mountedEntityIds list.
        for (Entity passenger : this.m_20197_()) {
            CompoundTag entityTag = new CompoundTag();
            entityTag.m_128362_("UUID", passenger.m_20148_());
            mountedEntitiesTag.add(entityTag);
        }

        tag.m_128365_("MountedEntities", mountedEntitiesTag);
        tag.m_128405_("EntitiesMountedCount", this.entitiesMountedCount);
        tag.m_128405_("AirTimeTicks", this.airTimeTicks);
        tag.m_128344_("Loyalty", this.f_19804_.m_135370_(ID_LOYALTY));
        tag.m_128344_("PiercingLevel", (byte) this.pierceLevel);
        tag.m_128385_("PiercingIgnoreEntityIds", this.piercingIgnoreEntityIds.toIntArray());
        ListTag piercedList = new ListTag();

        for (UUID uuid : this.piercedAndKilledEntities) {
            piercedList.add(NbtUtils.m_129226_(uuid));
        }

        tag.m_128365_("PiercedAndKilledEntities", piercedList);
        tag.m_128379_("AreaDamage", this.areaDamage);
        tag.m_128350_("AreaDamageRadius", this.areaDamageRadius);
        tag.m_128350_("AreaDamageMultiplier", this.areaDamageMultiplier);
    }

    /**
     * The layout must match readSpawnData field for field and in the same order; any change here
     * needs the same change there. Optional values are preceded by a presence boolean, and
     * collections by an int count. For example, two mounted UUIDs are written as the int 2
     * followed by both UUIDs.
     */
    public void writeSpawnData(FriendlyByteBuf buffer) {
        buffer.m_130055_(this.weaponItem);
        buffer.writeFloat(this.getBaseWeaponDamage());
        buffer.writeFloat(this.getBonusDamage());
        buffer.writeBoolean(this.dealtDamage);
        buffer.writeBoolean(this.f_19804_.m_135370_(ID_CRITICAL));
        buffer.writeByte(this.f_19804_.m_135370_(ID_LOYALTY));
        buffer.writeBoolean(this.f_19804_.m_135370_(ID_RETURNING));
        // The presence flag lets the reader know whether a UUID follows.
        buffer.writeBoolean(this.lastHitEntityId != null);
        if (this.lastHitEntityId != null) {
            buffer.m_130077_(this.lastHitEntityId);
        }

        buffer.writeInt(this.originalSlotIndex);
        buffer.writeFloat(this.weaponRange);
        // Same pattern as above: the flag, then x, y and z as doubles when present.
        buffer.writeBoolean(this.initialPosition != null);
        if (this.initialPosition != null) {
            buffer.writeDouble(this.initialPosition.f_82479_);
            buffer.writeDouble(this.initialPosition.f_82480_);
            buffer.writeDouble(this.initialPosition.f_82481_);
        }

        buffer.writeInt(this.breakCount);
        buffer.writeInt(this.hitCount);
        buffer.writeBoolean(this.hasHitOwner);
        buffer.writeFloat(this.lastSpinRotation);
        buffer.writeInt(this.entitiesMountedCount);
        // entitiesMountedCount and the size of mountedEntityIds are sent separately, so the reader
        // gets both the counter and the exact list.
        buffer.writeInt(this.mountedEntityIds.size());

        for (UUID uuid : this.mountedEntityIds) {
            buffer.m_130077_(uuid);
        }

        // writeByte keeps only the low eight bits, and readSpawnData reads a signed byte, so
        // levels round-trip intact only in the range 0..127.
        buffer.writeByte(this.pierceLevel);
        buffer.writeInt(this.piercingIgnoreEntityIds.size());

        IntIterator iterator = this.piercingIgnoreEntityIds.iterator();
        while (iterator.hasNext()) {
            int id = iterator.nextInt();
            buffer.writeInt(id);
        }

        buffer.writeInt(this.piercedAndKilledEntities.size());

        for (UUID uuid : this.piercedAndKilledEntities) {
            buffer.m_130077_(uuid);
        }

        buffer.writeBoolean(this.areaDamage);
        buffer.writeFloat(this.areaDamageRadius);
        buffer.writeFloat(this.areaDamageMultiplier);
    }

    /**
     * Reads the buffer in exactly the order writeSpawnData wrote it, mirroring values into fields,
     * accessors and the persistent tag. Storing the damage split in the tag means the next
     * syncPersistentDataToEntityData produces the same weaponDamage computed here.
     */
    public void readSpawnData(FriendlyByteBuf additionalData) {
        this.weaponItem = additionalData.m_130267_();
        this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
        this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
        float baseWeaponDamage = additionalData.readFloat();
        float bonusWeaponDamage = additionalData.readFloat();
        this.weaponDamage = baseWeaponDamage + bonusWeaponDamage;
        this.getPersistentData().m_128350_("BaseWeaponDamage", baseWeaponDamage);
        this.getPersistentData().m_128350_("BonusWeaponDamage", bonusWeaponDamage);
        this.dealtDamage = additionalData.readBoolean();
        this.f_19804_.m_135381_(ID_CRITICAL, additionalData.readBoolean());
        this.f_19804_.m_135381_(ID_LOYALTY, additionalData.readByte());
        this.f_19804_.m_135381_(ID_RETURNING, additionalData.readBoolean());
        boolean hasLastHitEntityId = additionalData.readBoolean();
        // Reads a UUID only when the presence flag was true, keeping the remaining fields aligned.
        this.lastHitEntityId = hasLastHitEntityId ? additionalData.m_130259_() : null;
        this.originalSlotIndex = additionalData.readInt();
        this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
        this.getPersistentData().m_128405_("OriginalSlotIndex", this.originalSlotIndex);
        this.weaponRange = additionalData.readFloat();
        boolean hasInitialPosition = additionalData.readBoolean();
        // Java evaluates constructor arguments left to right, so the three reads consume x, y and
        // z in the order they were written.
        this.initialPosition = hasInitialPosition ? new Vec3(additionalData.readDouble(), additionalData.readDouble(), additionalData.readDouble()) : null;
        this.breakCount = additionalData.readInt();
        this.hitCount = additionalData.readInt();
        this.hasHitOwner = additionalData.readBoolean();
        this.getPersistentData().m_128405_("breakCount", this.breakCount);
        this.getPersistentData().m_128405_("HitCount", this.hitCount);
        this.getPersistentData().m_128379_("HasHitOwner", this.hasHitOwner);
        this.lastSpinRotation = additionalData.readFloat();
        this.f_19804_.m_135381_(ID_LAST_SPIN_ROTATION, this.lastSpinRotation);
        this.entitiesMountedCount = additionalData.readInt();
        // The count comes first and the loop reads exactly that many UUIDs; the list is cleared
        // first so repeated reads do not add duplicates.
        int mountedEntityCount = additionalData.readInt();
        this.mountedEntityIds.clear();

        for (int i = 0; i < mountedEntityCount; ++i) {
            this.mountedEntityIds.add(additionalData.m_130259_());
        }

        this.pierceLevel = additionalData.readByte();
        this.f_19804_.m_135381_(ID_PIERCING, (byte) this.pierceLevel);
        int piercingIgnoreCount = additionalData.readInt();
        this.piercingIgnoreEntityIds.clear();

        for (int i = 0; i < piercingIgnoreCount; ++i) {
            this.piercingIgnoreEntityIds.add(additionalData.readInt());
        }

        int piercedAndKilledCount = additionalData.readInt();
        this.piercedAndKilledEntities.clear();

        for (int i = 0; i < piercedAndKilledCount; ++i) {
            this.piercedAndKilledEntities.add(additionalData.m_130259_());
        }

        this.areaDamage = additionalData.readBoolean();
        this.f_19804_.m_135381_(ID_AREA_DAMAGE, this.areaDamage);
        this.areaDamageRadius = additionalData.readFloat();
        this.f_19804_.m_135381_(ID_AREA_DAMAGE_RADIUS, this.areaDamageRadius);
        this.areaDamageMultiplier = additionalData.readFloat();
        this.f_19804_.m_135381_(ID_AREA_DAMAGE_MULTIPLIER, this.areaDamageMultiplier);
        // As in m_7378_, this final call resets loyalty, foil and pierceLevel from the weapon's
        // enchantments, replacing the pierce level read above.
        this.updateWeaponEnchantmentData();
    }

    /**
     * Called with the accessor that changed. It copies the new value into the matching field and
     * persistent key so that the next syncPersistentDataToEntityData does not put the old value
     * back. Keys not listed here only update the accessor.
     */
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (ID_WEAPON_ITEM.equals(key)) {
            ItemStack newWeaponItem = this.f_19804_.m_135370_(ID_WEAPON_ITEM);
            // Skips the work when ItemStack.m_41728_ finds the stacks equal, which also stops
            // writes made through setWeaponItem from being handled twice.
            if (!ItemStack.m_41728_(this.weaponItem, newWeaponItem)) {
                this.weaponItem = newWeaponItem.m_41619_() ? this.getDefaultWeaponItem() : newWeaponItem.m_41777_();
                this.updateWeaponEnchantmentData();
                this.weaponDamage = this.calculateWeaponDamage(this.weaponItem);
                this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
            }
        } else if (ID_ORIGINAL_SLOT.equals(key)) {
            this.originalSlotIndex = this.f_19804_.m_135370_(ID_ORIGINAL_SLOT);
            this.getPersistentData().m_128405_("OriginalSlotIndex", this.originalSlotIndex);
        } else if (ID_RETURNING.equals(key)) {
            this.getPersistentData().m_128379_("Returning", this.f_19804_.m_135370_(ID_RETURNING));
        } else if (ID_LAST_SPIN_ROTATION.equals(key)) {
            this.lastSpinRotation = this.f_19804_.m_135370_(ID_LAST_SPIN_ROTATION);
            this.getPersistentData().m_128350_("LastSpinRotation", this.lastSpinRotation);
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
        }

    }

    /**
     * Handles an entity hit. The owner is ignored while returning, and so are ignored ids and
     * exhausted repeat hits. Type f_20566_ targets only take damage, and targets for which
     * m_21254_() is true deflect the projectile. A landed hit applies the effects, then either
     * pierces on, turns back or stops. A hit that did not land bounces the projectile and marks it
     * impacted.
     */
    protected void m_5790_(EntityHitResult entityHitResult) {
        Entity entity = entityHitResult.m_82443_();
        Entity owner = this.m_19749_();
        // Passing through the owner on the way back must not damage them; pickup is left to
        // returnToOwner and playerPickupInAir.
        if (entity == owner && this.f_19804_.m_135370_(ID_RETURNING)) {
            return;
        }

        if (this.piercingIgnoreEntityIds.contains(entity.m_19879_())) {
            return;
        }

        // The count is raised before the target check, so a new target immediately resets it to 1
        // below.
        ++this.hitCount;
        this.getPersistentData().m_128405_("HitCount", this.hitCount);
        // Example: getMaxHits() is 3 and this is the same target with hitCount 2. The count rises
        // to 3, 3 >= 3 and pierceLevel is 0, so the hit is ignored.
        if (this.lastHitEntityId != null && this.lastHitEntityId.equals(entity.m_20148_()) && this.hitCount >= this.getMaxHits() && this.pierceLevel <= 0) {
            return;
        }

        if (this.lastHitEntityId == null || !this.lastHitEntityId.equals(entity.m_20148_())) {
            this.lastHitEntityId = entity.m_20148_();
            this.hitCount = 1;
            this.getPersistentData().m_128405_("HitCount", this.hitCount);
        }

        float damage;
        DamageSource damageSource;
        // For entities of type EntityType.f_20566_ the hit only deals damage; the flags, hit
        // effects and pierce count stay untouched and the projectile keeps going.
        if (entity.m_6095_() == EntityType.f_20566_ && entity instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity) entity;
            damage = this.calculateDamage(livingEntity);
            damageSource = this.m_269291_().m_269525_(this, owner == null ? this : owner);
            livingEntity.m_6469_(damageSource, damage);
            return;
        } else if (entity instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity) entity;
            // When m_21254_() is true for a living target, the projectile deals damage and then
            // either runs handleBlocking, if the weapon's canDisableShield agrees and the owner is
            // living, or simply turns back with its critical flag cleared.
            if (livingEntity.m_21254_()) {
                damage = this.calculateDamage(livingEntity);
                damageSource = this.m_269291_().m_269525_(this, owner == null ? this : owner);
                if (owner instanceof LivingEntity && this.weaponItem.m_41720_().canDisableShield(this.weaponItem, livingEntity.m_21211_(), livingEntity, (LivingEntity) owner)) {
                    livingEntity.m_6469_(damageSource, damage);
                    this.handleBlocking(livingEntity, owner);
                } else {
                    livingEntity.m_6469_(damageSource, damage);
                    this.f_19804_.m_135381_(ID_RETURNING, true);
                    this.setCritical(false);
                    this.m_5496_(this.getHitSound(), 1.0F, 1.0F);
                }
                return;
            }
        }

        damage = entity instanceof LivingEntity ? this.calculateDamage(entity) : this.calculateDamage(null);
        damageSource = this.m_269291_().m_269525_(this, owner == null ? this : owner);
        // With multi-hit weapons, f_19802_ is reset to zero so a quick repeat hit can still land,
        // and every consecutive hit after the first adds one point of wear through
        // setWeaponItemDurability.
        if (this.getMaxHits() > 1 && entity instanceof LivingEntity) {
            entity.f_19802_ = 0;
            if (this.hitCount > 1) {
                this.setWeaponItemDurability(this.weaponItem.m_41773_() + 1);
            }
        }

        // The return value tells whether damage landed, and it picks between the bounce branch and
        // the effect branch below.
        boolean damageApplied = entity.m_6469_(damageSource, damage);
        this.m_5496_(this.getHitSound(), 1.0F, 1.0F);
        // A hit that did not land adds the entity to the ignore set so it is not retried, bounces
        // back, marks the projectile impacted, drops any carried entities and cancels the
        // remaining pierce.
        if (!damageApplied) {
            if (entity instanceof LivingEntity) {
                LivingEntity hitLivingEntity = (LivingEntity) entity;
                this.piercingIgnoreEntityIds.add(hitLivingEntity.m_19879_());
            }

            this.reverseMovementAndRotation();
            this.m_20242_(false);
            this.f_19804_.m_135381_(ID_RETURNING, false);
            this.f_19804_.m_135381_(ID_IMPACTED, true);
            this.stopRidingEntities();
            this.pierceLevel = 0;
            this.f_19804_.m_135381_(ID_PIERCING, (byte) this.pierceLevel);
            this.getPersistentData().m_128344_("PiercingLevel", (byte) this.pierceLevel);
        } else {
            if (entity instanceof LivingEntity) {
                LivingEntity hitLivingEntity = (LivingEntity) entity;
                if (this.isCritical() && hitLivingEntity.m_6095_() != EntityType.f_20566_) {
                    this.spawnCriticalEffects(hitLivingEntity);
                }

                // Type f_20566_ targets get no enchantment, knockback, disarm or subclass effects,
                // although area damage still applies.
                if (hitLivingEntity.m_6095_() != EntityType.f_20566_) {
                    this.m_7761_(hitLivingEntity);
                    this.applyKnockback(hitLivingEntity);
                    this.tryDisarmEnemy(hitLivingEntity);
                    this.applyHitEffects(hitLivingEntity, entityHitResult);
                }

                // Area damage uses this hit's damage as its base and excludes the entity that was
                // hit directly.
                if (this.areaDamage) {
                    this.applyAreaDamage(hitLivingEntity, damage);
                }
            }

            if (!entity.m_6084_()) {
                this.piercedAndKilledEntities.add(entity.m_20148_());
            }

            // Piercing only counts on the way out. Example: pierceLevel 2, first hit leaves 1 and
            // returns early so flight continues; the second hit leaves 0 and falls through to the
            // return or stop logic.
            if (this.pierceLevel > 0 && !this.isReturning() && damageApplied) {
                this.piercingIgnoreEntityIds.add(entity.m_19879_());
                --this.pierceLevel;
                this.f_19804_.m_135381_(ID_PIERCING, (byte) this.pierceLevel);
                this.getPersistentData().m_128344_("PiercingLevel", (byte) this.pierceLevel);
                if (this.pierceLevel > 0) {
                    return;
                }
            }

            // A landed hit either turns the projectile back or, when returnOnEntityHit says no,
            // marks it impacted and drops its passengers.
            if (this.returnOnEntityHit(entityHitResult) && damageApplied) {
                this.f_19804_.m_135381_(ID_RETURNING, true);
            } else {
                this.m_20242_(false);
                this.f_19804_.m_135381_(ID_RETURNING, false);
                this.f_19804_.m_135381_(ID_IMPACTED, true);
                this.stopRidingEntities();
            }

            // An owner hit sets hasHitOwner and its persistent key but leaves lastHitEntityId
            // alone, so the owner never becomes the repeat-hit target.
            if (entity == owner) {
                this.hasHitOwner = true;
                this.getPersistentData().m_128379_("HasHitOwner", this.hasHitOwner);
            } else {
                this.lastHitEntityId = entity.m_20148_();
            }

            // dealtDamage lets handleLoyaltyReturn start, and the reversal sends the projectile
            // back along its path at a tenth of its speed.
            this.dealtDamage = true;
            this.setCritical(false);
            this.reverseMovementAndRotation();
        }
    }

    /**
     * Runs the inherited handling first and then applies the weapon's enchantment effects with the
     * current owner.
     */
    protected void m_7761_(LivingEntity target) {
        super.m_7761_(target);
        this.applyWeaponEnchantmentEffects(target, this.m_19749_());
    }

    /**
     * Handles a block hit. It snaps the projectile to the hit point, resets the inherited arrow
     * values and fires area and subclass effects. It then picks one of three outcomes: stop if
     * already returning, start returning if m_20068_() and returnOnBlockHit agree, or stop. The
     * server side then adds particles and block breaking.
     */
    public void m_8060_(BlockHitResult blockHitResult) {
        BlockPos pos = blockHitResult.m_82425_();
        BlockState state = this.m_9236_().m_8055_(pos);
        Direction hitFace = blockHitResult.m_82434_();
        // vec3 runs from the current position to the hit location. Motion is set to it, and the
        // projectile is placed 0.05 back along that direction, so it rests just short of the
        // surface.
        Vec3 vec3 = blockHitResult.m_82450_().m_82492_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        this.m_20256_(vec3);
        Vec3 backOff = vec3.m_82541_().m_82490_(0.05000000074505806);
        this.m_20343_(this.m_20185_() - backOff.f_82479_, this.m_20186_() - backOff.f_82480_, this.m_20189_() - backOff.f_82481_);
        // The pitch is 1.2 divided by a value between 0.9 and 1.1, which gives roughly 1.09 to
        // 1.33.
        this.m_5496_(this.getGroundSound(), 1.0F, 1.2F / (this.f_19796_.m_188501_() * 0.2F + 0.9F));
        this.f_36706_ = 0;
        this.f_19864_ = true;
        this.m_36762_(false);
        this.m_36767_((byte) 0);
        this.m_36793_(false);
        this.setCritical(false);
        BlockState blockstate = this.m_9236_().m_8055_(blockHitResult.m_82425_());
        blockstate.m_60669_(this.m_9236_(), blockstate, blockHitResult, this);
        // Block hits pass null as the hit entity, so every living entity in range is damaged, with
        // calculateDamage(null) as the base.
        if (this.areaDamage) {
            this.applyAreaDamage(null, this.calculateDamage(null));
        }

        this.applyBlockHitEffects(pos, state, blockHitResult);
        // Already returning means the return trip ends on this block: f_36703_ is set, the
        // projectile is marked impacted and passengers are dropped.
        if (this.isReturning()) {
            this.f_36703_ = true;
            this.m_20242_(false);
            this.f_19804_.m_135381_(ID_RETURNING, false);
            this.f_19804_.m_135381_(ID_IMPACTED, true);
            this.stopRidingEntities();
        } else if (this.m_20068_() && this.returnOnBlockHit(blockHitResult)) {
            this.f_19804_.m_135381_(ID_RETURNING, true);
            this.f_36703_ = false;
        } else {
            this.f_36703_ = true;
            this.m_20242_(false);
            this.f_19804_.m_135381_(ID_RETURNING, false);
            this.f_19804_.m_135381_(ID_IMPACTED, true);
            this.stopRidingEntities();
            if (!this.m_9236_().f_46443_) {
                // Stores the final spin angle for rendering. Example: 12 spin ticks give 720.
                float finalSpinRotation = this.f_19804_.m_135370_(ID_SPIN_TICKS) * 60.0F;
                this.f_19804_.m_135381_(ID_LAST_SPIN_ROTATION, finalSpinRotation);
                this.getPersistentData().m_128350_("LastSpinRotation", finalSpinRotation);
            }
        }

        if (!this.m_9236_().f_46443_) {
            if (blockHitResult.m_6662_() == HitResult.Type.BLOCK) {
                this.spawnBlockParticles(pos);
            }

            // When the weapon has any level of Enchantments.f_44981_, three extra particles of
            // ParticleTypes.f_123756_ are sent at the projectile.
            if (EnchantmentHelper.m_44843_(Enchantments.f_44981_, this.weaponItem) > 0) {
                ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123756_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 3, 0.1, 0.1, 0.1, 0.0);
            }

            // Runs last so that the block state passed in is the one read before any of the hit
            // handling above.
            this.tryBreakBlock(pos, state, hitFace);
        }

    }

    /**
     * Per-pass driver. It handles the f_19797_ == 1 setup, the server sync and break check, spin
     * and clone timers, owner loss, air-time timeout, bubbles, the configured drop-and-discard,
     * loyalty pull, and finally the return and pickup helpers in that order.
     */
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19797_ == 1) {
            this.m_20242_(true);
        }

        if (!this.m_9236_().f_46443_) {
            this.syncPersistentDataToEntityData();
            // Removes the weapon once m_41773_() has reached m_41776_(); wear is added by repeat
            // hits in m_5790_ and by handleBlocking.
            if (!this.weaponItem.m_41619_() && this.weaponItem.m_41773_() >= this.weaponItem.m_41776_()) {
                this.handleItemBreak();
            }
        }

        // Spin ticks reset to zero while f_36703_ is set and count up by one each pass otherwise.
        if (this.f_36703_) {
            this.f_19804_.m_135381_(ID_SPIN_TICKS, 0);
            if (this.isMultishotClone()) {
                ++this.multishotGroundTicks;
                if (this.multishotGroundTicks >= 15) {
                    this.handleMultishotCloneBreak();
                }
            }
        } else {
            this.f_19804_.m_135381_(ID_SPIN_TICKS, this.f_19804_.m_135370_(ID_SPIN_TICKS) + 1);
            this.multishotGroundTicks = 0;
        }

        Entity owner = this.m_19749_();
        int previousSpinTicks = this.f_19804_.m_135370_(ID_SPIN_TICKS);
        // A projectile that is not returning stops flying when its owner is missing, fails
        // m_6084_(), or has m_5833_() true.
        if (!this.isReturning() && (owner == null || !owner.m_6084_() || owner.m_5833_())) {
            this.m_20242_(false);
            this.f_19804_.m_135381_(ID_RETURNING, false);
            this.f_19804_.m_135381_(ID_IMPACTED, true);
            this.stopRidingEntities();
            this.airTimeTicks = 0;
        }

        if (!this.f_36703_ && !this.hasImpacted() && !this.isReturning()) {
            if (previousSpinTicks == this.f_19804_.m_135370_(ID_SPIN_TICKS)) {
                ++this.airTimeTicks;
            } else {
                this.airTimeTicks = 0;
            }

            // air time is checked only while still outgoing. At 201 counts the projectile is
            // marked impacted and passengers are dropped, but it is not set to return.
            if (this.airTimeTicks > 200) {
                this.m_20242_(false);
                this.f_19804_.m_135381_(ID_IMPACTED, true);
                this.stopRidingEntities();
            }
        } else {
            this.airTimeTicks = 0;
        }

        // Client side only. Every fifth count up to 200 spawns one particle, so at most 40 appear
        // per stretch in which m_20069_() holds.
        if (this.m_9236_().f_46443_ && this.m_20069_() && !this.f_36703_) {
            ++this.bubbleTime;
            if (this.bubbleTime <= 200 && this.bubbleTime % 5 == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123795_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0, 0.0, 0.0);
            }
        } else {
            this.bubbleTime = 0;
        }

        // Once f_36704_ exceeds 4, dealtDamage is set, which lets handleLoyaltyReturn start even
        // without a hit.
        if (this.f_36704_ > 4) {
            this.dealtDamage = true;
        }

        // When the config option is on and m_20077_() is true, a weapon that may be picked up
        // drops as an item stack, and the entity is discarded.
        if (ZenviriaWeaponryCommonConfiguration.DROPASITEMLAVA.get() && this.m_20077_()) {
            if (this.f_36705_ == Pickup.ALLOWED) this.dropAsItem();
            this.m_146870_();
        }

        // The loyalty pull runs only after the projectile has both f_36703_ set and the impacted
        // flag, and only when the weapon has a loyalty level.
        if (this.f_36703_ && this.hasImpacted() && this.f_19804_.m_135370_(ID_LOYALTY) > 0) {
            this.handleLoyaltyReturn();
        }

        // handleReturningLogic runs before the mob pickup checks, so a returning flag set on this
        // pass is already acted on by handleMobOwnerPickup.
        this.handleReturningLogic();
        this.handleMobOwnerPickup();
        this.handleMobPickup();
    }

    /**
     * On the server side, when f_36703_ or m_36797_() holds, f_36706_ is zero or less and
     * m_142470_ accepts the player, m_7938_ is called with this entity and it is removed through
     * m_146870_.
     */
    public void m_6123_(Player player) {
        if (!this.m_9236_().f_46443_ && (this.f_36703_ || this.m_36797_()) && this.f_36706_ <= 0 && this.m_142470_(player)) {
            player.m_7938_(this, 1);
            this.m_146870_();
        }

    }

    /**
     * Places the weapon for pickup and reports success. In the ALLOWED case it tries, in order:
     * merging into a matching stack that has room, the empty original slot, the first empty slot
     * 0..8 other than that slot, then inventory.m_36054_. When everything fails, the server side
     * drops the weapon as an item, removes this entity and returns false.
     */
    protected boolean m_142470_(Player player) {
        switch (this.f_36705_) {
            case ALLOWED:
                // In the ALLOWED case, a player whose m_150110_().f_35937_ is true gets false
                // here; in the CREATIVE_ONLY case only that flag decides.
                if (player.m_150110_().f_35937_) {
                    return false;
                } else {
                    ItemStack pickupItemStack = this.m_7941_().m_41777_();
                    pickupItemStack.m_41764_(1);
                    Inventory inventory = player.m_150109_();

                    int i;
                    ItemStack slotStack;
                    for (i = 0; i < inventory.m_6643_(); ++i) {
                        slotStack = inventory.m_8020_(i);
                        // A stack only counts as a merge target when m_150930_ and
                        // ItemStack.m_150942_ both match and its count is below m_41741_(); one
                        // item is then added.
                        if (slotStack.m_150930_(pickupItemStack.m_41720_()) && ItemStack.m_150942_(slotStack, pickupItemStack) && slotStack.m_41613_() < slotStack.m_41741_()) {
                            slotStack.m_41769_(1);
                            if (!this.m_9236_().f_46443_) {
                                this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
                            }

                            return true;
                        }
                    }

                    // Only slots 0..8 or 40 are used as a return slot, and only while empty; any
                    // other stored index skips this step.
                    if (this.originalSlotIndex >= 0 && (this.originalSlotIndex <= 8 || this.originalSlotIndex == 40)) {
                        slotStack = inventory.m_8020_(this.originalSlotIndex);
                        if (slotStack.m_41619_()) {
                            inventory.m_6836_(this.originalSlotIndex, pickupItemStack);
                            if (!this.m_9236_().f_46443_) {
                                this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
                            }

                            return true;
                        }
                    }

                    // Skips the original slot because the step above already found it occupied.
                    for (i = 0; i <= 8; ++i) {
                        if (i != this.originalSlotIndex) {
                            ItemStack hotbarStack = inventory.m_8020_(i);
                            if (hotbarStack.m_41619_()) {
                                inventory.m_6836_(i, pickupItemStack);
                                if (!this.m_9236_().f_46443_) {
                                    this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
                                }

                                return true;
                            }
                        }
                    }

                    boolean result = inventory.m_36054_(pickupItemStack);
                    if (result) {
                        if (!this.m_9236_().f_46443_) {
                            this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
                        }

                        return true;
                    } else {
                        // This failure path drops the weapon and removes the entity before
                        // returning false, so callers may get false while the weapon has still
                        // left this projectile.
                        if (!this.m_9236_().f_46443_) {
                            this.dropAsItem();
                            this.m_146870_();
                        }

                        return result;
                    }
                }
            case CREATIVE_ONLY:
                return player.m_150110_().f_35937_;
            default:
                return false;
        }
    }

    /**
     * Builds the stack that pickup code places: weaponItem passed through m_41777_ with
     * m_41764_(1) applied.
     */
    @NotNull
    protected ItemStack m_7941_() {
        ItemStack itemStack = this.weaponItem.m_41777_();
        itemStack.m_41764_(1);
        return itemStack;
    }

    /**
     * Sound returned for this override: SoundEvents.f_271165_.
     */
    protected SoundEvent m_7239_() {
        return SoundEvents.f_271165_;
    }

    /**
     * Returns the fixed value 72000.
     */
    public int m_6078_() {
        return 72000;
    }

    /**
     * Returns true for every position; client only.
     */
    @OnlyIn(Dist.CLIENT)
    public boolean m_6000_(double x, double y, double z) {
        return true;
    }

    /**
     * Returns the fixed factor 0.99.
     */
    protected float m_6882_() {
        return 0.99F;
    }

    /**
     * Passengers are released before the inherited removal runs, so carried items and orbs are not
     * left attached.
     */
    public void m_142687_(RemovalReason reason) {
        this.stopRidingEntities();
        super.m_142687_(reason);
    }

    /**
     * Lowers entitiesMountedCount after each passenger call, never below zero, so the counter
     * follows single removals between full stopRidingEntities resets.
     */
    public void m_20351_(Entity entity) {
        super.m_20351_(entity);
        if (this.entitiesMountedCount > 0) {
            --this.entitiesMountedCount;
        }

    }

    /**
     * Returns zero for every call.
     */
    public double m_6048_() {
        return 0.0;
    }

    /**
     * Sets the weapon in all three places without touching weaponDamage or the enchantment values;
     * a null or empty argument stores getDefaultWeaponItem().
     */
    public void initializeWeaponItem(ItemStack weaponItem) {
        this.weaponItem = weaponItem != null && !weaponItem.m_41619_() ? weaponItem.m_41777_() : this.getDefaultWeaponItem();
        this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
        this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
    }

    /**
     * Recomputes ID_LOYALTY, ID_FOIL and pierceLevel from weaponItem. Calling it resets any pierce
     * count already used up, so it belongs only where the weapon is newly set or loaded.
     */
    public void updateWeaponEnchantmentData() {
        this.f_19804_.m_135381_(ID_LOYALTY, (byte) EnchantmentHelper.m_44928_(this.weaponItem));
        this.f_19804_.m_135381_(ID_FOIL, this.weaponItem.m_41790_());
        this.pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, this.weaponItem);
        this.f_19804_.m_135381_(ID_PIERCING, (byte) this.pierceLevel);
        this.getPersistentData().m_128344_("PiercingLevel", (byte) this.pierceLevel);
    }

    /**
     * Knockback scales with 1 minus the target's resistance, capped at 1. Example: resistance 0.4
     * gives factor 0.6. A returning projectile pushes along its own motion at 0.3 with the
     * vertical part halved; an outgoing one calls m_147240_ with 0.3 against its horizontal
     * motion. Resistance of 1 or more gives no knockback.
     */
    private void applyKnockback(LivingEntity target) {
        double knockbackResistance = target.m_21133_(Attributes.f_22278_);
        double knockbackFactor = 1.0 - Math.min(knockbackResistance, 1.0);
        if (knockbackFactor > 0.0) {
            if (this.isReturning()) {
                Vec3 motion = this.m_20184_().m_82541_().m_82490_(0.5 * knockbackFactor);
                target.m_5997_(motion.f_82479_, motion.f_82480_ * 0.5, motion.f_82481_);
            } else {
                target.m_147240_(0.5F * (float) knockbackFactor, (double) (-this.m_20184_().f_82479_), (double) (-this.m_20184_().f_82481_));
            }
        }

    }

    /**
     * Motion is scaled by -0.1 and the yaw and f_19859_ both turn 180 degrees. Example: motion (2,
     * 0, 0) becomes (-0.2, 0, 0).
     */
    public void reverseMovementAndRotation() {
        this.m_20256_(this.m_20184_().m_82490_(-0.1));
        this.m_146922_(this.m_146908_() + 180.0F);
        this.f_19859_ += 180.0F;
    }

    /**
     * For players it records the target, puts their in-use item on cooldown for
     * getShieldDisableTicks() unless one is already running, calls m_5810_ and plays two sounds.
     * Every target path then adds 3 wear, nearly cancels the motion with a small reversal and
     * starts the return.
     */
    protected void handleBlocking(LivingEntity target, Entity owner) {
        if (target instanceof Player) {
            Player player = (Player) target;
            this.lastHitEntityId = target.m_20148_();
            if (!player.m_36335_().m_41519_(player.m_21211_().m_41720_())) {
                player.m_36335_().m_41524_(player.m_21211_().m_41720_(), this.getShieldDisableTicks());
            }

            player.m_5810_();
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 1.0F);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12347_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        this.setWeaponItemDurability(this.weaponItem.m_41773_() + 3);
        this.m_20256_(this.m_20184_().m_82542_(-0.01, -0.1, -0.01));
        this.f_19804_.m_135381_(ID_RETURNING, true);
        this.setCritical(false);
    }

    protected int getShieldDisableTicks() {
        return 100;
    }

    /**
     * Server side only. It sends eight particles around the target's mid-height, each offset by a
     * Gaussian value scaled by 0.5 per axis, and plays one sound at the target.
     */
    public void spawnCriticalEffects(LivingEntity hitLivingEntity) {
        if (!this.m_9236_().f_46443_) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();

            for (int i = 0; i < 8; ++i) {
                serverLevel.m_8767_(ParticleTypes.f_123797_, hitLivingEntity.m_20185_() + serverLevel.m_213780_().m_188583_() * 0.5, hitLivingEntity.m_20186_() + hitLivingEntity.m_20206_() * 0.5 + serverLevel.m_213780_().m_188583_() * 0.5, hitLivingEntity.m_20189_() + serverLevel.m_213780_().m_188583_() * 0.5, 1, 0.0, 0.0, 0.0, 0.0);
            }

            serverLevel.m_6263_(null, hitLivingEntity.m_20185_(), hitLivingEntity.m_20186_(), hitLivingEntity.m_20189_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    /**
     * Needs the server side and room under getMaxMountedEntities(). A roll from m_188501_ at or
     * above the clamped chance fails; with chance 0.25, a roll of 0.3 fails and 0.1 succeeds. It
     * takes the main-hand item first, then the off-hand one, if DisarmHandler allows it. The item
     * is spawned with m_32010_(40), attached to this projectile, counted and its UUID recorded.
     */
    protected boolean tryDisarmEnemy(LivingEntity target) {
        if (!this.m_9236_().f_46443_ && this.entitiesMountedCount < this.getMaxMountedEntities()) {
            float disarmChance = Math.max(0.0F, Math.min(1.0F, this.getDisarmChance()));
            if (this.f_19796_.m_188501_() >= disarmChance) {
                return false;
            } else {
                ItemStack disarmedItem = ItemStack.f_41583_;
                if (!target.m_21205_().m_41619_() && DisarmHandler.canBeDisarmed(target.m_21205_())) {
                    disarmedItem = target.m_21205_().m_41777_();
                    target.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                } else if (!target.m_21206_().m_41619_() && DisarmHandler.canBeDisarmed(target.m_21206_())) {
                    disarmedItem = target.m_21206_().m_41777_();
                    target.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
                }

                if (!disarmedItem.m_41619_()) {
                    ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), disarmedItem);
                    itemEntity.m_32010_(40);
                    this.m_9236_().m_7967_(itemEntity);
                    itemEntity.m_7998_(this, true);
                    ++this.entitiesMountedCount;
                    this.mountedEntityIds.add(itemEntity.m_20148_());
                    this.getPersistentData().m_128405_("EntitiesMountedCount", this.entitiesMountedCount);
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Server side only, and it checks the wear limit again so direct calls are safe to repeat. It
     * sends item particles, plays a sound with a random pitch between 0.8 and 1.2, and removes the
     * entity without dropping anything.
     */
    public void handleItemBreak() {
        if (!this.m_9236_().m_5776_() && !this.weaponItem.m_41619_() && this.weaponItem.m_41773_() >= this.weaponItem.m_41776_()) {
            ((ServerLevel) this.m_9236_()).m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, this.weaponItem.m_41777_()), this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 5, 0.1, 0.1, 0.1, 0.05);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12018_, SoundSource.NEUTRAL, 0.8F, 0.8F + this.m_9236_().f_46441_.m_188501_() * 0.4F);
            this.m_146870_();
        }

    }

    /**
     * Removes a multishot clone with item particles but without the break sound or the wear check.
     */
    public void handleMultishotCloneBreak() {
        if (!this.m_9236_().m_5776_() && !this.weaponItem.m_41619_()) {
            ((ServerLevel) this.m_9236_()).m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, this.weaponItem.m_41777_()), this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 5, 0.1, 0.1, 0.1, 0.05);
            this.m_146870_();
        }

    }

    /**
     * Multishot clones never get the loyalty pull. An owner that fails isAcceptibleReturnOwner
     * gets the weapon dropped, in the ALLOWED case on the server side, and the entity is removed;
     * otherwise the projectile moves toward the owner.
     */
    protected void handleLoyaltyReturn() {
        if (this.isMultishotClone()) {
            return;
        }

        Entity entity = this.m_19749_();
        int loyaltyLevel = this.f_19804_.m_135370_(ID_LOYALTY);
        if (loyaltyLevel > 0 && (this.dealtDamage || this.m_36797_()) && entity != null) {
            if (!this.isAcceptibleReturnOwner()) {
                if (!this.m_9236_().f_46443_ && this.f_36705_ == Pickup.ALLOWED) {
                    this.m_5552_(this.m_7941_(), 0.1F);
                }

                this.m_146870_();
            } else {
                this.m_36790_(true);
                Vec3 vec3 = entity.m_146892_().m_82546_(this.m_20182_());
                // The vertical step is the height difference times 0.015 times the level. Example:
                // owner 10 blocks up with loyalty 3 lifts the projectile by 0.45 this pass. Each
                // pass also keeps 0.95 of the motion and adds 0.05 per level toward the owner.
                this.m_20343_(this.m_20185_(), this.m_20186_() + vec3.f_82480_ * 0.015 * (double) loyaltyLevel, this.m_20189_());
                if (this.m_9236_().f_46443_) {
                    this.f_19791_ = this.m_20186_();
                }

                double returnSpeed = 0.05 * (double) loyaltyLevel;
                this.m_20256_(this.m_20184_().m_82490_(0.95).m_82549_(vec3.m_82541_().m_82490_(returnSpeed)));
                if (this.clientSideReturnTridentTickCount == 0) {
                    this.m_5496_(this.getLoyaltySound(), 10.0F, 1.0F);
                }

                ++this.clientSideReturnTridentTickCount;
            }
        }
    }

    /**
     * Server side only: with a loyalty level but no owner, it calls m_36790_(false) and resets the
     * pull counter so the loyalty sound can play again later.
     */
    protected void resetLoyaltyIfNoOwner() {
        if (!this.m_9236_().f_46443_ && this.f_19804_.m_135370_(ID_LOYALTY) > 0 && this.m_19749_() == null) {
            this.m_36790_(false);
            this.clientSideReturnTridentTickCount = 0;
        }
    }

    /**
     * Requires a present owner for whom m_6084_() holds; m_5833_() is checked only when the owner
     * is a ServerPlayer.
     */
    public boolean isAcceptibleReturnOwner() {
        Entity entity = this.m_19749_();
        return entity != null && entity.m_6084_() && (!(entity instanceof ServerPlayer) || !entity.m_5833_());
    }

    /**
     * Server side only. It fixes initialPosition on first use, turns the projectile back once it
     * is weaponRange or farther from that point while f_36703_ is clear, and then steers any
     * returning projectile.
     */
    protected void handleReturningLogic() {
        if (!this.m_9236_().f_46443_) {
            if (this.initialPosition == null) {
                this.initialPosition = this.m_20182_();
            }

            this.isReturning();
            // Example: with the default range 30 and a start at x = 0, the flag flips on the first
            // pass that finds the projectile at a distance of 30.0 or more.
            if (this.m_20182_().m_82554_(this.initialPosition) >= (double) this.weaponRange && !this.f_36703_) {
                this.f_19804_.m_135381_(ID_RETURNING, true);
            }

            if (this.isReturning()) {
                this.returnToOwner();
            }

        }
    }

    /**
     * With a valid owner for which m_150171_ holds, motion is replaced each pass by a fixed-speed
     * vector toward a point 0.85 of owner.m_20192_() above the owner's position. Without one,
     * returning stops, the projectile can fall and its passengers are dropped.
     */
    protected void returnToOwner() {
        Entity owner = this.m_19749_();
        if (owner != null && owner.m_6084_() && !owner.m_5833_() && this.m_150171_(owner)) {
            // Speed is 0.6 when m_5842_() is true and 0.7 otherwise, set fresh each pass rather
            // than added to the old motion.
            double returnSpeed = this.m_5842_() ? 0.6 : 0.7;
            double pickupDistance = 1.5;
            Vec3 ownerPos = owner.m_20182_().m_82520_(0.0, (double) owner.m_20192_() * 0.85, 0.0);
            Vec3 direction = ownerPos.m_82546_(this.m_20182_()).m_82541_();
            this.m_20184_();
            Vec3 newMotion = direction.m_82490_(returnSpeed);
            this.m_20256_(newMotion);
            this.f_19864_ = true;
            // Only a player owner within 1.5 of the target point triggers the in-air pickup; mob
            // owners go through handleMobOwnerPickup instead.
            if (this.m_20182_().m_82554_(ownerPos) <= pickupDistance && owner instanceof Player) {
                Player player = (Player) owner;
                this.playerPickupInAir(player);
                this.stopRidingEntities();
                this.entitiesMountedCount = 0;
            }

            // Collects ItemEntity and ExperienceOrb entities touching the hitbox grown by 0.2,
            // skipping ones already riding something, up to the smaller of 3 and
            // getMaxMountedEntities().
            if (this.canCollectItems()) {
                List<Entity> entitiesInRange = this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(0.2), (entity) -> {
                    return entity instanceof ItemEntity || entity instanceof ExperienceOrb;
                });

                for (Entity entity : entitiesInRange) {
                    if (!entity.m_20159_() && this.entitiesMountedCount < Math.min(3, this.getMaxMountedEntities())) {
                        entity.m_7998_(this, true);
                        ++this.entitiesMountedCount;
                    }
                }
            }

        } else {
            this.f_19804_.m_135381_(ID_RETURNING, false);
            this.m_20242_(false);
            this.stopRidingEntities();
            this.entitiesMountedCount = 0;
            this.clientSideReturnProjectileTickCount = 0;
        }
    }

    /**
     * Collection needs the returning flag, f_36703_ clear and room under getMaxMountedEntities().
     */
    protected boolean canCollectItems() {
        return this.isReturning() && !this.f_36703_ && this.entitiesMountedCount < this.getMaxMountedEntities();
    }

    /**
     * Iterates a copy of the passenger list so changes to it during the loop do not disturb
     * iteration, and sets the counter to zero afterwards whatever m_20351_ did.
     */
    protected void stopRidingEntities() {
        for (Entity passenger : new ArrayList<>(this.m_20197_())) {
            passenger.m_8127_();
        }

        this.entitiesMountedCount = 0;
    }

    /**
     * Server side only: a returning projectile with no owner has m_36790_(false) called and its
     * returning state cleared.
     */
    protected void resetReturningIfNoOwner() {
        if (!this.m_9236_().f_46443_ && this.f_19804_.m_135370_(ID_RETURNING) && this.m_19749_() == null) {
            this.m_36790_(false);
            this.clientSideReturnProjectileTickCount = 0;
            this.f_19804_.m_135381_(ID_RETURNING, false);
        }
    }

    /**
     * Server side only, for a returning projectile with f_36703_ clear that has not been picked up
     * yet. Both branches call m_7938_ and remove the entity, but only success sets
     * hasBeenPickedUp; when m_142470_ fails in the ALLOWED case it has already dropped the weapon.
     */
    public void playerPickupInAir(Player player) {
        if (!this.m_9236_().f_46443_ && this.f_19804_.m_135370_(ID_RETURNING) && !this.f_36703_ && !this.hasBeenPickedUp) {
            if (this.m_142470_(player)) {
                player.m_7938_(this, 1);
                this.hasBeenPickedUp = true;
                this.m_146870_();
            } else {
                player.m_7938_(this, 1);
                this.m_146870_();
            }
        }

    }

    /**
     * For a mob owner within 1.5 of a projectile with f_36703_ set, a successful tryMobPickup
     * plays a sound and removes the projectile. This check is not limited to the server side.
     */
    protected void handleMobPickup() {
        if (this.f_36703_) {
            Entity owner = this.m_19749_();
            if (owner instanceof Mob) {
                Mob mobOwner = (Mob) owner;
                double pickupRange = 1.5;
                if (this.m_20182_().m_82554_(mobOwner.m_20182_()) <= pickupRange && this.tryMobPickup(mobOwner)) {
                    if (this.m_9236_() instanceof ServerLevel) {
                        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
                        serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.2F, 1.0F);
                    }

                    this.m_146870_();
                }
            }

        }
    }

    /**
     * Server side only: for a returning projectile whose position lies inside the mob owner's
     * hitbox grown by 0.3, a successful tryMobPickup plays a sound and removes the projectile.
     */
    protected void handleMobOwnerPickup() {
        if (!this.m_9236_().f_46443_ && this.f_19804_.m_135370_(ID_RETURNING)) {
            Entity owner = this.m_19749_();
            if (owner instanceof Mob) {
                Mob mobOwner = (Mob) owner;
                AABB mobBox = mobOwner.m_20191_().m_82400_(0.3);
                boolean isTouching = mobBox.m_82390_(this.m_20182_());
                if (isTouching && this.tryMobPickup(mobOwner)) {
                    if (this.m_9236_() instanceof ServerLevel) {
                        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
                        serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.2F, 1.0F);
                    }

                    this.m_146870_();
                }
            }

        }
    }

    /**
     * Server side only. It spawns weaponItem with m_41764_(1) applied as an item entity with
     * m_32010_(10), and leaves removal of this entity to the caller.
     */
    public void dropAsItem() {
        if (!this.m_9236_().f_46443_) {
            ItemStack itemToSpawn = this.weaponItem.m_41777_();
            itemToSpawn.m_41764_(1);
            ItemEntity entityToSpawn = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), itemToSpawn);
            entityToSpawn.m_32010_(10);
            this.m_9236_().m_7967_(entityToSpawn);
        }

    }

    /**
     * A multishot clone is removed with a sound but returns false, so the callers do not play a
     * second sound. A real weapon goes into a matching hand stack with room, main hand first, then
     * an empty main hand, then an empty off hand. When both hands hold other or full stacks, it
     * returns false and the projectile stays.
     */
    protected boolean tryMobPickup(LivingEntity entity) {
        if (entity instanceof Mob && !this.m_213877_()) {
            Mob mob = (Mob) entity;
            if (this.isMultishotClone()) {
                this.playPickupSound(mob);
                this.m_146870_();
                return false;
            } else {
                ItemStack pickupItemStack = this.m_7941_().m_41777_();
                pickupItemStack.m_41764_(1);
                ItemStack mainHandStack = mob.m_21120_(InteractionHand.MAIN_HAND);
                ItemStack offHandStack = mob.m_21120_(InteractionHand.OFF_HAND);
                if (!mainHandStack.m_41619_() && !offHandStack.m_41619_() && (!mainHandStack.m_150930_(pickupItemStack.m_41720_()) || mainHandStack.m_41613_() >= mainHandStack.m_41741_()) && (!offHandStack.m_150930_(pickupItemStack.m_41720_()) || offHandStack.m_41613_() >= offHandStack.m_41741_())) {
                    return false;
                } else if (!mainHandStack.m_41619_() && mainHandStack.m_150930_(pickupItemStack.m_41720_()) && mainHandStack.m_41613_() < mainHandStack.m_41741_()) {
                    mainHandStack.m_41769_(1);
                    this.playPickupSound(mob);
                    return true;
                } else if (!offHandStack.m_41619_() && offHandStack.m_150930_(pickupItemStack.m_41720_()) && offHandStack.m_41613_() < offHandStack.m_41741_()) {
                    offHandStack.m_41769_(1);
                    this.playPickupSound(mob);
                    return true;
                } else if (mainHandStack.m_41619_()) {
                    mob.m_21008_(InteractionHand.MAIN_HAND, pickupItemStack);
                    this.playPickupSound(mob);
                    return true;
                } else if (offHandStack.m_41619_()) {
                    mob.m_21008_(InteractionHand.OFF_HAND, pickupItemStack);
                    this.playPickupSound(mob);
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Server side only; the sound plays at the mob's position.
     */
    private void playPickupSound(Mob mob) {
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.2F, 1.0F);
        }

    }

    /**
     * Server side only and capped at getMaxBreaks(). It destroys the hit block when ModUtils or
     * isCustomBreakableBlock accepts it. If the cap still allows, the block one step out from
     * hitFace is destroyed too when it matches Blocks.f_50033_. Both breaks count. Example: cap 1
     * and a breakable hit block means the neighbour is left alone.
     */
    public void tryBreakBlock(BlockPos pos, BlockState state, Direction hitFace) {
        if (!this.m_9236_().f_46443_ && this != null) {
            if (this.breakCount >= this.getMaxBreaks()) {
                return;
            }

            if (ModUtils.isProjectileBreakableBlock(state) | this.isCustomBreakableBlock(state)) {
                this.m_9236_().m_46961_(pos, true);
                ++this.breakCount;
                this.getPersistentData().m_128405_("breakCount", this.breakCount);
            }

            if (this.breakCount < this.getMaxBreaks()) {
                BlockPos adjacentPos = pos.m_121945_(hitFace);
                BlockState adjacentState = this.m_9236_().m_8055_(adjacentPos);
                if (adjacentState.m_60713_(Blocks.f_50033_)) {
                    this.m_9236_().m_46961_(adjacentPos, true);
                    ++this.breakCount;
                    this.getPersistentData().m_128405_("breakCount", this.breakCount);
                }
            }

        }
    }

    /**
     * Accepts only the pointed dripstone block id, in addition to whatever
     * ModUtils.isProjectileBreakableBlock allows.
     */
    protected boolean isCustomBreakableBlock(BlockState state) {
        ResourceLocation blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        return blockId.equals(new ResourceLocation("minecraft:pointed_dripstone"));
    }

    /**
     * Sends six block particles of the state at pos to each server player for whom m_20275_ at the
     * projectile returns less than 256.
     */
    public void spawnBlockParticles(BlockPos pos) {
        if (!this.m_9236_().f_46443_) {
            BlockState state = this.m_9236_().m_8055_(pos);

            for (ServerPlayer player : ((ServerLevel) this.m_9236_()).m_6907_()) {
                if (player.m_20275_(this.m_20185_(), this.m_20186_(), this.m_20189_()) < 256.0) {
                    ((ServerLevel) this.m_9236_()).m_8624_(player, new BlockParticleOption(ParticleTypes.f_123794_, state).setPos(pos), true, this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, 0.1, 0.1, 0.1, 0.05);
                }
            }

        }
    }

    /**
     * Starts from the stored base and bonus plus weaponDamage, scaled by
     * calculateDamageReduction(), and halved for multishot clones. Living targets then add the
     * m_44833_ bonus for their m_6336_() plus 1.5 per Enchantments.f_44988_ level; for example,
     * level 2 adds 3.0. After that comes 1.5x for a critical, and a 20% roll for another 1.5x when
     * m_82557_ between the positions exceeds 25. Both multipliers can stack to 2.25x.
     */
    public float calculateDamage(Entity entity) {
        CompoundTag persistentData = this.getPersistentData();
        float baseWeaponDamage = persistentData.m_128441_("BaseWeaponDamage") ? persistentData.m_128457_("BaseWeaponDamage") : this.getWeaponBaseDamage();
        float bonusWeaponDamage = persistentData.m_128441_("BonusWeaponDamage") ? persistentData.m_128457_("BonusWeaponDamage") : 0.0F;
        float baseDamage = (baseWeaponDamage + bonusWeaponDamage + this.weaponDamage) * this.calculateDamageReduction();
        if (this.isMultishotClone()) {
            baseDamage *= 0.5F;
        }

        if (entity instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity) entity;
            baseDamage += EnchantmentHelper.m_44833_(this.weaponItem, livingEntity.m_6336_());
            int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, this.weaponItem);
            baseDamage += (float) powerLevel * 1.5F;
            if (this.isCritical()) {
                baseDamage *= 1.5F;
            }

            if (this.m_9236_().m_213780_().m_188501_() < 0.2F && this.m_20182_().m_82557_(livingEntity.m_20182_()) > 25.0) {
                baseDamage *= 1.5F;
            }
        }

        return baseDamage;
    }

    /**
     * Uses the first attribute modifier amount for Attributes.f_22281_ in MAINHAND, then tries
     * OFFHAND if that gives 0. A result that is not positive becomes 1. Example: a modifier of 5
     * gives 5; no modifier gives 1; a null or empty stack gives 1.
     */
    public float calculateWeaponDamage(ItemStack itemStack) {
        if (itemStack != null && !itemStack.m_41619_()) {
            float damage = 0.0F;
            AttributeModifier attackDamageModifier = (AttributeModifier) itemStack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).stream().findFirst().orElse(null);
            if (attackDamageModifier != null) {
                damage += (float) attackDamageModifier.m_22218_();
            }

            if (damage == 0.0F) {
                attackDamageModifier = (AttributeModifier) itemStack.m_41638_(EquipmentSlot.OFFHAND).get(Attributes.f_22281_).stream().findFirst().orElse(null);
                if (attackDamageModifier != null) {
                    damage += (float) attackDamageModifier.m_22218_();
                }
            }

            return damage > 0.0F ? damage : 1.0F;
        } else {
            return 1.0F;
        }
    }

    /**
     * The reduction is reductionPerHit raised to the number of repeat hits, capped at maxHits - 1.
     * Example: maxHits 3 and reductionPerHit 0.8 give 1 at hitCount 1, 0.64 at hitCount 3, and
     * still 0.64 at hitCount 5. A maxHits of 1 or less, or a hitCount of 0, gives 1.
     */
    protected float calculateDamageReduction() {
        int maxHits = this.getMaxHits();
        if (maxHits > 1 && this.hitCount != 0) {
            int reductions = Math.min(this.hitCount - 1, maxHits - 1);
            return (float) Math.pow(this.reductionPerHit, reductions);
        } else {
            return 1.0F;
        }
    }

    /**
     * Needs a living owner. m_20254_ is called with four times the Enchantments.f_44981_ level,
     * m_41640_ runs only for player owners, and both EnchantmentHelper calls pass target and owner
     * in opposite orders.
     */
    public void applyWeaponEnchantmentEffects(LivingEntity target, Entity owner) {
        if (!this.weaponItem.m_41619_()) {
            if (owner instanceof LivingEntity) {
                LivingEntity ownerLivingEntity = (LivingEntity) owner;
                int fireAspectLevel = EnchantmentHelper.m_44843_(Enchantments.f_44981_, this.weaponItem);
                if (fireAspectLevel > 0) {
                    target.m_20254_(fireAspectLevel * 4);
                }

                if (ownerLivingEntity instanceof Player) {
                    Player player = (Player) ownerLivingEntity;
                    this.weaponItem.m_41640_(target, player);
                }

                EnchantmentHelper.m_44823_(target, ownerLivingEntity);
                EnchantmentHelper.m_44896_(ownerLivingEntity, target);
            }

        }
    }

    /**
     * Damages living entities in a cube of half-width areaDamageRadius, excluding the owner and
     * the directly hit entity. Each takes base times (1 - distance / radius) times
     * areaDamageMultiplier. Example: base 10, radius 4, multiplier 0.5 and distance 1 give 3.75.
     * Cube corners beyond the radius get 0. Nothing happens with a radius of 0.
     */
    protected void applyAreaDamage(@Nullable LivingEntity hitEntity, float baseDamage) {
        if (!this.m_9236_().f_46443_ && this.areaDamage && this.areaDamageRadius > 0.0F) {
            AABB aabb = new AABB(this.m_20185_() - (double) this.areaDamageRadius, this.m_20186_() - (double) this.areaDamageRadius, this.m_20189_() - (double) this.areaDamageRadius, this.m_20185_() + (double) this.areaDamageRadius, this.m_20186_() + (double) this.areaDamageRadius, this.m_20189_() + (double) this.areaDamageRadius);
            List<Entity> nearbyEntities = this.m_9236_().m_6249_(this, aabb, (nearby) -> {
                return nearby instanceof LivingEntity && nearby != this.m_19749_() && nearby != hitEntity;
            });
            DamageSource damageSource = this.m_269291_().m_269525_(this, this.m_19749_() == null ? this : this.m_19749_());

            for (Entity entity : nearbyEntities) {
                if (entity instanceof LivingEntity) {
                    LivingEntity livingEntity = (LivingEntity) entity;
                    float distance = (float) this.m_20182_().m_82554_(entity.m_20182_());
                    float damageMultiplier = Math.max(0.0F, 1.0F - distance / this.areaDamageRadius);
                    float areaDamage = baseDamage * damageMultiplier * this.areaDamageMultiplier;
                    livingEntity.m_6469_(damageSource, areaDamage);
                    this.applyWeaponEnchantmentEffects(livingEntity, this.m_19749_());
                }
            }

        }
    }

    /**
     * A null or empty argument stores the default weapon. The synced accessor, persistent tag,
     * enchantment values and weaponDamage are refreshed only when the new stack differs from the
     * synced one per ItemStack.m_41728_.
     */
    public void setWeaponItem(ItemStack newWeaponItem) {
        this.weaponItem = newWeaponItem != null && !newWeaponItem.m_41619_() ? newWeaponItem.m_41777_() : this.getDefaultWeaponItem();
        if (!ItemStack.m_41728_((ItemStack) this.f_19804_.m_135370_(ID_WEAPON_ITEM), this.weaponItem)) {
            this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
            this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
            this.updateWeaponEnchantmentData();
            this.weaponDamage = this.calculateWeaponDamage(this.weaponItem);
        }

    }

    /**
     * Writes the Damage key on the weapon's tag, clamped to zero or above, and pushes the stack to
     * the accessor and the persistent tag before syncing, so m_8119_'s break check sees the new
     * wear.
     */
    public void setWeaponItemDurability(int damage) {
        if (this.weaponItem != null && !this.weaponItem.m_41619_()) {
            CompoundTag tag = this.weaponItem.m_41784_();
            tag.m_128405_("Damage", Math.max(0, damage));
            this.weaponItem.m_41751_(tag);
            this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
            this.getPersistentData().m_128365_("WeaponItem", this.weaponItem.m_41739_(new CompoundTag()));
            this.syncPersistentDataToEntityData();
        }
    }

    /**
     * Copies persistent-tag values back into fields and accessors; only keys that are present are
     * applied, so missing ones leave current values alone. The weapon is replaced only by a stack
     * that is non-empty and different, and a changed weapon resets the pierce level through
     * updateWeaponEnchantmentData. Any code that changes a covered field must also write its key.
     */
    public void syncPersistentDataToEntityData() {
        CompoundTag persistentData = this.getPersistentData();
        if (persistentData.m_128425_("WeaponItem", 10)) {
            ItemStack persistentItem = ItemStack.m_41712_(persistentData.m_128469_("WeaponItem"));
            if (!ItemStack.m_41728_(persistentItem, this.weaponItem) && !persistentItem.m_41619_()) {
                this.weaponItem = persistentItem.m_41777_();
                this.f_19804_.m_135381_(ID_WEAPON_ITEM, this.weaponItem);
                this.updateWeaponEnchantmentData();
            }
        }

        if (persistentData.m_128425_("IsCritical", 1)) {
            boolean nbtCritical = persistentData.m_128471_("IsCritical");
            if (nbtCritical != this.isCritical()) {
                this.setCritical(nbtCritical);
            }
        }

        // Rebuilds weaponDamage from the split whenever BaseWeaponDamage is present, overriding
        // values from calculateWeaponDamage.
        if (persistentData.m_128441_("BaseWeaponDamage")) {
            this.weaponDamage = persistentData.m_128457_("BaseWeaponDamage") + persistentData.m_128457_("BonusWeaponDamage");
        }

        if (persistentData.m_128425_("Returning", 1)) {
            this.f_19804_.m_135381_(ID_RETURNING, persistentData.m_128471_("Returning"));
        }

        if (persistentData.m_128441_("breakCount")) {
            this.breakCount = persistentData.m_128451_("breakCount");
        }

        if (persistentData.m_128441_("HitCount")) {
            this.hitCount = persistentData.m_128451_("HitCount");
        }

        if (persistentData.m_128441_("HasHitOwner")) {
            this.hasHitOwner = persistentData.m_128471_("HasHitOwner");
        }

        if (persistentData.m_128441_("ReductionPerHit")) {
            this.reductionPerHit = persistentData.m_128457_("ReductionPerHit");
        }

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

    }

    /**
     * Any negative index is stored as -1, meaning no slot to return to.
     */
    public void setOriginalSlotIndex(int slotIndex) {
        this.originalSlotIndex = slotIndex >= 0 ? slotIndex : -1;
        this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
        this.getPersistentData().m_128405_("OriginalSlotIndex", this.originalSlotIndex);
    }

    /**
     * Writes both copies, because syncPersistentDataToEntityData would otherwise reset the
     * accessor to the tag value.
     */
    public void setCritical(boolean critical) {
        this.f_19804_.m_135381_(ID_CRITICAL, critical);
        this.getPersistentData().m_128379_("IsCritical", critical);
    }

    /**
     * Sets weaponDamage to the new base plus the stored bonus, then syncs, which recomputes the
     * same sum from the tag.
     */
    public void setBaseWeaponDamage(float baseDamage) {
        this.weaponDamage = baseDamage + this.getPersistentData().m_128457_("BonusWeaponDamage");
        this.getPersistentData().m_128350_("BaseWeaponDamage", baseDamage);
        this.syncPersistentDataToEntityData();
    }

    /**
     * Clamps to 0..1. Example: 1.3 becomes 1, so repeat hits lose no damage.
     */
    public void setReductionPerHit(float reduction) {
        this.reductionPerHit = Math.max(0.0F, Math.min(1.0F, reduction));
        this.getPersistentData().m_128350_("ReductionPerHit", this.reductionPerHit);
    }

    /**
     * Negative levels become 0. The byte cast means only 0..127 stay intact in the accessor and
     * the tag.
     */
    public void setPiercingLevel(int level) {
        this.pierceLevel = Math.max(0, level);
        this.f_19804_.m_135381_(ID_PIERCING, (byte) this.pierceLevel);
        this.getPersistentData().m_128344_("PiercingLevel", (byte) this.pierceLevel);
    }

    /**
     * The radius is kept at zero or above and the multiplier clamped to 0..1. Example: radius -2
     * with multiplier 1.5 stores 0 and 1, and applyAreaDamage then does nothing because the radius
     * is 0.
     */
    public void setAreaDamage(boolean enabled, float radius, float multiplier) {
        this.areaDamage = enabled;
        this.areaDamageRadius = Math.max(0.0F, radius);
        this.areaDamageMultiplier = Math.max(0.0F, Math.min(1.0F, multiplier));
        this.f_19804_.m_135381_(ID_AREA_DAMAGE, this.areaDamage);
        this.f_19804_.m_135381_(ID_AREA_DAMAGE_RADIUS, this.areaDamageRadius);
        this.f_19804_.m_135381_(ID_AREA_DAMAGE_MULTIPLIER, this.areaDamageMultiplier);
        this.getPersistentData().m_128379_("AreaDamage", this.areaDamage);
        this.getPersistentData().m_128350_("AreaDamageRadius", this.areaDamageRadius);
        this.getPersistentData().m_128350_("AreaDamageMultiplier", this.areaDamageMultiplier);
    }

    /**
     * Adds to or replaces the stored bonus, clamped at zero. Example: current bonus 2 plus 3 gives
     * 5; replacing with -4 gives 0. weaponDamage becomes the stored base plus the new bonus.
     */
    public void modifyBonusDamage(float bonusDamage, boolean replace) {
        CompoundTag persistentData = this.getPersistentData();
        float currentBonus = persistentData.m_128441_("BonusWeaponDamage") ? persistentData.m_128457_("BonusWeaponDamage") : 0.0F;
        float newBonus = replace ? bonusDamage : currentBonus + bonusDamage;
        newBonus = Math.max(0.0F, newBonus);
        this.weaponDamage = persistentData.m_128457_("BaseWeaponDamage") + newBonus;
        persistentData.m_128350_("BonusWeaponDamage", newBonus);
        this.syncPersistentDataToEntityData();
    }

    /**
     * Clears both pierce bookkeeping collections, so entities skipped before can be hit again.
     */
    public void m_36723_() {
        if (this.piercedAndKilledEntities != null) {
            this.piercedAndKilledEntities.clear();
        }

        if (this.piercingIgnoreEntityIds != null) {
            this.piercingIgnoreEntityIds.clear();
        }

    }

    /**
     * Negative ranges become 0, which makes handleReturningLogic turn the projectile back on its
     * next server pass while f_36703_ is clear.
     */
    public void setWeaponRange(float range) {
        this.weaponRange = Math.max(0.0F, range);
        this.getPersistentData().m_128350_("WeaponRange", this.weaponRange);
    }

    /**
     * Writes both copies so the next syncPersistentDataToEntityData keeps the new value.
     */
    public void setReturning(boolean returning) {
        this.f_19804_.m_135381_(ID_RETURNING, returning);
        this.getPersistentData().m_128379_("Returning", returning);
    }

    /**
     * Read from the persistent tag on every call; it drives the halved damage, the clone timeout,
     * the skipped loyalty pull and the pickup shortcut.
     */
    protected boolean isMultishotClone() {
        return this.getPersistentData().m_128471_("IsMultishotClone");
    }

    /**
     * Returns the stored base, or getWeaponBaseDamage() when the key is absent; m_7380_ and
     * writeSpawnData save this value.
     */
    public float getBaseWeaponDamage() {
        return this.getPersistentData().m_128441_("BaseWeaponDamage") ? this.getPersistentData().m_128457_("BaseWeaponDamage") : this.getWeaponBaseDamage();
    }

    public float getBonusDamage() {
        return this.getPersistentData().m_128441_("BonusWeaponDamage") ? this.getPersistentData().m_128457_("BonusWeaponDamage") : 0.0F;
    }

    public boolean isCritical() {
        return this.f_19804_.m_135370_(ID_CRITICAL);
    }

    public ItemStack getWeaponItem() {
        return this.weaponItem.m_41777_();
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

    /**
     * Returns the ID_LAST_SPIN_ROTATION value, which is an angle (spin ticks times 60), not a tick
     * count.
     */
    public float getLastSpinTick() {
        return this.f_19804_.m_135370_(ID_LAST_SPIN_ROTATION);
    }

    public boolean isReturning() {
        return this.f_19804_.m_135370_(ID_RETURNING);
    }

    public float getWeaponRange() {
        return this.weaponRange;
    }

    public int getPiercingLevel() {
        return this.pierceLevel;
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
}
