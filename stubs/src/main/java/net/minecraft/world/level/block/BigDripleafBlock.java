// Stand-in for Minecraft's BigDripleafBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class BigDripleafBlock extends Block {
    public BigDripleafBlock(float destroyTime) { super(destroyTime); }
}
