// Stand-in for Forge's ArrowLooseEvent: posted when a player lets go of a drawn bow; cancel stops the shot.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ArrowLooseEvent extends Event {
    private final int charge;

    public ArrowLooseEvent(Player player, ItemStack bow, Level level, int charge, boolean hasAmmo) {
        this.charge = charge;
    }

    public int getCharge() { return charge; }
}
