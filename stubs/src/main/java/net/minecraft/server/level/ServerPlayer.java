// Stand-in for Minecraft's ServerPlayer: only the members this mod calls.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

    /** server */
    public final MinecraftServer f_8924_ = MinecraftServer.INSTANCE;
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /** closeContainer: the server closes the menu, and the client (in the same process) its screen */
    @Override
    public void m_6915_() {
        m_9230_();
        net.minecraft.client.player.LocalPlayer local = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (this == net.minecraftforge.network.StandInConnection.clientPlayer() && local != null) local.closeScreen();
    }

    /** doCloseContainer: the open menu is removed */
    public void m_9230_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        super.m_6915_();
    }

    /** tick: a menu that is no longer valid is closed */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != null && !f_36096_.m_6875_(this)) m_6915_();
    }

    /** getAdvancements: this player's advancement progress */
    public PlayerAdvancements m_8960_() { return advancements; }
}
