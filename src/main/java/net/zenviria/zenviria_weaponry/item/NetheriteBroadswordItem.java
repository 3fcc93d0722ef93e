/*
 * Builds a BroadswordItem from an anonymous Tier of fixed constants (2151, 9.0, 6, 4, 15) and a
 * DOUBLE_NETHERITE_INGOT Ingredient. It passes 3, -2.8 and m_41486_ properties to the parent
 * constructor.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.BroadswordItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class NetheriteBroadswordItem extends BroadswordItem {

    public NetheriteBroadswordItem() {
        // The Tier is a one-off anonymous instance created here, so changing its numbers affects
        // only this weapon.
        super(new Tier() {
            public int m_6609_() {
                return 2151;
            }

            public float m_6624_() {
                return 9.0f;
            }

            public float m_6631_() {
                return 6;
            }

            public int m_6604_() {
                return 4;
            }

            public int m_6601_() {
                return 15;
            }

            public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_NETHERITE_INGOT.get()));
            }
        }, 3, -2.8f, new Properties().m_41486_());
    }
    
}
