// Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar), 4 armor (36-39), offhand (40).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int OFFHAND_SLOT = 40;
    /** items */
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /** armor */
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    /** offhand */
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    /** selected: the hotbar slot in the main hand */
    public int f_35977_;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) { f_35978_ = player; }

    /** getContainerSize */
    public int m_6643_() { return 41; }

    /** getItem */
    public ItemStack m_8020_(int slot) {
        if (slot < 36) return f_35974_.get(slot);
        return slot < 40 ? f_35975_.get(slot - 36) : f_35976_.get(slot - 40);
    }

    /** setItem */
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) f_35974_.set(slot, stack);
        else if (slot < 40) f_35975_.set(slot - 36, stack);
        else f_35976_.set(slot - 40, stack);
    }

    /** getSelected */
    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    /** add: merges into matching stacks, then the first empty main slot; false if something is left */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack here = f_35974_.get(i);
            if (!here.m_41619_() && here.m_41753_() && ItemStack.m_150942_(here, stack) && here.m_41613_() < here.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), here.m_41741_() - here.m_41613_());
                here.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }

    /** removeItem: takes that exact stack out of whichever slot holds it */
    public void m_36057_(ItemStack stack) {
        for (int i = 0; i < m_6643_(); i++) {
            if (m_8020_(i) == stack) {
                m_6836_(i, ItemStack.f_41583_);
                return;
            }
        }
    }

    /** findSlotMatchingItem: the first main slot with the same item and tag, or -1 */
    public int m_36030_(ItemStack stack) {
        for (int i = 0; i < 36; i++) {
            if (!f_35974_.get(i).m_41619_() && ItemStack.m_150942_(stack, f_35974_.get(i))) return i;
        }
        return -1;
    }

    /** contains(TagKey) */
    public boolean m_204075_(TagKey<Item> tag) {
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_() && m_8020_(i).m_204117_(tag)) return true;
        return false;
    }

    /** setChanged */
    public void m_6596_() {}

    /** tick: each stack's inventoryTick */
    public void m_36068_() {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack stack = m_8020_(i);
            if (!stack.m_41619_()) stack.m_41666_(f_35978_.m_9236_(), f_35978_, i, f_35977_ == i);
        }
    }
}
