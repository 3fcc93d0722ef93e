/*
 * Abstract arrow-based projectile that carries a block item; it damages and can pierce entities,
 * breaks or places blocks on impact, and can be picked back up by players or by a mob owner. Most
 * settings are held three times and kept in step: as plain fields, as the ID_ synced values and as
 * keys in the getPersistentData() tag. Setters, the synced-data callback, saving, loading and the
 * spawn payload each write more than one of these copies. On a ServerLevel the tick first pulls
 * the persistent tag into fields and synced data, then applies gravity and counters, while entity
 * and block hits branch into damage, piercing, area damage, explosion, placement or breaking.
 * Subclasses supply sounds, hit effects, hit and break limits and the break and place rules
 * through the abstract hooks.
 */
package net.zenviria.zenviria_weaponry.components;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Subclasses decide sounds, hit effects, limits and whether the projectile breaks or places a
 * block; this class owns the shared hit, pickup and persistence flow that calls those hooks.
 */
public abstract class BaseBlockProjectileEntity extends AbstractArrow implements IEntityAdditionalSpawnData {

    /**
     * Synced values, each registered with its default in m_8097_. Most have a matching field and
     * persistent key that the setters, m_7350_ and syncPersistentDataToEntityData keep equal.
     * ID_IMPACTED and ID_CRITICAL have no field, so hasImpacted and isCritical read them directly.
     */
    protected static final EntityDataAccessor<Boolean> ID_AREA_DAMAGE = SynchedEntityData.m_135353_(BaseBlockProjectileEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Float> ID_AREA_DAMAGE_RADIUS = SynchedEntityData.m_135353_(BaseBlockProjectileEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Float> ID_AREA_DAMAGE_MULTIPLIER = SynchedEntityData.m_135353_(BaseBlockProjectileEntity.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Boolean> ID_HAS_GRAVITY = SynchedEntityData.m_135353_(BaseBlockProjectileEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Integer> ID_COLOR = SynchedEntityData.m_135353_(BaseBlockProjectileEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Byte> ID_PIERCING = SynchedEntityData.m_135353_(BaseBlockProjectileEntity.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Boolean> ID_IMPACTED = SynchedEntityData.m_135353_(BaseBlockProjectileEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<ItemStack> ID_BLOCK_ITEM = SynchedEntityData.m_135353_(BaseBlockProjectileEntity.class, EntityDataSerializers.f_135033_);
    protected static final EntityDataAccessor<Boolean> ID_CRITICAL = SynchedEntityData.m_135353_(BaseBlockProjectileEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Integer> ID_ORIGINAL_SLOT = SynchedEntityData.m_135353_(BaseBlockProjectileEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> ID_SPIN_TICKS = SynchedEntityData.m_135353_(BaseBlockProjectileEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Float> ID_LAST_SPIN_ROTATION = SynchedEntityData.m_135353_(BaseBlockProjectileEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Stack that is thrown and handed back on pickup. Constructors, setters and loaders replace an
     * empty stack with getDefaultBlockItem().
     */
    protected ItemStack blockItem;
    /**
     * Set after a non-piercing damaging hit, and in the server tick once f_36704_ exceeds 4. It is
     * saved, sent in the spawn payload and mirrored into the persistent tag.
     */
    protected boolean dealtDamage;
    /**
     * Lets the owner be struck once: after the first owner hit, m_5790_ ignores the owner.
     */
    protected boolean hasHitOwner = false;
    /**
     * Counted only while f_36703_ is false; the particle trail draws only for the first 4 such
     * ticks.
     */
    protected int ticksInAir = 0;
    /**
     * Grows each server tick while m_20069_ holds and f_36703_ is false, and drops to 0 once
     * f_36703_ is set.
     */
    protected int bubbleTime = 0;
    protected int waveParticleCount = 0;
    protected int breakCount = 0;
    protected int life = 0;
    protected int hitCount = 0;
    /**
     * Server ticks spent without gravity outside m_20069_; at 60 the tick turns gravity back on.
     */
    protected int noGravityTicks = 0;
    /**
     * -1 means no original slot; player pickup tries this slot first when it is 0 to 8 or 40.
     */
    protected int originalSlotIndex = -1;
    /**
     * While this is above 0, each damaging hit on a living target lowers it by one and adds the
     * target to piercingIgnoreEntityIds.
     */
    protected int pierceLevel = 0;
    protected boolean areaDamage = false;
    /**
     * Half the side of the cube that applyAreaDamage searches; setAreaDamage clamps it to at least
     * 0 and clamps the multiplier below to 0..1.
     */
    protected float areaDamageRadius = 0.0f;
    protected float areaDamageMultiplier = 0.5f;
    protected boolean hasGravity = true;
    /**
     * Packed as 0xRRGGBB; hexToRGB turns a value of 0 into white.
     */
    protected int color = 0xFFFFFF;
    /**
     * The server tick advances only ID_SPIN_TICKS, so saving reads the synced value rather than
     * this field.
     */
    protected int spinTicks = 0;
    protected float lastSpinRotation = 0;
    /**
     * Runtime ids of entities already passed through, which m_5790_ skips while pierceLevel > 0.
     * m_36723_ clears it on every block hit.
     */
    protected IntOpenHashSet piercingIgnoreEntityIds = new IntOpenHashSet();
    /**
     * UUIDs of pierced targets that m_6084_ reported false for after the damage. They are saved as
     * a list, sent in the spawn payload and cleared by m_36723_.
     */
    protected List<UUID> piercedAndKilledEntities = new ArrayList<>();
    /**
     * Target of the current hit streak: a hit on a different UUID restarts hitCount at 1, and
     * block hits set this back to null.
     */
    @Nullable protected UUID lastHitEntityId;


    /**
     * Every constructor ends in initializeBlockItem; those without a stack pass null, so
     * getDefaultBlockItem() supplies the item.
     */
    public BaseBlockProjectileEntity(EntityType<? extends BaseBlockProjectileEntity> type, Level world) {
        super(type, world);
        initializeBlockItem(null);
    }

    public BaseBlockProjectileEntity(EntityType<? extends BaseBlockProjectileEntity> type, double x, double y, double z, Level world) {
        super(type, x, y, z, world);
        initializeBlockItem(null);
    }

    public BaseBlockProjectileEntity(EntityType<? extends BaseBlockProjectileEntity> type, LivingEntity entity, Level world) {
        super(type, entity, world);
        initializeBlockItem(null);
    }

    public BaseBlockProjectileEntity(EntityType<? extends BaseBlockProjectileEntity> type, LivingEntity entity, Level world, ItemStack blockItem) {
        super(type, entity, world);
        initializeBlockItem(blockItem);
    }

    /**
     * Hooks for subclasses. This class reads damage and knockback only from the BaseBlockDamage
     * and KnockbackStrength persistent keys, never through these setters.
     */
    protected abstract SoundEvent getHitSound();
    protected abstract SoundEvent getGroundSound();
    protected abstract void applyHitEffects(LivingEntity target, EntityHitResult hitResult);
    protected abstract void applyBlockHitEffects(BlockPos pos, BlockState state, BlockHitResult hitResult);
    public abstract int getMaxBreaks();
    public abstract int getMaxHits();
    public abstract void setBlockDamage(float damage);
    public abstract void setBlockKnockback(float knockback);
    public abstract boolean canDisableShield(ItemStack shield, LivingEntity blocker, Entity attacker);
    protected abstract boolean shouldBreakOnEntityHit();
    protected abstract boolean shouldBreakOnPiercingExhausted();
    protected abstract boolean shouldBreakOnBlockHit();
    public abstract ItemStack getDefaultBlockItem();
    protected abstract boolean shouldPlaceBlockOnImpact();

    /**
     * Uses the Forge spawning packet so that writeSpawnData and readSpawnData travel with the
     * spawn.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Defaults match the field initializers: multiplier 0.5, gravity on, colour white, slot -1, an
     * empty stack, and zero for everything else.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ID_PIERCING, (byte) 0);
        this.f_19804_.m_135372_(ID_AREA_DAMAGE, false);
        this.f_19804_.m_135372_(ID_AREA_DAMAGE_RADIUS, 0.0f);
        this.f_19804_.m_135372_(ID_AREA_DAMAGE_MULTIPLIER, 0.5f);
        this.f_19804_.m_135372_(ID_HAS_GRAVITY, true);
        this.f_19804_.m_135372_(ID_COLOR, 0xFFFFFF);
        this.f_19804_.m_135372_(ID_IMPACTED, false);
        this.f_19804_.m_135372_(ID_BLOCK_ITEM, ItemStack.f_41583_);
        this.f_19804_.m_135372_(ID_CRITICAL, false);
        this.f_19804_.m_135372_(ID_ORIGINAL_SLOT, -1);
        this.f_19804_.m_135372_(ID_SPIN_TICKS, 0);
        this.f_19804_.m_135372_(ID_LAST_SPIN_ROTATION, 0f);
    }

    /**
     * Writes the state to the saved tag, then mirrors the field values into the persistent tag.
     * BaseBlockDamage, KnockbackStrength, Explodes and ExplosionStrength have no field, so they
     * are copied across from the persistent tag.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (!blockItem.m_41619_()) {
            tag.m_128365_("BlockItem", blockItem.m_41739_(new CompoundTag()));
        }
        if (lastHitEntityId != null) {
            tag.m_128362_("LastHitEntityId", lastHitEntityId);
        }
        tag.m_128405_("HitCount", hitCount);
        tag.m_128405_("BreakCount", breakCount);
        tag.m_128344_("PiercingLevel", (byte) pierceLevel);
        // The runtime ids are written here, but loading clears the set instead of reading them
        // back.
        tag.m_128385_("PiercingIgnoreEntityIds", piercingIgnoreEntityIds.toIntArray());
        ListTag piercedList = new ListTag();
        for (UUID uuid : piercedAndKilledEntities) {
            piercedList.add(NbtUtils.m_129226_(uuid));
        }
        tag.m_128365_("PiercedAndKilledEntities", piercedList);
        tag.m_128379_("AreaDamage", areaDamage);
        tag.m_128350_("AreaDamageRadius", areaDamageRadius);
        tag.m_128350_("AreaDamageMultiplier", areaDamageMultiplier);
        tag.m_128350_("BaseBlockDamage", getPersistentData().m_128457_("BaseBlockDamage"));
        tag.m_128379_("HasGravity", hasGravity);
        tag.m_128405_("Color", color);
        tag.m_128350_("KnockbackStrength", getPersistentData().m_128457_("KnockbackStrength"));
        tag.m_128379_("Explodes", getPersistentData().m_128471_("Explodes"));
        tag.m_128350_("ExplosionStrength", getPersistentData().m_128457_("ExplosionStrength"));
        tag.m_128379_("DealtDamage", dealtDamage);
        tag.m_128379_("HasHitOwner", hasHitOwner);
        tag.m_128379_("IsCritical", isCritical());
        tag.m_128405_("OriginalSlotIndex", originalSlotIndex);
        // SpinTicks comes from ID_SPIN_TICKS because the tick advances only the synced value.
        tag.m_128405_("SpinTicks", f_19804_.m_135370_(ID_SPIN_TICKS));
        tag.m_128350_("LastSpinRotation", lastSpinRotation);

        // The persistent copy is refreshed as well, so the next syncPersistentDataToEntityData
        // pulls back these same values.
        getPersistentData().m_128405_("HitCount", hitCount);
        getPersistentData().m_128405_("BreakCount", breakCount);
        getPersistentData().m_128344_("PiercingLevel", (byte) pierceLevel);
        getPersistentData().m_128379_("AreaDamage", areaDamage);
        getPersistentData().m_128350_("AreaDamageRadius", areaDamageRadius);
        getPersistentData().m_128350_("AreaDamageMultiplier", areaDamageMultiplier);
        getPersistentData().m_128379_("HasGravity", hasGravity);
        getPersistentData().m_128405_("Color", color);
        getPersistentData().m_128379_("DealtDamage", dealtDamage);
        getPersistentData().m_128379_("HasHitOwner", hasHitOwner);
        getPersistentData().m_128379_("IsCritical", isCritical());
        getPersistentData().m_128405_("OriginalSlotIndex", originalSlotIndex);
        getPersistentData().m_128405_("SpinTicks", f_19804_.m_135370_(ID_SPIN_TICKS));
        getPersistentData().m_128350_("LastSpinRotation", lastSpinRotation);
    }

    /**
     * Restores the saved tag, then pushes the values into synced data and the persistent tag so
     * the next syncPersistentDataToEntityData does not overwrite them with older values. Missing
     * keys fall back to: multiplier 0.5, gravity on, colour white, knockback 0.6 and explosion
     * strength 0. Other missing numbers read as 0 and other missing flags as false.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // 10 is the compound tag type. A stored but empty stack also falls back to
        // getDefaultBlockItem().
        if (tag.m_128425_("BlockItem", 10)) {
            this.blockItem = ItemStack.m_41712_(tag.m_128469_("BlockItem"));
            if (blockItem.m_41619_()) {
                this.blockItem = getDefaultBlockItem();
            }
        } else {
            this.blockItem = getDefaultBlockItem();
        }
        this.f_19804_.m_135381_(ID_BLOCK_ITEM, blockItem);
        getPersistentData().m_128365_("BlockItem", blockItem.m_41739_(new CompoundTag()));

        // Without this key the current lastHitEntityId is kept unchanged.
        if (tag.m_128441_("LastHitEntityId")) {
            this.lastHitEntityId = tag.m_128342_("LastHitEntityId");
        }
        this.hitCount = tag.m_128451_("HitCount");
        this.breakCount = tag.m_128451_("BreakCount");
        this.pierceLevel = tag.m_128445_("PiercingLevel");
        this.dealtDamage = tag.m_128471_("DealtDamage");
        this.hasHitOwner = tag.m_128471_("HasHitOwner");
        this.spinTicks = tag.m_128451_("SpinTicks");
        this.lastSpinRotation = tag.m_128457_("LastSpinRotation");

        // Saved runtime ids do not carry over to a reload, so the set starts empty.
        piercingIgnoreEntityIds.clear();
        // Expects a list (type 9) of int arrays (type 11). When the key is absent, the existing
        // list is kept rather than cleared.
        if (tag.m_128425_("PiercedAndKilledEntities", 9)) {
            ListTag piercedList = tag.m_128437_("PiercedAndKilledEntities", 11);
            piercedAndKilledEntities.clear();
            for (Tag uuidTag : piercedList) {
                UUID uuid = NbtUtils.m_129233_(uuidTag);
                piercedAndKilledEntities.add(uuid);
            }
        }

        this.areaDamage = tag.m_128471_("AreaDamage");
        this.areaDamageRadius = tag.m_128457_("AreaDamageRadius");
        this.areaDamageMultiplier = tag.m_128441_("AreaDamageMultiplier") ? tag.m_128457_("AreaDamageMultiplier") : 0.5f;
        this.hasGravity = tag.m_128441_("HasGravity") ? tag.m_128471_("HasGravity") : true;
        this.color = tag.m_128441_("Color") ? tag.m_128451_("Color") : 0xFFFFFF;

        this.f_19804_.m_135381_(ID_PIERCING, (byte) pierceLevel);
        this.f_19804_.m_135381_(ID_AREA_DAMAGE, areaDamage);
        this.f_19804_.m_135381_(ID_AREA_DAMAGE_RADIUS, areaDamageRadius);
        this.f_19804_.m_135381_(ID_AREA_DAMAGE_MULTIPLIER, areaDamageMultiplier);
        this.f_19804_.m_135381_(ID_HAS_GRAVITY, hasGravity);
        this.f_19804_.m_135381_(ID_COLOR, color);
        // IsCritical has no field, so it goes straight into the synced value.
        this.f_19804_.m_135381_(ID_CRITICAL, tag.m_128471_("IsCritical"));
        this.f_19804_.m_135381_(ID_SPIN_TICKS, spinTicks);
        this.f_19804_.m_135381_(ID_LAST_SPIN_ROTATION, lastSpinRotation);

        this.originalSlotIndex = tag.m_128451_("OriginalSlotIndex");
        this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, originalSlotIndex);

        getPersistentData().m_128405_("HitCount", hitCount);
        getPersistentData().m_128405_("BreakCount", breakCount);
        getPersistentData().m_128344_("PiercingLevel", (byte) pierceLevel);
        getPersistentData().m_128379_("AreaDamage", areaDamage);
        getPersistentData().m_128350_("AreaDamageRadius", areaDamageRadius);
        getPersistentData().m_128350_("AreaDamageMultiplier", areaDamageMultiplier);
        getPersistentData().m_128379_("HasGravity", hasGravity);
        getPersistentData().m_128405_("Color", color);
        // The keys that have no field go straight from the saved tag into the persistent tag.
        // KnockbackStrength defaults to 0.6 here, while other readers of that key get 0 when it is
        // absent.
        getPersistentData().m_128350_("BaseBlockDamage", tag.m_128457_("BaseBlockDamage"));
        getPersistentData().m_128350_("KnockbackStrength", tag.m_128441_("KnockbackStrength") ? tag.m_128457_("KnockbackStrength") : 0.6f);
        getPersistentData().m_128379_("Explodes", tag.m_128471_("Explodes"));
        getPersistentData().m_128350_("ExplosionStrength", tag.m_128441_("ExplosionStrength") ? tag.m_128457_("ExplosionStrength") : 0.0f);
        getPersistentData().m_128379_("DealtDamage", dealtDamage);
        getPersistentData().m_128379_("HasHitOwner", hasHitOwner);
        getPersistentData().m_128379_("IsCritical", tag.m_128471_("IsCritical"));
        getPersistentData().m_128405_("OriginalSlotIndex", originalSlotIndex);
        getPersistentData().m_128405_("SpinTicks", spinTicks);
        getPersistentData().m_128350_("LastSpinRotation", lastSpinRotation);
    }

    /**
     * Extra spawn payload. readSpawnData reads these values in exactly this order and with the
     * same widths, so a new value must be written and read at the same position. The optional UUID
     * is preceded by a presence flag, and each collection by an int count; for example, two
     * pierced ids write 2 and then the two ints.
     */
    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        buffer.m_130055_(blockItem);
        buffer.writeBoolean(dealtDamage);
        buffer.writeBoolean(hasHitOwner);
        buffer.writeBoolean(lastHitEntityId != null);
        if (lastHitEntityId != null) {
            buffer.m_130077_(lastHitEntityId);
        }
        buffer.writeInt(hitCount);
        buffer.writeInt(breakCount);
        // writeByte keeps only the low 8 bits of pierceLevel.
        buffer.writeByte(pierceLevel);

        buffer.writeInt(piercingIgnoreEntityIds.size());
        for (int id : piercingIgnoreEntityIds) {
            buffer.writeInt(id);
        }

        buffer.writeInt(piercedAndKilledEntities.size());
        for (UUID uuid : piercedAndKilledEntities) {
            buffer.m_130077_(uuid);
        }

        buffer.writeBoolean(areaDamage);
        buffer.writeFloat(areaDamageRadius);
        buffer.writeFloat(areaDamageMultiplier);
        buffer.writeBoolean(hasGravity);
        buffer.writeInt(color);

        // Values that exist only in the persistent tag travel here, because no synced accessor
        // carries them.
        buffer.writeFloat(getPersistentData().m_128457_("BaseBlockDamage"));
        buffer.writeFloat(getPersistentData().m_128457_("KnockbackStrength"));
        buffer.writeBoolean(getPersistentData().m_128471_("Explodes"));
        buffer.writeFloat(getPersistentData().m_128457_("ExplosionStrength"));
        buffer.writeBoolean(isCritical());
        buffer.writeInt(originalSlotIndex);
        buffer.writeInt(spinTicks);
        buffer.writeFloat(lastSpinRotation);
    }

    /**
     * Mirrors writeSpawnData field by field. It then pushes every value into synced data and the
     * persistent tag so all three copies agree from the first tick.
     */
    @Override
    public void readSpawnData(FriendlyByteBuf additionalData) {
        this.blockItem = additionalData.m_130267_();
        // An empty stack in the payload falls back to getDefaultBlockItem().
        if (blockItem.m_41619_()) {
            this.blockItem = getDefaultBlockItem();
        }
        this.dealtDamage = additionalData.readBoolean();
        this.hasHitOwner = additionalData.readBoolean();
        boolean hasLastHitEntityId = additionalData.readBoolean();
        if (hasLastHitEntityId) {
            this.lastHitEntityId = additionalData.m_130259_();
        } else {
            this.lastHitEntityId = null;
        }
        this.hitCount = additionalData.readInt();
        this.breakCount = additionalData.readInt();
        this.pierceLevel = additionalData.readByte();

        int piercingIgnoreCount = additionalData.readInt();
        piercingIgnoreEntityIds.clear();
        for (int i = 0; i < piercingIgnoreCount; i++) {
            piercingIgnoreEntityIds.add(additionalData.readInt());
        }

        int piercedEntityCount = additionalData.readInt();
        piercedAndKilledEntities.clear();
        for (int i = 0; i < piercedEntityCount; i++) {
            piercedAndKilledEntities.add(additionalData.m_130259_());
        }

        this.areaDamage = additionalData.readBoolean();
        this.areaDamageRadius = additionalData.readFloat();
        this.areaDamageMultiplier = additionalData.readFloat();
        this.hasGravity = additionalData.readBoolean();
        this.color = additionalData.readInt();

        getPersistentData().m_128350_("BaseBlockDamage", additionalData.readFloat());
        getPersistentData().m_128350_("KnockbackStrength", additionalData.readFloat());
        getPersistentData().m_128379_("Explodes", additionalData.readBoolean());
        getPersistentData().m_128350_("ExplosionStrength", additionalData.readFloat());
        // The critical flag has no field and goes straight into ID_CRITICAL, read from the same
        // position where writeSpawnData wrote it.
        this.f_19804_.m_135381_(ID_CRITICAL, additionalData.readBoolean());
        this.originalSlotIndex = additionalData.readInt();
        this.spinTicks = additionalData.readInt();
        this.lastSpinRotation = additionalData.readFloat();

        this.f_19804_.m_135381_(ID_BLOCK_ITEM, blockItem);
        this.f_19804_.m_135381_(ID_PIERCING, (byte) pierceLevel);
        this.f_19804_.m_135381_(ID_AREA_DAMAGE, areaDamage);
        this.f_19804_.m_135381_(ID_AREA_DAMAGE_RADIUS, areaDamageRadius);
        this.f_19804_.m_135381_(ID_AREA_DAMAGE_MULTIPLIER, areaDamageMultiplier);
        this.f_19804_.m_135381_(ID_HAS_GRAVITY, hasGravity);
        this.f_19804_.m_135381_(ID_COLOR, color);
        this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, originalSlotIndex);
        this.f_19804_.m_135381_(ID_SPIN_TICKS, spinTicks);
        this.f_19804_.m_135381_(ID_LAST_SPIN_ROTATION, lastSpinRotation);

        getPersistentData().m_128365_("BlockItem", blockItem.m_41739_(new CompoundTag()));
        getPersistentData().m_128405_("HitCount", hitCount);
        getPersistentData().m_128405_("BreakCount", breakCount);
        getPersistentData().m_128344_("PiercingLevel", (byte) pierceLevel);
        getPersistentData().m_128379_("AreaDamage", areaDamage);
        getPersistentData().m_128350_("AreaDamageRadius", areaDamageRadius);
        getPersistentData().m_128350_("AreaDamageMultiplier", areaDamageMultiplier);
        getPersistentData().m_128379_("HasGravity", hasGravity);
        getPersistentData().m_128405_("Color", color);
        getPersistentData().m_128379_("DealtDamage", dealtDamage);
        getPersistentData().m_128379_("HasHitOwner", hasHitOwner);
        getPersistentData().m_128379_("IsCritical", isCritical());
        getPersistentData().m_128405_("OriginalSlotIndex", originalSlotIndex);
        getPersistentData().m_128405_("SpinTicks", spinTicks);
        getPersistentData().m_128350_("LastSpinRotation", lastSpinRotation);
    }

    /**
     * Runs when a synced value changes and copies it into its field and persistent key, so code
     * reading either copy sees the change. ID_IMPACTED is not handled. ID_CRITICAL updates only
     * the persistent key, since it has no field.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (ID_BLOCK_ITEM.equals(key)) {
            ItemStack newBlockItem = this.f_19804_.m_135370_(ID_BLOCK_ITEM);
            // The stack is replaced only when m_41728_ is false for the two stacks; an empty
            // synced stack becomes getDefaultBlockItem().
            if (!ItemStack.m_41728_(blockItem, newBlockItem)) {
                this.blockItem = newBlockItem.m_41619_() ? getDefaultBlockItem() : newBlockItem.m_41777_();
                getPersistentData().m_128365_("BlockItem", blockItem.m_41739_(new CompoundTag()));
            }
        } else if (ID_PIERCING.equals(key)) {
            this.pierceLevel = this.f_19804_.m_135370_(ID_PIERCING);
            getPersistentData().m_128344_("PiercingLevel", (byte) pierceLevel);
        } else if (ID_AREA_DAMAGE.equals(key)) {
            this.areaDamage = this.f_19804_.m_135370_(ID_AREA_DAMAGE);
            getPersistentData().m_128379_("AreaDamage", areaDamage);
        } else if (ID_AREA_DAMAGE_RADIUS.equals(key)) {
            this.areaDamageRadius = this.f_19804_.m_135370_(ID_AREA_DAMAGE_RADIUS);
            getPersistentData().m_128350_("AreaDamageRadius", areaDamageRadius);
        } else if (ID_AREA_DAMAGE_MULTIPLIER.equals(key)) {
            this.areaDamageMultiplier = this.f_19804_.m_135370_(ID_AREA_DAMAGE_MULTIPLIER);
            getPersistentData().m_128350_("AreaDamageMultiplier", areaDamageMultiplier);
        } else if (ID_HAS_GRAVITY.equals(key)) {
            this.hasGravity = this.f_19804_.m_135370_(ID_HAS_GRAVITY);
            getPersistentData().m_128379_("HasGravity", hasGravity);
        } else if (ID_COLOR.equals(key)) {
            this.color = this.f_19804_.m_135370_(ID_COLOR);
            getPersistentData().m_128405_("Color", color);
        } else if (ID_CRITICAL.equals(key)) {
            getPersistentData().m_128379_("IsCritical", this.f_19804_.m_135370_(ID_CRITICAL));
        } else if (ID_ORIGINAL_SLOT.equals(key)) {
            this.originalSlotIndex = this.f_19804_.m_135370_(ID_ORIGINAL_SLOT);
            getPersistentData().m_128405_("OriginalSlotIndex", originalSlotIndex);
        } else if (ID_SPIN_TICKS.equals(key)) {
            this.spinTicks = this.f_19804_.m_135370_(ID_SPIN_TICKS);
            getPersistentData().m_128405_("SpinTicks", spinTicks);
        } else if (ID_LAST_SPIN_ROTATION.equals(key)) {
            this.lastSpinRotation = this.f_19804_.m_135370_(ID_LAST_SPIN_ROTATION);
            getPersistentData().m_128350_("LastSpinRotation", lastSpinRotation);
        }
    }

    /**
     * Handles an entity hit, only on a ServerLevel. The steps run in this order: the owner and
     * pierced-entity checks, the f_20566_ case, the repeat-hit cap, counting, then the shield,
     * normal damage and piercing. Only paths that reach the end play getHitSound(); the shield,
     * explosion, piercing-break, f_20566_ and cap paths return before it.
     */
    @Override
    public void m_5790_(EntityHitResult entityHitResult) {
        if (this.m_9236_().f_46443_ || !(this.m_9236_() instanceof ServerLevel serverWorld)) return;
        Entity entity = entityHitResult.m_82443_();
        Entity owner = this.m_19749_();
        UUID entityUUID = entity.m_20148_();
        // Compared before lastHitEntityId is updated below.
        boolean isSameEntity = entityUUID.equals(this.lastHitEntityId);

        // The owner can be struck at most once; later owner hits are ignored.
        if (entity == owner && this.hasHitOwner) return;
        // While piercing, a body already passed through is skipped, so it does not take another
        // hit from the same projectile.
        if (pierceLevel > 0 && piercingIgnoreEntityIds.contains(entity.m_19879_())) return;

        if (entity == owner) {
            this.hasHitOwner = true;
            this.getPersistentData().m_128379_("HasHitOwner", true);
        }

        // Targets of type f_20566_ only take the damage. They bypass hit counting, shields,
        // knockback, piercing and the hit sound.
        if (entity.m_6095_() == EntityType.f_20566_ && entity instanceof LivingEntity livingEntity) {
            float damage = calculateDamage(livingEntity);
            DamageSource damageSource = this.m_269291_().m_269525_(this, owner == null ? this : owner);
            livingEntity.m_6469_(damageSource, damage);
            return;
        }

        // Repeat-hit cap. With getMaxHits() at 3, hits on the same target count 1, 2 and 3, and
        // the fourth ends the projectile through handleItemBreak or m_146870_ before any damage.
        // Piercing projectiles are exempt.
        if (isSameEntity && hitCount >= getMaxHits() && pierceLevel <= 0) {
            if (shouldBreakOnEntityHit()) handleItemBreak();
            else this.m_146870_();
            return;
        }

        // A different target restarts the streak at 1.
        if (!isSameEntity) {
            hitCount = 1;
            this.lastHitEntityId = entityUUID;
        } else {
            hitCount++;
        }
        this.getPersistentData().m_128405_("HitCount", hitCount);

        if (entity instanceof LivingEntity livingEntity) {
            // The shield branch is taken only when m_21254_ holds and the owner is a LivingEntity.
            // With no living owner, the target is damaged by the normal path below.
            if (livingEntity.m_21254_() && owner instanceof LivingEntity ownerLivingEntity) {
                float damage = calculateDamage(livingEntity);
                DamageSource damageSource = this.m_269291_().m_269525_(this, owner == null ? this : owner);
                // canDisableShield chooses between handleBlocking and a plain bounce; both still
                // call m_6469_ with the full damage.
                if (canDisableShield(livingEntity.m_21211_(), livingEntity, ownerLivingEntity)) {
                    livingEntity.m_6469_(damageSource, damage);
                    handleBlocking(livingEntity, owner);
                    return;
                }
                livingEntity.m_6469_(damageSource, damage);
                this.setCritical(false);
                // Bounce: motion is scaled by -0.1 and gravity is restored, so the projectile
                // drops away from the shield.
                this.reverseMovementAndRotation();
                this.stopProjectile();
                this.f_19804_.m_135381_(ID_IMPACTED, true);
                this.m_5496_(SoundEvents.f_12346_, 1.0F, 1.0F);
                if (shouldBreakOnEntityHit()) handleItemBreak();
                return;
            }

            DamageSource damageSource = this.m_269291_().m_269418_(this, owner != null ? owner : this);
            livingEntity.f_19802_ = 0;
            float damage = calculateDamage(livingEntity);
            // The follow-up effects run only when m_6469_ returns true; otherwise the projectile
            // bounces back like a shielded hit, but without the break check.
            boolean damageApplied = livingEntity.m_6469_(damageSource, damage);

            if (damageApplied) {
                if (this.m_6060_()) livingEntity.m_20254_(5);
                if (this.isCritical()) spawnCriticalEffects(livingEntity);
                applyHitEffects(livingEntity, entityHitResult);
                applyKnockback(livingEntity);
                if (livingEntity instanceof Player player) {
                    ModUtils.applyShakeEffect(player, 1.5, 10);
                }
                // Area damage excludes the direct target, which has already taken the full damage.
                if (areaDamage) applyAreaDamage(livingEntity, damage);
                // An exploding projectile ends here: triggerExplosion runs, then m_146870_ runs
                // even when no blast happened, and neither piercing nor the hit sound follows.
                if (this.getPersistentData().m_128471_("Explodes")) {
                    triggerExplosion(serverWorld);
                    this.m_146870_();
                    return;
                }

                // Example: at level 2, hitting A and then B leaves 0. Then
                // shouldBreakOnPiercingExhausted decides whether it breaks; if it does not, it
                // flies on, and its next hit takes the non-piercing branch.
                if (pierceLevel > 0) {
                    piercingIgnoreEntityIds.add(livingEntity.m_19879_());
                    pierceLevel--;
                    this.f_19804_.m_135381_(ID_PIERCING, (byte) pierceLevel);
                    this.getPersistentData().m_128344_("PiercingLevel", (byte) pierceLevel);
                    // m_6084_ is checked after the damage, so only targets it reports false for
                    // are recorded.
                    if (!livingEntity.m_6084_()) {
                        piercedAndKilledEntities.add(livingEntity.m_20148_());
                    }
                    if (pierceLevel <= 0 && shouldBreakOnPiercingExhausted()) {
                        handleItemBreak();
                        return;
                    }
                } else {
                    // Non-piercing hit: the motion is left as it is unless
                    // shouldBreakOnEntityHit() ends the projectile.
                    this.dealtDamage = true;
                    this.setCritical(false);
                    if (shouldBreakOnEntityHit()) handleItemBreak();
                }
            } else {
                this.reverseMovementAndRotation();
                this.f_19804_.m_135381_(ID_IMPACTED, true);
                this.setCritical(false);
                this.stopProjectile();
            }
        } else {
            // A non-living entity bounces the projectile back and ends it.
            this.reverseMovementAndRotation();
            this.f_19804_.m_135381_(ID_IMPACTED, true);
            this.setCritical(false);
            this.m_146870_();
        }
        this.m_5496_(getHitSound(), 1.0F, 1.0F);
    }

    /**
     * Stops the projectile at the hit point and clears the hit streak and pierce state. It then
     * applies area damage and either explodes or runs the block effects, particles, placement or
     * breaking. This method also runs off the server; the explosion and the placement or breaking
     * are limited to the server side. getGroundSound() plays at the end unless the explode branch
     * has returned.
     */
    @Override
    public void m_8060_(BlockHitResult blockHitResult) {
        BlockPos pos = blockHitResult.m_82425_();
        BlockState state = this.m_9236_().m_8055_(pos);
        Direction hitFace = blockHitResult.m_82434_();

        // Motion becomes the vector to the hit point, and the position steps back 0.05 along it.
        // Example: from (10.0, 64.4, 5.0) to a hit at (10.3, 64.0, 5.0) the vector is (0.3, -0.4,
        // 0) with length 0.5, so the back-off is (0.03, -0.04, 0) and the new position is (9.97,
        // 64.44, 5.0).
        Vec3 vec3 = blockHitResult.m_82450_().m_82492_(m_20185_(), m_20186_(), m_20189_());
        this.m_20256_(vec3);
        Vec3 backOff = vec3.m_82541_().m_82490_(0.05000000074505806D);
        this.m_20343_(m_20185_() - backOff.f_82479_, m_20186_() - backOff.f_82480_, m_20189_() - backOff.f_82481_);
        // f_36703_ is the landed flag that the tick, the trail and both pickup paths test. Setting
        // f_36706_ to 3 makes m_6123_ refuse player pickup while it stays above 0.
        this.f_36703_ = true;
        this.f_36706_ = 3;
        this.f_19864_ = true;
        this.m_36762_(false);
        this.m_36767_((byte) 0);
        this.m_36793_(false);
        this.setCritical(false);
        this.f_19804_.m_135381_(ID_IMPACTED, true);
        // Clearing lastHitEntityId and, through m_36723_, the pierce collections lets the same
        // entities be hit again on a later flight.
        this.lastHitEntityId = null;
        m_36723_();

        // Area damage from a block hit has no direct target and no critical bonus, since
        // calculateDamage(null) skips the 1.5 factor.
        if (areaDamage) applyAreaDamage(null, calculateDamage(null));
        if (this.getPersistentData().m_128471_("Explodes")) {
            // Block hits also run on the client, where there is no ServerLevel to explode in
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                triggerExplosion(serverLevel);
            }
            // Returns even when no blast happened, so no block effects, breaking or ground sound
            // follow.
            return;
        }

        applyBlockHitEffects(pos, state, blockHitResult);
        state.m_60669_(this.m_9236_(), state, blockHitResult, this);

        if (!this.m_9236_().f_46443_) {
            ServerLevel serverWorld = (ServerLevel) this.m_9236_();
            // Particles are spawned before tryBreakBlock, so spawnBlockParticles reads the block
            // state while the block still exists.
            if (blockHitResult.m_6662_() == HitResult.Type.BLOCK) {
                this.spawnBlockParticles(pos);
            }
            // Placement is tried first. Only when placement is off or fails does the projectile
            // try to break the block and then apply shouldBreakOnBlockHit().
            if (shouldPlaceBlockOnImpact() && tryPlaceBlock(serverWorld, pos, hitFace)) {
                this.m_146870_();
            } else {
                tryBreakBlock(pos, state, hitFace);
                if (shouldBreakOnBlockHit()) handleItemBreak();
            }
            // Freezes the spin angle at 60 per spin tick; for example, 7 spin ticks give 420.
            float finalSpinRotation = f_19804_.m_135370_(ID_SPIN_TICKS) * 60f;
            this.f_19804_.m_135381_(ID_LAST_SPIN_ROTATION, finalSpinRotation);
            this.getPersistentData().m_128350_("LastSpinRotation", finalSpinRotation);
        }
        this.m_5496_(getGroundSound(), 1.0F, 1.0F);
    }

    /**
     * Runs the inherited step first, then the code below.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // The non-ServerLevel path only counts air ticks for the trail, draws it and tries mob
        // pickup. All other counters, the gravity logic and the impact flags advance on the server alone.
        if (this.m_9236_().f_46443_ || !(this.m_9236_() instanceof ServerLevel serverWorld)) {
            if (this.m_9236_().f_46443_) {
                if (!this.f_36703_) ticksInAir++;
                handleParticleTrail();
            }
            handleMobPickup();
            return;
        }
        // Pulls the persistent tag into fields and synced data first, so a change made only to the
        // persistent tag takes effect this tick. Gravity is then applied from the synced flag.
        syncPersistentDataToEntityData();
        this.m_20242_(!getHasGravity());
        // When m_20077_ holds, the stack is dropped as an item and the projectile is removed.
        if (this.m_20077_()) {
            dropAsItem();
            this.m_146870_();
            return;
        }
        if (!this.f_36703_) {
            ticksInAir++;
        }

        // Gravity-free flight outside m_20069_ ends after 60 ticks, or once m_82556_ of the motion
        // falls below 0.001. stopProjectile only turns gravity back on.
        if (m_20069_()) {
            if (!this.f_36703_) bubbleTime++;
            else bubbleTime = 0;
        } else if (!getHasGravity()) {
            noGravityTicks++;
            if (noGravityTicks >= 60 || this.m_20184_().m_82556_() < 0.001) {
                stopProjectile();
            }
        }

        // f_36704_ above 4 marks damage as dealt; above 1 it raises ID_IMPACTED if no hit has
        // already done so.
        if (this.f_36704_ > 4) this.dealtDamage = true;
        if (this.f_36704_ > 1 && !f_19804_.m_135370_(ID_IMPACTED)) {
            this.f_19804_.m_135381_(ID_IMPACTED, true);
        }
        // Spin advances by one on each airborne tick and resets to 0 once landed; the block hit
        // has already stored the final angle.
        if (this.f_36703_) {
            this.f_19804_.m_135381_(ID_SPIN_TICKS, 0);
        } else {
            this.f_19804_.m_135381_(ID_SPIN_TICKS, f_19804_.m_135370_(ID_SPIN_TICKS) + 1);
        }
        handleMobPickup();
    }

    /**
     * Player pickup is refused off the server, while f_36703_ and m_36797_ are both false, or
     * while f_36706_ is above 0. On success the player gets m_7938_ and the projectile is removed.
     * When the inventory is full, m_142470_ has already dropped the stack and removed the
     * projectile.
     */
    @Override
    public void m_6123_(Player player) {
        if (this.m_9236_().f_46443_ || (!this.f_36703_ && !this.m_36797_()) || this.f_36706_ > 0) {
            return;
        }
        if (this.m_142470_(player)) {
            player.m_7938_(this, 1);
            this.m_146870_();
        }
    }

    /**
     * Decides pickup from f_36705_. ALLOWED gives the item only to players without f_35937_;
     * CREATIVE_ONLY accepts only f_35937_ players and gives them nothing; any other mode refuses.
     * ALLOWED tries, in order: the original slot (empty or stackable), then the first empty hotbar
     * slot from 0 to 8 other than the original, then m_36054_, and otherwise drops the item.
     */
    @Override
    protected boolean m_142470_(Player player) {
        switch (this.f_36705_) {
            case ALLOWED: {
                if (player.m_150110_().f_35937_) return false;
                ItemStack pickupItemStack = this.m_7941_().m_41777_();
                pickupItemStack.m_41764_(1);
                Inventory inventory = player.m_150109_();
                // Only 0 to 8 and 40 count as an original slot. Example: if slot 3 holds another
                // item, the item falls through to the loop, which may fill slot 0.
                if (originalSlotIndex >= 0 && (originalSlotIndex <= 8 || originalSlotIndex == 40)) {
                    ItemStack slotStack = inventory.m_8020_(originalSlotIndex);
                    if (slotStack.m_41619_()) {
                        inventory.m_6836_(originalSlotIndex, pickupItemStack);
                        if (!this.m_9236_().f_46443_) {
                            this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
                        }
                        return true;
                    } else if (slotStack.m_150930_(pickupItemStack.m_41720_()) && slotStack.m_41613_() < slotStack.m_41741_()) {
                        slotStack.m_41769_(1);
                        if (!this.m_9236_().f_46443_) {
                            this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
                        }
                        return true;
                    }
                }
                for (int i = 0; i <= 8; i++) {
                    if (i != originalSlotIndex) {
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
                // When even m_36054_ fails, the server drops the stack and removes the projectile
                // here. False is returned, so m_6123_ does nothing more.
                boolean result = inventory.m_36054_(pickupItemStack);
                if (result) {
                    if (!this.m_9236_().f_46443_) {
                        this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
                    }
                } else if (!this.m_9236_().f_46443_) {
                    dropAsItem();
                    this.m_146870_();
                }
                return result;
            }
            case CREATIVE_ONLY:
                return player.m_150110_().f_35937_;
            default:
                return false;
        }
    }

    /**
     * Always a single copy of blockItem, so pickup hands back one item whatever the stack's count
     * is.
     */
    @Override
    protected ItemStack m_7941_() {
        ItemStack itemStack = this.blockItem.m_41777_();
        itemStack.m_41764_(1);
        return itemStack;
    }

    @Override
    protected SoundEvent m_7239_() {
        return SoundEvents.f_271165_;
    }

    @Override
    protected float m_6882_() {
        return 0.8F;
    }

    /**
     * Drawn only where f_46443_ is set, for the first 4 airborne ticks, and never once landed or
     * while m_20077_ holds. It places one particle 0.5 behind along the unit motion and 0.17
     * higher; for example, unit motion (1, 0, 0) at (0, 70, 0) puts it at (-0.5, 70.17, 0).
     */
    protected void handleParticleTrail() {
        if (this.m_9236_().f_46443_ && !this.f_36703_ && !this.m_20077_() && this.ticksInAir <= 4) {
            Vec3 motion = this.m_20184_().m_82541_();
            double offset = 0.5;
            double smokeX = this.m_20185_() - motion.f_82479_ * offset;
            double smokeY = this.m_20186_() + 0.17 - motion.f_82480_ * offset;
            double smokeZ = this.m_20189_() - motion.f_82481_ * offset;
            this.m_9236_().m_7106_(ParticleTypes.f_123797_, smokeX, smokeY, smokeZ, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Server side only: 8 particles around the target's half height with random offsets scaled by
     * 0.5, plus one sound at the target.
     */
    public void spawnCriticalEffects(LivingEntity hitLivingEntity) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        for (int i = 0; i < 8; ++i) {
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                    hitLivingEntity.m_20185_() + serverLevel.m_213780_().m_188583_() * 0.5,
                    hitLivingEntity.m_20186_() + hitLivingEntity.m_20206_() * 0.5 + serverLevel.m_213780_().m_188583_() * 0.5,
                    hitLivingEntity.m_20189_() + serverLevel.m_213780_().m_188583_() * 0.5,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
        serverLevel.m_6263_(null, hitLivingEntity.m_20185_(), hitLivingEntity.m_20186_(), hitLivingEntity.m_20189_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /**
     * Motion is multiplied by -0.1 and yaw turned by 180, with f_19859_ turned by the same amount.
     * Example: motion (1, 0, 0) becomes (-0.1, 0, 0).
     */
    public void reverseMovementAndRotation() {
        m_20256_(this.m_20184_().m_82490_(-0.1));
        m_146922_(this.m_146908_() + 180.0f);
        this.f_19859_ += 180.0f;
    }

    /**
     * A player target gets a cooldown on its m_21211_ item unless one is already running;
     * lastHitEntityId is set to that player, m_5810_ is called and two sounds play. For any
     * target, motion is then scaled by (-0.01, -0.1, -0.01), so (2, 0.5, 1) becomes (-0.02, -0.05,
     * -0.01), the impact is marked and the critical flag is dropped.
     */
    protected void handleBlocking(LivingEntity livingEntity, Entity owner) {
        if (livingEntity instanceof Player player) {
            this.lastHitEntityId = livingEntity.m_20148_();
            if (!player.m_36335_().m_41519_(player.m_21211_().m_41720_())) {
                player.m_36335_().m_41524_(player.m_21211_().m_41720_(), getShieldDisableTicks());
            }
            player.m_5810_();
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 1.0F);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12347_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        m_20256_(m_20184_().m_82542_(-0.01, -0.1, -0.01));
        this.f_19804_.m_135381_(ID_IMPACTED, true);
        this.setCritical(false);
        if (!getHasGravity()) this.m_20242_(true);
        if (shouldBreakOnEntityHit()) handleItemBreak();
    }

    /**
     * Cooldown length given to the shield item; subclasses may override it.
     */
    protected int getShieldDisableTicks() {
        return 100;
    }

    /**
     * Removes the projectile on either side; the item particles need a non-empty stack and a
     * server-side level.
     */
    public void handleItemBreak() {
        if (!this.m_9236_().f_46443_ && !this.blockItem.m_41619_()) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, this.blockItem.m_41777_()),
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 5, 0.1, 0.1, 0.1, 0.05);
        }
        this.m_146870_();
    }

    /**
     * Spawns one copy of the stack with m_32010_(10), on the server only. The projectile itself is
     * not removed here, so callers follow with m_146870_ where needed.
     */
    public void dropAsItem() {
        if (!this.m_9236_().f_46443_) {
            ItemStack itemToSpawn = this.blockItem.m_41777_();
            itemToSpawn.m_41764_(1);
            ItemEntity entityToSpawn = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), itemToSpawn);
            entityToSpawn.m_32010_(10);
            this.m_9236_().m_7967_(entityToSpawn);
        }
    }

    /**
     * Lets a Mob owner reclaim the landed projectile within 1.5 blocks. This runs on both sides
     * each tick, and the sound needs a ServerLevel.
     */
    protected void handleMobPickup() {
        if (this.f_36703_ && this.m_19749_() instanceof Mob mobOwner) {
            double pickupRange = 1.5;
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

    /**
     * Hands are tried in order: add to a matching main hand, add to a matching off hand, fill an
     * empty main hand, fill an empty off hand. Example: a main hand holding another item with an
     * empty off hand puts the copy in the off hand. Returns false for non-mobs, when m_213877_
     * holds, or when neither hand can take it.
     */
    public boolean tryMobPickup(LivingEntity entity) {
        if (entity instanceof Mob mob && !this.m_213877_()) {
            ItemStack pickupItemStack = this.m_7941_().m_41777_();
            pickupItemStack.m_41764_(1);
            ItemStack mainHandStack = mob.m_21120_(InteractionHand.MAIN_HAND);
            ItemStack offHandStack = mob.m_21120_(InteractionHand.OFF_HAND);
            if (!mainHandStack.m_41619_() && mainHandStack.m_150930_(pickupItemStack.m_41720_()) && mainHandStack.m_41613_() < mainHandStack.m_41741_()) {
                mainHandStack.m_41769_(1);
                if (!this.m_9236_().f_46443_) {
                    this.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.2F, 1.0F);
                }
                return true;
            } else if (!offHandStack.m_41619_() && offHandStack.m_150930_(pickupItemStack.m_41720_()) && offHandStack.m_41613_() < offHandStack.m_41741_()) {
                offHandStack.m_41769_(1);
                if (!this.m_9236_().f_46443_) {
                    this.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.2F, 1.0F);
                }
                return true;
            } else if (mainHandStack.m_41619_()) {
                mob.m_21008_(InteractionHand.MAIN_HAND, pickupItemStack);
                if (!this.m_9236_().f_46443_) {
                    this.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.2F, 1.0F);
                }
                return true;
            } else if (offHandStack.m_41619_()) {
                mob.m_21008_(InteractionHand.OFF_HAND, pickupItemStack);
                if (!this.m_9236_().f_46443_) {
                    this.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.2F, 1.0F);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Breaks the block only when ModUtils or isCustomBreakableBlock accepts it, but checks the
     * limit after every hit even when nothing broke. Example: with getMaxBreaks() at 2, two glass
     * blocks break and the second ends the projectile; a limit of 0 ends it on any block hit.
     */
    private void tryBreakBlock(BlockPos pos, BlockState state, Direction hitFace) {
        if (m_9236_().f_46443_) return;
        ServerLevel serverWorld = (ServerLevel) m_9236_();
        if (ModUtils.isProjectileBreakableBlock(state) || isCustomBreakableBlock(state)) {
            m_9236_().m_46961_(pos, true);
            breakCount++;
            getPersistentData().m_128405_("BreakCount", breakCount);
        }
        if (breakCount >= getMaxBreaks()) {
            handleItemBreak();
        }
    }

    /**
     * True for blocks in any of the four listed tags, or whose registry path contains glass or
     * pane anywhere, for example white_stained_glass_pane.
     */
    protected boolean isCustomBreakableBlock(BlockState state) {
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return state.m_204336_(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge:glasses")))
                || state.m_204336_(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge:glass")))
                || state.m_204336_(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge:glass_panes")))
                || state.m_204336_(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("tu_mod:breakable_by_block_projectile")))
                || blockId.m_135815_().contains("glass")
                || blockId.m_135815_().contains("pane");
    }

    /**
     * Places into the neighbour on the hit face, and only when that state passes m_60795_ or
     * m_247087_ and the chosen state passes m_60710_. The context carries no player. When the item
     * has a block-entity tag, that tag is loaded into the placed block entity, if one exists.
     */
    protected boolean tryPlaceBlock(ServerLevel serverWorld, BlockPos pos, Direction hitFace) {

        // Inside this branch, blockItem is the BlockItem pattern variable, while this.blockItem is
        // still the stack that is passed to the context.
        if (this.blockItem.m_41720_() instanceof BlockItem blockItem) {
            // Example: a hit on pos (5, 64, 5) on the UP face targets (5, 65, 5).
            BlockPos placePos = pos.m_121945_(hitFace);
            BlockState currentState = serverWorld.m_8055_(placePos);
            if (!currentState.m_60795_() && !currentState.m_247087_()) {
                return false;
            }
            BlockPlaceContext context = new BlockPlaceContext(
                    serverWorld,
                    null,
                    InteractionHand.MAIN_HAND,
                    this.blockItem,
                    blockHitResultFromPos(placePos, hitFace)
            );
            // m_5573_ may return null; both that and a failed m_60710_ end in false, so the caller
            // breaks the block instead.
            BlockState stateToPlace = blockItem.m_40614_().m_5573_(context);
            if (stateToPlace != null && stateToPlace.m_60710_(serverWorld, placePos)) {
                serverWorld.m_7731_(placePos, stateToPlace, 3);
                if (this.blockItem.m_41782_()) {
                    BlockEntity blockEntity = serverWorld.m_7702_(placePos);
                    CompoundTag itemTag = this.blockItem.m_41783_();
                    if (blockEntity != null && itemTag != null && itemTag.m_128425_("BlockEntityTag", 10)) {
                        blockEntity.m_142466_(itemTag.m_128469_("BlockEntityTag"));
                        blockEntity.m_6596_();
                    }
                }
                // Feedback at the block centre: the placed state's sound plus two particle bursts.
                serverWorld.m_5594_(null, placePos, stateToPlace.m_60827_().m_56777_(), SoundSource.BLOCKS, 1.0f, 1.0f);
                serverWorld.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, stateToPlace),
                        placePos.m_123341_() + 0.5, placePos.m_123342_() + 0.5, placePos.m_123343_() + 0.5,
                        10, 0.25, 0.25, 0.25, 0.15);
                serverWorld.m_8767_(ParticleTypes.f_123796_,
                        placePos.m_123341_() + 0.5, placePos.m_123342_() + 0.5, placePos.m_123343_() + 0.5,
                        8, 0.3, 0.3, 0.3, 0.1);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a hit at the block centre with the face that was struck; for example, (5, 65, 5)
     * gives (5.5, 65.5, 5.5).
     */
    private BlockHitResult blockHitResultFromPos(BlockPos pos, Direction hitFace) {
        Vec3 hitVec = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        return new BlockHitResult(hitVec, hitFace, pos, false);
    }

    /**
     * Blasts only when Explodes is set and ExplosionStrength is above 0, with no source entity and
     * ExplosionInteraction.BLOCK. Otherwise it does nothing and leaves removal to the caller.
     */
    protected void triggerExplosion(ServerLevel serverWorld) {
        if (this.getPersistentData().m_128471_("Explodes") && this.getPersistentData().m_128457_("ExplosionStrength") > 0.0f) {
            serverWorld.m_255391_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    this.getPersistentData().m_128457_("ExplosionStrength"), false, Level.ExplosionInteraction.BLOCK);
            this.m_146870_();
        }
    }

    /**
     * Falloff damage within a cube of side twice the radius, excluding f_20566_ entities, the
     * owner and the direct target. Damage is base × max(0, 1 - distance / radius) ×
     * areaDamageMultiplier; for example, base 6, radius 4 and multiplier 0.5 at distance 2 give
     * 1.5. Cube corners beyond the radius get 0, but still pass through m_6469_ and
     * applyHitEffects.
     */
    protected void applyAreaDamage(@Nullable LivingEntity hitEntity, float baseDamage) {
        if (this.m_9236_().f_46443_ || !this.areaDamage || this.areaDamageRadius <= 0) return;
        AABB aabb = new AABB(
                this.m_20185_() - areaDamageRadius, this.m_20186_() - areaDamageRadius, this.m_20189_() - areaDamageRadius,
                this.m_20185_() + areaDamageRadius, this.m_20186_() + areaDamageRadius, this.m_20189_() + areaDamageRadius
        );
        List<Entity> nearbyEntities = this.m_9236_().m_6249_(this, aabb,
                nearby -> nearby instanceof LivingEntity && nearby.m_6095_() != EntityType.f_20566_ && nearby != this.m_19749_() && nearby != hitEntity);
        DamageSource damageSource = this.m_269291_().m_269418_(this, this.m_19749_() == null ? this : this.m_19749_());

        for (Entity entity : nearbyEntities) {
            if (entity instanceof LivingEntity livingEntity) {
                float distance = (float) this.m_20182_().m_82554_(entity.m_20182_());
                float damageMultiplier = Math.max(0, 1.0f - distance / areaDamageRadius);
                float areaDamage = baseDamage * damageMultiplier * areaDamageMultiplier;
                livingEntity.m_6469_(damageSource, areaDamage);
                applyHitEffects(livingEntity, new EntityHitResult(livingEntity));
                if (this.m_6060_()) livingEntity.m_20254_(5);
            }
        }
    }

    /**
     * Takes BaseBlockDamage from the persistent tag, or 1.0 when it is absent, multiplies by 1.5
     * for a critical hit on a LivingEntity, and floors the result at 0. Example: 4 becomes 6 on a
     * critical hit.
     */
    protected float calculateDamage(@Nullable Entity entity) {
        float baseDamage = this.getPersistentData().m_128441_("BaseBlockDamage") ? this.getPersistentData().m_128457_("BaseBlockDamage") : 1.0f;
        if (entity instanceof LivingEntity && isCritical()) {
            baseDamage *= 1.5f;
        }
        return Math.max(0, baseDamage);
    }

    /**
     * Pushes the target along the unit motion scaled by KnockbackStrength, which is 0 when absent,
     * with the vertical part halved. Example: strength 0.6 and motion (3, 4, 0) give (0.36, 0.24,
     * 0).
     */
    protected void applyKnockback(LivingEntity entity) {
        float knockbackStrength = this.getPersistentData().m_128457_("KnockbackStrength");
        Vec3 delta = this.m_20184_().m_82541_().m_82490_(knockbackStrength);
        entity.m_5997_(delta.f_82479_, delta.f_82480_ * 0.5, delta.f_82481_);
    }

    /**
     * Splits 0xRRGGBB into floats from 0 to 1, with 0 mapped to white. Example: 0xFF8000 gives
     * (1.0, about 0.502, 0.0).
     */
    protected float[] hexToRGB(int hexColor) {
        if (hexColor == 0) return new float[]{1.0f, 1.0f, 1.0f};
        return new float[]{
                ((hexColor >> 16) & 0xFF) / 255.0f,
                ((hexColor >> 8) & 0xFF) / 255.0f,
                (hexColor & 0xFF) / 255.0f
        };
    }

    /**
     * Shifts each channel by m_188501_() × 0.3 - 0.15, then clamps it to 0..1.
     */
    protected float[] varyRGB(RandomSource random, int hexColor) {
        float[] rgb = hexToRGB(hexColor);
        float rVariation = random.m_188501_() * 0.3f - 0.15f;
        float gVariation = random.m_188501_() * 0.3f - 0.15f;
        float bVariation = random.m_188501_() * 0.3f - 0.15f;
        return new float[]{
                Mth.m_14036_(rgb[0] + rVariation, 0.0f, 1.0f),
                Mth.m_14036_(rgb[1] + gVariation, 0.0f, 1.0f),
                Mth.m_14036_(rgb[2] + bVariation, 0.0f, 1.0f)
        };
    }

    public boolean hasImpacted() {
        return this.f_19804_.m_135370_(ID_IMPACTED);
    }

    /**
     * Returns the synced last spin rotation, the same value as getLastSpinRotation.
     */
    public float getLastSpinTick() {
        return this.f_19804_.m_135370_(ID_LAST_SPIN_ROTATION);
    }

    /**
     * Negative levels become 0. The byte cast in the synced and persistent copies keeps only the
     * low 8 bits, so 200 is stored there as -56.
     */
    public void setPiercingLevel(int level) {
        this.pierceLevel = Math.max(0, level);
        this.f_19804_.m_135381_(ID_PIERCING, (byte) pierceLevel);
        this.getPersistentData().m_128344_("PiercingLevel", (byte) pierceLevel);
    }

    public int getPiercingLevel() {
        return this.pierceLevel;
    }

    /**
     * Empties both pierce collections; m_8060_ calls this on every block hit.
     */
    public void m_36723_() {
        if (piercedAndKilledEntities != null) piercedAndKilledEntities.clear();
        if (piercingIgnoreEntityIds != null) piercingIgnoreEntityIds.clear();
    }

    /**
     * Example: setAreaDamage(true, -2, 1.5) stores radius 0 and multiplier 1.0, and a radius of 0
     * makes applyAreaDamage return at once.
     */
    public void setAreaDamage(boolean enabled, float radius, float multiplier) {
        this.areaDamage = enabled;
        this.areaDamageRadius = Math.max(0, radius);
        this.areaDamageMultiplier = Math.max(0, Math.min(1.0f, multiplier));
        this.f_19804_.m_135381_(ID_AREA_DAMAGE, areaDamage);
        this.f_19804_.m_135381_(ID_AREA_DAMAGE_RADIUS, areaDamageRadius);
        this.f_19804_.m_135381_(ID_AREA_DAMAGE_MULTIPLIER, areaDamageMultiplier);
        this.getPersistentData().m_128379_("AreaDamage", areaDamage);
        this.getPersistentData().m_128350_("AreaDamageRadius", areaDamageRadius);
        this.getPersistentData().m_128350_("AreaDamageMultiplier", areaDamageMultiplier);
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
    /**
     * Returns the raw persistent value, 0 when absent, whereas calculateDamage falls back to 1.0.
     */
    public float getBlockDamageFromData() {
        return this.getPersistentData().m_128457_("BaseBlockDamage");
    }

    /**
     * Updates all three copies and applies m_20242_ at once; the server tick also reapplies it
     * from ID_HAS_GRAVITY.
     */
    public void setHasGravity(boolean hasGravity) {
        this.hasGravity = hasGravity;
        this.f_19804_.m_135381_(ID_HAS_GRAVITY, hasGravity);
        this.getPersistentData().m_128379_("HasGravity", this.hasGravity);
        this.m_20242_(!hasGravity);
    }

    /**
     * Reads the synced flag, not the field.
     */
    public boolean getHasGravity() {
        return this.f_19804_.m_135370_(ID_HAS_GRAVITY);
    }

    /**
     * Any int is kept; a value of 0 renders as white through hexToRGB.
     */
    public void setColor(int color) {
        this.color = color;
        this.f_19804_.m_135381_(ID_COLOR, color);
        this.getPersistentData().m_128405_("Color", this.color);
    }

    public int getColor() {
        return this.f_19804_.m_135370_(ID_COLOR);
    }
    public float getBlockKnockback() {
        return this.getPersistentData().m_128457_("KnockbackStrength");
    }

    /**
     * Stored only in the persistent tag, so the other side learns it from the spawn payload rather
     * than from synced data. A negative strength becomes 0, which turns off the blast in
     * triggerExplosion.
     */
    public void setExplosion(boolean explodes, float strength) {
        this.getPersistentData().m_128379_("Explodes", explodes);
        this.getPersistentData().m_128350_("ExplosionStrength", Math.max(0.0f, strength));
    }

    public boolean hasExplosion() {
        return this.getPersistentData().m_128471_("Explodes");
    }

    public float getExplosionStrength() {
        return this.getPersistentData().m_128457_("ExplosionStrength");
    }

    /**
     * The field is always replaced. Synced data and the persistent tag are written only when
     * m_41728_ finds the new stack differs from the synced one.
     */
    public void setBlockItem(ItemStack newBlockItem) {
        this.blockItem = (newBlockItem != null && !newBlockItem.m_41619_()) ? newBlockItem.m_41777_() : getDefaultBlockItem();
        if (!ItemStack.m_41728_(this.f_19804_.m_135370_(ID_BLOCK_ITEM), this.blockItem)) {
            this.f_19804_.m_135381_(ID_BLOCK_ITEM, this.blockItem);
            this.getPersistentData().m_128365_("BlockItem", blockItem.m_41739_(new CompoundTag()));
        }
    }

    /**
     * Unlike setBlockItem, this always writes synced data and the persistent tag; every
     * constructor calls it.
     */
    public void initializeBlockItem(ItemStack blockItem) {
        this.blockItem = (blockItem != null && !blockItem.m_41619_()) ? blockItem.m_41777_() : getDefaultBlockItem();
        this.f_19804_.m_135381_(ID_BLOCK_ITEM, this.blockItem);
        this.getPersistentData().m_128365_("BlockItem", this.blockItem.m_41739_(new CompoundTag()));
    }

    public ItemStack getBlockItem() {
        return this.blockItem.m_41777_();
    }

    /**
     * No field: the critical flag lives only in ID_CRITICAL and the persistent tag.
     */
    public void setCritical(boolean critical) {
        this.f_19804_.m_135381_(ID_CRITICAL, critical);
        this.getPersistentData().m_128379_("IsCritical", critical);
    }

    public boolean isCritical() {
        return this.f_19804_.m_135370_(ID_CRITICAL);
    }

    /**
     * Any negative index becomes -1, meaning no original slot.
     */
    public void setOriginalSlotIndex(int slotIndex) {
        this.originalSlotIndex = slotIndex >= 0 ? slotIndex : -1;
        this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, originalSlotIndex);
        this.getPersistentData().m_128405_("OriginalSlotIndex", originalSlotIndex);
    }

    /**
     * Negative counts become 0.
     */
    public void setSpinTicks(int ticks) {
        this.spinTicks = Math.max(0, ticks);
        this.f_19804_.m_135381_(ID_SPIN_TICKS, spinTicks);
        this.getPersistentData().m_128405_("SpinTicks", spinTicks);
    }

    public int getSpinTicks() {
        return this.f_19804_.m_135370_(ID_SPIN_TICKS);
    }

    public void setLastSpinRotation(float rotation) {
        this.lastSpinRotation = rotation;
        this.f_19804_.m_135381_(ID_LAST_SPIN_ROTATION, lastSpinRotation);
        this.getPersistentData().m_128350_("LastSpinRotation", lastSpinRotation);
    }

    public float getLastSpinRotation() {
        return this.f_19804_.m_135370_(ID_LAST_SPIN_ROTATION);
    }

    /**
     * Pulls each listed key that is present in the persistent tag into its field and, for most
     * keys, into its synced value; absent keys leave the current values alone. A persisted stack
     * that is empty or matches the current one is ignored, and the critical flag is written only
     * when it changes. Color, DealtDamage and the damage, knockback and explosion keys are not
     * read here.
     */
    public void syncPersistentDataToEntityData() {
        CompoundTag persistentData = this.getPersistentData();

        if (persistentData.m_128425_("BlockItem", 10)) {
            ItemStack persistentItem = ItemStack.m_41712_(persistentData.m_128469_("BlockItem"));
            if (!ItemStack.m_41728_(persistentItem, this.blockItem) && !persistentItem.m_41619_()) {
                this.blockItem = persistentItem.m_41777_();
                this.f_19804_.m_135381_(ID_BLOCK_ITEM, blockItem);
            }
        }
        if (persistentData.m_128441_("BreakCount")) {
            this.breakCount = persistentData.m_128451_("BreakCount");
        }
        if (persistentData.m_128441_("HitCount")) {
            this.hitCount = persistentData.m_128451_("HitCount");
        }
        if (persistentData.m_128441_("HasHitOwner")) {
            this.hasHitOwner = persistentData.m_128471_("HasHitOwner");
        }
        if (persistentData.m_128441_("PiercingLevel")) {
            this.pierceLevel = persistentData.m_128445_("PiercingLevel");
            this.f_19804_.m_135381_(ID_PIERCING, (byte) pierceLevel);
        }
        if (persistentData.m_128441_("AreaDamage")) {
            this.areaDamage = persistentData.m_128471_("AreaDamage");
            this.f_19804_.m_135381_(ID_AREA_DAMAGE, areaDamage);
        }
        if (persistentData.m_128441_("AreaDamageRadius")) {
            this.areaDamageRadius = persistentData.m_128457_("AreaDamageRadius");
            this.f_19804_.m_135381_(ID_AREA_DAMAGE_RADIUS, areaDamageRadius);
        }
        if (persistentData.m_128441_("AreaDamageMultiplier")) {
            this.areaDamageMultiplier = persistentData.m_128457_("AreaDamageMultiplier");
            this.f_19804_.m_135381_(ID_AREA_DAMAGE_MULTIPLIER, areaDamageMultiplier);
        }
        if (persistentData.m_128441_("HasGravity")) {
            this.hasGravity = persistentData.m_128471_("HasGravity");
            this.f_19804_.m_135381_(ID_HAS_GRAVITY, hasGravity);
        }
        if (persistentData.m_128441_("IsCritical")) {
            boolean nbtCritical = persistentData.m_128471_("IsCritical");
            if (nbtCritical != isCritical()) {
                this.setCritical(nbtCritical);
            }
        }
        if (persistentData.m_128441_("OriginalSlotIndex")) {
            this.originalSlotIndex = persistentData.m_128451_("OriginalSlotIndex");
            this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, originalSlotIndex);
        }
        if (persistentData.m_128441_("SpinTicks")) {
            this.spinTicks = persistentData.m_128451_("SpinTicks");
            this.f_19804_.m_135381_(ID_SPIN_TICKS, spinTicks);
        }
        if (persistentData.m_128441_("LastSpinRotation")) {
            this.lastSpinRotation = persistentData.m_128457_("LastSpinRotation");
            this.f_19804_.m_135381_(ID_LAST_SPIN_ROTATION, lastSpinRotation);
        }
    }

    /**
     * Only turns gravity back on in the field, synced and persistent copies; the current motion is
     * left as it is.
     */
    private void stopProjectile() {
        this.setHasGravity(true);
        this.m_20242_(false);
    }
    /**
     * Server side only. Sends 6 particles of the state at pos to each player whose m_20275_ to the
     * projectile is under 256.0; the burst is centred on the projectile, not on the block.
     */
    public void spawnBlockParticles(BlockPos pos) {
        if (m_9236_().f_46443_) return;

        BlockState state = m_9236_().m_8055_(pos);
        for (ServerPlayer player : ((ServerLevel)m_9236_()).m_6907_()) {
            if (player.m_20275_(m_20185_(), m_20186_(), m_20189_()) < 256.0D) {
                ((ServerLevel)m_9236_()).m_8624_(player,
                        new BlockParticleOption(ParticleTypes.f_123794_, state)
                                .setPos(pos),
                        true,
                        m_20185_(), m_20186_(), m_20189_(),
                        6,
                        0.1, 0.1, 0.1,
                        0.05);
            }
        }
    }
}
