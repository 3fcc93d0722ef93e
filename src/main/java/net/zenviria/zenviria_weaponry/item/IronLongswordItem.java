/*
 * Builds an iron longsword: LongswordItem gets an anonymous Tier of constants, 3, -2.9F and new
 * Item.Properties, and its Ingredient wraps a DOUBLE_IRON_INGOT stack looked up when m_6282_ runs.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.LongswordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

@SuppressWarnings({ "removal", "deprecation" })
public class IronLongswordItem extends LongswordItem {
	public IronLongswordItem() {
		// Each instance builds its own anonymous Tier. The values and the 3, -2.9F arguments go
		// unchanged to LongswordItem.
		super(new Tier() {
			public int m_6609_() {
				// Only this 350 differs from IronBroadswordItem's Tier, which returns 370; the
				// broadsword's final argument is -2.8F against -2.9F here.
				return 350;
			}

			public float m_6624_() {
				return 6F;
			}

			public float m_6631_() {
				return 4F;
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
		}, 3, -2.9F, new Item.Properties());
	}
}
