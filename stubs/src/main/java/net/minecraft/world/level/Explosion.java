// Stand-in for Minecraft's Explosion: who caused an explosion (Level.explode does the damage).
package net.minecraft.world.level;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;

public class Explosion {
    private final Level level;
    private final Entity source;

    public Explosion(Level level, Entity source) {
        this.level = level;
        this.source = source;
    }

    /** Stand-in: the damage source of this explosion. */
    public DamageSource damageSource() {
        return level.m_269111_().source(source == null ? DamageTypes.EXPLOSION : DamageTypes.PLAYER_EXPLOSION, source, source);
    }
}
