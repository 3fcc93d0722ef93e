/*
 * Builds the enderium butterfly sword from ButterflySwordItem with an anonymous Tier of fixed
 * numbers. Its values are lighter than the broadsword's: 2137 against 2257 from m_6609_, and 7f
 * against 8f from m_6631_.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.ButterflySwordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumButterflySwordItem extends ButterflySwordItem {
	public EnderiumButterflySwordItem() {
		// The extra arguments, 3 and -2.8f, are passed through unchanged, and the Properties
		// carries m_41486_.
		super(new Tier() {
			public int m_6609_() {
				return 2137;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 7f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// Built from a single DOUBLE_ENDERIUM_INGOT stack, looked up each time m_6282_
				// runs, so no other item matches.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ENDERIUM_INGOT.get()));
			}
		}, 3, -2.8f, new Item.Properties().m_41486_());
	}
}
