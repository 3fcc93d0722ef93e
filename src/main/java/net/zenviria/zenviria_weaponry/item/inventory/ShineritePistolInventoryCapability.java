package net.zenviria.zenviria_weaponry.item.inventory;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;

/**
 * Storage of the pistol: copper_muzzle (muzzle slot), bullets and copper_quick_draw_magazine (magazine slot).
 */
public class ShineritePistolInventoryCapability extends GunInventoryCapability {
	public ShineritePistolInventoryCapability() {
		super(ZenviriaWeaponryModItems.COPPER_MUZZLE.get(), "zenviria_weaponry:bullets", ZenviriaWeaponryModItems.COPPER_QUICK_DRAW_MAGAZINE.get());
	}
}
