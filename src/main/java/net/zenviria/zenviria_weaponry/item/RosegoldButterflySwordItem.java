/*
 * Declares a butterfly sword whose Tier is an anonymous class of fixed values, passing 3 and -2.6f
 * to ButterflySwordItem, which supplies all behaviour. Its repair Ingredient is built from
 * DOUBLE_ROSEGOLD_INGOT each time m_6282_ is called, so that registry entry's get() must succeed
 * by then.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.ButterflySwordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldButterflySwordItem extends ButterflySwordItem {
    public RosegoldButterflySwordItem() {
        super(new Tier() {
            @Override public int m_6609_() { return 200; }
            @Override public float m_6624_() { return 12f; }
            @Override public float m_6631_() { return 2.5f; }
            @Override public int m_6604_() { return 0; }
            @Override public int m_6601_() { return 22; }
            @Override public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ROSEGOLD_INGOT.get()));
            }
        }, 3, -2.6f, new Item.Properties());
    }
}
