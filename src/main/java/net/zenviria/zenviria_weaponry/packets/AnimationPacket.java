/*
 * A network message that carries a player id, an animation name and a duration. It is serialized
 * by encode and rebuilt by decode, and on the client side it is passed to
 * ClientPacketHandler.handleAnimationPacket.
 */
package net.zenviria.zenviria_weaponry.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class AnimationPacket {

    private final int playerId;
    private final String animation;
    private final int duration;

    public AnimationPacket(int playerId, String animation, int duration) {
        this.playerId = playerId;
        this.animation = animation;
        this.duration = duration;
    }

    /**
     * Field order is the wire format, so decode must read int, string, int in this same order.
     */
    public static void encode(AnimationPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.playerId);
        buf.m_130070_(packet.animation);
        buf.writeInt(packet.duration);
    }

    public static AnimationPacket decode(FriendlyByteBuf buf) {
        int playerId = buf.readInt();
        String animation = buf.m_130277_();
        int duration = buf.readInt();
        return new AnimationPacket(playerId, animation, duration);
    }

    public static void handle(AnimationPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // Runs the handler straight away on the receiving thread instead of queuing it with
        // enqueueWork. Packets received on the server side are ignored.
        if (ctx.get().getDirection().getReceptionSide().isClient()) {
             DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> 
                () -> ClientPacketHandler.handleAnimationPacket(packet.playerId, packet.animation, packet.duration)
            );
        }
        // Marked as handled in every case, including when nothing was run.
        ctx.get().setPacketHandled(true);
    }
}
