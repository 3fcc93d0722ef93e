// Stand-in for Minecraft's NetherWartBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class NetherWartBlock extends BushBlock {
    public NetherWartBlock(float destroyTime) { super(destroyTime); }
}
