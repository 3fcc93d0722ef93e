// Stand-in for Forge's SlotItemHandler: a menu slot over one slot of an item handler, which keeps
// the handler's rules for what goes in and how much.
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        // No container behind it: every member that would reach one goes to the handler instead.
        super(null, index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public ItemStack m_7993_() { return itemHandler.getStackInSlot(index); }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
    }

    @Override
    public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && itemHandler.isItemValid(index, stack); }

    @Override
    public boolean m_8010_(Player player) { return !itemHandler.extractItem(index, 1, true).m_41619_(); }

    @Override
    public int m_5866_(ItemStack stack) { return Math.min(itemHandler.getSlotLimit(index), stack.m_41741_()); }

    @Override
    public ItemStack m_6201_(int amount) { return itemHandler.extractItem(index, amount, false); }
}
