/*
 * Holds four floats, r, g, b and size, for one particle type and converts them between forms:
 * CODEC for named fields, DESERIALIZER for command text and network buffers, and m_7711_ and
 * m_5942_ for writing them out. Each path ends in the constructor, so the colour channels stay
 * only within 0.0 to 1.0 and size only within 0.1 to 2.0.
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

/**
 * Options of the vertical sweep particle: colour and size, as CustomGlintParticleData.
 */
public class CustomVerticalSweepParticleData implements ParticleOptions {
    /**
     * Decoding builds through the constructor, so decoded values get its Mth.m_14036_ bounds.
     */
    public static final Codec<CustomVerticalSweepParticleData> CODEC = RecordCodecBuilder.create(instance -> 
        instance.group(
            Codec.FLOAT.fieldOf("r").forGetter(data -> ((CustomVerticalSweepParticleData)data).r),
            Codec.FLOAT.fieldOf("g").forGetter(data -> ((CustomVerticalSweepParticleData)data).g),
            Codec.FLOAT.fieldOf("b").forGetter(data -> ((CustomVerticalSweepParticleData)data).b),
            Codec.FLOAT.fieldOf("size").forGetter(data -> ((CustomVerticalSweepParticleData)data).size)
        ).apply(instance, CustomVerticalSweepParticleData::new));

    /**
     * Both parse methods bound each value as they read it and then hand it to the constructor,
     * which bounds it again.
     */
    @SuppressWarnings("deprecation")
    public static final ParticleOptions.Deserializer<CustomVerticalSweepParticleData> DESERIALIZER = 
        new ParticleOptions.Deserializer<>() {
            @Override
            public CustomVerticalSweepParticleData m_5739_(ParticleType<CustomVerticalSweepParticleData> type, 
                                                StringReader reader) throws CommandSyntaxException {
                // Each value must come after one space, matching what m_5942_ writes after the
                // type key; a missing space or a non-float throws a CommandSyntaxException.
                reader.expect(' ');
                float r = Mth.m_14036_(reader.readFloat(), 0.0f, 1.0f);
                reader.expect(' ');
                float g = Mth.m_14036_(reader.readFloat(), 0.0f, 1.0f);
                reader.expect(' ');
                float b = Mth.m_14036_(reader.readFloat(), 0.0f, 1.0f);
                reader.expect(' ');
                // Size has its own bounds: 3.0 becomes 2.0, and 0.01 becomes 0.1.
                float size = Mth.m_14036_(reader.readFloat(), 0.1f, 2.0f);
                return new CustomVerticalSweepParticleData(r, g, b, size);
            }

            @Override
            public CustomVerticalSweepParticleData m_6507_(ParticleType<CustomVerticalSweepParticleData> type, 
                                                FriendlyByteBuf buffer) {
                // Java evaluates these arguments left to right, so r, g, b and size are read in
                // the order m_7711_ writes them.
                return new CustomVerticalSweepParticleData(
                    Mth.m_14036_(buffer.readFloat(), 0.0f, 1.0f),
                    Mth.m_14036_(buffer.readFloat(), 0.0f, 1.0f),
                    Mth.m_14036_(buffer.readFloat(), 0.0f, 1.0f),
                    Mth.m_14036_(buffer.readFloat(), 0.1f, 2.0f));
            }
    };

    private final float r, g, b, size;

    public CustomVerticalSweepParticleData(float r, float g, float b, float size) {
        this.r = Mth.m_14036_(r, 0.0f, 1.0f);
        this.g = Mth.m_14036_(g, 0.0f, 1.0f);
        this.b = Mth.m_14036_(b, 0.0f, 1.0f);
        this.size = Mth.m_14036_(size, 0.1f, 2.0f);
    }

    @Override
    public ParticleType<?> m_6012_() {
        // The same type provides the registry key that m_5942_ puts at the front.
        return CustomParticles.CUSTOM_VERTICAL_SWEEP_PARTICLE.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        // This order has to match the reads in m_6507_; swapping two writes would swap those
        // channels on the receiving side.
        buffer.writeFloat(r);
        buffer.writeFloat(g);
        buffer.writeFloat(b);
        buffer.writeFloat(size);
    }

    @Override
    public String m_5942_() {
        // Locale.ROOT keeps a '.' decimal point that m_5739_ can parse. For example, r 0, g 0.5, b
        // 1 and size 0.3 give the key followed by " 0.00 0.50 1.00 0.30", and 0.125 is written
        // with two decimals as 0.13.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", 
            ForgeRegistries.PARTICLE_TYPES.getKey(m_6012_()),
            r, g, b, size);
    }
}
