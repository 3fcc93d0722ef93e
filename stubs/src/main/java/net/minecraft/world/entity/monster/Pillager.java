// Stand-in for Minecraft's Pillager: a crossbow mob the mod's spawn equipment tells apart.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Pillager extends Monster implements CrossbowAttackMob {
    public Pillager(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_5811_(LivingEntity target, ItemStack crossbow, Projectile projectile, float angle) {
        double dx = target.m_20185_() - m_20185_();
        double dz = target.m_20189_() - m_20189_();
        double dy = target.m_20188_() - projectile.m_20186_() + Math.sqrt(dx * dx + dz * dz) * 0.2D;
        double rad = Math.toRadians(angle);
        projectile.m_6686_(dx * Math.cos(rad) - dz * Math.sin(rad), dy, dx * Math.sin(rad) + dz * Math.cos(rad),
                1.6F, 14 - m_9236_().m_46791_().ordinal() * 4);
    }
}
