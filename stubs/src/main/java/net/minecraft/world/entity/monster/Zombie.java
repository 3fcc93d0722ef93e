// Stand-in for Minecraft's Zombie: a mob class the mod's spawn equipment tells apart; it can be a baby.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    private boolean baby;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    /** isBaby */
    @Override
    public boolean m_6162_() { return baby; }

    /** setBaby */
    public void m_6863_(boolean baby) { this.baby = baby; }

    /** getMobType */
    @Override
    public net.minecraft.world.entity.MobType m_6336_() { return net.minecraft.world.entity.MobType.f_21641_; }
}
