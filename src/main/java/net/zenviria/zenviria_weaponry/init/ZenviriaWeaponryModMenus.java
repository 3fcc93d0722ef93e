package net.zenviria.zenviria_weaponry.init;

import net.zenviria.zenviria_weaponry.item.inventory.GunInventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Menu types of the mod. GUN_INVENTORY is the gun's storage over the player's inventory; its client
 * copy is built from the hand the server sends with it.
 */
public class ZenviriaWeaponryModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "zenviria_weaponry");

	public static final RegistryObject<MenuType<GunInventoryMenu>> GUN_INVENTORY = REGISTRY.register("gun_inventory",
			() -> IForgeMenuType.create(GunInventoryMenu::new));
}
