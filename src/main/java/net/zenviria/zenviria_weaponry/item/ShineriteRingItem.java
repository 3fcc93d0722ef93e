/*
 * Builds a dyeable ring item by passing RingItem an anonymous Tier of fixed constants, along with
 * the values 3 and -1.6F and default Item.Properties. getDefaultColor answers -1 for IDyeableItem.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.weapons.RingItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ShineriteRingItem extends RingItem implements IDyeableItem {
    public ShineriteRingItem() {
        // Unlike the other Shinerite items shown, this Tier returns 532 and -2f. It matches repair
        // items by tag instead of by the single DOUBLE_SHINERITE_INGOT item.
        super(new Tier() {
			public int m_6609_() {
				return 532;
				}
			public float m_6624_() {
				return 6f;
			}
			public float m_6631_() {
				return -2f;
			}
			public int m_6604_() {
				return 2;
			}
			public int m_6601_() {
				return 16;
			}
			public Ingredient m_6282_() {
				// Anything in the zenviria_weaponry:shinerite_ingot item tag matches. Editing that
				// tag changes this ingredient.
				return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:shinerite_ingot")));
				}
			}, 3, -1.6F, new Item.Properties());
    }
   
	@Override
	public int getDefaultColor() { return -1; }
}
