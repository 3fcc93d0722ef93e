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

    /** getEntityHitResult: the nearest entity (box grown by 0.3) whose box the segment enters; one it starts inside is not hit */
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 start, Vec3 end, AABB area, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity found = null;
        Vec3 foundAt = null;
        for (Entity entity : level.m_6249_(projectile, area, filter)) {
            AABB box = entity.m_20191_().m_82400_(0.3D);
            Vec3 at = box.m_82371_(start, end).orElse(null);
            if (at != null && start.m_82557_(at) < best) {
                best = start.m_82557_(at);
                found = entity;
                foundAt = at;
            }
        }
        return found == null ? null : new EntityHitResult(found, foundAt);
    }
}
