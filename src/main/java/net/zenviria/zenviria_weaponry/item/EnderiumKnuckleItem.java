/*
 * Builds the enderium knuckle for KnuckleItem from a constant Tier with a tag-based Ingredient.
 * Apart from the dagger, it has the smallest values: 2037 from m_6609_ and 3.5f from m_6631_.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.KnuckleItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumKnuckleItem extends KnuckleItem {
	public EnderiumKnuckleItem() {
		// -1.8f is second only to the dagger's -1.6f among the extra arguments here. It is passed
		// along with 3 and Properties with m_41486_.
		super(new Tier() {
			public int m_6609_() {
				return 2037;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 3.5f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// Tag-based, so every item tagged zenviria_weaponry:enderium_ingot matches. An empty
				// tag matches nothing.
				return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:enderium_ingot")));
			}
		}, 3, -1.8f, new Item.Properties().m_41486_());
	}
}
