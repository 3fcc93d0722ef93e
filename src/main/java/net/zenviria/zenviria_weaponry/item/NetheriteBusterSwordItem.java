/*
 * Builds a BusterSwordItem from an anonymous Tier of fixed constants (2231, 9.0, 10, 4, 15) and a
 * HEAVY_NETHERITE_INGOT Ingredient. It passes 3, -3.4 and m_41486_ properties to the parent
 * constructor.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.BusterSwordItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class NetheriteBusterSwordItem extends BusterSwordItem {

    public NetheriteBusterSwordItem() {
        super(new Tier() {
            public int m_6609_() {
                return 2231;
            }

            public float m_6624_() {
                return 9.0f;
            }

            public float m_6631_() {
                return 10;
            }

            public int m_6604_() {
                return 4;
            }

            public int m_6601_() {
                return 15;
            }

            public Ingredient m_6282_() {
                // Uses HEAVY_NETHERITE_INGOT instead of the DOUBLE_NETHERITE_INGOT used by most
                // netherite weapons here; it is resolved on each call.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.HEAVY_NETHERITE_INGOT.get()));
            }
        }, 3, -3.4f, new Properties().m_41486_());
    }

}
