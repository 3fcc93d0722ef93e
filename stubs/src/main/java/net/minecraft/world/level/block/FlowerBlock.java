// Stand-in for Minecraft's FlowerBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class FlowerBlock extends BushBlock {
    public FlowerBlock(float destroyTime) { super(destroyTime); }
}
