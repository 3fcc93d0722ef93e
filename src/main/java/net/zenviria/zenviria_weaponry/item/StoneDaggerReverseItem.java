/*
 * Builds the reverse-grip stone dagger through DaggerReverseItem. It differs from StoneDaggerItem
 * only in its Tier, which returns 4f, -2.5f and 5 where the dagger returns 12f, -2f and 22, and in
 * passing -1.4f instead of -1.8f.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.DaggerReverseItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class StoneDaggerReverseItem extends DaggerReverseItem {
    public StoneDaggerReverseItem() {
        super(new Tier() {
            public int m_6609_() {
                return 121;
            }

            public float m_6624_() {
                return 4f;
            }

            public float m_6631_() {
                return -2.5f;
            }

            public int m_6604_() {
                return 1;
            }

            public int m_6601_() {
                return 5;
            }

            public Ingredient m_6282_() {
                // A new Ingredient is built on every call from the minecraft:stone_tool_materials
                // tag key, so any item in that tag counts.
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("minecraft:stone_tool_materials")));
            }
        }, 3, -1.4f, new Item.Properties());
    }
}
