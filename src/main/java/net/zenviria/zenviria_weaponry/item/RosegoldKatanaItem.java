/*
 * Hands KatanaItem an anonymous Tier of constants, the arguments 3 and -2.2f, and default
 * Item.Properties. m_6609_ is 150. m_6624_ at 12f and m_6601_ at 22 are the highest values those
 * getters return in these files. m_6604_ returns 0, as for the rice bale broom.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.KatanaItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldKatanaItem extends KatanaItem {
	public RosegoldKatanaItem() {
		super(new Tier() {
			public int m_6609_() {
				return 150;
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
				// A single-item ingredient from DOUBLE_ROSEGOLD_INGOT; the registry object's get()
				// needs registration finished before this method is first called.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ROSEGOLD_INGOT.get()));
			}
		}, 3, -2.2f, new Item.Properties());
	}
}
