// Stand-in for Minecraft's BaseCoralPlantTypeBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class BaseCoralPlantTypeBlock extends Block {
    public BaseCoralPlantTypeBlock(float destroyTime) { super(destroyTime); }
}
