package net.zenviria.zenviria_weaponry.packets;

import java.util.function.Supplier;

import net.zenviria.zenviria_weaponry.guns.shoot.PistolShoot;
import net.zenviria.zenviria_weaponry.guns.shoot.ScattergunShoot;
import net.zenviria.zenviria_weaponry.guns.shoot.ShotgunShoot;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.zenviria.zenviria_weaponry.weapons.GunBaseItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by the client when a player right-clicks a gun (without the gun inventory key). The server
 * fires the gun in that hand by its kind. The client has already put the gun on a provisional
 * cooldown; a shot sets the real one, and when nothing was fired (no ammo) the server takes the
 * provisional one too, so both sides stay in step.
 */
public class GunShootPacket {

    private final InteractionHand hand;
    private final int provisionalCooldown;

    public GunShootPacket(InteractionHand hand, int provisionalCooldown) {
        this.hand = hand;
        this.provisionalCooldown = provisionalCooldown;
    }

    public static void encode(GunShootPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.hand == InteractionHand.OFF_HAND);
        buf.writeInt(packet.provisionalCooldown);
    }

    public static GunShootPacket decode(FriendlyByteBuf buf) {
        return new GunShootPacket(buf.readBoolean() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, buf.readInt());
    }

    public static void handle(GunShootPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21120_(packet.hand);
            if (!(stack.m_41720_() instanceof GunBaseItem) || player.m_36335_().m_41519_(stack.m_41720_())) return;
            double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
            if (stack.m_204117_(ModTags.PISTOLS)) {
                PistolShoot.shoot(player.m_9236_(), x, y, z, player, stack);
            } else if (stack.m_204117_(ModTags.SCATTERGUNS)) {
                ScattergunShoot.shoot(player.m_9236_(), x, y, z, player, stack);
            } else if (stack.m_204117_(ModTags.SHOTGUNS)) {
                ShotgunShoot.shoot(player.m_9236_(), x, y, z, player, stack);
            }
            if (!player.m_36335_().m_41519_(stack.m_41720_())) {
                player.m_36335_().m_41524_(stack.m_41720_(), packet.provisionalCooldown);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
