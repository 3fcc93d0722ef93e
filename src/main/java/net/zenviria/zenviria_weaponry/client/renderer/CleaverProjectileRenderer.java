package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.CleaverProjectileEntity;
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
 * Client-only renderer for the thrown cleaver. It spins while in flight and holds a static tilt
 * once it has impacted.
 */
@OnlyIn(Dist.CLIENT)
public class CleaverProjectileRenderer extends EntityRenderer<CleaverProjectileEntity> {

    public CleaverProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(CleaverProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Save current state to ensure proper rendering
        matrixStack.m_85836_();

        // The size setting scales everything after it, including the -0.175 translate. At size 1.5
        // that becomes -0.2625.
        float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.CLEAVERSIZE.get().floatValue();
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // Apply interpolated yaw rotation (Y axis)
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) + 90.0f));

        // Calculate the base roll from the interpolated pitch
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
        // Because of the override below, this always ends up as 135 - pitch. Pitch 30 gives 105,
        // and pitch -30 gives 165.
        float zRotation = 135.0f + pitch;

        // Any non-zero pitch reverses the roll direction
        if (pitch != 0.0f) {
            zRotation = 135.0f - pitch;
        }

        // Spin only until the projectile has impacted
        if (!entity.hasImpacted()) {
            // Continuous rotation around the Z axis while in the air
            float baseSpinSpeed = 30.0f;  // Minimum spin speed
            // Motion length is in blocks per tick. A speed of 2.0 adds 20, giving 50 degrees per
            // tick.
            float velocityFactor = (float)entity.m_20184_().m_82553_() * 10.0f;  // Faster projectiles spin faster
            float spinSpeed = baseSpinSpeed + velocityFactor;

            // The partial tick is included so the angle advances smoothly between ticks. 4.25
            // ticks at 50 gives 212.5 degrees.
            float spinRotation = (entity.getSpinTicks() + partialTicks) * spinSpeed;

            // Apply the spin rotation on top of the base tilt rotation
            matrixStack.m_252781_(Axis.f_252403_.m_252977_(zRotation + spinRotation));

        } else {
            // After impact, only apply the static tilt (no spinning)
            matrixStack.m_252781_(Axis.f_252403_.m_252977_(zRotation));
        }

        // Lower the item position slightly to tweak its appearance
        matrixStack.m_252880_(0.0f, -0.175f, 0.0f);

        // Render the item (e.g., cleaver in the entity)
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        itemRenderer.m_269128_(entity.getWeaponItem(), ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_, matrixStack, buffer, entity.m_9236_(), entity.m_19879_());

        // Restore the previous state of the matrix stack (important for subsequent rendering)
        matrixStack.m_85849_();

        // Called after the stack is restored, so the superclass renders without this method's
        // scale or rotations.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(CleaverProjectileEntity entity) {
        return TextureAtlas.f_118259_;
    }

    @Override
    public boolean m_5523_(CleaverProjectileEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return super.m_5523_(entity, frustum, camX, camY, camZ);
    }
}
