/*
 * Declares the mod's ten particle types in one deferred register and pairs each with the
 * command-text deserializer and the codec of its options class. Every field goes through register,
 * which wraps both objects in an anonymous ParticleType subclass. That subclass is built only when
 * the register runs. Code such as MiniSweepParticleData.m_6012_ calls get on these
 * RegistryObjects, so registration must have run before any particle options are used.
 */
package net.zenviria.zenviria_weaponry.registries;

import com.mojang.serialization.Codec;

import net.zenviria.zenviria_weaponry.particles.BigWaveParticleData;
import net.zenviria.zenviria_weaponry.particles.CustomBuffParticleData;
import net.zenviria.zenviria_weaponry.particles.CustomDebuffParticleData;
import net.zenviria.zenviria_weaponry.particles.CustomGlintParticleData;
import net.zenviria.zenviria_weaponry.particles.CustomHeartParticleData;
import net.zenviria.zenviria_weaponry.particles.CustomSmokeParticleData;
import net.zenviria.zenviria_weaponry.particles.CustomSoulParticleData;
import net.zenviria.zenviria_weaponry.particles.CustomSweepParticleData;
import net.zenviria.zenviria_weaponry.particles.CustomVerticalSweepParticleData;
import net.zenviria.zenviria_weaponry.particles.MiniSweepParticleData;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers one particle type per particle data class of the mod. Each type reads its options
 * with the data class's DESERIALIZER and CODEC.
 */
public class CustomParticles {
	/**
	 * All entries share the zenviria_weaponry namespace, so ids read like
	 * zenviria_weaponry:mini_sweep_particle; MiniSweepParticleData.m_5942_ prints such a key.
	 */
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "zenviria_weaponry");

	/**
	 * Each name must be unique within REGISTRY; a duplicate name makes registration fail.
	 */
	public static final RegistryObject<ParticleType<CustomGlintParticleData>> CUSTOM_GLINT_PARTICLE = register("custom_glint_particle",
			CustomGlintParticleData.DESERIALIZER, CustomGlintParticleData.CODEC);
	public static final RegistryObject<ParticleType<CustomHeartParticleData>> CUSTOM_HEART_PARTICLE = register("custom_heart_particle",
			CustomHeartParticleData.DESERIALIZER, CustomHeartParticleData.CODEC);
	public static final RegistryObject<ParticleType<CustomSmokeParticleData>> CUSTOM_SMOKE_PARTICLE = register("custom_smoke_particle",
			CustomSmokeParticleData.DESERIALIZER, CustomSmokeParticleData.CODEC);
	public static final RegistryObject<ParticleType<CustomSoulParticleData>> CUSTOM_SOUL_PARTICLE = register("custom_soul_particle",
			CustomSoulParticleData.DESERIALIZER, CustomSoulParticleData.CODEC);
	public static final RegistryObject<ParticleType<CustomSweepParticleData>> CUSTOM_SWEEP_PARTICLE = register("custom_sweep_particle",
			CustomSweepParticleData.DESERIALIZER, CustomSweepParticleData.CODEC);
	public static final RegistryObject<ParticleType<CustomVerticalSweepParticleData>> CUSTOM_VERTICAL_SWEEP_PARTICLE = register("custom_vertical_sweep_particle",
			CustomVerticalSweepParticleData.DESERIALIZER, CustomVerticalSweepParticleData.CODEC);
	public static final RegistryObject<ParticleType<MiniSweepParticleData>> MINI_SWEEP_PARTICLE = register("mini_sweep_particle",
			MiniSweepParticleData.DESERIALIZER, MiniSweepParticleData.CODEC);
	public static final RegistryObject<ParticleType<BigWaveParticleData>> BIG_WAVE_PARTICLE = register("big_wave_particle",
			BigWaveParticleData.DESERIALIZER, BigWaveParticleData.CODEC);
	public static final RegistryObject<ParticleType<CustomBuffParticleData>> CUSTOM_BUFF_PARTICLE = register("custom_buff_particle",
			CustomBuffParticleData.DESERIALIZER, CustomBuffParticleData.CODEC);
	public static final RegistryObject<ParticleType<CustomDebuffParticleData>> CUSTOM_DEBUFF_PARTICLE = register("custom_debuff_particle",
			CustomDebuffParticleData.DESERIALIZER, CustomDebuffParticleData.CODEC);

	/**
	 * Being generic over the options class, the method makes the compiler reject pairing one
	 * class's DESERIALIZER with another class's CODEC.
	 */
	private static <T extends ParticleOptions> RegistryObject<ParticleType<T>> register(String name, ParticleOptions.Deserializer<T> deserializer, Codec<T> codec) {
		// The lambda captures deserializer and codec, so no ParticleType is constructed when this
		// class loads, only when the register runs.
		return REGISTRY.register(name, () -> new ParticleType<T>(false, deserializer) {
			// Returns the captured codec for this type's options, for example
			// MiniSweepParticleData.CODEC for mini_sweep_particle.
			@Override
			public Codec<T> m_7652_() {
				return codec;
			}
		});
	}
}
