// Stand-in for Minecraft's CriteriaTriggers: only the triggers this mod fires.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ShotCrossbowTrigger;

public class CriteriaTriggers {
    /** SHOT_CROSSBOW */
    public static final ShotCrossbowTrigger f_10555_ = new ShotCrossbowTrigger();
}
