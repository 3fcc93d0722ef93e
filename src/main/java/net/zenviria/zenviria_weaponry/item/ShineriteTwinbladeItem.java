/*
 * Builds the dyeable shinerite twinblade from TwinbladeItem, using an anonymous Tier of fixed
 * constants and the further arguments 3 and -2F.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.TwinbladeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ShineriteTwinbladeItem extends TwinbladeItem implements IDyeableItem {
    public ShineriteTwinbladeItem() {
        super(new Tier() {
            public int m_6609_() {
                return 632;
            }

            public float m_6624_() {
                return 6.0F;
            }

            public float m_6631_() {
                // Returns -2F, the same value passed as the constructor's float argument below.
                return -2F;
            }

            public int m_6604_() {
                return 2;
            }

            public int m_6601_() {
                return 16;
            }

            @Override
            public Ingredient m_6282_() {
                // Matches one fixed DOUBLE_SHINERITE_INGOT stack, as in the saw cleaver, rather
                // than the shinerite_ingot tag.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_SHINERITE_INGOT.get()));
            }
        }, 3, -2F, new Item.Properties());
    }

    @Override
    public int getDefaultColor() {
        return -1;
    }
}
