/*
 * Makes a golden broadsword by passing BroadswordItem an anonymous Tier of constants, 3, -2.8f and
 * new Item.Properties, with DOUBLE_GOLD_INGOT as the ingredient.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.BroadswordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class GoldenBroadswordItem extends BroadswordItem {
	public GoldenBroadswordItem() {
		// The diamond broadsword passes the same 3 and -2.8f. This tier returns 46 instead of its
		// 1681, but 12f instead of 8f and 22 instead of 10.
		super(new Tier() {
			public int m_6609_() {
				return 46;
			}

			public float m_6624_() {
				return 12f;
			}

			public float m_6631_() {
				return 2f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 22;
			}

			public Ingredient m_6282_() {
				// The ingot is resolved only when m_6282_ runs, so building this tier doesn't need
				// DOUBLE_GOLD_INGOT registered yet.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_GOLD_INGOT.get()));
			}
		}, 3, -2.8f, new Item.Properties());
	}
}
