/*
 * Declares a battle axe whose Tier is an anonymous class of fixed values, passing 1 and -3.3f to
 * BattleAxeItem, which supplies all behaviour. Its repair Ingredient is built from
 * DOUBLE_ROSEGOLD_INGOT each time m_6282_ is called, so that registry entry's get() must succeed
 * by then.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.BattleAxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldBattleAxeItem extends BattleAxeItem {
    public RosegoldBattleAxeItem() {
        super(new Tier() {
            @Override public int m_6609_() { return 200; }
            @Override public float m_6624_() { return 12f; }
            @Override public float m_6631_() { return 8.5f; }
            @Override public int m_6604_() { return 0; }
            @Override public int m_6601_() { return 22; }
            @Override public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ROSEGOLD_INGOT.get()));
            }
        }, 1, -3.3f, new Item.Properties());
    }
}
