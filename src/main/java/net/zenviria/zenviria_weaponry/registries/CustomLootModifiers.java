/*
 * Holds the mod's deferred register of global loot modifier codecs, with a single entry. REGISTRY
 * must be attached to the mod event bus, or the entry is never registered.
 */
package net.zenviria.zenviria_weaponry.registries;

import com.mojang.serialization.Codec;

import net.zenviria.zenviria_weaponry.loot.AddWeaponryItemsModifier;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Global loot modifier codecs of the mod. ADD_WEAPONRY_ITEMS reads
 * data/zenviria_weaponry/loot_modifiers/add_weaponry_items.json, which
 * data/forge/loot_modifiers/global_loot_modifiers.json lists.
 */
public class CustomLootModifiers {
	/**
	 * The zenviria_weaponry namespace makes the entry's id zenviria_weaponry:add_weaponry_items.
	 */
	public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> REGISTRY = DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "zenviria_weaponry");

	/**
	 * Forge looks up this registered entry when a loot modifier JSON names that id as its type.
	 */
	public static final RegistryObject<Codec<AddWeaponryItemsModifier>> ADD_WEAPONRY_ITEMS = REGISTRY.register("add_weaponry_items", AddWeaponryItemsModifier.CODEC);
}
