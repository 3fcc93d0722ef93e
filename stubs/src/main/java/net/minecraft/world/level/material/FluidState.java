// Stand-in for Minecraft's FluidState: which fluid fills a block.
package net.minecraft.world.level.material;

public class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) { this.fluid = fluid; }

    /** is(Fluid) */
    public boolean m_192917_(Fluid other) { return fluid == other; }
}
