// Stand-in for Minecraft's TransientCraftingContainer: a width x height crafting grid, slots row by
// row. The stand-in has no menus, so it is made without one.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    private final ItemStack[] items;

    public TransientCraftingContainer(int width, int height) {
        items = new ItemStack[width * height];
        java.util.Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public ItemStack m_8020_(int slot) { return items[slot]; }

    /** setItem */
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
}
