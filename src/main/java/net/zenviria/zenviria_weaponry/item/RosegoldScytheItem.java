/*
 * Builds the rosegold scythe by passing ScytheItem an anonymous Tier of constants, then 3, -3.1f
 * and a new Item.Properties. The -3.1f matches what the rosegold zweihander passes.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.ScytheItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldScytheItem extends ScytheItem {
    public RosegoldScytheItem() {
        super(new Tier() {
            public int m_6609_() {
                return 200;
            }
            public float m_6624_() {
                return 12f;
            }
            public float m_6631_() {
                return 6.5f;
            }
            public int m_6604_() {
                return 0;
            }
            public int m_6601_() {
                return 22;
            }
            public Ingredient m_6282_() {
                // The Ingredient wraps one ItemStack of DOUBLE_ROSEGOLD_INGOT, fetched on each
                // call, instead of the rosegold_ingot tag that the sickle and spear use.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ROSEGOLD_INGOT.get()));
            }
        }, 3, -3.1f,new Item.Properties());
    }
}
