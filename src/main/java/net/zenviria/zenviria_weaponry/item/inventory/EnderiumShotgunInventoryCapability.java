package net.zenviria.zenviria_weaponry.item.inventory;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;

/**
 * Storage of the shotgun: copper_choke (muzzle slot), shotshells and copper_extended_magazine (magazine slot).
 */
public class EnderiumShotgunInventoryCapability extends GunInventoryCapability {
	public EnderiumShotgunInventoryCapability() {
		super(ZenviriaWeaponryModItems.COPPER_CHOKE.get(), "zenviria_weaponry:shotshells", ZenviriaWeaponryModItems.COPPER_EXTENDED_MAGAZINE.get());
	}
}
