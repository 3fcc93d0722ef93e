/*
 * Builds the enderium longsword for LongswordItem from a constant Tier. It gives 2237 from m_6609_
 * and 8f from m_6631_, and passes 3, -3.1f and Properties with m_41486_.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.LongswordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumLongswordItem extends LongswordItem {
	public EnderiumLongswordItem() {
		// The anonymous Tier has no fields, and each method returns its literal.
		super(new Tier() {
			public int m_6609_() {
				return 2237;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 8f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// Only DOUBLE_ENDERIUM_INGOT matches, and the lookup happens at call time rather
				// than at construction.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ENDERIUM_INGOT.get()));
			}
		}, 3, -3.1f, new Item.Properties().m_41486_());
	}
}
