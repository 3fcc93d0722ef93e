// Stand-in for Minecraft's Pillager: a crossbow mob the mod's spawn equipment tells apart; it spawns
// with a crossbow in its main hand.
package net.minecraft.world.entity.monster;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Pillager extends Monster implements CrossbowAttackMob {
    public Pillager(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
    }

    /** populateDefaultEquipmentSlots */
    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
    }

    @Override
    public void m_5811_(LivingEntity target, ItemStack crossbow, Projectile projectile, float angle) {
        double dx = target.m_20185_() - m_20185_();
        double dz = target.m_20189_() - m_20189_();
        // Aims at the target's eye height here, unlike Minecraft, which aims at a third of the
        // target's height.
        double dy = target.m_20188_() - projectile.m_20186_() + Math.sqrt(dx * dx + dz * dz) * 0.2D;
        double rad = Math.toRadians(angle);
        projectile.m_6686_(dx * Math.cos(rad) - dz * Math.sin(rad), dy, dx * Math.sin(rad) + dz * Math.cos(rad),
                1.6F, 14 - m_9236_().m_46791_().ordinal() * 4);
    }
}
