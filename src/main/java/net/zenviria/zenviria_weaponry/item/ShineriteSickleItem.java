/*
 * Builds the dyeable shinerite sickle from SickleItem, using an anonymous Tier of fixed constants
 * and the further arguments 3 and -2.0. Its getDefaultColor returns -1, like the other dyeable
 * items in this package.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.weapons.SickleItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ShineriteSickleItem extends SickleItem implements IDyeableItem {
    public ShineriteSickleItem() {
        super(new Tier() {
            public int m_6609_() {
                return 632;
            }

            public float m_6624_() {
                return 6.0F;
            }

            // Returns 0 here, where the saw cleaver and twinblade tiers return 2.5 and -2.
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
                // Any item added to the zenviria_weaponry:shinerite_ingot tag matches, not one fixed
                // item.
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:shinerite_ingot")));
            }
        }, 3, (float) -2.0, new Item.Properties());
    }

    @Override
    public int getDefaultColor() {
        return -1;
    }
}
