/*
 * Builds a reversed dagger item from an anonymous Tier of constants, passing it to
 * DaggerReverseItem with 3, -1.4f and default Item.Properties.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.DaggerReverseItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldDaggerReverseItem extends DaggerReverseItem {
	public RosegoldDaggerReverseItem() {
		// A fresh Tier object is created on every constructor call, but each of its methods
		// returns a constant, so all instances agree.
		super(new Tier() {
			public int m_6609_() {
				return 22;
			}

			public float m_6624_() {
				return 12f;
			}

			public float m_6631_() {
				return -2.0f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 22;
			}

			public Ingredient m_6282_() {
				return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:rosegold_ingot")));
			}
		}, 3, -1.4f, new Item.Properties());
	}
}
