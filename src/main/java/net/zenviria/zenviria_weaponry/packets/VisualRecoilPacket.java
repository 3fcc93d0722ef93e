package net.zenviria.zenviria_weaponry.packets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by the server to the player who fired a gun: kicks that player's view upward by the given
 * degrees. Camera only; the physical push is done on the server.
 */
public class VisualRecoilPacket {

    private final float xRotIntensity;

    public VisualRecoilPacket(float xRotIntensity) {
        this.xRotIntensity = xRotIntensity;
    }

    public static void encode(VisualRecoilPacket packet, FriendlyByteBuf buf) {
        buf.writeFloat(packet.xRotIntensity);
    }

    public static VisualRecoilPacket decode(FriendlyByteBuf buf) {
        return new VisualRecoilPacket(buf.readFloat());
    }

    public static void handle(VisualRecoilPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                    () -> ClientPacketHandler.handleVisualRecoilPacket(packet.xRotIntensity)
                );
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
