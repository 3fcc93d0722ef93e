/*
 * Immutable particle options carrying an RGB color and a size; every instance is built through the
 * constructor, which passes colors through Mth.m_14036_ with bounds 0 and 1 and size with bounds
 * 0.1 and 2.0. The Codec maps the four named float fields, DESERIALIZER reads them from command
 * text or a network buffer, and m_7711_ writes them in r, g, b, size order, the order m_6507_
 * reads. m_6012_ ties the options to the registered CUSTOM_SOUL_PARTICLE type, and m_5942_ prints
 * that type's key followed by the four values.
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

public class CustomSoulParticleData implements ParticleOptions {
    /**
     * Decoding ends in the constructor, so the same bounds apply to Codec input as to command or
     * buffer input.
     */
    public static final Codec<CustomSoulParticleData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.FLOAT.fieldOf("r").forGetter(data -> data.r),
                    Codec.FLOAT.fieldOf("g").forGetter(data -> data.g),
                    Codec.FLOAT.fieldOf("b").forGetter(data -> data.b),
                    Codec.FLOAT.fieldOf("size").forGetter(data -> data.size)
            ).apply(instance, CustomSoulParticleData::new)
    );

    public static final ParticleOptions.Deserializer<CustomSoulParticleData> DESERIALIZER =
            new ParticleOptions.Deserializer<CustomSoulParticleData>() {
                @Override
                public CustomSoulParticleData m_5739_(ParticleType<CustomSoulParticleData> type, StringReader reader)
                        throws CommandSyntaxException {
                    // Command text must be a space and then four floats, each preceded by a single
                    // space, such as " 0.2 0.8 1.0 0.5"; a missing space or a non-number throws
                    // CommandSyntaxException.
                    reader.expect(' ');
                    float r = Mth.m_14036_(reader.readFloat(), 0.0F, 1.0F);
                    reader.expect(' ');
                    float g = Mth.m_14036_(reader.readFloat(), 0.0F, 1.0F);
                    reader.expect(' ');
                    float b = Mth.m_14036_(reader.readFloat(), 0.0F, 1.0F);
                    reader.expect(' ');
                    // Size uses the wider 0.1–2.0 bounds, unlike the 0–1 bounds on color.
                    float size = Mth.m_14036_(reader.readFloat(), 0.1F, 2.0F);
                    return new CustomSoulParticleData(r, g, b, size);
                }

                @Override
                public CustomSoulParticleData m_6507_(ParticleType<CustomSoulParticleData> type, FriendlyByteBuf buffer) {
                    // Reads in the same r, g, b, size order m_7711_ writes; changing one order
                    // without the other would shift every field.
                    return new CustomSoulParticleData(
                            Mth.m_14036_(buffer.readFloat(), 0.0F, 1.0F),
                            Mth.m_14036_(buffer.readFloat(), 0.0F, 1.0F),
                            Mth.m_14036_(buffer.readFloat(), 0.0F, 1.0F),
                            Mth.m_14036_(buffer.readFloat(), 0.1F, 2.0F)
                    );
                }
            };

    private final float r, g, b, size;

    /**
     * Applies the bounds again so the Codec path, which sets none of its own, gets them too.
     */
    public CustomSoulParticleData(float r, float g, float b, float size) {
        this.r = Mth.m_14036_(r, 0.0F, 1.0F);
        this.g = Mth.m_14036_(g, 0.0F, 1.0F);
        this.b = Mth.m_14036_(b, 0.0F, 1.0F);
        this.size = Mth.m_14036_(size, 0.1F, 2.0F);
    }

    @Override
    public ParticleType<?> m_6012_() {
        return CustomParticles.CUSTOM_SOUL_PARTICLE.get();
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
        // Locale.ROOT keeps a dot as the decimal separator on any system locale; with two
        // decimals, a size of 0.5 prints as 0.50.
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f",
                ForgeRegistries.PARTICLE_TYPES.getKey(this.m_6012_()),
                r, g, b, size);
    }

    public float getR() { return r; }
    public float getG() { return g; }
    public float getB() { return b; }
    public float getSize() { return size; }
}
