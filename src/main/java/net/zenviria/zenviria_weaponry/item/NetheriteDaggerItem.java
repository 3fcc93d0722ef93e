/*
 * Passes DaggerItem an anonymous Tier of constants, the arguments 3 and -1.8f, and Properties with
 * m_41486_() applied. The Tier values, arguments and properties are identical to
 * NetheriteRingItem's, so the two classes differ only in their base class. m_6282_ builds a new
 * one-item Ingredient on each call.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.DaggerItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class NetheriteDaggerItem extends DaggerItem {

    public NetheriteDaggerItem() {
        super(new Tier() {
            public int m_6609_() {
                return 1931;
            }

            public float m_6624_() {
                return 9.0f;
            }

            public float m_6631_() {
                return 1;
            }

            public int m_6604_() {
                return 4;
            }

            public int m_6601_() {
                return 15;
            }

            public Ingredient m_6282_() {
                // The tier ingredient is the plain netherite ingot, not the double one.
                return Ingredient.m_43929_(new ItemLike[]{Items.f_42418_});
            }
        }, 3, -1.8f, new Properties().m_41486_());
    }

}
