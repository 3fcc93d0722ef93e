// Stand-in for Minecraft's AzaleaBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class AzaleaBlock extends BushBlock {
    public AzaleaBlock(float destroyTime) { super(destroyTime); }
}
