/*
 * Builds the rosegold zweihander from ZweihanderItem with an anonymous Tier, 3, -3.1f and a new
 * Item.Properties. Its m_6609_ of 265 is the highest among the rosegold items here, which
 * otherwise use 200 or 150.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.ZweihanderItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldZweihanderItem extends ZweihanderItem{
    public RosegoldZweihanderItem() {
        super(new Tier() {
            public int m_6609_() {
                return 265;
            }

            public float m_6624_() {
                return 12f;
            }

            public float m_6631_() {
                // 3.5f is the only other Tier value that differs from the saw cleaver, which uses
                // 3f.
                return 3.5f;
            }

            public int m_6604_() {
                return 0;
            }

            public int m_6601_() {
                return 22;
            }

            public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ROSEGOLD_INGOT.get()));
            }
        }, 3, -3.1f,new Item.Properties());
    }
}
