/*
 * Builds a HammerItem from an anonymous Tier of fixed constants (2231, 9.0, 8, 4, 15) and a
 * DOUBLE_NETHERITE_INGOT Ingredient. It passes 3, -3.4 and m_41486_ properties to the parent
 * constructor.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.HammerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class NetheriteHammerItem extends HammerItem {

    public NetheriteHammerItem() {
        super(new Tier() {
            public int m_6609_() {
                return 2231;
            }

            public float m_6624_() {
                return 9.0f;
            }

            public float m_6631_() {
                return 8;
            }

            public int m_6604_() {
                return 4;
            }

            public int m_6601_() {
                return 15;
            }

            public Ingredient m_6282_() {
                // Shares 2231 with the buster sword but uses DOUBLE_NETHERITE_INGOT; the lookup
                // runs on each call.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_NETHERITE_INGOT.get()));
            }
        }, 3, -3.4f, new Properties().m_41486_());
    }

}
