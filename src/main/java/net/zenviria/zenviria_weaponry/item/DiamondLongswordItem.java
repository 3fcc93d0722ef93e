/*
 * Makes a longsword by passing LongswordItem an anonymous Tier, 3, -2.9f and new Item.Properties.
 * Every tier method except m_6282_ returns a constant.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.LongswordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class DiamondLongswordItem extends LongswordItem {
    public DiamondLongswordItem() {
        // The tier values equal the zweihander's exactly, so only the -2.9f here, against -3.1f
        // there, sets the two constructor calls apart.
        super(new Tier() {
            public int m_6609_() {
                return 1661;
            }

            public float m_6624_() {
                return 8f;
            }

            public float m_6631_() {
                return 5f;
            }

            public int m_6604_() {
                return 3;
            }

            public int m_6601_() {
                return 10;
            }

            public Ingredient m_6282_() {
                // DOUBLE_DIAMOND is fetched when this runs.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_DIAMOND.get()));
            }
        }, 3, -2.9f, new Item.Properties());
    }
}
