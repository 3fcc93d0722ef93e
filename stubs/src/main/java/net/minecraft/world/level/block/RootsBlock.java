// Stand-in for Minecraft's RootsBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class RootsBlock extends BushBlock {
    public RootsBlock(float destroyTime) { super(destroyTime); }
}
