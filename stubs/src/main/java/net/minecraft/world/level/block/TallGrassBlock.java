// Stand-in for Minecraft's TallGrassBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class TallGrassBlock extends BushBlock {
    public TallGrassBlock(float destroyTime) { super(destroyTime); }
}
