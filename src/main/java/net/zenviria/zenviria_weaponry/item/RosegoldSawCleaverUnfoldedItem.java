/*
 * Builds the unfolded saw cleaver by giving SawCleaverUnfoldedItem an anonymous Tier of constant
 * values, then 3, -2.8f and a new Item.Properties. Its Tier differs from the rosegold scythe's
 * only in m_6631_.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.SawCleaverUnfoldedItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldSawCleaverUnfoldedItem extends SawCleaverUnfoldedItem {
    public RosegoldSawCleaverUnfoldedItem() {
        super(new Tier() {
            public int m_6609_() {
                return 200;
            }
            public float m_6624_() {
                return 12f;
            }
            public float m_6631_() {
                return 3f;
            }
            public int m_6604_() {
                return 0;
            }
            public int m_6601_() {
                return 22;
            }
            public Ingredient m_6282_() {
                // DOUBLE_ROSEGOLD_INGOT.get() runs on each call of this method, not when the
                // weapon is constructed, so the item is looked up only when the ingredient is
                // asked for.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ROSEGOLD_INGOT.get()));
            }
        }, 3, -2.8f,new Item.Properties());
    }
}
