/*
 * Builds the enderium katar for KatarItem from a constant Tier, using the enderium_ingot tag as
 * its Ingredient. Its values are 2137 from m_6609_ and 6f from m_6631_, the same 6f the cleaver
 * uses.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.KatarItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumKatarItem extends KatarItem {
	public EnderiumKatarItem() {
		// The constructor passes 3, -2.8f and Properties with m_41486_ to KatarItem after the
		// tier. All values are literals, so the item holds no state.
		super(new Tier() {
			public int m_6609_() {
				return 2137;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 6f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// Matches whatever the zenviria_weaponry:enderium_ingot tag holds, so adding items to
				// the tag widens it.
				return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:enderium_ingot")));
			}
		}, 3, -2.8f, new Item.Properties().m_41486_());
	}
}
