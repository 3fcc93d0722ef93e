// Stand-in for Minecraft's FireworkRocketEntity as crossbows shoot it: it flies straight and
// bursts on what it meets or when its flight time ends, hurting those near if it has explosions.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Every rocket here gains 1.15 times its speed each tick; the game leaves rockets shot at an angle
 * unboosted and boosts others only horizontally, with a small lift.
 */
public class FireworkRocketEntity extends Projectile {
    private final ItemStack rocket;
    private int life;
    private final int lifetime;

    public FireworkRocketEntity(Level level, ItemStack rocket, Entity shooter, double x, double y, double z, boolean shotAtAngle) {
        super(EntityType.FIREWORK_ROCKET, level);
        this.rocket = rocket.m_41777_();
        m_5602_(shooter);
        m_6034_(x, y, z);
        int flight = fireworks().m_128445_("Flight");
        this.lifetime = 10 * (1 + flight) + f_19796_.m_188503_(6) + f_19796_.m_188503_(7);
    }

    private CompoundTag fireworks() {
        return rocket.m_41782_() ? rocket.m_41783_().m_128469_("Fireworks") : new CompoundTag();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 start = m_20182_();
        Vec3 end = start.m_82549_(m_20184_());
        HitResult hit = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) end = hit.m_82450_();
        EntityHitResult entityHit = ProjectileUtil.m_37304_(m_9236_(), this, start, end, m_20191_().m_82369_(m_20184_()).m_82400_(1.0D), this::m_5603_);
        if (entityHit != null) hit = entityHit;
        if (hit.m_6662_() != HitResult.Type.MISS || ++life > lifetime) {
            if (!m_9236_().f_46443_) explode();
            return;
        }
        m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);
        m_20256_(m_20184_().m_82490_(1.15D));
    }

    /** 5 + 2 per explosion to every living entity within 5 blocks; a plain rocket hurts no one. */
    private void explode() {
        int explosions = fireworks().m_128437_("Explosions", 10).size();
        if (explosions > 0) {
            // The game also requires a clear line of sight to each entity; here distance alone
            // counts.
            for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(5.0D))) {
                if (living.m_20182_().m_82554_(m_20182_()) <= 5.0D) living.m_6469_(m_269291_().m_269264_(), 5.0F + explosions * 2);
            }
        }
        m_146870_();
    }
}
