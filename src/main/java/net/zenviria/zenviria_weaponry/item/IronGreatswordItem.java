package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.GreatswordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class IronGreatswordItem extends GreatswordItem {
    public IronGreatswordItem() {
        super(new Tier() {
            public int m_6609_() {
                return 350;
            }

            public float m_6624_() {
                return 6f;
            }

            public float m_6631_() {
                return 6f;
            }

            public int m_6604_() {
                return 2;
            }

            public int m_6601_() {
                return 14;
            }

            public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_IRON_INGOT.get()));
            }
        }, 3, -3.2f, new Item.Properties());
    }
}
