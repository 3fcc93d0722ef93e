/*
 * Builds the unfolded saw cleaver on SawCleaverUnfoldedItem. Its inline Tier equals the folded
 * GoldenSawCleaverItem's except for the third value, 1.5f instead of 2.5f, and it passes -2.8f
 * instead of -2.6f. As in the other golden items, m_6282_ returns an Ingredient made from one
 * DOUBLE_GOLD_INGOT stack.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.SawCleaverUnfoldedItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class GoldenSawCleaverUnfoldedItem extends SawCleaverUnfoldedItem {
	public GoldenSawCleaverUnfoldedItem() {
		super(new Tier() {
			public int m_6609_() {
				return 32;
			}

			public float m_6624_() {
				return 12f;
			}

			public float m_6631_() {
				return 1.5f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 22;
			}

			public Ingredient m_6282_() {
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_GOLD_INGOT.get()));
			}
		}, 3, -2.8f, new Item.Properties());
	}
}
