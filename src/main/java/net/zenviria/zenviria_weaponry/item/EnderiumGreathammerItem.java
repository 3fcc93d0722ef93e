/*
 * Builds the enderium greathammer for GreathammerItem from a constant Tier. It carries the largest
 * values in this group: 2437 from m_6609_, 14f from m_6631_ and -3.8f as the second extra
 * argument.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.GreathammerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumGreathammerItem extends GreathammerItem {
	public EnderiumGreathammerItem() {
		// The other tier values, 9f, 4 and 15, are the same ones every enderium weapon uses.
		super(new Tier() {
			public int m_6609_() {
				return 2437;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 14f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// As with the buster sword, this uses HEAVY_ENDERIUM_INGOT, a single item fetched
				// on each call.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.HEAVY_ENDERIUM_INGOT.get()));
			}
		}, 3, -3.8f, new Item.Properties().m_41486_());
	}
}
