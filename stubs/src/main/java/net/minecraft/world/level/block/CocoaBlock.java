// Stand-in for Minecraft's CocoaBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class CocoaBlock extends Block {
    public CocoaBlock(float destroyTime) { super(destroyTime); }
}
