/*
 * Carries a player's entity id, an aberration type, an intensity and a duration from server to
 * client. encode and decode write and read the four fields in one fixed order. handle defers its
 * work to the main thread through enqueueWork, and passes the values to ClientPacketHandler only
 * when the packet arrives on the client side.
 */
package net.zenviria.zenviria_weaponry.packets;

import java.util.function.Supplier;

import net.zenviria.zenviria_weaponry.util.ModEnums;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by the server when a player's camera aberration is set (ModUtils.applyShakeEffect), so the
 * client's camera handler sees it; the client then counts the duration down itself.
 */
public class AberrationPacket {

    private final int playerId;
    private final ModEnums.AberrationType effectType;
    private final double intensity;
    private final int duration;

    public AberrationPacket(int playerId, ModEnums.AberrationType effectType, double intensity, int duration) {
        this.playerId = playerId;
        this.effectType = effectType;
        this.intensity = intensity;
        this.duration = duration;
    }

    public static void encode(AberrationPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.playerId);
        // The type travels as its ordinal, so both sides need the enum constants in the same
        // order; decode turns it back with values()[ordinal].
        buf.writeInt(packet.effectType.ordinal());
        buf.writeDouble(packet.intensity);
        buf.writeInt(packet.duration);
    }

    public static AberrationPacket decode(FriendlyByteBuf buf) {
        // Java evaluates the arguments left to right, so the reads match the order encode wrote
        // them: id, type, intensity, duration.
        return new AberrationPacket(buf.readInt(), ModEnums.AberrationType.values()[buf.readInt()], buf.readDouble(), buf.readInt());
    }

    public static void handle(AberrationPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                    () -> ClientPacketHandler.handleAberrationPacket(packet.playerId, packet.effectType, packet.intensity, packet.duration)
                );
            }
        });
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
