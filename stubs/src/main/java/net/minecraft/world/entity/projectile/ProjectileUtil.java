// Stand-in for Minecraft's ProjectileUtil: finds what a projectile or a look ray meets.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** getHitResultOnViewVector: the first block or entity along the entity's view within range */
    public static HitResult m_278180_(Entity entity, Predicate<Entity> filter, double range) {
        Vec3 start = entity.m_146892_();
        Vec3 end = start.m_82549_(entity.m_20252_(1.0F).m_82490_(range));
        Level level = entity.m_9236_();
        HitResult hit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        if (hit.m_6662_() != HitResult.Type.MISS) end = hit.m_82450_();
        EntityHitResult entityHit = m_37304_(level, entity, start, end, entity.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1.0D), filter);
        return entityHit != null ? entityHit : hit;
    }

    /** getEntityHitResult: the nearest entity (box grown by 0.3) the segment passes through */
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 start, Vec3 end, AABB area, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        Vec3 foundAt = null;
        for (Entity entity : level.m_6249_(projectile, area, filter)) {
            AABB box = entity.m_20191_().m_82400_(0.3D);
            Vec3 at = box.m_82390_(start) ? start : clip(box, start, end);
            if (at != null && start.m_82557_(at) < best) {
                best = start.m_82557_(at);
                found = entity;
                foundAt = at;
            }
        }
        return found == null ? null : new EntityHitResult(found, foundAt);
    }

    /** Where the segment first enters the box, or null. */
    @Nullable
    private static Vec3 clip(AABB box, Vec3 from, Vec3 to) {
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] a = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double tMin = 0.0D, tMax = 1.0D;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (a[i] < lo[i] || a[i] > hi[i]) return null;
                continue;
            }
            double t1 = (lo[i] - a[i]) / d[i], t2 = (hi[i] - a[i]) / d[i];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return null;
        }
        return from.m_82549_(to.m_82546_(from).m_82490_(tMin));
    }
}
