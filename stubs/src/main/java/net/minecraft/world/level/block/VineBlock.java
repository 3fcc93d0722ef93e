// Stand-in for Minecraft's VineBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class VineBlock extends Block {
    public VineBlock(float destroyTime) { super(destroyTime); }
}
