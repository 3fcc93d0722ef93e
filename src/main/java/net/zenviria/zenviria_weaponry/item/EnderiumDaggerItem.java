/*
 * Makes an enderium dagger by passing DaggerItem an anonymous Tier, 3, -2f and Item.Properties
 * with m_41486_ applied.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.DaggerItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumDaggerItem extends DaggerItem {
	public EnderiumDaggerItem() {
		// This tier matches the enderium ring's value for value, and so do the constructor
		// arguments, so only the superclass differs.
		super(new Tier() {
			public int m_6609_() {
				return 2037;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 3f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// Any item in the zenviria_weaponry:enderium_ingot tag matches. An empty tag matches
				// nothing.
				return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:enderium_ingot")));
			}
		}, 3, -2f, new Item.Properties().m_41486_());
	}
}
