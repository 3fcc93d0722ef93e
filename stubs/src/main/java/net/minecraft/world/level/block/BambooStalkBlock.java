// Stand-in for Minecraft's BambooStalkBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class BambooStalkBlock extends Block {
    public BambooStalkBlock(float destroyTime) { super(destroyTime); }
}
