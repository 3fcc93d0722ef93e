/*
 * Implements a thrown dynamite stick on top of AbstractArrow: it carries an item stack, bounces
 * once off the first block it hits, counts ticks after impact and then explodes, or drops back as
 * an item when in water. The item stack and the original slot index each live in three places: a
 * Java field, a synced entity-data key and the persistent-data tag. The load path, the spawn-data
 * read, the data-change callback and the setters keep these in step, and every server tick copies
 * the persistent tag back into the other two. m_8119_ drives the per-tick work: the server runs
 * the collision, fuse, lava and mob-pickup handlers in that order, and the client only draws the
 * trail. Players and owning mobs can take the stick back, following a fixed order of slot choices.
 */
package net.zenviria.zenviria_weaponry.entity;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class DynamiteProjectileEntity extends AbstractArrow implements IEntityAdditionalSpawnData {
    /**
     * Synced keys registered against this class, with starting values set in m_8097_. ID_IMPACTED
     * switches on at the first entity or block hit and arms the fuse in handleGroundBehavior.
     * ID_SPIN_TICKS climbs each tick while f_36703_ is false and drops back to 0 once it is set.
     */
    protected static final EntityDataAccessor<ItemStack> ID_DYNAMITE_ITEM = SynchedEntityData.m_135353_(DynamiteProjectileEntity.class, EntityDataSerializers.f_135033_);
    protected static final EntityDataAccessor<Boolean> ID_IMPACTED = SynchedEntityData.m_135353_(DynamiteProjectileEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Integer> ID_TICKS_ON_GROUND = SynchedEntityData.m_135353_(DynamiteProjectileEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> ID_SPIN_TICKS = SynchedEntityData.m_135353_(DynamiteProjectileEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> ID_ORIGINAL_SLOT = SynchedEntityData.m_135353_(DynamiteProjectileEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Boolean> ID_FOIL = SynchedEntityData.m_135353_(DynamiteProjectileEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Looked up once when the class loads. It can come back null, so the fuse code checks it
     * before playing.
     */
    private static final SoundEvent IGNITING_SOUND = (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:dynamite_igniting"));

    /**
     * Mirrored into ID_DYNAMITE_ITEM and the persistent tag under "DynamiteItem"; the code below
     * replaces a null or m_41619_ stack with getDefaultDynamiteItem.
     */
    public ItemStack dynamiteItem;
    private int bounceCount = 0;

    /**
     * Counts consecutive ticks in which f_36703_ is false and resets to 0 when it is true.
     * handleParticleTrail stops the smoke trail after 200.
     */
    private int ticksInAir = 0;
    /**
     * Counts consecutive ticks in which m_20069_ is true and is reset otherwise; the trail uses it
     * to space out and cap bubbles.
     */
    private int bubbleTime = 0;
    /**
     * -1 means no slot. The pickup logic only honours 0 to 8 or 40.
     */
    protected int originalSlotIndex = -1;

    private static final int maxBounces = 3;
    private static final double explosionRadius = 2.0D;
    private static final float baseDamage = 0.5F;

    @Nullable
    private BlockState lastState;
    @Nullable
    private UUID lastHitEntityId;

    /**
     * Spawn-packet constructor. It takes the registered type and starts with the default item;
     * readSpawnData then fills in the real stack.
     */
    public DynamiteProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
        super((EntityType<? extends AbstractArrow>) ZenviriaWeaponryModEntities.DYNAMITE_PROJECTILE.get(), world);
        initializeDynamiteItem(null);
    }

    public DynamiteProjectileEntity(EntityType<? extends DynamiteProjectileEntity> type, Level world) {
        super(type, world);
        initializeDynamiteItem(null);
        m_6210_();
    }

    public DynamiteProjectileEntity(EntityType<? extends DynamiteProjectileEntity> type, double x, double y, double z,
            Level world) {
        super(type, x, y, z, world);
        initializeDynamiteItem(null);
        m_6210_();
    }

    public DynamiteProjectileEntity(EntityType<? extends DynamiteProjectileEntity> type, LivingEntity entity,
            Level world) {
        super(type, entity, world);
        initializeDynamiteItem(null);
        m_6210_();
    }

    /**
     * Main throw constructor. The given stack goes through initializeDynamiteItem, so null or
     * m_41619_ input falls back to the default dynamite.
     */
    public DynamiteProjectileEntity(Level world, LivingEntity entity, ItemStack dynamiteItem) {
        super((EntityType<? extends AbstractArrow>) ZenviriaWeaponryModEntities.DYNAMITE_PROJECTILE.get(), entity, world);
        initializeDynamiteItem(dynamiteItem);
        m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Returns the same 0.8 by 0.8 size for every pose.
        return EntityDimensions.m_20395_(0.8F, 0.8F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ID_DYNAMITE_ITEM, ItemStack.f_41583_);
        this.f_19804_.m_135372_(ID_IMPACTED, false);
        this.f_19804_.m_135372_(ID_TICKS_ON_GROUND, 0);
        this.f_19804_.m_135372_(ID_SPIN_TICKS, 0);
        // Starts at -1 to match the field's "no slot" value.
        this.f_19804_.m_135372_(ID_ORIGINAL_SLOT, -1);
        this.f_19804_.m_135372_(ID_FOIL, false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The item is written only when not m_41619_; on load, a missing key falls back to the
        // default stack.
        if (!this.dynamiteItem.m_41619_()) {
            tag.m_128365_("DynamiteItem", this.dynamiteItem.m_41739_(new CompoundTag()));
        }
        tag.m_128379_("Impacted", this.f_19804_.m_135370_(ID_IMPACTED));
        tag.m_128405_("TicksOnGround", this.f_19804_.m_135370_(ID_TICKS_ON_GROUND));
        tag.m_128405_("BounceCount", this.bounceCount);
        tag.m_128405_("OriginalSlotIndex", this.originalSlotIndex);
        tag.m_128379_("Foil", this.f_19804_.m_135370_(ID_FOIL));
        // Written only when set; m_7378_ reads it back only when the key exists.
        if (this.lastHitEntityId != null) {
            tag.m_128362_("LastHitEntityId", this.lastHitEntityId);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing, wrongly typed or m_41619_ item data all resolve to getDefaultDynamiteItem, so
        // dynamiteItem is never left null after loading.
        if (tag.m_128425_("DynamiteItem", 10)) {
            this.dynamiteItem = ItemStack.m_41712_(tag.m_128469_("DynamiteItem"));
            if (this.dynamiteItem.m_41619_()) {
                this.dynamiteItem = getDefaultDynamiteItem();
            }
        } else {
            this.dynamiteItem = getDefaultDynamiteItem();
        }
        // The loaded stack is pushed to the synced key and the persistent tag too, so the per-tick
        // sync does not pull an older value back in.
        this.f_19804_.m_135381_(ID_DYNAMITE_ITEM, this.dynamiteItem);
        getPersistentData().m_128365_("DynamiteItem", this.dynamiteItem.m_41739_(new CompoundTag()));
        this.f_19804_.m_135381_(ID_IMPACTED, tag.m_128471_("Impacted"));
        this.f_19804_.m_135381_(ID_TICKS_ON_GROUND, tag.m_128451_("TicksOnGround"));
        this.bounceCount = tag.m_128451_("BounceCount");
        this.originalSlotIndex = tag.m_128451_("OriginalSlotIndex");
        this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
        getPersistentData().m_128405_("OriginalSlotIndex", this.originalSlotIndex);
        this.f_19804_.m_135381_(ID_FOIL, tag.m_128471_("Foil"));
        if (tag.m_128403_("LastHitEntityId")) {
            this.lastHitEntityId = tag.m_128342_("LastHitEntityId");
        }
        // Recomputes ID_FOIL from the item, replacing the "Foil" value just read from the tag.
        updateFoilData();
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        // Field order here must match readSpawnData exactly: item, impacted, ticks on ground,
        // slot, foil, a presence flag, then the UUID only if that flag is true. bounceCount and
        // spin ticks are not sent.
        buffer.m_130055_(this.dynamiteItem);
        buffer.writeBoolean(this.f_19804_.m_135370_(ID_IMPACTED));
        buffer.writeInt(this.f_19804_.m_135370_(ID_TICKS_ON_GROUND));
        buffer.writeInt(this.originalSlotIndex);
        buffer.writeBoolean(this.f_19804_.m_135370_(ID_FOIL));
        buffer.writeBoolean(this.lastHitEntityId != null);
        if (this.lastHitEntityId != null) {
            buffer.m_130077_(this.lastHitEntityId);
        }
    }

    @Override
    public void readSpawnData(FriendlyByteBuf additionalData) {
        // A m_41619_ stack from the buffer is replaced by the default, as in m_7378_.
        this.dynamiteItem = additionalData.m_130267_();
        if (this.dynamiteItem.m_41619_()) {
            this.dynamiteItem = getDefaultDynamiteItem();
        }
        this.f_19804_.m_135381_(ID_DYNAMITE_ITEM, this.dynamiteItem);
        getPersistentData().m_128365_("DynamiteItem", this.dynamiteItem.m_41739_(new CompoundTag()));
        this.f_19804_.m_135381_(ID_IMPACTED, additionalData.readBoolean());
        this.f_19804_.m_135381_(ID_TICKS_ON_GROUND, additionalData.readInt());
        this.originalSlotIndex = additionalData.readInt();
        this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
        getPersistentData().m_128405_("OriginalSlotIndex", this.originalSlotIndex);
        this.f_19804_.m_135381_(ID_FOIL, additionalData.readBoolean());
        // Reads the UUID only when the writer set the presence flag; otherwise the buffer would be
        // misread.
        if (additionalData.readBoolean()) {
            this.lastHitEntityId = additionalData.m_130259_();
        }
        // Overrides the foil flag just read with the value derived from the item.
        updateFoilData();
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (ID_DYNAMITE_ITEM.equals(key)) {
            ItemStack newDynamiteItem = (ItemStack) this.f_19804_.m_135370_(ID_DYNAMITE_ITEM);
            // Acts only when the synced stack differs from the field under m_41728_, which stops
            // repeated writes on every notification.
            if (!ItemStack.m_41728_(this.dynamiteItem, newDynamiteItem)) {
                this.dynamiteItem = newDynamiteItem.m_41619_() ? getDefaultDynamiteItem() : newDynamiteItem.m_41777_();
                updateFoilData();
                getPersistentData().m_128365_("DynamiteItem", this.dynamiteItem.m_41739_(new CompoundTag()));
            }
        } else if (ID_ORIGINAL_SLOT.equals(key)) {
            this.originalSlotIndex = this.f_19804_.m_135370_(ID_ORIGINAL_SLOT);
            getPersistentData().m_128405_("OriginalSlotIndex", this.originalSlotIndex);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_5790_(EntityHitResult entityHitResult) {
        Entity entity = entityHitResult.m_82443_();
        UUID entityUUID = entity.m_20148_();
        // Skips the owner, and skips the entity just hit: a second contact with the same UUID
        // returns early, leaving motion and flags untouched.
        if (entityUUID != null && entity != this.m_19749_() && (this.lastHitEntityId == null || !this.lastHitEntityId.equals(entityUUID))) {
            this.lastHitEntityId = entityUUID;
            entity.m_6469_(m_269291_().m_269264_(), baseDamage);
            // With DYNAMITEEXPLODE on, explode() runs straight away and removes the projectile;
            // the motion change and the flag below still run afterwards.
            if (ZenviriaWeaponryCommonConfiguration.DYNAMITEEXPLODE.get()) {
                explode();
            }
            // Reverses and greatly shrinks motion: (1.0, 0.5, 0) becomes (-0.006, -0.03, 0), so
            // the stick drops near the target.
            m_20256_(m_20184_().m_82542_(-0.006D, -0.06D, -0.006D));
            // Marks the hit, which starts the fuse count and stops the block handler's one-time
            // bounce.
            this.f_19804_.m_135381_(ID_IMPACTED, true);
        } else {
            return;
        }
    }

    @Override
    public void m_8060_(BlockHitResult blockHitResult) {
        this.lastState = m_9236_().m_8055_(blockHitResult.m_82425_());
        Vec3 vec3 = blockHitResult.m_82450_().m_82492_(m_20185_(), m_20186_(), m_20189_());
        // Sets motion to the offset from the current position to the hit point. The reflection
        // below is computed from this offset, not from the earlier velocity.
        m_20256_(vec3);
        Vec3 vec31 = vec3.m_82541_().m_82490_(0.05000000074505806D);
        // Steps back 0.05 along that direction so the entity sits just outside the block face.
        m_20343_(m_20185_() - vec31.f_82479_, m_20186_() - vec31.f_82480_, m_20189_() - vec31.f_82481_);
        this.f_36703_ = true;
        this.f_36706_ = 7;
        m_36762_(false);
        m_36767_((byte) 0);
        m_36793_(false);
        if (blockHitResult.m_6662_() == HitResult.Type.BLOCK) {
            // Block-hit particles are spawned only on the server, through ServerLevel.
            if (!m_9236_().f_46443_) {
                BlockState state = m_9236_().m_8055_(blockHitResult.m_82425_());
                ((ServerLevel) m_9236_())
                        .m_8767_(
                                new BlockParticleOption(ParticleTypes.f_123794_, state).setPos(blockHitResult.m_82425_()),
                                m_20185_(), m_20186_(), m_20189_(), 4, 0.1D, 0.1D, 0.1D, 0.05D);
            }

            // Reflect the motion about the normal of the hit face
            Vec3i normal = blockHitResult.m_82434_().m_122436_();
            Vec3 motion = m_20184_();

            // Reflection r = m - 2(m·n)n. For m = (0.3, -0.5, 0) on a face with normal (0, 1, 0):
            // dot = -0.5, r = (0.3, 0.5, 0), and after normalizing and scaling to 0.2 it becomes
            // about (0.103, 0.171, 0).
            double dotProduct = motion.f_82479_ * normal.m_123341_() +
                    motion.f_82480_ * normal.m_123342_() +
                    motion.f_82481_ * normal.m_123343_();
            Vec3 reflection = new Vec3(
                    motion.f_82479_ - 2 * dotProduct * normal.m_123341_(),
                    motion.f_82480_ - 2 * dotProduct * normal.m_123342_(),
                    motion.f_82481_ - 2 * dotProduct * normal.m_123343_());

            // The bounce happens only on the first impact; later block hits keep the offset motion
            // set above.
            if (!this.f_19804_.m_135370_(ID_IMPACTED)) {
                m_20256_(reflection.m_82541_().m_82490_(0.2D));
                this.f_19804_.m_135381_(ID_IMPACTED, true);
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs every server tick so that outside edits to the persistent tag reach the field and
        // the synced data.
        if (!m_9236_().f_46443_ && m_9236_() instanceof ServerLevel serverLevel) {
            syncPersistentDataToEntityData();
        }
        // Spin ticks and ticksInAir reset while f_36703_ is set, so they count only the current
        // stretch of flight.
        if (this.f_36703_) {
            this.f_19804_.m_135381_(ID_SPIN_TICKS, 0);
            this.ticksInAir = 0;
        } else {
            this.f_19804_.m_135381_(ID_SPIN_TICKS, this.f_19804_.m_135370_(ID_SPIN_TICKS) + 1);
            this.ticksInAir++;
        }
        // Server and client paths are exclusive: only the server handles collisions, fuse, lava
        // and mob pickup, and only the client draws the trail.
        if (!m_9236_().f_46443_) {
            ServerLevel serverLevel = (ServerLevel) m_9236_();
            boolean isInWater = m_5842_();
            handleProjectileCollisions(serverLevel, isInWater);
            handleGroundBehavior(serverLevel, isInWater);
            handleLavaInteraction(serverLevel);
            handleMobPickup(serverLevel);
        } else {
            handleParticleTrail();
        }
        // Updated after handleParticleTrail, so the trail sees the previous tick's count.
        if (m_20069_()) {
            this.bubbleTime++;
        } else {
            this.bubbleTime = 0;
        }
    }

    @Override
    protected boolean m_142470_(Player player) {
        // Under ALLOWED, a pickup attempt goes through: an owner check, a creative flag check,
        // merging into a matching stack, the original slot, the first empty slot from 0 to 8, then
        // a general add. Each success plays a sound on the server.
        switch (this.f_36705_) {
            case ALLOWED:
                Entity owner = m_19749_();
                // An ownerless stick can be taken by anyone. An owned one only by the player whose
                // UUID matches the owner; a non-player owner blocks every player.
                if (owner != null) {
                    if (!(owner instanceof Player)) {
                        return false;
                    }

                    if (!owner.m_20148_().equals(player.m_20148_())) {
                        return false;
                    }
                }

                // Under ALLOWED, a player whose f_35937_ is true is refused; under CREATIVE_ONLY,
                // that same flag is the whole answer.
                if (player.m_150110_().f_35937_) {
                    return false;
                }

                ItemStack pickupItemStack = m_7941_().m_41777_();
                pickupItemStack.m_41764_(1);

                Inventory inventory = player.m_150109_();

                // Merges into the first slot holding the same item with matching tags (m_150942_)
                // that is below its max size. For example, a stack of 3 in slot 5 becomes 4.
                for (int i = 0; i < inventory.m_6643_(); i++) {
                    ItemStack slotStack = inventory.m_8020_(i);
                    if (slotStack.m_150930_(pickupItemStack.m_41720_()) &&
                            ItemStack.m_150942_(slotStack, pickupItemStack) &&
                            slotStack.m_41613_() < slotStack.m_41741_()) {
                        slotStack.m_41769_(1);

                        if (!m_9236_().f_46443_) {
                            m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                    SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
                        }
                        return true;
                    }
                }

                // The remembered slot is used only if it is within 0 to 8 or equals 40 and is
                // empty. A filled slot falls through to the next step rather than merging.
                if (this.originalSlotIndex >= 0 &&
                        (this.originalSlotIndex <= 8 || this.originalSlotIndex == 40)) {
                    ItemStack slotStack = inventory.m_8020_(this.originalSlotIndex);

                    if (slotStack.m_41619_()) {
                        inventory.m_6836_(this.originalSlotIndex, pickupItemStack);

                        if (!m_9236_().f_46443_) {
                            m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                    SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
                        }
                        return true;
                    }
                }

                // Fills the first empty slot from 0 to 8, skipping the original slot, which the
                // previous step already tried.
                for (int i = 0; i <= 8; i++) {
                    if (i != this.originalSlotIndex) {
                        ItemStack hotbarStack = inventory.m_8020_(i);
                        if (hotbarStack.m_41619_()) {
                            inventory.m_6836_(i, pickupItemStack);

                            if (!m_9236_().f_46443_) {
                                m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                        SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
                            }
                            return true;
                        }
                    }
                }

                // Last resort is m_36054_. If it fails on the server, the stick becomes a dropped
                // item and the projectile is removed, so it is not left lying around.
                boolean result = inventory.m_36054_(pickupItemStack);
                if (result) {
                    if (!m_9236_().f_46443_) {
                        m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12019_, SoundSource.PLAYERS, 0.2F, 1.0F);
                    }
                } else if (!m_9236_().f_46443_) {
                    dropAsItem();
                    // The dropped item replaces this projectile
                    m_146870_();
                }
                return result;

            case CREATIVE_ONLY:
                return player.m_150110_().f_35937_;
            default:
                return false;
        }
    }

    @Override
    protected ItemStack m_7941_() {
        // m_7941_ always reports a count of 1, whatever the size of the carried stack.
        ItemStack itemStack = this.dynamiteItem.m_41777_();
        itemStack.m_41764_(1);
        return itemStack;
    }

    @Override
    protected float m_6882_() {
        return 0.59f;
    }

    @Override
    public int m_6078_() {
        return 72000;
    }

    public ItemStack getDefaultDynamiteItem() {
        return new ItemStack((ItemLike) ZenviriaWeaponryModItems.DYNAMITE.get());
    }

    public void initializeDynamiteItem(ItemStack dynamiteItem) {
        // Normalizes null or m_41619_ input to the default, then writes the field, synced key,
        // persistent tag and foil flag together.
        this.dynamiteItem = dynamiteItem == null || dynamiteItem.m_41619_() ? getDefaultDynamiteItem() : dynamiteItem.m_41777_();
        this.f_19804_.m_135381_(ID_DYNAMITE_ITEM, this.dynamiteItem);
        getPersistentData().m_128365_("DynamiteItem", this.dynamiteItem.m_41739_(new CompoundTag()));
        updateFoilData();
    }

    private void handleProjectileCollisions(ServerLevel serverLevel, boolean isInWater) {
        // Collects other projectiles overlapping this bounding box, leaving out this entity, every
        // DynamiteProjectileEntity and every BroomProjectileEntity.
        List<Entity> collidingProjectiles = m_9236_().m_45976_(Entity.class, m_20191_())
                .stream()
                .filter(entity -> entity instanceof Projectile &&
                        entity != this &&
                !(entity instanceof DynamiteProjectileEntity) &&
                !(entity instanceof BroomProjectileEntity))
                .collect(Collectors.toList());

        // Only the first match is handled; the break stops the loop, so several overlapping
        // projectiles give one reaction.
        for (Entity projectile : collidingProjectiles) {
            spawnItemParticles(serverLevel, 5, 0.1, 0.05);

            // In water a projectile strike drops the stick as an item and removes it; out of water
            // it explodes.
            if (isInWater) {
                serverLevel.m_8767_(ParticleTypes.f_123795_, m_20185_(), m_20186_(), m_20189_(), 8, 0.1, 0.1, 0.1,
                        0.05);
                spawnItemEntity();
                m_146870_();
            } else {
                // Same reverse-and-shrink as the entity hit, with larger factors: (1, 1, 0)
                // becomes (-0.02, -0.2, 0) before the blast.
                m_20256_(m_20184_().m_82542_(-0.02D, -0.2D, -0.02D));
                explode();
            }
            break;
        }
    }

    private void handleGroundBehavior(ServerLevel serverLevel, boolean isInWater) {
        // The fuse runs only after ID_IMPACTED is set. It counts every tick from then on, whether
        // or not the stick is still moving.
        if (!this.f_19804_.m_135370_(ID_IMPACTED)
                .booleanValue())
            return;

        int ticksOnGround = this.f_19804_.m_135370_(ID_TICKS_ON_GROUND) + 1;
        this.f_19804_.m_135381_(ID_TICKS_ON_GROUND, ticksOnGround);
        // The fuse length comes from the common config, while the particle size limit comes from
        // the client config.
        final double dynamiteTicks = ZenviriaWeaponryCommonConfiguration.DYNAMITETICKS.get();
        final float dynamiteSize = ZenviriaWeaponryClientConfiguration.DYNAMITESIZE.get().floatValue();
        if (isInWater) {
            serverLevel.m_8767_(ParticleTypes.f_123795_, m_20185_(), m_20186_() + 0.6D, m_20189_(), 4, 0.05D, 0.05D,
                    0.05D, 0.0D);
            // Under water the fuse never fires: bubble particles show each tick, and when the
            // count reaches the fuse length the stick is dropped as an item.
            if (ticksOnGround >= dynamiteTicks) {
                spawnItemEntity();
                m_146870_();
            }
        } else {
            // Example with a fuse of 60 and a size of 1.0: smoke on ticks 1 to 45, the igniting
            // sound at 12, a single particle at 45, another at 50 and the explosion at 60. With a
            // size above 4.0 the smoke is left out.
            if (ticksOnGround >= 0 && ticksOnGround <= dynamiteTicks - 15.0D && dynamiteSize <= 4.0F)
                serverLevel.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 0.6D, m_20189_(), 1, 0.05D, 0.05D,
                        0.05D, 0.0D);
            // Exact double comparison: the sound plays only when the fuse length is a multiple of
            // 5. With 62, the target is 12.4, so it never plays.
            if (ticksOnGround == dynamiteTicks / 5.0D && IGNITING_SOUND != null)
                serverLevel.m_6263_((Player) null, m_20185_(), m_20186_(), m_20189_(), IGNITING_SOUND,
                        SoundSource.BLOCKS, 1.0F, 1.0F);
            // This particle and the one at ten ticks before the end use ==, so each fires on a
            // single tick.
            if (ticksOnGround == dynamiteTicks - 15.0D &&
                    dynamiteSize <= 1.5D)
                serverLevel.m_8767_(ParticleTypes.f_123744_, m_20185_(), m_20186_() + 0.6D, m_20189_(), 1, 0.05D,
                        0.05D, 0.05D, 0.0D);
            if (ticksOnGround == dynamiteTicks - 10.0D)
                serverLevel.m_8767_(ParticleTypes.f_123747_, m_20185_(), m_20186_() + 0.4D, m_20189_(), 1, 0.05D,
                        0.05D, 0.05D, 0.0D);
            // Uses >= so the blast still happens if the count jumps past the exact value, for
            // example after a load.
            if (ticksOnGround >= dynamiteTicks) {
                spawnItemParticles(serverLevel, 5, 0.1D, 0.05D);
                explode();
            }
        }
    }

    private void handleLavaInteraction(ServerLevel serverLevel) {
        // Explodes whenever m_20077_ reports true, whatever the impact state.
        if (m_20077_())
            explode();
    }

    /**
     * Server only. Spawns an ItemEntity of the carried item with count 1 and passes 10 to
     * m_32010_; it does not remove this entity, so callers call m_146870_ themselves.
     */
    public void dropAsItem() {
        if (!m_9236_().f_46443_) {
            ItemStack itemToSpawn = this.dynamiteItem.m_41777_();
            itemToSpawn.m_41764_(1);
            ItemEntity entityToSpawn = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(),
                    itemToSpawn);
            entityToSpawn.m_32010_(10);
            m_9236_().m_7967_((Entity) entityToSpawn);
        }
    }

    private void handleMobPickup(ServerLevel serverLevel) {
        // Only an owner that is a Mob can pick the stick back up, and only while f_36703_ is set
        // and it is within 1.5 blocks.
        if (this.f_36703_ && m_19749_() instanceof Mob mobOwner) {
            double pickupRange = 1.5D;

            if (m_20182_().m_82554_(mobOwner.m_20182_()) <= pickupRange &&
                    tryPickup(mobOwner)) {
                serverLevel.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        SoundEvents.f_12019_, SoundSource.NEUTRAL, 0.2F, 1.0F);
                m_146870_();
            }
        }
    }

    /**
     * Order of attempts: stack onto the main hand, stack onto the off hand, fill an empty main
     * hand, fill an empty off hand. Unlike the player path, stacking checks only the item and not
     * its tags.
     */
    private boolean tryPickup(Mob mob) {
        ItemStack pickupItemStack = this.dynamiteItem.m_41777_();
        pickupItemStack.m_41764_(1);

        ItemStack mainHandStack = mob.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack offHandStack = mob.m_21120_(InteractionHand.OFF_HAND);

        if (!mainHandStack.m_41619_() &&
                mainHandStack.m_150930_(pickupItemStack.m_41720_()) &&
                mainHandStack.m_41613_() < mainHandStack.m_41741_()) {
            mainHandStack.m_41769_(1);
            return true;
        }

        if (!offHandStack.m_41619_() &&
                offHandStack.m_150930_(pickupItemStack.m_41720_()) &&
                offHandStack.m_41613_() < offHandStack.m_41741_()) {
            offHandStack.m_41769_(1);
            return true;
        }

        if (mainHandStack.m_41619_()) {
            mob.m_21008_(InteractionHand.MAIN_HAND, pickupItemStack);
            return true;
        }
        if (offHandStack.m_41619_()) {
            mob.m_21008_(InteractionHand.OFF_HAND, pickupItemStack);
            return true;
        }

        return false;
    }

    private void spawnItemParticles(ServerLevel serverLevel, int count, double delta, double speed) {
        // Skipped for an m_41619_ stack, since the particle option is built from the item.
        if (!this.dynamiteItem.m_41619_()) {
            serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, this.dynamiteItem),
                    m_20185_(), m_20186_(), m_20189_(), count, delta, delta, delta, speed);
        }
    }

    /**
     * Same spawning as dropAsItem, used by the water paths before they call m_146870_.
     */
    private void spawnItemEntity() {
        if (!m_9236_().f_46443_) {
            ItemStack itemToSpawn = this.dynamiteItem.m_41777_();
            itemToSpawn.m_41764_(1);
            ItemEntity entityToSpawn = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(),
                    itemToSpawn);
            entityToSpawn.m_32010_(10);
            m_9236_().m_7967_((Entity) entityToSpawn);
        }
    }

    public void explode() {
        Level world = m_9236_();
        BlockPos blockPos = m_20183_();

        // Checks all 343 positions in the 7x7x7 cube around the entity's block. Each block
        // matching Blocks.f_50077_ gets its own explosion with a null source, at the configured
        // power and block setting.
        BlockPos.m_121990_(
                (BlockPos) blockPos.m_7918_(-3, -3, -3),
                (BlockPos) blockPos.m_7918_(3, 3, 3))
                .filter(pos -> world.m_8055_(pos).m_60713_(Blocks.f_50077_))
                .forEach(pos -> world.m_255391_(
                        null,
                        pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                        ZenviriaWeaponryCommonConfiguration.DYNAMITEPOWER.get().floatValue(),
                        false,
                        ZenviriaWeaponryCommonConfiguration.DYNAMITEBREAKBLOCKS.get() ? Level.ExplosionInteraction.BLOCK
                                : Level.ExplosionInteraction.NONE));

        // Then the main blast at the entity's exact position, with this entity as its source.
        world.m_255391_(this, m_20185_(), m_20186_(), m_20189_(),
                ZenviriaWeaponryCommonConfiguration.DYNAMITEPOWER.get().floatValue(), false,
                ZenviriaWeaponryCommonConfiguration.DYNAMITEBREAKBLOCKS.get() ? Level.ExplosionInteraction.BLOCK
                        : Level.ExplosionInteraction.NONE);

        // Removes the projectile after both blast steps, so callers need no removal of their own.
        m_146870_();
    }

    protected void handleParticleTrail() {
        // Client only. m_8119_ already calls it only off-server, so this guard matters only for
        // other callers.
        if (!m_9236_().f_46443_)
            return;

        // No trail once f_36703_ is set or while m_20077_ is true.
        if (this.f_36703_ == false &&
                !m_20077_()) {
            if (m_20069_()) {
                // In water, one bubble every 5th tick for the first 200 ticks, that is, 41 bubbles
                // at most.
                if (this.bubbleTime <= 200 && this.bubbleTime % 5 == 0) {
                    m_9236_().m_7106_(ParticleTypes.f_123795_, m_20185_(), m_20186_() + 0.2D, m_20189_(), 0.0D, 0.0D, 0.0D);
                }
            } else if (this.ticksInAir <= 200) {
                // Places smoke 0.5 behind the stick along its unit motion and 0.17 up. Motion (0,
                // 0, 2) normalizes to (0, 0, 1), so the smoke appears at z - 0.5.
                Vec3 motion = m_20184_().m_82541_();

                double offset = 0.5D;
                double smokeX = m_20185_() - motion.f_82479_ * offset;
                double smokeY = m_20186_() + 0.17D - motion.f_82480_ * offset;
                double smokeZ = m_20189_() - motion.f_82481_ * offset;

                m_9236_().m_7106_(ParticleTypes.f_123762_, smokeX, smokeY, smokeZ, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    public void updateFoilData() {
        // The foil flag is always derived from the current item's m_41790_, never set on its own.
        this.f_19804_.m_135381_(ID_FOIL, this.dynamiteItem.m_41790_());
    }

    public void setDynamiteItem(ItemStack newDynamiteItem) {
        // Null or m_41619_ input becomes the default stack. The synced key and persistent tag are
        // rewritten only if the result differs from the current synced stack under m_41728_.
        this.dynamiteItem = (newDynamiteItem == null || newDynamiteItem.m_41619_())
                                ? getDefaultDynamiteItem()
                                : newDynamiteItem.m_41777_();
        if (!ItemStack.m_41728_((ItemStack) this.f_19804_.m_135370_(ID_DYNAMITE_ITEM), this.dynamiteItem)) {
            this.f_19804_.m_135381_(ID_DYNAMITE_ITEM, this.dynamiteItem);
            getPersistentData().m_128365_("DynamiteItem", this.dynamiteItem.m_41739_(new CompoundTag()));
            updateFoilData();
        }
    }

    public ItemStack getDynamiteItem() {
        return this.dynamiteItem.m_41777_();
    }

    public void syncPersistentDataToEntityData() {
        // Pulls the persistent tag back into the field and synced data. A stack that is m_41619_
        // or equal under m_41728_ is ignored, so an empty stored value cannot clear the item.
        CompoundTag persistentData = getPersistentData();

        if (persistentData.m_128425_("DynamiteItem", 10)) {
            ItemStack persistentItem = ItemStack.m_41712_(persistentData.m_128469_("DynamiteItem"));

            if (!ItemStack.m_41728_(persistentItem, this.dynamiteItem) &&
                    !persistentItem.m_41619_()) {
                this.dynamiteItem = persistentItem.m_41777_();
                this.f_19804_.m_135381_(ID_DYNAMITE_ITEM, this.dynamiteItem);
                updateFoilData();
            }
        }

        // The slot is copied whenever the key exists, with no range check; the pickup code does
        // the range check.
        if (persistentData.m_128441_("OriginalSlotIndex")) {
            this.originalSlotIndex = persistentData.m_128451_("OriginalSlotIndex");
            this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
        }
    }

    public boolean hasImpacted() {
        return this.f_19804_.m_135370_(ID_IMPACTED);
    }

    public int getTicksOnGround() {
        return this.f_19804_.m_135370_(ID_TICKS_ON_GROUND);
    }

    public int getBounceCount() {
        return this.bounceCount;
    }

    public int getSpinTicks() {
        return this.f_19804_.m_135370_(ID_SPIN_TICKS);
    }

    public int getOriginalSlot() {
        return this.originalSlotIndex;
    }

    public boolean hasFoil() {
        return this.f_19804_.m_135370_(ID_FOIL);
    }

    public void setOriginalSlotIndex(int slotIndex) {
        // Any negative input is stored as -1, the single "no slot" value.
        this.originalSlotIndex = slotIndex >= 0 ? slotIndex : -1;
        this.f_19804_.m_135381_(ID_ORIGINAL_SLOT, this.originalSlotIndex);
        getPersistentData().m_128405_("OriginalSlotIndex", this.originalSlotIndex);
    }
}
