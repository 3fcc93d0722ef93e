/*
 * Builds a BattleAxeItem from an anonymous Tier of fixed constants (2031, 9.0, 11, 4, 15) and a
 * DOUBLE_NETHERITE_INGOT Ingredient. It passes 1, -3.3 and properties set by m_41486_ to the
 * parent.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.BattleAxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class NetheriteBattleAxeItem extends BattleAxeItem {

    public NetheriteBattleAxeItem() {
        super(new Tier() {
            public int m_6609_() {
                return 2031;
            }

            public float m_6624_() {
                return 9.0f;
            }

            public float m_6631_() {
                return 11;
            }

            public int m_6604_() {
                return 4;
            }

            public int m_6601_() {
                return 15;
            }

            public Ingredient m_6282_() {
                // DOUBLE_NETHERITE_INGOT.get() runs only when this method is called, not while the
                // constructor builds the Tier, and each call makes a new Ingredient.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_NETHERITE_INGOT.get()));
				            }
        }, 1, -3.3f, new Properties().m_41486_());
    }

}
