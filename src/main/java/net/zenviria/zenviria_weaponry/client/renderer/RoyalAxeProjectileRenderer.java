package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.RoyalAxeProjectileEntity;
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
 * Draws the axe from its weapon item stack. It spins while in flight and holds a fixed tilt after
 * impact.
 */
@OnlyIn(Dist.CLIENT)
public class RoyalAxeProjectileRenderer extends EntityRenderer<RoyalAxeProjectileEntity> {

    public RoyalAxeProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(RoyalAxeProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Pairs with m_85849_ at line 172, so all transforms in between stay local to this draw.
        matrixStack.m_85836_();

        // Apply the scale factor from the configuration
        final float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.ROYALAXESIZE.get().floatValue(); // Get the value from Forge config
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR); // Uniformly scale in all directions

        // Calculate the projectile's pitch and apply the yaw (horizontal rotation)
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()); // Current pitch
        // Yaw is applied first, so the tilt and spin below happen in the axe's heading frame. The
        // +90 lines the item up with that heading.
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) + 90.0F));

        // Adjust the starting orientation of the royal axe (lay it flat at the start)
        float zRotation = 135.0F + pitch; // Base rotation for laying the axe flat
        // Both paths end at 135 - pitch, and at pitch 0 they agree on 135. The tilt therefore runs
        // against the pitch: pitch 20 gives 115.
        if (pitch != 0.0F){zRotation = 135.0F - pitch;}

        // After impact only the base tilt is kept, and the spin term is dropped entirely.
        if (!entity.hasImpacted()){

            // Calculate spin speed dynamically based on velocity and base speed
            float baseSpinSpeed = 30.0F; // Base spin speed
            // The length of m_20184_() times 10: a length of 1.5 adds 15, for a spin speed of 45.
            float velocityFactor = (float) entity.m_20184_().m_82553_() * 10.0F; // Adjust multiplier if needed

            // The whole tick count is multiplied by this speed. With spinTicks 4, partialTicks
            // 0.25 and speed 45, the spin adds 191.25 on top of the tilt.
            float spinSpeed = baseSpinSpeed + velocityFactor; // Dynamic spin speed

            // Interpolate the rotation between ticks for smooth animation
            float spinRotation = (entity.getSpinTicks() + partialTicks) * spinSpeed;

            // Apply the spinning effect around the Z-axis
            matrixStack.m_252781_(Axis.f_252403_.m_252977_(zRotation + spinRotation));
        }else {
            // Apply the stopped spinning rotation
            matrixStack.m_252781_(Axis.f_252403_.m_252977_(zRotation));
        }


        // Apply the Y offset to lower the render position
        matrixStack.m_252880_(0.0F, -0.195F, 0.0f); // Translate down on the Y-axis

        // Get the ItemStack from the entity and render it
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        itemRenderer.m_269128_(
                entity.getWeaponItem(),
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                matrixStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_()
        );


        matrixStack.m_85849_();

        // Runs after the pop, on the caller's stack.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(RoyalAxeProjectileEntity entity) {
        return TextureAtlas.f_118259_; // Not directly used since we use the ItemStack texture
    }

    @Override
    public boolean m_5523_(RoyalAxeProjectileEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
