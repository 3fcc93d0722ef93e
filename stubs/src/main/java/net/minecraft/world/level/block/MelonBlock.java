// Stand-in for Minecraft's MelonBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class MelonBlock extends Block {
    public MelonBlock(float destroyTime) { super(destroyTime); }
}
