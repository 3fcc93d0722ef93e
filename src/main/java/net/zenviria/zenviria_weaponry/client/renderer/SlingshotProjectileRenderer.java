package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.SlingshotProjectileEntity;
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
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws the projectile from getBlockItem() rather than a weapon stack. Its spin grows with speed
 * until impact.
 */
@OnlyIn(Dist.CLIENT)
public class SlingshotProjectileRenderer extends EntityRenderer<SlingshotProjectileEntity> {

    public SlingshotProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SlingshotProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Pairs with the m_85849_ call just before super.m_7392_.
        matrixStack.m_85836_();

        // Apply the scale factor from the configuration
        final float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.SLINGSHOTSIZE.get().floatValue(); // Get the value from Forge config
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR); // Uniformly scale in all directions

        // Apply the correct orientation based on the yaw
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) + 90.0F)); // Yaw (horizontal rotation)

        // Calculate the projectile's pitch
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()); // Current pitch

        // Adjust the starting orientation of the projectile
        float zRotation = 135.0F  + pitch; // Base rotation
        // Both paths give 135 - pitch: pitch 10 gives 125, and pitch 0 gives 135.
        if (pitch != 0.0F){zRotation = 135.0F  - pitch;}

        // After impact only the tilt stays, and the spin term is not applied.
        if (!entity.hasImpacted()){

            // Calculate spin speed dynamically based on velocity and base speed
            float baseSpinSpeed = 20.0F; // Base spin speed
            // The length of m_20184_() times 10: a length of 0.8 adds 8, for a spin speed of 28.
            float velocityFactor = (float) entity.m_20184_().m_82553_() * 10.0F; // Adjust multiplier if needed

            // The whole tick count is multiplied by the current speed. With spinTicks 5,
            // partialTicks 0.5 and speed 28, the spin adds 154 to the tilt.
            float spinSpeed = baseSpinSpeed + velocityFactor; // Dynamic spin speed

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
        // Read on every frame, so the drawn item follows what getBlockItem() returns at that
        // moment.
        ItemStack itemStack = entity.getBlockItem();
        itemRenderer.m_269128_(
                itemStack,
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
    public ResourceLocation m_5478_(SlingshotProjectileEntity entity) {
        return TextureAtlas.f_118259_; // This is the default texture atlas location if needed
    }

    @Override
    public boolean m_5523_(SlingshotProjectileEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return super.m_5523_(entity, frustum, camX, camY, camZ);
    }
}
