// Stand-in for Minecraft's PathNavigation: keeps the point a mob is walking to; no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 target;

    /** moveTo(x, y, z, speed) */
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        target = new Vec3(x, y, z);
        return true;
    }

    /** recomputePath: the straight path to the kept point stays as it is. */
    public void m_26569_() {
    }

    /** stop */
    public void m_26573_() {
        target = null;
    }
}
