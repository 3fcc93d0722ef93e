package net.zenviria.zenviria_weaponry.init;

import net.zenviria.zenviria_weaponry.potion.KnockedUpMobEffect;
import net.zenviria.zenviria_weaponry.potion.WeaponryMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's six effects. KNOCKED_UP stops attacking and moving; INCAPABLE keeps its bearer from
 * using weapons (MobEffectsHandler for players, ModUtils.hasRestrictedEffect for mobs); the others
 * are their category and colour, with start and expiry sounds where the mod registers them. Each
 * can be switched off in the common config (MobEffectsHandler).
 */
public class ZenviriaWeaponryModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "zenviria_weaponry");

	public static final RegistryObject<MobEffect> KNOCKED_UP = REGISTRY.register("knocked_up", KnockedUpMobEffect::new);
	public static final RegistryObject<MobEffect> INCAPABLE = REGISTRY.register("incapable",
			() -> new WeaponryMobEffect(MobEffectCategory.HARMFUL, 0x6B5B4B, null));
	public static final RegistryObject<MobEffect> DEPLETION = REGISTRY.register("depletion",
			() -> new WeaponryMobEffect(MobEffectCategory.HARMFUL, 0x4B4F7A, null));
	public static final RegistryObject<MobEffect> VIGOROUS_RAGE = REGISTRY.register("vigorous_rage",
			() -> new WeaponryMobEffect(MobEffectCategory.BENEFICIAL, 0xC0392B, "vigorous_rage"));
	public static final RegistryObject<MobEffect> WARRIORS_GRACE = REGISTRY.register("warriors_grace",
			() -> new WeaponryMobEffect(MobEffectCategory.BENEFICIAL, 0xE6B422, "warrior_grace"));
	public static final RegistryObject<MobEffect> ARCHERS_GRACE = REGISTRY.register("archers_grace",
			() -> new WeaponryMobEffect(MobEffectCategory.BENEFICIAL, 0x3FA34D, "archers_grace"));
}
