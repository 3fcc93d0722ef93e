// Stand-in for Minecraft's BigDripleafStemBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class BigDripleafStemBlock extends Block {
    public BigDripleafStemBlock(float destroyTime) { super(destroyTime); }
}
