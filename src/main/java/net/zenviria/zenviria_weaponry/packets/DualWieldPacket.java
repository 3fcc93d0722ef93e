/*
 * A network message telling the client whether it is the off hand's turn for a given player id.
 * The pair goes through encode and decode and reaches ClientPacketHandler.handleDualWieldPacket on
 * the client.
 */
package net.zenviria.zenviria_weaponry.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class DualWieldPacket {

    private final int playerId;
    private final boolean isOffhandTurn;

    public DualWieldPacket(int playerId, boolean isOffhandTurn) {
        this.playerId = playerId;
        this.isOffhandTurn = isOffhandTurn;
    }

    /**
     * Decode must read the int first and then the boolean, matching this order.
     */
    public static void encode(DualWieldPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.playerId);
        buf.writeBoolean(packet.isOffhandTurn);
    }

    public static DualWieldPacket decode(FriendlyByteBuf buf) {
        int playerId = buf.readInt();
        boolean isOffhandTurn = buf.readBoolean();
        return new DualWieldPacket(playerId, isOffhandTurn);
    }

    public static void handle(DualWieldPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The client call is queued with enqueueWork rather than run on the network thread. The
        // side check also runs inside that queued task.
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                 DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> 
                    () -> ClientPacketHandler.handleDualWieldPacket(packet.playerId, packet.isOffhandTurn)
                );
            }
        });
        // Set outside the queued task, so the packet counts as handled before the work actually
        // runs.
        ctx.get().setPacketHandled(true);
    }
}
