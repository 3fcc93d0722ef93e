// Stand-in for Minecraft's BaseCoralFanBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class BaseCoralFanBlock extends BaseCoralPlantTypeBlock {
    public BaseCoralFanBlock(float destroyTime) { super(destroyTime); }
}
