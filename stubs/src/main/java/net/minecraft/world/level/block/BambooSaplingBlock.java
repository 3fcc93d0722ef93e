// Stand-in for Minecraft's BambooSaplingBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class BambooSaplingBlock extends Block {
    public BambooSaplingBlock(float destroyTime) { super(destroyTime); }
}
