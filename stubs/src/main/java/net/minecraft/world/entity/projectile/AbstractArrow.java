// Stand-in for Minecraft's AbstractArrow: an arrow-like projectile that flies, sticks in blocks,
// hits entities along its path, can be picked up and despawns.
package net.minecraft.world.entity.projectile;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    /** inGround */
    protected boolean f_36703_;
    /** inGroundTime */
    protected int f_36704_;
    /** pickup */
    public Pickup f_36705_ = Pickup.DISALLOWED;
    /** shakeTime: ticks before a stuck arrow can be picked up */
    public int f_36706_;
    private int life;
    private double baseDamage = 2.0D;
    private int knockback;
    private boolean critArrow;
    private boolean noPhysics;
    private byte pierceLevel;
    private final IntOpenHashSet piercedIds = new IntOpenHashSet();
    private SoundEvent soundEvent = m_7239_();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    /** Starts at the shooter's eyes (less 0.1); a player's arrow can be picked up. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_(), level);
        m_5602_(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    /**
     * One tick of flight: a stuck arrow stays (and counts towards despawn) while a block holds it;
     * a flying one looks for the first block and the nearest entity along this tick's motion,
     * reports the hit, then moves, slows down and falls.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        if (f_36706_ > 0) --f_36706_;
        if (f_36703_ && !noPhysics) {
            if (isHeldByBlock()) {
                if (!m_9236_().f_46443_) m_6901_();
                ++f_36704_;
                touchPlayers();
                return;
            }
            f_36703_ = false;
            m_20256_(m_20184_().m_82542_(f_19796_.m_188501_() * 0.2F, f_19796_.m_188501_() * 0.2F, f_19796_.m_188501_() * 0.2F));
            life = 0;
        }
        f_36704_ = 0;
        Vec3 start = m_20182_();
        Vec3 end = start.m_82549_(m_20184_());
        if (!noPhysics) {
            HitResult hit = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (hit.m_6662_() != HitResult.Type.MISS) end = hit.m_82450_();
            EntityHitResult entityHit = m_6351_(start, end);
            if (entityHit != null) hit = entityHit;
            if (hit.m_6662_() != HitResult.Type.MISS) {
                m_6532_(hit);
                f_19864_ = true;
            }
            if (m_213877_()) return;
        }
        Vec3 motion = m_20184_();
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        if (horizontal > 0 || motion.f_82480_ != 0) {
            m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180F / Math.PI)));
            m_146926_((float) (Math.atan2(motion.f_82480_, horizontal) * (180F / Math.PI)));
        }
        float inertia = m_20069_() ? m_6882_() : 0.99F;
        m_20256_(motion.m_82490_(inertia));
        if (!m_20068_() && !noPhysics) m_20256_(m_20184_().m_82520_(0.0D, -0.05D, 0.0D));
        touchPlayers();
    }

    /** True while a solid block overlaps the arrow's box grown by 0.06. */
    private boolean isHeldByBlock() {
        AABB box = m_20191_().m_82400_(0.06D);
        for (int x = (int) Math.floor(box.f_82288_); x <= (int) Math.floor(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y <= (int) Math.floor(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z <= (int) Math.floor(box.f_82293_); z++)
                    if (m_9236_().m_8055_(new BlockPos(x, y, z)).m_280296_()) return true;
        return false;
    }

    /** The server's players touching the arrow get playerTouch, as a player's own tick does in the game. */
    private void touchPlayers() {
        if (m_9236_().f_46443_) return;
        for (Player player : m_9236_().m_45976_(Player.class, m_20191_().m_82377_(1.0D, 0.5D, 1.0D))) {
            if (m_213877_()) return;
            m_6123_(player);
        }
    }

    /** findHitEntity: the nearest entity this arrow may hit between the two points */
    @Nullable
    protected EntityHitResult m_6351_(Vec3 start, Vec3 end) {
        return ProjectileUtil.m_37304_(m_9236_(), this, start, end, m_20191_().m_82369_(m_20184_()).m_82400_(1.0D), this::m_5603_);
    }

    /**
     * onHitEntity: damage is speed x base damage (rounded up, crits add a random bonus); a hit
     * living target is pushed by the knockback level and the arrow is gone, a refused hit bounces.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        int damage = (int) Math.ceil(Math.max(0.0D, m_20184_().m_82553_() * baseDamage));
        if (critArrow) damage += f_19796_.m_188503_(damage / 2 + 2);
        Entity owner = m_19749_();
        DamageSource source = m_269291_().m_269418_(this, owner == null ? this : owner);
        if (m_6060_() && target.m_6095_() != EntityType.f_20566_) target.m_20254_(5);
        if (pierceLevel > 0) {
            if (piercedIds.size() >= pierceLevel + 1) {
                m_146870_();
                return;
            }
            piercedIds.add(target.m_19879_());
        }
        if (target.m_6469_(source, damage)) {
            if (target.m_6095_() == EntityType.f_20566_) return;
            if (target instanceof LivingEntity living) {
                if (knockback > 0) {
                    Vec3 push = m_20184_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_().m_82490_(knockback * 0.6D);
                    if (push.m_82556_() > 0.0D) living.m_5997_(push.f_82479_, 0.1D, push.f_82481_);
                }
                m_7761_(living);
            }
            if (pierceLevel <= 0) m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1D));
            m_146922_(m_146908_() + 180.0F);
            f_19859_ += 180.0F;
        }
    }

    /** onHitBlock: the arrow sticks just in front of the struck point */
    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        Vec3 toHit = result.m_82450_().m_82492_(m_20185_(), m_20186_(), m_20189_());
        m_20256_(toHit);
        Vec3 back = toHit.m_82541_().m_82490_(0.05D);
        m_20343_(m_20185_() - back.f_82479_, m_20186_() - back.f_82480_, m_20189_() - back.f_82481_);
        m_5496_(soundEvent, 1.0F, 1.2F / (f_19796_.m_188501_() * 0.2F + 0.9F));
        f_36703_ = true;
        f_36706_ = 7;
        m_36762_(false);
        m_36767_((byte) 0);
        m_36793_(false);
        m_36723_();
    }

    /** doPostHurtEffects */
    protected void m_7761_(LivingEntity target) {
    }

    /** tickDespawn: a stuck arrow is gone after 1200 ticks */
    protected void m_6901_() {
        if (++life >= 1200) m_146870_();
    }

    /** playerTouch */
    @Override
    public void m_6123_(Player player) {
        if (!m_9236_().f_46443_ && (f_36703_ || noPhysics) && f_36706_ <= 0 && m_142470_(player)) {
            player.m_7938_(this, 1);
            m_146870_();
        }
    }

    /** tryPickup */
    protected boolean m_142470_(Player player) {
        return switch (f_36705_) {
            case ALLOWED -> player.m_150109_().m_36054_(m_7941_());
            case CREATIVE_ONLY -> player.m_150110_().f_35937_;
            default -> false;
        };
    }

    /** getPickupItem */
    protected abstract ItemStack m_7941_();

    /** getDefaultHitGroundSoundEvent */
    protected SoundEvent m_7239_() {
        return SoundEvents.f_11685_;
    }

    /** getWaterInertia */
    protected float m_6882_() {
        return 0.6F;
    }

    /** setSoundEvent */
    public void m_36740_(SoundEvent sound) {
        this.soundEvent = sound;
    }

    /** setBaseDamage */
    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    /** getBaseDamage */
    public double m_36789_() {
        return baseDamage;
    }

    /** setKnockback */
    public void m_36735_(int knockback) {
        this.knockback = knockback;
    }

    /** setCritArrow */
    public void m_36762_(boolean crit) {
        this.critArrow = crit;
    }

    /** isCritArrow */
    public boolean m_36792_() {
        return critArrow;
    }

    /** setPierceLevel */
    public void m_36767_(byte level) {
        this.pierceLevel = level;
    }

    /** setShotFromCrossbow */
    public void m_36793_(boolean fromCrossbow) {}

    /** setNoPhysics: flies through blocks and entities without gravity */
    public void m_36790_(boolean noPhysics) {
        this.noPhysics = noPhysics;
    }

    /** isNoPhysics */
    public boolean m_36797_() {
        return noPhysics;
    }

    /** resetPiercedEntities */
    protected void m_36723_() {
        piercedIds.clear();
    }

    @Override
    protected boolean m_5603_(Entity target) {
        return super.m_5603_(target) && !piercedIds.contains(target.m_19879_());
    }

    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128344_("pickup", (byte) f_36705_.ordinal());
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("crit", critArrow);
        tag.m_128344_("PierceLevel", pierceLevel);
    }

    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7378_(tag);
        f_36703_ = tag.m_128471_("inGround");
        f_36705_ = Pickup.values()[tag.m_128445_("pickup")];
        baseDamage = tag.m_128459_("damage");
        critArrow = tag.m_128471_("crit");
        pierceLevel = tag.m_128445_("PierceLevel");
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
