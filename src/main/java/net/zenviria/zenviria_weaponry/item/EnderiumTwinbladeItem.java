/*
 * Defines a twinblade that passes TwinbladeItem an inline anonymous Tier, the numbers 3 and -2.4f,
 * and an item properties object. Its tier matches the enderium zweihander's except for two
 * returned numbers, 2137 and 6f. The repair item is a single registered ingot rather than a tag.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.TwinbladeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumTwinbladeItem extends TwinbladeItem {
    public EnderiumTwinbladeItem() {
        super(new Tier() {
            public int m_6609_() {
                return 2137;
            }
            public float m_6624_() {
                return 9f;
            }
            public float m_6631_() {
                return 6f;
            }
            public int m_6604_() {
                return 4;
            }
            public int m_6601_() {
                return 15;
            }
            // DOUBLE_ENDERIUM_INGOT.get() is called each time this method runs, not once at
            // construction. As a result, the registered item only has to be available when the
            // repair ingredient is asked for.
            public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ENDERIUM_INGOT.get()));
            }
        }, 3, -2.4f, new Item.Properties().m_41486_());
    }
}
