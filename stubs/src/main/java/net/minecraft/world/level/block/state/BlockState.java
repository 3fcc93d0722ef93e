// Stand-in for Minecraft's BlockState: a block (the stand-in keeps no block properties).
package net.minecraft.world.level.block.state;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    /** getBlock */
    public Block m_60734_() { return block; }
    /** isAir */
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    /** is(Block) */
    public boolean m_60713_(Block other) { return block == other; }
    /** is(TagKey) */
    public boolean m_204336_(TagKey<Block> tag) {
        return BuiltInRegistries.f_256975_.m_203431_(tag).map(set -> set.m_203333_(new Holder.Direct<>(block))).orElse(false);
    }
    /** onProjectileHit: the stand-in's blocks do not react */
    public void m_60669_(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {}
    /** getSoundType */
    public net.minecraft.world.level.block.SoundType m_60827_() { return net.minecraft.world.level.block.SoundType.f_56742_; }
    /** canBeReplaced: air and liquids give way to a placed block */
    public boolean m_247087_() { return !m_280296_(); }
    /** canSurvive: the stand-in's blocks stand anywhere */
    public boolean m_60710_(net.minecraft.world.level.LevelAccessor level, net.minecraft.core.BlockPos pos) { return true; }
    /** getDestroySpeed: the block's hardness */
    public float m_60800_(Level level, net.minecraft.core.BlockPos pos) { return block.destroyTime(); }
    /** isSolid: neither air nor a liquid */
    public boolean m_280296_() { return !m_60795_() && block != Blocks.f_49990_ && block != Blocks.f_49991_; }

    @Override
    public String toString() { return block.toString(); }
}
