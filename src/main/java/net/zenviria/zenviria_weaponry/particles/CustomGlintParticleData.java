/*
 * Particle options carrying an RGB colour and a size. They can be created through CODEC, the
 * constructor, or the DESERIALIZER's command-string and buffer readers, and are written out by
 * m_7711_ and m_5942_. Every creation path ends in the constructor, which passes colour through
 * Mth.m_14036_ with bounds 0 and 1 and size with bounds 0.1 and 2. Buffer reads and writes share
 * the fixed order r, g, b, size.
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

public class CustomGlintParticleData implements ParticleOptions {
    /**
     * Decoded fields go through the constructor, so they are bounded exactly like directly built
     * ones.
     */
    public static final Codec<CustomGlintParticleData> CODEC = RecordCodecBuilder.create(instance -> 
        instance.group(
            Codec.FLOAT.fieldOf("r").forGetter(data -> ((CustomGlintParticleData)data).r),
            Codec.FLOAT.fieldOf("g").forGetter(data -> ((CustomGlintParticleData)data).g),
            Codec.FLOAT.fieldOf("b").forGetter(data -> ((CustomGlintParticleData)data).b),
            Codec.FLOAT.fieldOf("size").forGetter(data -> ((CustomGlintParticleData)data).size)
        ).apply(instance, CustomGlintParticleData::new));

    @SuppressWarnings("deprecation")
    public static final ParticleOptions.Deserializer<CustomGlintParticleData> DESERIALIZER = 
        new ParticleOptions.Deserializer<>() {
            @Override
            public CustomGlintParticleData m_5739_(ParticleType<CustomGlintParticleData> type, 
                                                StringReader reader) throws CommandSyntaxException {
                // Expects four space-prefixed floats after the particle id, e.g. " 1.0 0.5 0 1.5";
                // a missing space or malformed number makes StringReader throw
                // CommandSyntaxException.
                reader.expect(' ');
                float r = Mth.m_14036_(reader.readFloat(), 0.0f, 1.0f);
                reader.expect(' ');
                float g = Mth.m_14036_(reader.readFloat(), 0.0f, 1.0f);
                reader.expect(' ');
                float b = Mth.m_14036_(reader.readFloat(), 0.0f, 1.0f);
                reader.expect(' ');
                float size = Mth.m_14036_(reader.readFloat(), 0.1f, 2.0f);
                return new CustomGlintParticleData(r, g, b, size);
            }

            @Override
            public CustomGlintParticleData m_6507_(ParticleType<CustomGlintParticleData> type, 
                                                FriendlyByteBuf buffer) {
                // Java evaluates arguments left to right, so these reads take r, g, b and size in
                // the order m_7711_ writes them; changing one side alone misreads every field.
                return new CustomGlintParticleData(
                    Mth.m_14036_(buffer.readFloat(), 0.0f, 1.0f),
                    Mth.m_14036_(buffer.readFloat(), 0.0f, 1.0f),
                    Mth.m_14036_(buffer.readFloat(), 0.0f, 1.0f),
                    Mth.m_14036_(buffer.readFloat(), 0.1f, 2.0f));
            }
    };

    private final float r, g, b, size;

    public CustomGlintParticleData(float r, float g, float b, float size) {
        this.r = Mth.m_14036_(r, 0.0f, 1.0f);
        this.g = Mth.m_14036_(g, 0.0f, 1.0f);
        this.b = Mth.m_14036_(b, 0.0f, 1.0f);
        this.size = Mth.m_14036_(size, 0.1f, 2.0f);
    }

    @Override
    public ParticleType<?> m_6012_() {
        return CustomParticles.CUSTOM_GLINT_PARTICLE.get();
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
        // Locale.ROOT keeps a period as the decimal mark, which readFloat can parse back; %.2f
        // rounds, so a size of 1.234 prints as 1.23.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", 
            ForgeRegistries.PARTICLE_TYPES.getKey(m_6012_()),
            r, g, b, size);
    }

    /**
     * These getters return the values already bounded by the constructor.
     */
    public float getR() { return r; }
    public float getG() { return g; }
    public float getB() { return b; }
    public float getSize() { return size; }
}
