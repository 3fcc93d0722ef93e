/*
 * Client-only handlers on the mod bus that connect the mod's content to rendering. Each handler is
 * a static method that the bus finds through the class annotation and calls when its event fires
 * during loading, and none of them keeps state. Entity types, particle types, items and the menu
 * type all come from RegistryObjects, so these handlers depend on the registries being filled
 * before their events fire.
 */
package net.zenviria.zenviria_weaponry.client;

import net.zenviria.zenviria_weaponry.client.renderer.AxeProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.BroomProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.BulletProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.CleaverProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.DynamiteProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.EchoBulletProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.FireBulletProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.GiantShurikenProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.GlowingBulletProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.HeavyBulletProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.HuntersBoomerangProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.KunaiProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.ProngedKunaiProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.RingProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.RoyalAxeProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.RoyalSpearProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.SharpBulletProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.SharpStoneProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.ShurikenProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.SlingshotProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.SpearProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.StakeProjectileRenderer;
import net.zenviria.zenviria_weaponry.client.renderer.TridentProjectileRenderer;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMenus;
import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.particles.BigWaveParticle;
import net.zenviria.zenviria_weaponry.particles.CustomBuffParticle;
import net.zenviria.zenviria_weaponry.particles.CustomDebuffParticle;
import net.zenviria.zenviria_weaponry.particles.CustomSoulParticle;
import net.zenviria.zenviria_weaponry.particles.CustomSweepParticle;
import net.zenviria.zenviria_weaponry.registries.CustomParticles;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.RegistryObject;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.item.Item;

/**
 * Client setup on the mod bus: the renderer of each projectile entity type, the tint of dyeable items, the providers of the
 * particle types that have a client particle class, the gun inventory's screen and the gun storage overlay.
 */
@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {
	/**
	 * Pairs each projectile entity type with a renderer constructor, which the event calls with a
	 * renderer context when it builds the renderers. Calling get() on each RegistryObject needs
	 * the entity registry to be populated, and it is by the time this event fires.
	 */
	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// There is one line per entity type, so a projectile type added to
		// ZenviriaWeaponryModEntities gets no renderer until a line for it is added here.
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.AXE_PROJECTILE.get(), AxeProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.BROOM_PROJECTILE.get(), BroomProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.BULLET_PROJECTILE.get(), BulletProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.CLEAVER_PROJECTILE.get(), CleaverProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.DYNAMITE_PROJECTILE.get(), DynamiteProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.ECHO_BULLET_PROJECTILE.get(), EchoBulletProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.FIRE_BULLET_PROJECTILE.get(), FireBulletProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.GIANT_SHURIKEN_PROJECTILE.get(), GiantShurikenProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.GLOWING_BULLET_PROJECTILE.get(), GlowingBulletProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.HEAVY_BULLET_PROJECTILE.get(), HeavyBulletProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.HUNTERS_BOOMERANG_PROJECTILE.get(), HuntersBoomerangProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.KUNAI_PROJECTILE.get(), KunaiProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.PRONGED_KUNAI_PROJECTILE.get(), ProngedKunaiProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.RING_PROJECTILE.get(), RingProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.ROYAL_AXE_PROJECTILE.get(), RoyalAxeProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.ROYAL_SPEAR_PROJECTILE.get(), RoyalSpearProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.SHARP_BULLET_PROJECTILE.get(), SharpBulletProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.SHARP_STONE_PROJECTILE.get(), SharpStoneProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.SHURIKEN_PROJECTILE.get(), ShurikenProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.SLINGSHOT_PROJECTILE.get(), SlingshotProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.SPEAR_PROJECTILE.get(), SpearProjectileRenderer::new);
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.STAKE_PROJECTILE.get(), StakeProjectileRenderer::new);
		// Each registration stands alone, so the order of these lines does not matter.
		event.registerEntityRenderer(ZenviriaWeaponryModEntities.TRIDENT_PROJECTILE.get(), TridentProjectileRenderer::new);
	}

	/**
	 * Each call links a particle type to a factory method, which takes the sprite set loaded for
	 * that type and returns the provider that builds its particles.
	 */
	@SubscribeEvent
	public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
		event.registerSpriteSet(CustomParticles.CUSTOM_SOUL_PARTICLE.get(), CustomSoulParticle::provider);
		event.registerSpriteSet(CustomParticles.CUSTOM_SWEEP_PARTICLE.get(), CustomSweepParticle::provider);
		event.registerSpriteSet(CustomParticles.BIG_WAVE_PARTICLE.get(), BigWaveParticle::provider);
		event.registerSpriteSet(CustomParticles.CUSTOM_BUFF_PARTICLE.get(), CustomBuffParticle::provider);
		event.registerSpriteSet(CustomParticles.CUSTOM_DEBUFF_PARTICLE.get(), CustomDebuffParticle::provider);
	}

	// Dyeable items are tinted on their first model layer with the stack's colour.
	@SubscribeEvent
	public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
		// Scans every item the mod registers rather than a fixed list, so an item gets its tint
		// handler just by implementing IDyeableItem.
		for (RegistryObject<Item> item : ZenviriaWeaponryModItems.REGISTRY.getEntries()) {
			// The pattern binds the item as IDyeableItem, so the lambda can call getColor on it
			// for each stack it is asked to tint.
			if (item.get() instanceof IDyeableItem dyeable) {
				// Returning -1 leaves a layer untinted. On a model with layers 0 and 1, layer 0
				// takes dyeable.getColor(stack) and layer 1 is drawn in its own colours. One
				// handler is registered per dyeable item.
				event.register((stack, tintIndex) -> tintIndex == 0 ? dyeable.getColor(stack) : -1, item.get());
			}
		}
	}

	@SubscribeEvent
	public static void clientSetup(FMLClientSetupEvent event) {
		// Client setup handlers can run off the main thread, so the binding is queued with
		// enqueueWork, which runs it on the main thread once the parallel stage ends. The binding
		// pairs the gun inventory menu type with the constructor of GunInventoryScreen, which the
		// client then uses whenever that menu opens.
		event.enqueueWork(() -> MenuScreens.m_96206_(ZenviriaWeaponryModMenus.GUN_INVENTORY.get(), GunInventoryScreen::new));
	}

	@SubscribeEvent
	public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
		// Registered above every other overlay, so the gun storage row is drawn last and lands on
		// top; this single overlay instance is reused for every HUD render.
		event.registerAboveAll("gun_storage", new GunStorageOverlay());
	}
}
