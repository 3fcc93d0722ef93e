// Stand-in for Minecraft's CrossbowAttackMob: a mob that aims the projectiles its crossbow fires.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;

public interface CrossbowAttackMob {
    /** getTarget */
    LivingEntity m_5448_();

    /** shootCrossbowProjectile: sends the projectile at the target, turned sideways by angle degrees */
    void m_5811_(LivingEntity target, ItemStack crossbow, Projectile projectile, float angle);
}
