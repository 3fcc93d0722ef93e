/*
 * Particle options holding an RGB colour and a size for CustomParticles.CUSTOM_SMOKE_PARTICLE.
 * Instances come from CODEC, the constructor, or the DESERIALIZER's string and buffer readers, and
 * every route passes through the constructor's Mth.m_14036_ bounds of 0–1 for colour and 0.1–2 for
 * size. m_7711_ writes the floats in the order r, g, b, size that the buffer reader consumes, and
 * m_5942_ gives a text form the string reader can parse.
 */
package net.zenviria.zenviria_weaponry.particles;

import java.util.Locale;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.zenviria.zenviria_weaponry.registries.CustomParticles;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraftforge.registries.ForgeRegistries;

public class CustomSmokeParticleData implements ParticleOptions {
    /**
     * The codec builds through the constructor, so stored values stay bounded whatever the decoded
     * input holds.
     */
    public static final Codec<CustomSmokeParticleData> CODEC = RecordCodecBuilder.create(instance -> 
        instance.group(
            Codec.FLOAT.fieldOf("r").forGetter(data -> ((CustomSmokeParticleData)data).r),
            Codec.FLOAT.fieldOf("g").forGetter(data -> ((CustomSmokeParticleData)data).g),
            Codec.FLOAT.fieldOf("b").forGetter(data -> ((CustomSmokeParticleData)data).b),
            Codec.FLOAT.fieldOf("size").forGetter(data -> ((CustomSmokeParticleData)data).size)
        ).apply(instance, CustomSmokeParticleData::new));

    @SuppressWarnings("deprecation")
    public static final ParticleOptions.Deserializer<CustomSmokeParticleData> DESERIALIZER = 
        new ParticleOptions.Deserializer<>() {
            @Override
            public CustomSmokeParticleData m_5739_(ParticleType<CustomSmokeParticleData> type, 
                                                StringReader reader) throws CommandSyntaxException {
                // Reads four floats, each preceded by a single space, e.g. " 0.3 0.3 0.3 0.5";
                // StringReader throws CommandSyntaxException if a space or number is missing.
                reader.expect(' ');
                float r = Mth.m_14036_(reader.readFloat(), 0.0f, 1.0f);
                reader.expect(' ');
                float g = Mth.m_14036_(reader.readFloat(), 0.0f, 1.0f);
                reader.expect(' ');
                float b = Mth.m_14036_(reader.readFloat(), 0.0f, 1.0f);
                reader.expect(' ');
                float size = Mth.m_14036_(reader.readFloat(), 0.1f, 2.0f);
                return new CustomSmokeParticleData(r, g, b, size);
            }

            @Override
            public CustomSmokeParticleData m_6507_(ParticleType<CustomSmokeParticleData> type, 
                                                FriendlyByteBuf buffer) {
                // Left-to-right argument evaluation makes these reads follow m_7711_'s write order
                // exactly.
                return new CustomSmokeParticleData(
                    Mth.m_14036_(buffer.readFloat(), 0.0f, 1.0f),
                    Mth.m_14036_(buffer.readFloat(), 0.0f, 1.0f),
                    Mth.m_14036_(buffer.readFloat(), 0.0f, 1.0f),
                    Mth.m_14036_(buffer.readFloat(), 0.1f, 2.0f));
            }
    };

    private final float r, g, b, size;

    public CustomSmokeParticleData(float r, float g, float b, float size) {
        this.r = Mth.m_14036_(r, 0.0f, 1.0f);
        this.g = Mth.m_14036_(g, 0.0f, 1.0f);
        this.b = Mth.m_14036_(b, 0.0f, 1.0f);
        this.size = Mth.m_14036_(size, 0.1f, 2.0f);
    }

    @Override
    public ParticleType<?> m_6012_() {
        return CustomParticles.CUSTOM_SMOKE_PARTICLE.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(r);
        buffer.writeFloat(g);
        buffer.writeFloat(b);
        buffer.writeFloat(size);
    }

    @Override
    public String m_5942_() {
        // With Locale.ROOT the decimal mark is always a period, and %.2f rounds each value, so
        // 0.125 prints as 0.13 or 0.12 depending on its float form.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", 
            ForgeRegistries.PARTICLE_TYPES.getKey(m_6012_()),
            r, g, b, size);
    }

    /**
     * These getters return the values after constructor bounding.
     */
    public float getR() { return r; }
    public float getG() { return g; }
    public float getB() { return b; }
    public float getSize() { return size; }
}
