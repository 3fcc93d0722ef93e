/*
 * Builds a hammer item from an anonymous Tier of constants, handed to HammerItem together with 3,
 * -3.4f and default Item.Properties.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.HammerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldHammerItem extends HammerItem {
	public RosegoldHammerItem() {
		super(new Tier() {
			public int m_6609_() {
				return 350;
			}

			public float m_6624_() {
				return 12f;
			}

			public float m_6631_() {
				return 5.5f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 22;
			}

			public Ingredient m_6282_() {
				// Unlike the tag-based tiers, this matches only DOUBLE_ROSEGOLD_INGOT, and that
				// item is looked up lazily on every call of this method.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ROSEGOLD_INGOT.get()));
			}
		}, 3, -3.4f, new Item.Properties());
	}
}
