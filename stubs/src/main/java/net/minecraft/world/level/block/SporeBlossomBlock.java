// Stand-in for Minecraft's SporeBlossomBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class SporeBlossomBlock extends Block {
    public SporeBlossomBlock(float destroyTime) { super(destroyTime); }
}
