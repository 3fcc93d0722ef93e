/*
 * Particle options holding an RGB colour and a size for CustomParticles.CUSTOM_HEART_PARTICLE.
 * CODEC, the constructor and both DESERIALIZER readers all build through the constructor, which
 * bounds colour to 0–1 and size to 0.1–2 via Mth.m_14036_. m_7711_ and the buffer reader must
 * agree on the order r, g, b, size, and m_5942_ emits a text form whose numbers the string reader
 * accepts.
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

public class CustomHeartParticleData implements ParticleOptions {
    /**
     * Decoding reuses the constructor, so codec input gets the same bounds as any other path.
     */
    public static final Codec<CustomHeartParticleData> CODEC = RecordCodecBuilder.create(instance -> 
        instance.group(
            Codec.FLOAT.fieldOf("r").forGetter(data -> ((CustomHeartParticleData)data).r),
            Codec.FLOAT.fieldOf("g").forGetter(data -> ((CustomHeartParticleData)data).g),
            Codec.FLOAT.fieldOf("b").forGetter(data -> ((CustomHeartParticleData)data).b),
            Codec.FLOAT.fieldOf("size").forGetter(data -> ((CustomHeartParticleData)data).size)
        ).apply(instance, CustomHeartParticleData::new));

    @SuppressWarnings("deprecation")
    public static final ParticleOptions.Deserializer<CustomHeartParticleData> DESERIALIZER = 
        new ParticleOptions.Deserializer<>() {
            @Override
            public CustomHeartParticleData m_5739_(ParticleType<CustomHeartParticleData> type, 
                                                StringReader reader) throws CommandSyntaxException {
                // Command input must look like " 0.8 0.1 0.1 1.0" after the id; a missing space or
                // a bad number raises CommandSyntaxException from StringReader.
                reader.expect(' ');
                float r = Mth.m_14036_(reader.readFloat(), 0.0f, 1.0f);
                reader.expect(' ');
                float g = Mth.m_14036_(reader.readFloat(), 0.0f, 1.0f);
                reader.expect(' ');
                float b = Mth.m_14036_(reader.readFloat(), 0.0f, 1.0f);
                reader.expect(' ');
                float size = Mth.m_14036_(reader.readFloat(), 0.1f, 2.0f);
                return new CustomHeartParticleData(r, g, b, size);
            }

            @Override
            public CustomHeartParticleData m_6507_(ParticleType<CustomHeartParticleData> type, 
                                                FriendlyByteBuf buffer) {
                // Arguments are evaluated left to right, matching the write order in m_7711_;
                // reordering either side alone shifts every field.
                return new CustomHeartParticleData(
                    Mth.m_14036_(buffer.readFloat(), 0.0f, 1.0f),
                    Mth.m_14036_(buffer.readFloat(), 0.0f, 1.0f),
                    Mth.m_14036_(buffer.readFloat(), 0.0f, 1.0f),
                    Mth.m_14036_(buffer.readFloat(), 0.1f, 2.0f));
            }
    };

    private final float r, g, b, size;

    public CustomHeartParticleData(float r, float g, float b, float size) {
        this.r = Mth.m_14036_(r, 0.0f, 1.0f);
        this.g = Mth.m_14036_(g, 0.0f, 1.0f);
        this.b = Mth.m_14036_(b, 0.0f, 1.0f);
        this.size = Mth.m_14036_(size, 0.1f, 2.0f);
    }

    @Override
    public ParticleType<?> m_6012_() {
        return CustomParticles.CUSTOM_HEART_PARTICLE.get();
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
        // Using Locale.ROOT prints a period as the decimal mark regardless of system locale;
        // two-place rounding turns 0.456 into 0.46.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", 
            ForgeRegistries.PARTICLE_TYPES.getKey(m_6012_()),
            r, g, b, size);
    }

    /**
     * These getters expose the constructor-bounded values.
     */
    public float getR() { return r; }
    public float getG() { return g; }
    public float getB() { return b; }
    public float getSize() { return size; }
}
