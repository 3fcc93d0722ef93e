// Stand-in for Minecraft's ParticleType: only the members this mod calls.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;

public abstract class ParticleType<T extends ParticleOptions> {
    /** Particles are neither drawn nor sent by the stand-in, so neither argument is kept. */
    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {}

    /** codec */
    public abstract Codec<T> m_7652_();
}
