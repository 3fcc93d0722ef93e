/*
 * Builds the enderium greatsword for GreatswordItem from an anonymous Tier of constants, together
 * with 3, -3.4f and Properties with m_41486_. Its values are 2237 from m_6609_ and 10f from
 * m_6631_.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.GreatswordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumGreatswordItem extends GreatswordItem {
	public EnderiumGreatswordItem() {
		// Each method returns a literal, so two calls always give the same tier values.
		super(new Tier() {
			public int m_6609_() {
				return 2237;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 10f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// Only DOUBLE_ENDERIUM_INGOT matches, and it is fetched from
				// ZenviriaWeaponryModItems each time the method runs.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ENDERIUM_INGOT.get()));
			}
		}, 3, -3.4f, new Item.Properties().m_41486_());
	}
}
