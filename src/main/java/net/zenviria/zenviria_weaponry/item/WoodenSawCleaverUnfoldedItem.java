/*
 * Defines the unfolded wooden saw cleaver as a SawCleaverUnfoldedItem on an anonymous Tier of
 * fixed values. Its m_6282_ matches only DOUBLE_COMPRESSED_WOOD.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.SawCleaverUnfoldedItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class WoodenSawCleaverUnfoldedItem extends SawCleaverUnfoldedItem {
    public WoodenSawCleaverUnfoldedItem() {
        // Compared with WoodenSawCleaverItem, it returns 1.5f rather than 2.5f and is passed with
        // -2.8f rather than -2.6f. The whole Tier is the same as the wooden hook sword's.
        super(new Tier() {
            public int m_6609_() {
                return 59;
            }

            public float m_6624_() {
                return 2f;
            }

            public float m_6631_() {
                return 1.5f;
            }

            public int m_6604_() {
                return 0;
            }

            public int m_6601_() {
                return 15;
            }

            // Matches only the DOUBLE_COMPRESSED_WOOD item, looked up on each call.
            public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_COMPRESSED_WOOD.get()));
            }
        }, 3, -2.8f, new Item.Properties());
    }
}
