/*
 * Builds a GreathammerItem from an anonymous Tier of fixed constants (2331, 9.0, 12, 4, 15) and a
 * HEAVY_NETHERITE_INGOT Ingredient. It passes 3, -3.6 and m_41486_ properties to the parent
 * constructor.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.GreathammerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class NetheriteGreathammerItem extends GreathammerItem {

    public NetheriteGreathammerItem() {
        super(new Tier() {
            public int m_6609_() {
                return 2331;
            }

            public float m_6624_() {
                return 9.0f;
            }

            public float m_6631_() {
                return 12;
            }

            public int m_6604_() {
                return 4;
            }

            public int m_6601_() {
                return 15;
            }

            public Ingredient m_6282_() {
                // The registry lookup runs each time this method is called rather than at
                // construction, so it always yields a fresh Ingredient.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.HEAVY_NETHERITE_INGOT.get()));
            }
        }, 3, -3.6f, new Properties().m_41486_());
    }
}
