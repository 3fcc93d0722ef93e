/*
 * Builds a saw cleaver item from an anonymous Tier of constants and passes it to SawCleaverItem
 * with 3, -2.6f and default Item.Properties.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.SawCleaverItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldSawCleaverItem extends SawCleaverItem {
	public RosegoldSawCleaverItem() {
		super(new Tier() {
			public int m_6609_() {
				return 200;
			}

			public float m_6624_() {
				return 12f;
			}

			public float m_6631_() {
				return 4f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 22;
			}

			public Ingredient m_6282_() {
				// Only DOUBLE_ROSEGOLD_INGOT matches here, not a tag, and that item is fetched
				// each time this method is called rather than at construction.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ROSEGOLD_INGOT.get()));
			}
		}, 3, -2.6f, new Item.Properties());
	}
}
