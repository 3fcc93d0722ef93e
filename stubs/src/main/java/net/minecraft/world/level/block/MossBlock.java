// Stand-in for Minecraft's MossBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class MossBlock extends Block {
    public MossBlock(float destroyTime) { super(destroyTime); }
}
