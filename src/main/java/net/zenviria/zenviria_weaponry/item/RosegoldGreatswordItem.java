/*
 * Builds a greatsword item from an anonymous Tier of constants and passes it to GreatswordItem
 * with 3, -3.2f and default Item.Properties.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.GreatswordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldGreatswordItem extends GreatswordItem {
	public RosegoldGreatswordItem() {
		super(new Tier() {
			public int m_6609_() {
				return 250;
			}

			public float m_6624_() {
				return 12f;
			}

			public float m_6631_() {
				return 4.5f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 22;
			}

			public Ingredient m_6282_() {
				// Matches the single DOUBLE_ROSEGOLD_INGOT item rather than a tag, and the item is
				// looked up each time this method runs, not once at construction.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ROSEGOLD_INGOT.get()));
			}
		}, 3, -3.2f, new Item.Properties());
	}
}
