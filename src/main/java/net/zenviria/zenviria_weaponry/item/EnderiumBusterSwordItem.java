/*
 * Builds the enderium buster sword by passing BusterSwordItem a constant-valued anonymous Tier,
 * the numbers 3 and -3.6f, and Properties with m_41486_. Apart from the broadsword, it differs in
 * 2337 for m_6609_, 12f for m_6631_ and its ingot.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.BusterSwordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumBusterSwordItem extends BusterSwordItem {
	public EnderiumBusterSwordItem() {
		// The remaining tier values match the other enderium weapons: 9f for m_6624_, 4 for
		// m_6604_ and 15 for m_6601_.
		super(new Tier() {
			public int m_6609_() {
				return 2337;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 12f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// HEAVY_ENDERIUM_INGOT is resolved on every call, and the Ingredient matches that
				// single item only.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.HEAVY_ENDERIUM_INGOT.get()));
			}
		}, 3, -3.6f, new Item.Properties().m_41486_());
	}
}
