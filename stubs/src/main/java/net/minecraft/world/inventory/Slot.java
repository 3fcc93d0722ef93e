// Stand-in for Minecraft's Slot: one numbered place of a container, shown at x, y in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    /** container */
    public final Container f_40218_;
    private final int slot;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
    }

    /** getItem */
    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }

    /** hasItem */
    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    /** set */
    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
    }

    /** mayPlace */
    public boolean m_5857_(ItemStack stack) { return true; }

    /** mayPickup */
    public boolean m_8010_(Player player) { return true; }

    /** getMaxStackSize(ItemStack): how many of that stack the slot holds */
    public int m_5866_(ItemStack stack) { return Math.min(64, stack.m_41741_()); }

    /** remove: takes up to amount out of the slot */
    public ItemStack m_6201_(int amount) {
        ItemStack here = m_7993_();
        ItemStack taken = here.m_41620_(amount);
        here.m_41774_(taken.m_41613_());
        m_5852_(here.m_41619_() ? ItemStack.f_41583_ : here);
        return taken;
    }
}
