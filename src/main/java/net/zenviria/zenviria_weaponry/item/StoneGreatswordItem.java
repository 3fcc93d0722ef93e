/*
 * Builds a stone greatsword item: GreatswordItem gets an anonymous Tier of fixed constants, along
 * with the values 3 and -3.2f and default Item.Properties. It has no dye support.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.GreatswordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class StoneGreatswordItem extends GreatswordItem {
    public StoneGreatswordItem() {
        // This Tier shares m_6631_ of 5f with StoneHammerItem but returns 141 against 161. It also
        // passes -3.2f against that class's -3.4f.
        super(new Tier() {
            public int m_6609_() {
                return 141;
            }

            public float m_6624_() {
                return 4f;
            }

            public float m_6631_() {
                return 5f;
            }

            public int m_6604_() {
                return 1;
            }

            public int m_6601_() {
                return 5;
            }

            public Ingredient m_6282_() {
                // Matches only the single item DOUBLE_COMPRESSED_STONE, not a tag.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_COMPRESSED_STONE.get()));
            }
        }, 3, -3.2f, new Item.Properties());
    }
}
