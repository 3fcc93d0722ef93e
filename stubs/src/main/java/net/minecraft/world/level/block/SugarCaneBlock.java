// Stand-in for Minecraft's SugarCaneBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class SugarCaneBlock extends Block {
    public SugarCaneBlock(float destroyTime) { super(destroyTime); }
}
