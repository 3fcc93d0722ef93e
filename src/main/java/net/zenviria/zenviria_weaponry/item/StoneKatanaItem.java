/*
 * Builds a stone katana through KatanaItem from fixed Tier constants plus 3 and -2.2f. The other
 * stone weapons here use the minecraft:stone_tool_materials tag as their ingredient, but the
 * katana's ingredient is a single DOUBLE_COMPRESSED_STONE item.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.KatanaItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class StoneKatanaItem extends KatanaItem {
    public StoneKatanaItem() {
        super(new Tier() {
            public int m_6609_() {
                return 121;
            }

            public float m_6624_() {
                return 4f;
            }

            public float m_6631_() {
                return 1.5f;
            }

            public int m_6604_() {
                return 1;
            }

            public int m_6601_() {
                return 5;
            }

            public Ingredient m_6282_() {
                // DOUBLE_COMPRESSED_STONE.get() runs each time this method is called, not when the
                // katana's constructor runs.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_COMPRESSED_STONE.get()));
            }
        }, 3, -2.2f, new Item.Properties());
    }
}
