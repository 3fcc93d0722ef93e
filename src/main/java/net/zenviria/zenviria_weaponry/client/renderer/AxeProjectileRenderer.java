package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.AxeProjectileEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-only renderer that draws the thrown axe as its item stack. It spins while in flight and
 * rests at a fixed tilt once it has impacted.
 */
@OnlyIn(Dist.CLIENT)
public class AxeProjectileRenderer extends EntityRenderer<AxeProjectileEntity> {

    public AxeProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(AxeProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Save current state to ensure proper rendering
        matrixStack.m_85836_();

        // Scaling comes before the later translate, so that offset grows with the size setting. At
        // size 2.0 the item drops 0.35 instead of 0.175.
        float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.AXESIZE.get().floatValue();
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // Apply interpolated yaw rotation (Y axis)
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) + 90.0f));

        // Calculate the base roll from the interpolated pitch
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
        // Together with the override below, the result is always 135 - pitch. Pitch 20 gives 115,
        // pitch -20 gives 155, and pitch 0 gives 135.
        float zRotation = 135.0f + pitch;

        // Any non-zero pitch reverses the roll direction
        if (pitch != 0.0f) {
            zRotation = 135.0f - pitch;
        }

        // Spin only until the projectile has impacted
        if (!entity.hasImpacted()) {
            // Continuous rotation around the Z axis while in the air
            float baseSpinSpeed = 30.0f;  // Minimum spin speed
            // The length of the motion vector is in blocks per tick. At 1.5 the spin speed is 30 +
            // 15 = 45 degrees per tick.
            float velocityFactor = (float)entity.m_20184_().m_82553_() * 10.0f;  // Faster projectiles spin faster
            float spinSpeed = baseSpinSpeed + velocityFactor;

            // Adding partialTicks keeps the spin smooth between ticks. For example, 10 ticks plus
            // 0.5 at 45 degrees per tick gives 472.5 degrees.
            float spinRotation = (entity.getSpinTicks() + partialTicks) * spinSpeed;

            // Apply the spin rotation on top of the base tilt rotation
            matrixStack.m_252781_(Axis.f_252403_.m_252977_(zRotation + spinRotation));

        } else {
            // After impact, only apply the static tilt (no spinning)
            matrixStack.m_252781_(Axis.f_252403_.m_252977_(zRotation));
        }

        // Lower the item position slightly to tweak its appearance
        matrixStack.m_252880_(0.0f, -0.175f, 0.0f);

        // Render the thrown weapon item
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        itemRenderer.m_269128_(entity.getWeaponItem(), ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_, matrixStack, buffer, entity.m_9236_(), entity.m_19879_());

        // Restore the previous state of the matrix stack (important for subsequent rendering)
        matrixStack.m_85849_();

        // This runs after the stack is restored, so the superclass draws in the untransformed
        // frame, not the scaled and rotated one.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(AxeProjectileEntity entity) {
        return TextureAtlas.f_118259_;
    }

    @Override
    public boolean m_5523_(AxeProjectileEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return super.m_5523_(entity, frustum, camX, camY, camZ);
    }
}
