// Stand-in for Minecraft's CactusBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class CactusBlock extends Block {
    public CactusBlock(float destroyTime) { super(destroyTime); }
}
