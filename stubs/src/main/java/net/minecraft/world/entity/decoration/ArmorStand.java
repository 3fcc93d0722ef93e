// Stand-in for Minecraft's ArmorStand: only the members this mod calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) { super(type, level); }

    /** isMarker: a marker stand has no box and is skipped by sweeps */
    public boolean m_31677_() { return false; }
}
