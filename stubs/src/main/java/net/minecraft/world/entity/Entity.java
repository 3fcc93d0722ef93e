// Stand-in for Minecraft's Entity: only the members this mod calls.
// Position, motion, rotation, fire, tags and persistent data are kept; tick moves the entity by its
// motion (with gravity and a plain floor check against the level's blocks) and counts fall distance.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.common.MinecraftForge;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = randomUuid();
    private double x, y, z;

    private static UUID randomUuid() {
        RandomSource random = RandomSource.m_216327_();
        return new UUID(random.m_188505_(), random.m_188505_());
    }
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    /** yRotO */
    public float f_19859_;
    /** xRotO */
    public float f_19860_;
    /** yOld */
    public double f_19791_;
    /** walkDist */
    public float f_19787_;
    /** walkDistO */
    public float f_19867_;
    private boolean onGround;
    /** tickCount */
    public int f_19797_;
    /** fallDistance */
    public float f_19789_;
    /** hurtMarked: motion changed on the server this tick */
    public boolean f_19864_;
    /** invulnerableTime: hurt immunity ticks left */
    public int f_19802_;
    /** random */
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    /** entityData */
    protected final SynchedEntityData f_19804_;
    private EntityDimensions dimensions;
    private RemovalReason removalReason;
    private int remainingFireTicks;
    private boolean noGravity, sprinting, shiftKeyDown, invisible;
    private Component customName;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    protected Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        gatherCapabilities(null);
    }

    /** defineSynchedData */
    protected void m_8097_() {}
    /** onSyncedDataUpdated */
    public void m_7350_(EntityDataAccessor<?> key) {}
    /** getEntityData */
    public SynchedEntityData m_20088_() { return f_19804_; }
    /** readAdditionalSaveData */
    protected void m_7378_(CompoundTag tag) {}
    /** addAdditionalSaveData */
    protected void m_7380_(CompoundTag tag) {}

    /** level */
    public Level m_9236_() { return level; }
    /** setLevel */
    public void m_284535_(Level level) { this.level = level; }
    /** getType */
    public EntityType<?> m_6095_() { return type; }
    /** getId */
    public int m_19879_() { return id; }
    /** setId */
    public void m_20234_(int id) { this.id = id; }
    /** getUUID */
    public UUID m_20148_() { return uuid; }
    /** getName */
    public Component m_7755_() { return customName != null ? customName : Component.m_237115_(type.m_20675_()); }
    /** hasCustomName */
    public boolean m_8077_() { return customName != null; }
    /** setCustomName */
    public void m_6593_(Component name) { customName = name; }

    /** getX */
    public double m_20185_() { return x; }
    /** getY */
    public double m_20186_() { return y; }
    /** getZ */
    public double m_20189_() { return z; }
    /** getY(scale): y plus that fraction of the height */
    public double m_20227_(double scale) { return y + getBbHeightD() * scale; }
    /** getEyeY */
    public double m_20188_() { return y + m_20192_(); }
    /** position */
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    /** blockPosition */
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    /** getEyePosition */
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    /** getEyePosition(partialTicks) */
    public Vec3 m_20299_(float partialTicks) { return m_146892_(); }
    /** setPos */
    public void m_6034_(double x, double y, double z) { m_20343_(x, y, z); }
    /** setPosRaw */
    public final void m_20343_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /** moveTo: to the point, keeping the rotation */
    public void m_6027_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    /** moveTo: position and rotation */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        f_19791_ = y;
    }

    /** getBbWidth */
    public float m_20205_() { return dimensions.f_20377_(); }
    /** getBbHeight */
    public float m_20206_() { return dimensions.f_20378_(); }
    private double getBbHeightD() { return m_20206_(); }
    /** getEyeHeight */
    public float m_20192_() { return m_20206_() * 0.85F; }
    /** getDimensions */
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    /** refreshDimensions */
    public void m_6210_() { dimensions = m_6972_(Pose.STANDING); }
    /** getBoundingBox */
    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    /** getXRot */
    public float m_146909_() { return xRot; }
    /** setXRot */
    public void m_146926_(float xRot) { this.xRot = xRot; }
    /** getYRot */
    public float m_146908_() { return yRot; }
    /** setYRot */
    public void m_146922_(float yRot) { this.yRot = yRot; }
    /** getLookAngle */
    public Vec3 m_20154_() { return m_20252_(1.0F); }
    /** getViewVector */
    public Vec3 m_20252_(float partialTicks) { return calculateViewVector(xRot, yRot); }
    /** getUpVector */
    public Vec3 m_20289_(float partialTicks) { return calculateViewVector(xRot - 90.0F, yRot); }
    /** calculateViewVector */
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F);
        float g = -yRot * ((float) Math.PI / 180F);
        float h = Mth.m_14089_(g), i = Mth.m_14031_(g), j = Mth.m_14089_(f), k = Mth.m_14031_(f);
        return new Vec3(i * j, -k, h * j);
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() { return deltaMovement; }
    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    /** push: adds to the motion */
    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
        f_19864_ = true;
    }
    /** isNoGravity */
    public boolean m_20068_() { return noGravity; }
    /** setNoGravity */
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    /** onGround */
    public boolean m_20096_() { return onGround; }
    /** setOnGround */
    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    /** move: moves by the vector, stopping on the top of a non-air block below; counts fall distance and the walk */
    public void m_6478_(MoverType type, Vec3 motion) {
        double newY = y + motion.f_82480_;
        boolean landed = false;
        if (motion.f_82480_ <= 0) {
            int nx = Mth.m_14107_(x + motion.f_82479_), nz = Mth.m_14107_(z + motion.f_82481_);
            for (int by = Mth.m_14107_(y - 1.0E-4); by >= Mth.m_14107_(newY - 1.0E-4); by--) {
                if (level.m_8055_(new BlockPos(nx, by, nz)).m_280296_()) {
                    newY = Math.max(newY, by + 1);
                    landed = true;
                    break;
                }
            }
        }
        double dy = newY - y;
        m_6034_(x + motion.f_82479_, newY, z + motion.f_82481_);
        f_19787_ += (float) Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        if (landed && motion.f_82480_ < 0) m_20334_(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        onGround = landed;
        m_7840_(dy, landed);
    }

    /** checkFallDamage: adds falling to fallDistance; on landing causes fall damage */
    protected void m_7840_(double dy, boolean onGround) {
        if (m_20069_()) {
            f_19789_ = 0;
        } else if (onGround) {
            if (f_19789_ > 0) m_142535_(f_19789_, 1.0F, m_269291_().fall());
            f_19789_ = 0;
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
    }

    /** causeFallDamage */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    /** tick */
    public void m_8119_() { m_6075_(); }

    /** baseTick: tick count, old rotation/position, fire */
    public void m_6075_() {
        f_19797_++;
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19791_ = y;
        f_19867_ = f_19787_;
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && !level.m_5776_()) m_6469_(m_269291_().source(DamageTypes.ON_FIRE, null, null), 1.0F);
            remainingFireTicks--;
        }
        if (m_20069_()) remainingFireTicks = 0;
    }

    /** hurt: plain entities take no damage */
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    /** damageSources */
    public DamageSources m_269291_() { return level.m_269111_(); }
    /** isAttackable */
    public boolean m_6097_() { return true; }
    /** skipAttackInteraction */
    public boolean m_7313_(Entity attacker) { return false; }
    /** getPickRadius */
    public float m_6143_() { return 0.0F; }
    /** interact: what a player's right click on this entity does by itself */
    public net.minecraft.world.InteractionResult m_6096_(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) { return net.minecraft.world.InteractionResult.PASS; }
    /** isPickable */
    public boolean m_6087_() { return false; }
    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source) { return m_213877_(); }

    /** isAlive */
    public boolean m_6084_() { return !m_213877_(); }
    /** isRemoved */
    public boolean m_213877_() { return removalReason != null; }
    /** discard */
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    /** remove: leaves the level (EntityLeaveLevelEvent) */
    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        m_20153_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
        if (level.removeEntity(this)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(this));
    }
    /** unRide: leaves the vehicle */
    public void m_20153_() { m_8127_(); }

    /** isInWater */
    public boolean m_20069_() { return level.m_8055_(m_20183_()).m_60713_(Blocks.f_49990_); }
    /** isUnderWater */
    public boolean m_5842_() { return level.m_8055_(BlockPos.m_274561_(x, m_20188_(), z)).m_60713_(Blocks.f_49990_); }
    /** isInWaterOrRain */
    public boolean m_20070_() { return m_20069_() || level.m_46471_(); }
    /** isInLava */
    public boolean m_20077_() { return level.m_8055_(m_20183_()).m_60713_(Blocks.f_49991_); }
    /** isOnFire */
    public boolean m_6060_() { return remainingFireTicks > 0; }
    /** setSecondsOnFire */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    /** clearFire */
    public void m_20095_() { remainingFireTicks = 0; }

    /** isSprinting */
    public boolean m_20142_() { return sprinting; }
    /** setSprinting */
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }
    /** setShiftKeyDown */
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    /** isCrouching */
    public boolean m_6047_() { return shiftKeyDown; }
    /** isInvisible */
    public boolean m_20145_() { return invisible; }
    /** setInvisible */
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    /** isSpectator */
    public boolean m_5833_() { return false; }
    /** isSwimming */
    public boolean m_6069_() { return false; }

    /** distanceTo */
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }
    /** distanceToSqr */
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }
    /** distanceToSqr */
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** getTeam: the stand-in has no scoreboard teams */
    public Team m_5647_() { return null; }
    /** isAlliedTo: no teams in the stand-in, so only the entity itself */
    public boolean m_7307_(Entity other) { return other == this; }

    /** getTags */
    public Set<String> m_19880_() { return tags; }
    /** addTag */
    public boolean m_20049_(String tag) { return tags.add(tag); }
    /** removeTag */
    public boolean m_20137_(String tag) { return tags.remove(tag); }

    /** Forge: data kept with the entity for mods */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** spawnAtLocation: drops the stack as an item entity */
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.m_5776_()) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        item.m_32060_();
        level.m_7967_(item);
        return item;
    }

    /** getSoundSource */
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    /** playSound: the stand-in plays nothing */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}

    /** playerTouch: a player's box touches this entity */
    public void m_6123_(net.minecraft.world.entity.player.Player player) {}

    /** getDimensionChangingDelay */
    public int m_6078_() { return 300; }

    /** shouldRenderAtSqrDistance */
    public boolean m_6000_(double x, double y, double z) { return true; }

    /** getAddEntityPacket: the stand-in has no vanilla spawn message (entities with Forge's reach the client) */
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() { return null; }

    /** isPassenger */
    public boolean m_20159_() { return vehicle != null; }
    /** getPassengers */
    public List<Entity> m_20197_() { return List.copyOf(passengers); }
    /** startRiding */
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this || this.vehicle == vehicle) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }
    /** stopRiding */
    public void m_8127_() {
        if (vehicle != null) {
            vehicle.m_20351_(this);
            vehicle = null;
        }
    }
    /** getPassengersRidingOffset: how far above this entity's feet its passengers sit */
    public double m_6048_() { return m_20206_() * 0.75; }
    /** removePassenger */
    protected void m_20351_(Entity passenger) { passengers.remove(passenger); }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + id + " @ " + m_20182_() + "]"; }

    public enum RemovalReason { KILLED, DISCARDED }
}
