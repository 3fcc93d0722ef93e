/*
 * Builds the enderium reverse dagger for DaggerReverseItem from a fixed-value Tier whose
 * Ingredient uses the enderium_ingot tag. It is the only file here whose Properties is left
 * without m_41486_.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.DaggerReverseItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumDaggerReverseItem extends DaggerReverseItem {
	public EnderiumDaggerReverseItem() {
		// Its numbers are the lightest of the tag-based group: 2.5f from m_6631_, with -1.6f
		// passed alongside 3, while m_6609_ gives the shared 2037.
		super(new Tier() {
			public int m_6609_() {
				return 2037;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 2.5f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// Tag-based, so every item tagged zenviria_weaponry:enderium_ingot qualifies.
				return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:enderium_ingot")));
			}
		}, 3, -1.6f, new Item.Properties());
	}
}
