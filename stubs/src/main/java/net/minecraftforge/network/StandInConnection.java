// Stand-in only (no Forge counterpart): the one client of the stand-in's integrated server.
// Client and server share one process; this names the server-side player that the client's
// messages come from, and that server messages to "the client" must reach.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class StandInConnection {
    private static ServerPlayer clientPlayer;

    public static ServerPlayer clientPlayer() { return clientPlayer; }

    public static void connect(ServerPlayer player) { clientPlayer = player; }
}
