// Stand-in for Minecraft's RangedBowAttackGoal: while the mob holds a bow it can fire and has a live
// target in range, it shoots once every attack interval.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.ProjectileWeaponItem;

public class RangedBowAttackGoal<T extends Monster & RangedAttackMob> extends Goal {
    private final T mob;
    private final float attackRadiusSqr;
    private int attackIntervalMin;
    private int attackTime;

    /**
     * The speed is ignored, so the mob never moves or strafes, unlike Minecraft's goal.
     */
    public RangedBowAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius) {
        this.mob = mob;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = attackRadius * attackRadius;
    }

    /** setMinAttackInterval */
    public void m_25797_(int attackIntervalMin) {
        this.attackIntervalMin = attackIntervalMin;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_()
                && mob.m_21205_().m_41720_() instanceof ProjectileWeaponItem weapon && mob.m_5886_(weapon);
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (++attackTime >= attackIntervalMin && mob.m_20280_(target) <= attackRadiusSqr) {
            // Fires at once at full power, unlike Minecraft, which first draws the bow and scales
            // power by draw time.
            mob.m_6504_(target, 1.0F);
            attackTime = 0;
        }
    }
}
