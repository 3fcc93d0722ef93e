// Stand-in for Minecraft's BaseCoralWallFanBlock: a plant block the mod's cutting weapons tell apart.
package net.minecraft.world.level.block;

public class BaseCoralWallFanBlock extends BaseCoralFanBlock {
    public BaseCoralWallFanBlock(float destroyTime) { super(destroyTime); }
}
