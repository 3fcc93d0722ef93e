/*
 * Hands TwinbladeItem an anonymous Tier of constants, the arguments 3 and -2.2f, and Properties
 * with m_41486_() applied. The ingredient is the DOUBLE_NETHERITE_INGOT entry. m_6631_ returns
 * 3.5f, two above IronTwinbladeItem's 1.5F, and the -2.2f argument is the same as the iron
 * version's.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.TwinbladeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class NetheriteTwinbladeItem extends TwinbladeItem {

    public NetheriteTwinbladeItem() {
        super(new Tier() {
            public int m_6609_() {
                return 2031;
            }

            public float m_6624_() {
                return 9.0f;
            }

            public float m_6631_() {
                return 3.5f;
            }

            public int m_6604_() {
                return 4;
            }

            public int m_6601_() {
                return 15;
            }

            public Ingredient m_6282_() {
                // The tier ingredient is the double netherite ingot.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_NETHERITE_INGOT.get()));
            }
        }, 3, -2.2f, new Properties().m_41486_());
    }

}
