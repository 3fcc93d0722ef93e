// Stand-in for Minecraft's ItemColor: the tint of one layer of an item's model.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemColor {
    /** getColor: RGB for the model layer tintIndex; -1 leaves it untinted */
    int m_92671_(ItemStack stack, int tintIndex);
}
