/*
 * Builds a knuckle item from an anonymous Tier of constants, which it passes to KnuckleItem with
 * 3, -1.6f and default Item.Properties.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.KnuckleItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldKnuckleItem extends KnuckleItem {
	public RosegoldKnuckleItem() {
		super(new Tier() {
			public int m_6609_() {
				return 150;
			}

			public float m_6624_() {
				return 12f;
			}

			public float m_6631_() {
				return -1f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 22;
			}

			public Ingredient m_6282_() {
				// A new tag-based Ingredient is built on each call, so any item in
				// zenviria_weaponry:rosegold_ingot matches.
				return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:rosegold_ingot")));
			}
		}, 3, -1.6f, new Item.Properties());
	}
}
