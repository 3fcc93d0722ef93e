package net.zenviria.zenviria_weaponry.init;

import net.zenviria.zenviria_weaponry.enchantment.OverdriveEnchantment;
import net.zenviria.zenviria_weaponry.enchantment.WeaponryEnchantment;
import net.zenviria.zenviria_weaponry.weapons.GunBaseItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's enchantments. Their effects are read where they act: Overdrive in AttributesHandler
 * and ItemStackMixin, Secure Grip in DisarmHandler, Aftermath on ShortBowItem's arrows, Ghost Clip
 * and Frameguard in GunStorageHandler and the gun behaviours, Backblast in the gun recoil.
 */
public class ZenviriaWeaponryModEnchantments {
	public static final DeferredRegister<Enchantment> REGISTRY = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "zenviria_weaponry");

	/** Swords, axes and the other tiered weapons and tools: the "conventional weapons" of the spawn code. */
	public static final EnchantmentCategory MELEE = EnchantmentCategory.create("zenviria_weaponry_melee", item -> item instanceof TieredItem);
	/** Melee weapons and bows: Aftermath is offered to thrown weapons and read on short-bow arrows. */
	public static final EnchantmentCategory MELEE_AND_BOWS = EnchantmentCategory.create("zenviria_weaponry_melee_and_bows",
			item -> item instanceof TieredItem || item instanceof BowItem);
	public static final EnchantmentCategory GUNS = EnchantmentCategory.create("zenviria_weaponry_guns", item -> item instanceof GunBaseItem);

	public static final RegistryObject<Enchantment> OVERDRIVE = REGISTRY.register("overdrive", () -> new OverdriveEnchantment(MELEE));
	public static final RegistryObject<Enchantment> SECURE_GRIP = REGISTRY.register("secure_grip",
			() -> new WeaponryEnchantment(Enchantment.Rarity.UNCOMMON, MELEE, 1));
	public static final RegistryObject<Enchantment> AFTERMATH = REGISTRY.register("aftermath",
			() -> new WeaponryEnchantment(Enchantment.Rarity.RARE, MELEE_AND_BOWS, 3));
	public static final RegistryObject<Enchantment> GHOST_CLIP = REGISTRY.register("ghost_clip",
			() -> new WeaponryEnchantment(Enchantment.Rarity.RARE, GUNS, 3));
	public static final RegistryObject<Enchantment> FRAMEGUARD = REGISTRY.register("frameguard",
			() -> new WeaponryEnchantment(Enchantment.Rarity.UNCOMMON, GUNS, 3));
	public static final RegistryObject<Enchantment> BACKBLAST = REGISTRY.register("backblast",
			() -> new WeaponryEnchantment(Enchantment.Rarity.UNCOMMON, GUNS, 3));
}
