package net.zenviria.zenviria_weaponry.packets;

import java.util.function.Supplier;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.item.inventory.GunInventoryMenu;
import net.zenviria.zenviria_weaponry.weapons.GunBaseItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

/**
 * Sent by the client when a player right-clicks a gun while holding the gun inventory key. The
 * server opens the gun inventory over that hand's gun (the client is sent the hand with it) and
 * plays the gun's open sound.
 */
public class GunInventoryPacket {

    private final InteractionHand hand;

    public GunInventoryPacket(InteractionHand hand) {
        this.hand = hand;
    }

    public static void encode(GunInventoryPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.hand == InteractionHand.OFF_HAND);
    }

    public static GunInventoryPacket decode(FriendlyByteBuf buf) {
        return new GunInventoryPacket(buf.readBoolean() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
    }

    public static void handle(GunInventoryPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null || !ZenviriaWeaponryCommonConfiguration.ENABLEGUNINVENTORY.get()) return;
            ItemStack gun = player.m_21120_(packet.hand);
            if (!(gun.m_41720_() instanceof GunBaseItem)) return;
            NetworkHooks.openScreen(player, new SimpleMenuProvider((id, inventory, opener) -> new GunInventoryMenu(id, inventory, packet.hand), gun.m_41786_()),
                    buf -> encode(packet, buf));
            GunInventoryMenu.playSound(player, gun, "open");
        });
        ctx.get().setPacketHandled(true);
    }
}
