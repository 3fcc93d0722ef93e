/*
 * Builds the enderium hook sword for HookSwordItem from a constant Tier. It gives 2137 from
 * m_6609_ and 7.5f from m_6631_, and passes 3, -2.8f and Properties with m_41486_.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.HookSwordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumHookSwordItem extends HookSwordItem {
	public EnderiumHookSwordItem() {
		// The tier keeps the enderium-wide 9f, 4 and 15 for m_6624_, m_6604_ and m_6601_.
		super(new Tier() {
			public int m_6609_() {
				return 2137;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 7.5f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// Matches only DOUBLE_ENDERIUM_INGOT, which is fetched every time m_6282_ is
				// invoked.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ENDERIUM_INGOT.get()));
			}
		}, 3, -2.8f, new Item.Properties().m_41486_());
	}
}
