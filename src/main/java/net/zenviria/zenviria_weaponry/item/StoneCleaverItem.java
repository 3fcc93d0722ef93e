/*
 * Builds a stone cleaver item: CleaverItem gets an anonymous Tier of fixed constants whose
 * ingredient comes from an item tag, along with the values 3 and -3.2f and default
 * Item.Properties. It has no dye support.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.CleaverItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class StoneCleaverItem extends CleaverItem {
    public StoneCleaverItem() {
        // This Tier equals StoneClawItem's and StoneRingItem's except for m_6631_, which is 1f
        // here against -2f in both. The trailing -3.2f matches StoneGreatswordItem's.
        super(new Tier() {
            public int m_6609_() {
                return 121;
            }

            public float m_6624_() {
                return 4f;
            }

            public float m_6631_() {
                return 1f;
            }

            public int m_6604_() {
                return 1;
            }

            public int m_6601_() {
                return 5;
            }

            public Ingredient m_6282_() {
                // The items that match are set by the minecraft:stone_tool_materials tag data, so
                // adding stone variants means editing that tag, not this class.
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("minecraft:stone_tool_materials")));
            }
        }, 3, -3.2f, new Item.Properties());
    }
}
