/*
 * Boots the mod when the loader constructs it: the constructor hands nine deferred registers
 * (sounds, items, entities, enchantments, mob effects, menus, particles, recipes and loot
 * modifiers) to the mod event bus, registers a common and a client config spec, and binds six
 * message classes to one network channel. All of it happens in the constructor, before the bus
 * fires the registry events that fill the registers' entries.
 */
package net.zenviria.zenviria_weaponry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMenus;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMobEffects;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModSounds;
import net.zenviria.zenviria_weaponry.packets.AberrationPacket;
import net.zenviria.zenviria_weaponry.packets.AnimationPacket;
import net.zenviria.zenviria_weaponry.packets.DualWieldPacket;
import net.zenviria.zenviria_weaponry.packets.GunInventoryPacket;
import net.zenviria.zenviria_weaponry.packets.GunShootPacket;
import net.zenviria.zenviria_weaponry.packets.VisualRecoilPacket;
import net.zenviria.zenviria_weaponry.registries.CustomLootModifiers;
import net.zenviria.zenviria_weaponry.registries.CustomParticles;
import net.zenviria.zenviria_weaponry.registries.CustomRecipes;

/**
 * The class the game builds when it loads the mod. It attaches every register to the mod event
 * bus, registers both configs and opens the network channel with its messages.
 */
@Mod("zenviria_weaponry")
public class ZenviriaWeaponryMod {
	public static final String MODID = "zenviria_weaponry";
	/**
	 * Sent to the other side and compared with String.equals by both acceptance checks, so a
	 * client and a server connect only when both carry exactly this string.
	 */
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Built during class initialisation, so the channel already exists when the constructor
	 * registers its messages on it.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID),
			() -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

	public ZenviriaWeaponryMod() {
		// The mod's own bus, not the game-wide one; deferred registers receive their registry
		// events only from this bus.
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		ZenviriaWeaponryModSounds.REGISTRY.register(bus);
		ZenviriaWeaponryModItems.REGISTRY.register(bus);
		ZenviriaWeaponryModEntities.REGISTRY.register(bus);
		ZenviriaWeaponryModEnchantments.REGISTRY.register(bus);
		ZenviriaWeaponryModMobEffects.REGISTRY.register(bus);
		ZenviriaWeaponryModMenus.REGISTRY.register(bus);
		CustomParticles.REGISTRY.register(bus);
		CustomRecipes.REGISTRY.register(bus);
		CustomLootModifiers.REGISTRY.register(bus);
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ZenviriaWeaponryCommonConfiguration.SPEC);
		ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ZenviriaWeaponryClientConfiguration.SPEC);
		// Each message type gets a fixed discriminator from 0 to 5, and a class must carry the
		// same number on client and server, so reordering these lines changes the wire format.
		PACKET_HANDLER.registerMessage(0, AnimationPacket.class, AnimationPacket::encode, AnimationPacket::decode, AnimationPacket::handle);
		PACKET_HANDLER.registerMessage(1, DualWieldPacket.class, DualWieldPacket::encode, DualWieldPacket::decode, DualWieldPacket::handle);
		PACKET_HANDLER.registerMessage(2, GunInventoryPacket.class, GunInventoryPacket::encode, GunInventoryPacket::decode, GunInventoryPacket::handle);
		PACKET_HANDLER.registerMessage(3, GunShootPacket.class, GunShootPacket::encode, GunShootPacket::decode, GunShootPacket::handle);
		PACKET_HANDLER.registerMessage(4, VisualRecoilPacket.class, VisualRecoilPacket::encode, VisualRecoilPacket::decode, VisualRecoilPacket::handle);
		PACKET_HANDLER.registerMessage(5, AberrationPacket.class, AberrationPacket::encode, AberrationPacket::decode, AberrationPacket::handle);
	}
}
