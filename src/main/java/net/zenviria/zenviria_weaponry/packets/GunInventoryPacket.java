package net.zenviria.zenviria_weaponry.packets;

import java.util.function.Supplier;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.zenviria.zenviria_weaponry.weapons.GunBaseItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by the client when a player right-clicks a gun while holding the gun inventory key. The
 * server works the gun's storage (slot 0 muzzle or choke, 1 ammo, 2 magazine) with the other hand:
 * what the other hand holds goes into the slot that takes it (ammo, or an attachment); with the
 * other hand empty the storage is emptied into the player's inventory.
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
            InteractionHand otherHand = packet.hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
            ItemStack held = player.m_21120_(otherHand);
            String kind = gun.m_204117_(ModTags.SHOTGUNS) ? "shotgun" : gun.m_204117_(ModTags.SCATTERGUNS) ? "scattergun" : "pistol";
            gun.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(storage -> {
                String sound = "closed";
                if (held.m_41619_()) {
                    for (int slot = 0; slot < storage.getSlots(); slot++) {
                        ItemStack out = storage.extractItem(slot, storage.getStackInSlot(slot).m_41613_(), false);
                        if (!out.m_41619_()) {
                            sound = "open";
                            if (!player.m_150109_().m_36054_(out)) player.m_36176_(out, false);
                        }
                    }
                } else {
                    for (int slot = 0; slot < storage.getSlots(); slot++) {
                        if (!storage.isItemValid(slot, held)) continue;
                        ItemStack rest = storage.insertItem(slot, held.m_41777_(), false);
                        if (rest.m_41613_() < held.m_41613_()) {
                            sound = slot == 1 ? (kind.equals("shotgun") ? "shell" : "bullet") : "attachment";
                            player.m_21008_(otherHand, rest);
                            break;
                        }
                    }
                }
                ModUtils.playSound(player, "zenviria_weaponry:gun_system_" + kind + "_" + sound);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
