// Stand-in for Minecraft's BushBlock: a small plant (the base of grass, flowers, crops and the like).
package net.minecraft.world.level.block;

public class BushBlock extends Block {
    public BushBlock(float destroyTime) { super(destroyTime); }
}
