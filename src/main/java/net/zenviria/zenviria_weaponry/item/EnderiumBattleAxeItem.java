/*
 * A BattleAxeItem with an anonymous Tier returning 2137, 9f, 13f, 4 and 15, plus the values 1 and
 * -3.5f and properties passed through m_41486_. The Tier's ingredient method supplies the repair
 * material.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.BattleAxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumBattleAxeItem extends BattleAxeItem {

    public EnderiumBattleAxeItem() {
        super(new Tier() {
            @Override
            public int m_6609_() {
                return 2137;
            }

            @Override
            public float m_6624_() {
                return 9f;
            }

            @Override
            public float m_6631_() {
                return 13f;
            }

            @Override
            public int m_6604_() {
                return 4;
            }

            @Override
            public int m_6601_() {
                return 15;
            }

            @Override
            public Ingredient m_6282_() {
                // Builds a new Ingredient from a single DOUBLE_ENDERIUM_INGOT stack on each call,
                // looking up the registered item only when this method runs.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ENDERIUM_INGOT.get()));
            }
        }, 1, -3.5f, new Item.Properties().m_41486_());
    }
}
