// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots, the stack on the cursor, the
// server's side of a click (pick up / put down, shift-click) and closing.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    /** slots */
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    /** containerId */
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_() { return menuType; }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    /** stillValid: checked by the server every tick; false closes the menu */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack: shift-click on the slot; returns what was moved, empty when nothing more moves */
    public abstract ItemStack m_7648_(Player player, int index);

    /** removed: the menu closes; the server puts the cursor's stack back into the inventory (or drops it) */
    public void m_6877_(Player player) {
        if (!player.m_9236_().m_5776_() && !carried.m_41619_() && !player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
        carried = ItemStack.f_41583_;
    }

    /**
     * clicked: PICKUP with button 0 takes the whole stack, puts the whole cursor stack down or swaps
     * them; button 1 takes half or puts one down. QUICK_MOVE shift-clicks until nothing more moves.
     */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            while (!m_7648_(player, slotId).m_41619_() && slot.m_6657_()) {}
            return;
        }
        ItemStack here = slot.m_7993_();
        if (carried.m_41619_()) {
            if (!here.m_41619_() && slot.m_8010_(player)) carried = slot.m_6201_(button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2);
        } else if (slot.m_5857_(carried)) {
            if (here.m_41619_() || ItemStack.m_150942_(here, carried)) {
                int room = slot.m_5866_(carried) - here.m_41613_();
                int moved = Math.min(room, button == 0 ? carried.m_41613_() : 1);
                if (moved > 0) {
                    ItemStack put = carried.m_41620_(moved);
                    if (!here.m_41619_()) put.m_41769_(here.m_41613_());
                    slot.m_5852_(put);
                }
            } else if (carried.m_41613_() <= slot.m_5866_(carried) && slot.m_8010_(player)) {
                ItemStack taken = slot.m_6201_(here.m_41613_());
                slot.m_5852_(carried);
                carried = taken;
            }
        }
    }

    /**
     * moveItemStackTo: merges the stack into matching stacks of slots start to end-1 (backwards with
     * reverse), then into the first empty slot that takes it; true if any of it moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.m_7993_();
                if (!slot.m_5857_(stack) || (pass == 0) == here.m_41619_() || !here.m_41619_() && !ItemStack.m_150942_(here, stack)) continue;
                int amount = Math.min(stack.m_41613_(), slot.m_5866_(stack) - here.m_41613_());
                if (amount <= 0) continue;
                ItemStack put = stack.m_41620_(amount);
                if (!here.m_41619_()) put.m_41769_(here.m_41613_());
                slot.m_5852_(put);
                moved = true;
                if (pass == 1) break;
            }
        }
        return moved;
    }
}
