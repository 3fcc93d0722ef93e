// Stand-in for Minecraft's CropBlock: a crop with ages 0 to 7 (each age is its own BlockState).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends BushBlock {
    private final BlockState[] ages = new BlockState[8];

    public CropBlock(float destroyTime) {
        super(destroyTime);
        ages[0] = m_49966_();
        for (int i = 1; i < ages.length; i++) ages[i] = new BlockState(this);
    }

    /** getAge */
    public int m_52305_(BlockState state) {
        for (int i = 0; i < ages.length; i++) if (ages[i] == state) return i;
        return 0;
    }

    /** getStateForAge */
    public BlockState m_52289_(int age) { return ages[Math.max(0, Math.min(7, age))]; }

    /** isMaxAge */
    public boolean m_52307_(BlockState state) { return m_52305_(state) >= 7; }
}
