/*
 * Defines the wooden claw as a ClawItem on an anonymous Tier of constants, matched by the
 * minecraft:planks tag rather than by a single item.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.ClawItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class WoodenClawItem extends ClawItem {
    public WoodenClawItem() {
        // Its Tier returns the same values as the wooden ring's. Apart from their superclasses,
        // the only difference is the -2f passed after it, against the ring's -1.8f.
        super(new Tier() {
            public int m_6609_() {
                return 49;
            }

            public float m_6624_() {
                return 2f;
            }

            public float m_6631_() {
                return -3f;
            }

            public int m_6604_() {
                return 0;
            }

            public int m_6601_() {
                return 15;
            }

            // Matches any item in the minecraft:planks item tag, looked up by tag id.
            public Ingredient m_6282_() {
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("minecraft:planks")));
            }
        }, 3, -2f, new Item.Properties());
    }
}
