// Stand-in for Forge's ItemHandlerHelper: only the member this mod calls.
package net.minecraftforge.items;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Puts the stack into the player's inventory; whatever does not fit is dropped at the player's feet. */
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        if (stack.m_41619_()) return;
        player.m_150109_().m_36054_(stack);
        if (stack.m_41619_() || player.m_9236_().f_46443_) return;
        ItemEntity item = new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), stack);
        item.m_32010_(0);
        player.m_9236_().m_7967_(item);
    }
}
