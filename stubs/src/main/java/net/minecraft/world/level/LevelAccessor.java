// Stand-in for Minecraft's LevelAccessor: the level view the mod's handlers take as a parameter.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor {
    /** isClientSide */
    boolean m_5776_();
    /** getRandom */
    RandomSource m_213780_();
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);
    /** addFreshEntity */
    boolean m_7967_(Entity entity);
    /** clip */
    net.minecraft.world.phys.BlockHitResult m_45547_(ClipContext context);
}
