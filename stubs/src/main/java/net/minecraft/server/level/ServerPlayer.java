// Stand-in for Minecraft's ServerPlayer: only the members this mod calls.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.StandInConnection;

import java.util.Arrays;

public class ServerPlayer extends Player {
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

    /** server */
    public final MinecraftServer f_8924_ = MinecraftServer.INSTANCE;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    /** The client's copy of this player that the inventory slots were last sent to, and what each slot held then. */
    private Player sentTo;
    private final ItemStack[] sentSlots = new ItemStack[41];

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /** closeContainer: the server closes the menu, and the client (in the same process) its screen */
    @Override
    public void m_6915_() {
        m_9230_();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (this == StandInConnection.clientPlayer() && local != null) local.closeScreen();
    }

    /** doCloseContainer: the open menu is removed */
    public void m_9230_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        super.m_6915_();
    }

    /**
     * tick: a menu that is no longer valid is closed, and the inventory slots that changed since last
     * sent (item, count, tag or capabilities) go to the connected client's player with this id
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != null && !f_36096_.m_6875_(this)) m_6915_();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (this != StandInConnection.clientPlayer() || local == null || local.m_19879_() != m_19879_()) return;
        if (sentTo != local) Arrays.fill(sentSlots, ItemStack.f_41583_);
        sentTo = local;
        for (int slot = 0; slot < sentSlots.length; slot++) {
            ItemStack stack = m_150109_().m_8020_(slot);
            if (ItemStack.m_41728_(sentSlots[slot], stack)) continue;
            sentSlots[slot] = stack.m_41777_();
            FriendlyByteBuf message = new FriendlyByteBuf().m_130055_(stack);
            local.m_150109_().m_6836_(slot, new FriendlyByteBuf(message.array()).m_130267_());
        }
    }

    /** getAdvancements: this player's advancement progress */
    public PlayerAdvancements m_8960_() { return advancements; }
}
