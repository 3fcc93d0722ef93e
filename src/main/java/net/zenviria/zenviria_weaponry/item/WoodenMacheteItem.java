/*
 * Builds a wooden MacheteItem from a fixed anonymous Tier returning 32, 2f, -1.5f, 0 and 22, with
 * the minecraft:planks tag as its ingredient.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.MacheteItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class WoodenMacheteItem extends MacheteItem {
    public WoodenMacheteItem() {
        // A new Tier is made per construction, then 3, -2.5f and empty Item.Properties go to
        // MacheteItem, which decides what those numbers do.
        super(new Tier() {
            public int m_6609_() {
                return 32;
            }

            public float m_6624_() {
                return 2f;
            }

            public float m_6631_() {
                return -1.5f;
            }

            public int m_6604_() {
                return 0;
            }

            public int m_6601_() {
                return 22;
            }

            // The Ingredient comes from a TagKey that ItemTags.create makes for minecraft:planks,
            // not from one item.
            public Ingredient m_6282_() {
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("minecraft:planks")));
            }
        }, 3, -2.5f, new Item.Properties());
    }
}
