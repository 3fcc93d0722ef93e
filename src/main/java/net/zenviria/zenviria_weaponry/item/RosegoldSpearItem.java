/*
 * Builds the rosegold spear from SpearItem with an anonymous Tier, 3, -2.6f and a new
 * Item.Properties, reading its ingredient from the same item tag as the sickle.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.SpearItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldSpearItem  extends SpearItem {
    public RosegoldSpearItem() {
        super(new Tier() {
            public int m_6609_() {
                // 150 is the one Tier value where the spear departs from the sickle's otherwise
                // identical Tier. The other rosegold items here use 200 or, for the zweihander,
                // 265.
                return 150;
            }
            public float m_6624_() {
                return 12f;
            }
            public float m_6631_() {
                return 0.5f;
            }
            public int m_6604_() {
                return 0;
            }
            public int m_6601_() {
                return 22;
            }
            // Matches every item in the zenviria_weaponry:rosegold_ingot tag. Adding or removing
            // entries there changes repair material without touching this class.
            public Ingredient m_6282_() {
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:rosegold_ingot")));
            }
        }, 3, -2.6f,new Item.Properties());
    }
}
