/*
 * Builds the enderium katana for KatanaItem from an anonymous Tier of constants. It returns 2037
 * from m_6609_ and 6.5f from m_6631_, passes -2.4f, and repairs from a single ingot item rather
 * than a tag.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.KatanaItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumKatanaItem extends KatanaItem {
	public EnderiumKatanaItem() {
		// The tier is created once per constructor call, and 3, -2.4f and Properties with m_41486_
		// follow it.
		super(new Tier() {
			public int m_6609_() {
				return 2037;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 6.5f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// DOUBLE_ENDERIUM_INGOT.get() is evaluated on each call, so the Ingredient
				// reflects whatever that field yields at the time.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ENDERIUM_INGOT.get()));
			}
		}, 3, -2.4f, new Item.Properties().m_41486_());
	}
}
