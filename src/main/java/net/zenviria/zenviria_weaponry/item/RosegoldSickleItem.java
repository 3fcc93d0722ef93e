/*
 * Builds the rosegold sickle from SickleItem with an anonymous Tier, 3, -2.2f and a new
 * Item.Properties. Unlike the cleaver, scythe, twinblade and zweihander, it takes its ingredient
 * from an item tag rather than from the DOUBLE_ROSEGOLD_INGOT entry.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.SickleItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldSickleItem extends SickleItem {
    public RosegoldSickleItem() {
        // The Tier shares m_6631_ of 0.5f with the spear, and the -2.2f argument below matches the
        // twinblade's.
        super(new Tier() {
            public int m_6609_() {
                return 200;
            }
            public float m_6624_() {
                return 12f;
            }
            public float m_6631_() {
                return 0.5f;
            }
            public int m_6604_() {
                return 0;
            }
            public int m_6601_() {
                return 22;
            }
            // Any item placed in the zenviria_weaponry:rosegold_ingot tag matches, so changing that
            // tag changes what counts as repair material.
            public Ingredient m_6282_() {
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:rosegold_ingot")));
            }
        }, 3, -2.2f,new Item.Properties());
    }
}
