/*
 * Builds the unfolded enderium saw cleaver for SawCleaverUnfoldedItem from a constant Tier. It
 * shares 2137 from m_6609_ and the ingot with the saw cleaver, but returns 7.5f from m_6631_ and
 * passes -3f.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.SawCleaverUnfoldedItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumSawCleaverUnfoldedItem extends SawCleaverUnfoldedItem {
	public EnderiumSawCleaverUnfoldedItem() {
		// The tier's 9f, 4 and 15 match every other enderium weapon, so only m_6609_ and m_6631_
		// and the extra arguments tell the two forms apart.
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
				// Matches DOUBLE_ENDERIUM_INGOT only, resolved each time m_6282_ is called.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ENDERIUM_INGOT.get()));
			}
		}, 3, -3f, new Item.Properties().m_41486_());
	}
}
