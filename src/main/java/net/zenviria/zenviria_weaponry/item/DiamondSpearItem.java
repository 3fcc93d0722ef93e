/*
 * Makes a spear: SpearItem receives an anonymous Tier of fixed values, 3, -2.6f and new
 * Item.Properties.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.SpearItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class DiamondSpearItem extends SpearItem {
    public DiamondSpearItem() {
        super(new Tier() {
            public int m_6609_() {
                // 1461 comes with the Items.f_42415_ ingredient, as in the claw, cleaver, dagger,
                // kama, knuckle and ring tiers.
                return 1461;
            }

            public float m_6624_() {
                return 8f;
            }

            public float m_6631_() {
                return 2f;
            }

            public int m_6604_() {
                return 3;
            }

            public int m_6601_() {
                return 10;
            }

            public Ingredient m_6282_() {
                // Each call produces a new Ingredient, so callers don't share one instance.
                return Ingredient.m_43929_(new ItemLike[]{Items.f_42415_});
            }
        }, 3, -2.6f, new Item.Properties());
    }
}
