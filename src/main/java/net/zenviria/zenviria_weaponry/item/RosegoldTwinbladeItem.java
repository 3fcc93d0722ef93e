/*
 * Builds the rosegold twinblade from TwinbladeItem with an anonymous Tier, 3, -2.2f and a new
 * Item.Properties.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.TwinbladeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldTwinbladeItem extends TwinbladeItem {
    public RosegoldTwinbladeItem() {
        super(new Tier() {
            public int m_6609_() {
                return 200;
            }
            public float m_6624_() {
                return 12f;
            }
            public float m_6631_() {
                // 1f sits between the sickle's 0.5f and the saw cleaver's 3f. The Tier's other
                // values match the saw cleaver's.
                return 1f;
            }
            public int m_6604_() {
                return 0;
            }
            public int m_6601_() {
                return 22;
            }
            public Ingredient m_6282_() {
                // .get() runs each time this method is called, so the ingot is read when the
                // ingredient is requested, not when the item is built.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ROSEGOLD_INGOT.get()));

            }
        }, 3, -2.2f,new Item.Properties());
    }
}
