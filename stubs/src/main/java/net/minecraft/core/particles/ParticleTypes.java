// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mod shows, registered under
// minecraft ids when the class loads (Bootstrap loads it). Ids of the types the mod's code does not
// name (f_123744_, f_123747_, f_123755_, f_123796_) are best guesses; nothing reads them.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = simple("small_flame");
    public static final SimpleParticleType f_123747_ = simple("lava");
    public static final SimpleParticleType f_123755_ = simple("large_smoke");
    public static final SimpleParticleType f_123796_ = simple("cloud");
    /** FLAME */
    public static final SimpleParticleType f_123756_ = simple("flame");
    /** SMOKE */
    public static final SimpleParticleType f_123762_ = simple("smoke");
    /** SWEEP_ATTACK */
    public static final SimpleParticleType f_123766_ = simple("sweep_attack");
    /** BUBBLE */
    public static final SimpleParticleType f_123795_ = simple("bubble");
    /** CRIT */
    public static final SimpleParticleType f_123797_ = simple("crit");
    /** DAMAGE_INDICATOR */
    public static final SimpleParticleType f_123798_ = simple("damage_indicator");
    /** ITEM */
    public static final ParticleType<ItemParticleOption> f_123752_ = register("item", new ParticleType<>(false, null) {
        @Override
        public Codec<ItemParticleOption> m_7652_() { return json -> { throw new UnsupportedOperationException("Item particles are not read from data"); }; }
    });
    /** BLOCK */
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<>(false, null) {
        @Override
        public Codec<BlockParticleOption> m_7652_() { return json -> { throw new UnsupportedOperationException("Block particles are not read from data"); }; }
    });

    private static SimpleParticleType simple(String id) { return register(id, new SimpleParticleType(false)); }

    private static <T extends ParticleType<?>> T register(String id, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(id), type);
        return type;
    }
}
