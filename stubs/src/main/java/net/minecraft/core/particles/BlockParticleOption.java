// Stand-in for Minecraft's BlockParticleOption: the block-crack particle of a block state.
package net.minecraft.core.particles;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockParticleOption implements ParticleOptions {
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    /** Forge: the position the particle's block is taken from; the stand-in draws nothing, so it is not kept. */
    public BlockParticleOption setPos(BlockPos pos) { return this; }

    @Override
    public ParticleType<BlockParticleOption> m_6012_() { return type; }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {}

    @Override
    public String m_5942_() { return String.valueOf(ForgeRegistries.PARTICLE_TYPES.getKey(type)); }
}
