package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.RingItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class IronRingItem extends RingItem {
    public IronRingItem() {
        super(new Tier() {
            public int m_6609_() {
                return 200;
            }

            public float m_6624_() {
                return 6f;
            }

            public float m_6631_() {
                return -1f;
            }

            public int m_6604_() {
                return 2;
            }

            public int m_6601_() {
                return 14;
            }

            public Ingredient m_6282_() {
                return Ingredient.m_43929_(new ItemLike[]{Items.f_42416_});
            }
        }, 3, -1.8f, new Item.Properties());
    }
}
