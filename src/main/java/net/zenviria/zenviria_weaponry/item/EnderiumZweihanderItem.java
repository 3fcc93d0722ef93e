/*
 * Defines a zweihander that passes ZweihanderItem an inline anonymous Tier, the numbers 3 and
 * -3.3f, and an item properties object. Its returned numbers 2237 and 8f are the highest among the
 * enderium tiers shown here, and its repair item is the registered double enderium ingot.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.ZweihanderItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumZweihanderItem extends ZweihanderItem {

    public EnderiumZweihanderItem() {
        super(new Tier() {
            public int m_6609_() {
                return 2237;
            }
            public float m_6624_() {
                return 9f;
            }
            public float m_6631_() {
                return 8f;
            }
            public int m_6604_() {
                return 4;
            }
            public int m_6601_() {
                return 15;
            }
            public Ingredient m_6282_() {
                // The ingredient is rebuilt from DOUBLE_ENDERIUM_INGOT.get() on every call, so it
                // always reflects whatever that holder returns at that moment.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ENDERIUM_INGOT.get()));
            }
        }, 3, -3.3f, new Item.Properties().m_41486_());
    }

}
