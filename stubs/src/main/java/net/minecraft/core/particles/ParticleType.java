// Stand-in for Minecraft's ParticleType: only the members this mod calls.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;

public abstract class ParticleType<T extends ParticleOptions> {
    private final ParticleOptions.Deserializer<T> deserializer;

    /** The limiter flag is not kept: the stand-in draws no particles. */
    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) { this.deserializer = deserializer; }

    /** Stand-in only: reads the options back from a particle message (null: the stand-in's vanilla types, sent as they are). */
    public ParticleOptions.Deserializer<T> deserializer() { return deserializer; }

    /** codec */
    public abstract Codec<T> m_7652_();
}
