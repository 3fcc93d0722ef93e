// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;

public class Fluid {
    /** defaultFluidState */
    public final FluidState m_76145_() { return new FluidState(this); }
}
