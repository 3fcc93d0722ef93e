/*
 * Builds an iron hook sword: HookSwordItem receives an anonymous Tier of constants, 3, -2.6F and
 * new Item.Properties, and its Ingredient wraps a DOUBLE_IRON_INGOT stack resolved at call time.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.HookSwordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

@SuppressWarnings({ "removal", "deprecation" })
public class IronHookSwordItem extends HookSwordItem {
	public IronHookSwordItem() {
		// Each instance builds its own anonymous Tier. The values and the 3, -2.6F arguments go
		// unchanged to HookSwordItem.
		super(new Tier() {
			public int m_6609_() {
				return 250;
			}

			public float m_6624_() {
				return 6F;
			}

			public float m_6631_() {
				// 3.5F falls between IronButterflySwordItem's 3F and IronSawCleaverItem's 4.5F;
				// all three return 250 above and pass the same 3, -2.6F pair.
				return 3.5F;
			}

			public int m_6604_() {
				return 2;
			}

			public int m_6601_() {
				return 14;
			}

			@Override
			public Ingredient m_6282_() {
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_IRON_INGOT.get()));
			}
		}, 3, -2.6F, new Item.Properties());
	}
}
