/*
 * Builds stone knuckles through KnuckleItem from an anonymous Tier whose m_6631_ returns -1.5f,
 * plus 3, -1.6f and default Item.Properties. The other Tier values (121, 4f, 1, 5) and the
 * minecraft:stone_tool_materials tag ingredient match the kama's.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.KnuckleItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class StoneKnuckleItem extends KnuckleItem {
    public StoneKnuckleItem() {
        super(new Tier() {
            public int m_6609_() {
                return 121;
            }

            public float m_6624_() {
                return 4f;
            }

            public float m_6631_() {
                return -1.5f;
            }

            public int m_6604_() {
                return 1;
            }

            public int m_6601_() {
                return 5;
            }

            public Ingredient m_6282_() {
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("minecraft:stone_tool_materials")));
            }
        }, 3, -1.6f, new Item.Properties());
    }
}
