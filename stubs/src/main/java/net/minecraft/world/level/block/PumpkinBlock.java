// Stand-in for Minecraft's PumpkinBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class PumpkinBlock extends Block {
    public PumpkinBlock(float destroyTime) { super(destroyTime); }
}
