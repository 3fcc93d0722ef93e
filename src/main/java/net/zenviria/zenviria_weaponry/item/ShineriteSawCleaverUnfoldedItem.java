/*
 * Builds the dyeable unfolded shinerite saw cleaver. It hands SawCleaverUnfoldedItem an anonymous
 * Tier that returns fixed constants, together with 3 and -2.6 as further constructor arguments.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.SawCleaverUnfoldedItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ShineriteSawCleaverUnfoldedItem extends SawCleaverUnfoldedItem implements IDyeableItem {
    public ShineriteSawCleaverUnfoldedItem() {
        super(new Tier() {
            public int m_6609_() {
                return 632;
            }

            public float m_6624_() {
                return 6.0F;
            }

            public float m_6631_() {
                return 2.5F;
            }

            public int m_6604_() {
                return 2;
            }

            public int m_6601_() {
                return 16;
            }

            @Override
            public Ingredient m_6282_() {
                // Only a DOUBLE_SHINERITE_INGOT stack matches. The registry holder is read when
                // this method runs, not while the constructor builds the tier.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_SHINERITE_INGOT.get()));
            }
        }, 3, (float) -2.6, new Item.Properties());
    }

    @Override
    public int getDefaultColor() {
        // Same -1 default as the other dyeable items in this package.
        return -1;
    }
}
