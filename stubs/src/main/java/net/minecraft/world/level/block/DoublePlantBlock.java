// Stand-in for Minecraft's DoublePlantBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class DoublePlantBlock extends BushBlock {
    public DoublePlantBlock(float destroyTime) { super(destroyTime); }
}
