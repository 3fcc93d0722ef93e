/*
 * Builds the enderium saw cleaver for SawCleaverItem from a constant Tier. Its values, 2137 and
 * 8.5f, differ from its unfolded counterpart in m_6631_ and in the second extra argument: 8.5f
 * against 7.5f, and -2.8f against -3f.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.SawCleaverItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumSawCleaverItem extends SawCleaverItem {
	public EnderiumSawCleaverItem() {
		// 3, -2.8f and Properties with m_41486_ follow the tier into SawCleaverItem.
		super(new Tier() {
			public int m_6609_() {
				return 2137;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 8.5f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// A single DOUBLE_ENDERIUM_INGOT stack, fetched on each call, forms the
				// Ingredient.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ENDERIUM_INGOT.get()));
			}
		}, 3, -2.8f, new Item.Properties().m_41486_());
	}
}
