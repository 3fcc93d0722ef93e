/*
 * Defines the wooden greathammer: a GreathammerItem over an anonymous Tier of fixed values, with
 * HEAVY_COMPRESSED_WOOD as the only item m_6282_ matches.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.GreathammerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class WoodenGreathammerItem extends GreathammerItem {
    public WoodenGreathammerItem() {
        // Among the wooden items, this one returns the largest values, 99 from m_6609_ and 8f from
        // m_6631_. It also passes the lowest figure after its Tier, -3.6f.
        super(new Tier() {
            public int m_6609_() {
                return 99;
            }

            public float m_6624_() {
                return 2f;
            }

            public float m_6631_() {
                return 8f;
            }

            public int m_6604_() {
                return 0;
            }

            public int m_6601_() {
                return 15;
            }

            // Matches only the HEAVY_COMPRESSED_WOOD item, looked up on each call.
            public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.HEAVY_COMPRESSED_WOOD.get()));
            }
        }, 3, -3.6f, new Item.Properties());
    }
}
