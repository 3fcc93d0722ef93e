/*
 * Scales the thrown trident at the start of ThrownTridentRenderer.render by the client-configured
 * TRIDENTSIZE. The vanilla drawing then happens inside the scaled pose stack.
 */
package net.zenviria.zenviria_weaponry.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ThrownTridentRenderer;
import net.minecraft.world.entity.projectile.ThrownTrident;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ThrownTridentRenderer.class)
public abstract class ThrownTridentRendererMixin {

    @Inject(method = "render", at = @At("HEAD"))
    private void modifyScale(ThrownTrident trident, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
        // The configuration value is read as a Double and narrowed to float.
        float SCALE_FACTOR = (float)((double) ZenviriaWeaponryClientConfiguration.TRIDENTSIZE.get());

        // Example: a value of 1.0 leaves the size unchanged, and 2.0 doubles each axis.
        poseStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR); // Scale the trident
    }
}
