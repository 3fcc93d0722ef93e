/*
 * Builds a katar item from an anonymous Tier of constants, handed to KatarItem with 3, -2.6f and
 * default Item.Properties.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.KatarItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldKatarItem extends KatarItem {
	public RosegoldKatarItem() {
		super(new Tier() {
			public int m_6609_() {
				return 200;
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
				// Matching follows the zenviria_weaponry:rosegold_ingot item tag, and a new
				// Ingredient is built on every call.
				return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:rosegold_ingot")));
			}
		}, 3, -2.6f, new Item.Properties());
	}
}
