// Stand-in for Minecraft's MeleeAttackGoal: the mob hits a live target within reach, once every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class MeleeAttackGoal extends Goal {
    private final Mob mob;
    private int ticksUntilNextAttack;

    /**
     * Both flags are ignored; unlike Minecraft's goal, this one never walks the mob toward its
     * target.
     */
    public MeleeAttackGoal(Mob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        double reach = mob.m_20205_() * 2.0F + target.m_20205_();
        if (--ticksUntilNextAttack <= 0 && mob.m_20280_(target) <= reach * reach) {
            mob.m_7327_(target);
            ticksUntilNextAttack = 20;
        }
    }
}
