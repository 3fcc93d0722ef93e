/*
 * Builds the dyeable shinerite spear from SpearItem, using an anonymous Tier of fixed constants
 * and the further arguments 3 and -2.4. Like the sickle, its Ingredient uses the shinerite_ingot
 * tag.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.weapons.SpearItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ShineriteSpearItem extends SpearItem implements IDyeableItem {
    public ShineriteSpearItem() {
        super(new Tier() {
            public int m_6609_() {
                // Returns 600, the only value here below the 632 used by the saw cleaver, sickle
                // and twinblade tiers.
                return 600;
            }

            public float m_6624_() {
                return 6.0F;
            }

            public float m_6631_() {
                return 0;
            }

            public int m_6604_() {
                return 2;
            }

            public int m_6601_() {
                return 16;
            }

            @Override
            public Ingredient m_6282_() {
                // Matches any item in the zenviria_weaponry:shinerite_ingot tag rather than one fixed
                // item.
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:shinerite_ingot")));
            }
        }, 3, (float) -2.4, new Item.Properties());
    }

    @Override
    public int getDefaultColor() {
        return -1;
    }
}
