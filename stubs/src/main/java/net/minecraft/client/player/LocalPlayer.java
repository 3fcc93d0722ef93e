// Stand-in for Minecraft's LocalPlayer: the client's copy of the player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.StandInConnection;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    /** closeContainer: the server is told (its menu is removed), then the client's side closes */
    @Override
    public void m_6915_() {
        ServerPlayer server = StandInConnection.clientPlayer();
        if (server != null) server.m_9230_();
        closeScreen();
    }

    /** Stand-in: the client's side of a closed menu: its copy is removed and the screen goes. */
    public void closeScreen() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        super.m_6915_();
        Minecraft.m_91087_().f_91080_ = null;
    }

    /** isHandsBusy */
    public boolean m_108637_() { return false; }
}
