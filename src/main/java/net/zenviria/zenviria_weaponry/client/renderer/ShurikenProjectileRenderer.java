package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.ShurikenProjectileEntity;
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
 * Draws the shuriken item spinning at a fixed rate in flight, then at a fixed tilt once it has
 * impacted.
 */
@OnlyIn(Dist.CLIENT)
public class ShurikenProjectileRenderer extends EntityRenderer<ShurikenProjectileEntity> {

    public ShurikenProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(ShurikenProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Pairs with the m_85849_ call just before super.m_7392_, so the transforms below stay
        // local.
        matrixStack.m_85836_();

        // Apply the scale factor from the configuration
        final float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.SHURIKENSIZE.get().floatValue(); // Get the value from Forge config
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR); // Uniformly scale in all directions

        // Apply the correct orientation based on the yaw
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) + 90.0F)); // Yaw (horizontal rotation)

        // Calculate the projectile's pitch
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()); // Current pitch

        // Adjust the starting orientation of the shuriken
        float zRotation = 105.0F + pitch; // Base rotation
        // Both paths end at 105 - pitch: pitch 0 gives 105 and pitch -30 gives 135.
        if (pitch != 0.0F){zRotation = 105.0F - pitch;}

        // Once hasImpacted() is true the spin is dropped, leaving only the tilt.
        if (!entity.hasImpacted()){

            float baseSpinSpeed = 30.0F; // Base spin speed

            // There is no velocity term here, unlike the axe and slingshot. With spinTicks 2 and
            // partialTicks 0.5, the spin adds 75.
            float spinSpeed = baseSpinSpeed;

            // Interpolate the rotation between ticks for smooth animation
            float spinRotation = (entity.getSpinTicks() + partialTicks) * spinSpeed;

            // Apply the spinning effect around the Z-axis
            matrixStack.m_252781_(Axis.f_252403_.m_252977_(zRotation + spinRotation));
        }else {
            // Apply the stopped spinning rotation
            matrixStack.m_252781_(Axis.f_252403_.m_252977_(zRotation));
        }

        // Apply the Y offset to make sure the model renders at the correct height
        matrixStack.m_252880_(0.0F, -0.175F, 0.0f); // Adjust this value as needed

        // Render the ItemStack on the model (like a 3D item)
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

        // Pop the matrix stack (revert back to previous state)
        matrixStack.m_85849_();

        // Runs after the pop, on the caller's stack.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ShurikenProjectileEntity entity) {
        return TextureAtlas.f_118259_; // This is the default texture atlas location if needed
    }

    @Override
    public boolean m_5523_(ShurikenProjectileEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
