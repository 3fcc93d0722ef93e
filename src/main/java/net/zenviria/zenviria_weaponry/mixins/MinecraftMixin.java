/*
 * Redirects two calls inside Minecraft.startAttack so that, without the bettercombat mod, a player
 * whose main-hand and offhand items pass DualWieldHandler.areSameWeaponType attacks with
 * alternating hands. The turn lives in the player's IDualWield capability: redirectSwing picks the
 * hand from isOffhandTurn, flips the flag, and sends DualWieldPacket so the server holds the same
 * turn. redirectGetItemInHand reads the same flag to choose the stack. Because redirectSwing flips
 * the flag, the stack returned depends on whether startAttack calls swing before or after
 * getItemInHand.
 */
package net.zenviria.zenviria_weaponry.mixins;

import net.zenviria.zenviria_weaponry.ZenviriaWeaponryMod;
import net.zenviria.zenviria_weaponry.capability.dualwield.DualWieldProvider;
import net.zenviria.zenviria_weaponry.capability.dualwield.IDualWield;
import net.zenviria.zenviria_weaponry.handler.events.DualWieldHandler;
import net.zenviria.zenviria_weaponry.packets.DualWieldPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Minecraft.class)
public class MinecraftMixin {

    /**
     * ordinal = 0 limits the redirect to the first swing call in startAttack; any later swing
     * calls there run unchanged.
     */
    @Redirect(method = "startAttack()Z", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;swing(Lnet/minecraft/world/InteractionHand;)V", ordinal = 0))
    private void redirectSwing(LocalPlayer player, InteractionHand hand) {
        if(ModList.get().isLoaded("bettercombat")){
            player.m_6674_(hand);
        }else{
            ItemStack mainhandItem = player.m_21120_(InteractionHand.MAIN_HAND);
            ItemStack offhandItem = player.m_21120_(InteractionHand.OFF_HAND);
            // A mismatched pair ignores the hand argument and always uses the main hand.
            if (!DualWieldHandler.areSameWeaponType(mainhandItem, offhandItem)) {
                player.m_6674_(InteractionHand.MAIN_HAND);
                return;
            }

            LazyOptional<IDualWield> stateCap = player.getCapability(DualWieldProvider.DUAL_WIELD);
            if (!stateCap.isPresent()) {
                player.m_6674_(InteractionHand.MAIN_HAND);
                return;
            }

            // Example: with the flag false, the main hand is used, the flag becomes true, and the
            // packet carries true, so the next attack uses the offhand.
            stateCap.ifPresent(dualWield -> {
                InteractionHand swingHand = dualWield.isOffhandTurn() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                player.m_6674_(swingHand);

                boolean newOffhandTurn = !dualWield.isOffhandTurn();
                dualWield.setOffhandTurn(newOffhandTurn);
                // The packet carries the player's m_19879_ value and the new flag.
                ZenviriaWeaponryMod.PACKET_HANDLER.sendToServer(new DualWieldPacket(player.m_19879_(), newOffhandTurn));

            });
        }
    }

    /**
     * Without an ordinal, this redirect replaces every getItemInHand call in startAttack.
     */
    @Redirect(method = "startAttack()Z", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;getItemInHand(Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack redirectGetItemInHand(LocalPlayer player, InteractionHand hand) {
        if(ModList.get().isLoaded("bettercombat")){
            return player.m_21120_(hand);
        }else{
            ItemStack mainhandItem = player.m_21120_(InteractionHand.MAIN_HAND);
            ItemStack offhandItem = player.m_21120_(InteractionHand.OFF_HAND);

            if (!DualWieldHandler.areSameWeaponType(mainhandItem, offhandItem)) {
                return player.m_21120_(InteractionHand.MAIN_HAND);
            }

            LazyOptional<IDualWield> stateCap = player.getCapability(DualWieldProvider.DUAL_WIELD);
            if (!stateCap.isPresent()) {
                return player.m_21120_(InteractionHand.MAIN_HAND);
            }

            // The fallback stack passed to orElse is read eagerly, even when the capability is
            // present.
            return stateCap.map(dualWield -> {
                InteractionHand selectedHand = dualWield.isOffhandTurn() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                return player.m_21120_(selectedHand);
            }).orElse(player.m_21120_(InteractionHand.MAIN_HAND));
        }

    }
}
