// Stand-in for Forge's ForgeEventFactory: only the members this mod calls.
package net.minecraftforge.event;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;

public class ForgeEventFactory {
    /** onPlayerDestroyItem: Forge posts PlayerDestroyItemEvent here; no part of this mod listens, so the stand-in posts nothing. */
    public static void onPlayerDestroyItem(Player player, ItemStack stack, InteractionHand hand) {}

    /** onArrowLoose: posts ArrowLooseEvent; -1 if it was cancelled, else its charge */
    public static int onArrowLoose(ItemStack bow, Level level, Player player, int charge, boolean hasAmmo) {
        ArrowLooseEvent event = new ArrowLooseEvent(player, bow, level, charge, hasAmmo);
        return MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getCharge();
    }
}
