/*
 * Registers the projectile entity types under the zenviria_weaponry namespace through one
 * DeferredRegister. Each constant calls the private register helper, which only hands REGISTRY a
 * supplier. The builder runs when Forge fires the entity-type registry event for REGISTRY, and
 * from then on the returned RegistryObject resolves to the built type. Each registry name also
 * becomes the entity's id in saved data.
 */
package net.zenviria.zenviria_weaponry.init;

import net.zenviria.zenviria_weaponry.entity.AxeProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.BroomProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.BulletProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.CleaverProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.DynamiteProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.EchoBulletProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.FireBulletProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.GiantShurikenProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.GlowingBulletProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.HeavyBulletProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.HuntersBoomerangProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.KunaiProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.ProngedKunaiProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.RingProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.RoyalAxeProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.RoyalSpearProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.SharpBulletProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.SharpStoneProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.ShurikenProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.SlingshotProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.SpearProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.StakeProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.TridentProjectileEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import java.util.function.BiFunction;

/**
 * The mod's 23 projectile entity types. Each has a cube-shaped box of the given size and a client
 * factory that rebuilds it from the spawn message.
 */
public class ZenviriaWeaponryModEntities {
	/**
	 * Must stay above the entries. Static fields initialise in source order and every register
	 * call below adds to REGISTRY, so moving it lower would leave it null when they run. The
	 * entries take effect only once REGISTRY is registered on the mod event bus.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "zenviria_weaponry");

	/**
	 * The six bullet types share a 0.25 box, a quarter of a block each way. In every entry the
	 * first ::new binds to the constructor taking an EntityType and a Level. The second binds to
	 * the one taking a PlayMessages.SpawnEntity and a Level, because the same reference resolves
	 * by the functional type it is passed as, so each projectile class needs both constructors.
	 */
	public static final RegistryObject<EntityType<BulletProjectileEntity>> BULLET_PROJECTILE = register("bullet_projectile", BulletProjectileEntity::new, BulletProjectileEntity::new, 0.25F);
	public static final RegistryObject<EntityType<FireBulletProjectileEntity>> FIRE_BULLET_PROJECTILE = register("fire_bullet_projectile", FireBulletProjectileEntity::new, FireBulletProjectileEntity::new, 0.25F);
	public static final RegistryObject<EntityType<GlowingBulletProjectileEntity>> GLOWING_BULLET_PROJECTILE = register("glowing_bullet_projectile", GlowingBulletProjectileEntity::new, GlowingBulletProjectileEntity::new, 0.25F);
	public static final RegistryObject<EntityType<HeavyBulletProjectileEntity>> HEAVY_BULLET_PROJECTILE = register("heavy_bullet_projectile", HeavyBulletProjectileEntity::new, HeavyBulletProjectileEntity::new, 0.25F);
	public static final RegistryObject<EntityType<EchoBulletProjectileEntity>> ECHO_BULLET_PROJECTILE = register("echo_bullet_projectile", EchoBulletProjectileEntity::new, EchoBulletProjectileEntity::new, 0.25F);
	public static final RegistryObject<EntityType<SharpBulletProjectileEntity>> SHARP_BULLET_PROJECTILE = register("sharp_bullet_projectile", SharpBulletProjectileEntity::new, SharpBulletProjectileEntity::new, 0.25F);
	/**
	 * The thrown and slung projectiles from here down use 0.5, half a block wide and tall, unless
	 * their entry says otherwise.
	 */
	public static final RegistryObject<EntityType<KunaiProjectileEntity>> KUNAI_PROJECTILE = register("kunai_projectile", KunaiProjectileEntity::new, KunaiProjectileEntity::new, 0.5F);
	public static final RegistryObject<EntityType<ShurikenProjectileEntity>> SHURIKEN_PROJECTILE = register("shuriken_projectile", ShurikenProjectileEntity::new, ShurikenProjectileEntity::new, 0.5F);
	public static final RegistryObject<EntityType<StakeProjectileEntity>> STAKE_PROJECTILE = register("stake_projectile", StakeProjectileEntity::new, StakeProjectileEntity::new, 0.5F);
	public static final RegistryObject<EntityType<SharpStoneProjectileEntity>> SHARP_STONE_PROJECTILE = register("sharp_stone_projectile", SharpStoneProjectileEntity::new, SharpStoneProjectileEntity::new, 0.5F);
	public static final RegistryObject<EntityType<SlingshotProjectileEntity>> SLINGSHOT_PROJECTILE = register("slingshot_projectile", SlingshotProjectileEntity::new, SlingshotProjectileEntity::new, 0.5F);
	/**
	 * Dynamite and the giant shuriken get the largest box, 0.8, which reaches 0.4 to each side of
	 * the entity's centre horizontally.
	 */
	public static final RegistryObject<EntityType<DynamiteProjectileEntity>> DYNAMITE_PROJECTILE = register("dynamite_projectile", DynamiteProjectileEntity::new, DynamiteProjectileEntity::new, 0.8F);
	public static final RegistryObject<EntityType<CleaverProjectileEntity>> CLEAVER_PROJECTILE = register("cleaver_projectile", CleaverProjectileEntity::new, CleaverProjectileEntity::new, 0.5F);
	public static final RegistryObject<EntityType<GiantShurikenProjectileEntity>> GIANT_SHURIKEN_PROJECTILE = register("giant_shuriken_projectile", GiantShurikenProjectileEntity::new, GiantShurikenProjectileEntity::new, 0.8F);
	public static final RegistryObject<EntityType<ProngedKunaiProjectileEntity>> PRONGED_KUNAI_PROJECTILE = register("pronged_kunai_projectile", ProngedKunaiProjectileEntity::new, ProngedKunaiProjectileEntity::new, 0.5F);
	/**
	 * The royal axe sits between the two common sizes at 0.7.
	 */
	public static final RegistryObject<EntityType<RoyalAxeProjectileEntity>> ROYAL_AXE_PROJECTILE = register("royal_axe_projectile", RoyalAxeProjectileEntity::new, RoyalAxeProjectileEntity::new, 0.7F);
	public static final RegistryObject<EntityType<RoyalSpearProjectileEntity>> ROYAL_SPEAR_PROJECTILE = register("royal_spear_projectile", RoyalSpearProjectileEntity::new, RoyalSpearProjectileEntity::new, 0.5F);
	public static final RegistryObject<EntityType<SpearProjectileEntity>> SPEAR_PROJECTILE = register("spear_projectile", SpearProjectileEntity::new, SpearProjectileEntity::new, 0.5F);
	public static final RegistryObject<EntityType<AxeProjectileEntity>> AXE_PROJECTILE = register("axe_projectile", AxeProjectileEntity::new, AxeProjectileEntity::new, 0.5F);
	public static final RegistryObject<EntityType<BroomProjectileEntity>> BROOM_PROJECTILE = register("broom_projectile", BroomProjectileEntity::new, BroomProjectileEntity::new, 0.5F);
	public static final RegistryObject<EntityType<TridentProjectileEntity>> TRIDENT_PROJECTILE = register("trident_projectile", TridentProjectileEntity::new, TridentProjectileEntity::new, 0.5F);
	public static final RegistryObject<EntityType<RingProjectileEntity>> RING_PROJECTILE = register("ring_projectile", RingProjectileEntity::new, RingProjectileEntity::new, 0.5F);
	public static final RegistryObject<EntityType<HuntersBoomerangProjectileEntity>> HUNTERS_BOOMERANG_PROJECTILE = register("hunters_boomerang_projectile", HuntersBoomerangProjectileEntity::new, HuntersBoomerangProjectileEntity::new, 0.5F);

	/**
	 * Generic over the entity class so each constant keeps its exact EntityType<T>. The id is also
	 * the registry path, so renaming it changes the entity's saved id, and entities stored under
	 * the old id no longer load as this type.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String id, EntityType.EntityFactory<T> factory,
			BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory, float size) {
		// The lambda captures id, factory, clientFactory and size and defers all building, so
		// nothing is constructed while the class initialises. Calling get() on the RegistryObject
		// before the registry event has run throws. MISC keeps these types out of the mob
		// categories used for natural spawning, and build receives the same id that the register
		// call uses.
		return REGISTRY.register(id, () -> EntityType.Builder.m_20704_(factory, MobCategory.MISC).setCustomClientFactory(clientFactory)
				.m_20699_(size, size).m_20712_(id));
	}
}
