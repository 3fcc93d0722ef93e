// Stand-in for Minecraft's ItemColors: the tint handler of each item, asked by the item renderer for
// each tinted layer it draws.
package net.minecraft.client.color.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import java.util.HashMap;
import java.util.Map;

public class ItemColors {
    private final Map<Item, ItemColor> handlers = new HashMap<>();

    /** getColor: the stack's tint for the layer; -1 (untinted) for items without a handler */
    public int m_92676_(ItemStack stack, int tintIndex) {
        ItemColor color = handlers.get(stack.m_41720_());
        return color == null ? -1 : color.m_92671_(stack, tintIndex);
    }

    /** register */
    public void m_92689_(ItemColor color, ItemLike... items) {
        for (ItemLike item : items) handlers.put(item.m_5456_(), color);
    }
}
