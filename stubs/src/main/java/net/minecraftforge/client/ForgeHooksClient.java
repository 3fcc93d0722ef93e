// Stand-in for Forge's ForgeHooksClient: only the members this mod calls.
package net.minecraftforge.client;

import net.minecraft.world.item.ItemStack;

public class ForgeHooksClient {
    private static int slotMainHand = 0;

    /** Whether a change of held stack plays the re-equip animation; the item decides. */
    public static boolean shouldCauseReequipAnimation(ItemStack from, ItemStack to, int slot) {
        boolean fromInvalid = from.m_41619_();
        boolean toInvalid = to.m_41619_();
        if (fromInvalid && toInvalid) return false;
        if (fromInvalid || toInvalid) return true;
        boolean changed = false;
        if (slot != -1) {
            changed = slot != slotMainHand;
            slotMainHand = slot;
        }
        return from.m_41720_().shouldCauseReequipAnimation(from, to, changed);
    }
}
