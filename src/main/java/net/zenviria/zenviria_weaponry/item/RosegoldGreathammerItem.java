/*
 * Builds a greathammer item from an anonymous Tier of constants and passes it to GreathammerItem
 * with 3, -3.6f and default Item.Properties.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.GreathammerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldGreathammerItem extends GreathammerItem {
	public RosegoldGreathammerItem() {
		super(new Tier() {
			public int m_6609_() {
				return 450;
			}

			public float m_6624_() {
				return 12f;
			}

			public float m_6631_() {
				return 9.5f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 22;
			}

			public Ingredient m_6282_() {
				// Matches only the single HEAVY_ROSEGOLD_INGOT item, not a tag, and its get() runs
				// each time this method is called rather than at construction.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.HEAVY_ROSEGOLD_INGOT.get()));
			}
		}, 3, -3.6f, new Item.Properties());
	}
}
