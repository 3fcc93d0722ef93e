// Stand-in for Minecraft's ServerGamePacketListenerImpl: a server player's connection. Client and
// server share one process, so vanilla packets to the client (animations, motion) are dropped.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    /** send */
    public void m_9829_(Packet<?> packet) {}
}
