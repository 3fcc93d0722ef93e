// Stand-in for Minecraft's LeavesBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class LeavesBlock extends Block {
    public LeavesBlock(float destroyTime) { super(destroyTime); }
}
