// Stand-in for Minecraft's SimpleParticleType: a particle with no options, its own options object.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.registries.ForgeRegistries;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        // No deserializer here; Minecraft's returns this type from commands and packets.
        super(overrideLimiter, null);
    }

    @Override
    public SimpleParticleType m_6012_() { return this; }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {}

    @Override
    public String m_5942_() { return String.valueOf(ForgeRegistries.PARTICLE_TYPES.getKey(this)); }

    @Override
    public Codec<SimpleParticleType> m_7652_() { return json -> this; }
}
