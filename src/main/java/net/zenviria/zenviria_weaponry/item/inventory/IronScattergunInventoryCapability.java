package net.zenviria.zenviria_weaponry.item.inventory;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;

/**
 * Storage of the scattergun: copper_choke (muzzle slot), bullets and copper_quick_draw_magazine (magazine slot).
 */
public class IronScattergunInventoryCapability extends GunInventoryCapability {
	public IronScattergunInventoryCapability() {
		super(ZenviriaWeaponryModItems.COPPER_CHOKE.get(), "zenviria_weaponry:bullets", ZenviriaWeaponryModItems.COPPER_QUICK_DRAW_MAGAZINE.get());
	}
}
