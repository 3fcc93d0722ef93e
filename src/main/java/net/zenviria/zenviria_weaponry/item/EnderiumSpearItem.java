/*
 * Defines a spear item whose stats come from an anonymous Tier built inline in the constructor.
 * That tier is handed to SpearItem together with the numbers 3 and -2.8f and an item properties
 * object. Unlike the other enderium weapons, the repair ingredient is resolved through an item tag
 * rather than a single fixed item.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.SpearItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumSpearItem extends SpearItem {

    /**
     * Each construction builds a fresh anonymous Tier. Every method in it returns a constant, so
     * instances share no state and the values can only change here.
     */
    public EnderiumSpearItem() {
        super(new Tier() {
            public int m_6609_() {
                return 2037;
            }
            public float m_6624_() {
                return 9F;
            }
            public float m_6631_() {
                return 5F;
            }
            public int m_6604_() {
                return 4;
            }
            public int m_6601_() {
                return 15;
            }
            public Ingredient m_6282_() {
                // The repair ingredient comes from the item tag "zenviria_weaponry:enderium_ingot",
                // so tag data decides which items match.
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:enderium_ingot")));
            }
        }, 3, -2.8f, new Item.Properties().m_41486_());
    }
}
