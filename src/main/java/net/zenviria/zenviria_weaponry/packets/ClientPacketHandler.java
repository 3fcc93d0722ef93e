package net.zenviria.zenviria_weaponry.packets;

import net.zenviria.zenviria_weaponry.capability.aberration.AberrationProvider;
import net.zenviria.zenviria_weaponry.capability.animation.AnimationProvider;
import net.zenviria.zenviria_weaponry.capability.dualwield.DualWieldProvider;
import net.zenviria.zenviria_weaponry.util.ModEnums;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Client-only work of the server-to-client packets: each copies what the server sent onto the
 * client's own entity. Only referenced inside DistExecutor client lambdas, so a dedicated server
 * never loads it. An id the client does not know (not loaded yet) is ignored.
 */
public class ClientPacketHandler {
    public static void handleAnimationPacket(int playerId, String animation, int duration) {
        Entity entity = clientEntity(playerId);
        if (entity != null) {
            entity.getCapability(AnimationProvider.ANIMATION).ifPresent(cap -> {
                cap.setAnimation(animation);
                cap.setDuration(duration);
            });
        }
    }

    public static void handleDualWieldPacket(int playerId, boolean isOffhandTurn) {
        Entity entity = clientEntity(playerId);
        if (entity != null) {
            entity.getCapability(DualWieldProvider.DUAL_WIELD).ifPresent(cap -> cap.setOffhandTurn(isOffhandTurn));
        }
    }

    public static void handleAberrationPacket(int playerId, ModEnums.AberrationType effectType, double intensity, int duration) {
        Entity entity = clientEntity(playerId);
        if (entity != null) {
            entity.getCapability(AberrationProvider.ABERRATION).ifPresent(cap -> {
                cap.setEffectType(effectType);
                cap.setIntensity(intensity);
                cap.setDuration(duration);
            });
        }
    }

    // Pitches the local player's view up by the given degrees (a negative x rotation looks up).
    public static void handleVisualRecoilPacket(float xRotIntensity) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.m_146926_(player.m_146909_() - xRotIntensity);
        }
    }

    private static Entity clientEntity(int id) {
        return Minecraft.m_91087_().f_91073_ == null ? null : Minecraft.m_91087_().f_91073_.m_6815_(id);
    }
}
