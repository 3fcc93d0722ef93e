package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.RingProjectileEntity;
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
 * Draws the ring as its weapon item stack, scaled by RINGSIZE, laid down and spun. The texture
 * from m_5478_ plays no part in what is drawn.
 */
@OnlyIn(Dist.CLIENT)
public class RingProjectileRenderer extends EntityRenderer<RingProjectileEntity> {

    public RingProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(RingProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Pairs with m_85849_ at line 76. Every transform below has to stay between the two so
        // none of it reaches super.m_7392_ or the next entity drawn.
        matrixStack.m_85836_();

        // Apply the scale factor from the configuration
        final float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.RINGSIZE.get().floatValue(); // Get the value from Forge config
        // The scale comes before the offset further down, so the offset is scaled too: a RINGSIZE
        // of 2 moves the item 0.39 instead of 0.195.
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR); // Uniformly scale in all directions

        float spinRotation;
        // While spinTicks is positive, the angle grows with it: spinTicks 3 at partialTicks 0.5
        // gives -210. At 0, the stored getLastSpinTick() value is used as the angle directly, with
        // no multiplier.
        if (entity.getSpinTicks() > 0) {
            // Interpolate the rotation between ticks for smooth animation with clockwise motion
            spinRotation = (entity.getSpinTicks() + partialTicks) * -60.0F; // Negate for clockwise rotation
        } else {
            // Use the last known rotation if spinTicks is 0
            spinRotation = entity.getLastSpinTick();
        }

        // Lay the ring down by rotating it 90 degrees around the X-axis
        matrixStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));

        // Calculate the projectile's pitch and turn it 90 degrees on the Y-axis when it goes beyond 45 degrees up or -45 degrees down
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()); // Current pitch
        // The bounds are strict, so a pitch of exactly 45 or -45 gets no extra quarter turn.
        if (pitch > 45.0F || pitch < -45.0F) {
            // This turn comes before the spin, so the spin happens inside the turned frame.
            matrixStack.m_252781_(Axis.f_252436_.m_252977_(90.0F)); // Rotate on the Y-axis when exceeding the pitch limit
        }

        // Apply the spinning effect around the Z-axis
        matrixStack.m_252781_(Axis.f_252403_.m_252977_(spinRotation));

        // Apply the Y offset to lower the render position
        matrixStack.m_252880_(0.0F, -0.195F, 0.0f); // Translate down on the Y-axis

        // Get the ItemStack from the entity and render it
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        itemRenderer.m_269128_(
                entity.getWeaponItem(),  // Get the ItemStack from the entity
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                matrixStack,  // Use the matrixStack object
                buffer,  // Use buffer directly as MultiBufferSource
                entity.m_9236_(),  // Get the world from the entity
                entity.m_19879_()  // Get the entity's ID
        );


        matrixStack.m_85849_();

        // Called after the pop, so the base renderer sees the caller's stack without the ring's
        // transforms.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(RingProjectileEntity entity) {
        return TextureAtlas.f_118259_; // Not directly used since we use the ItemStack texture
    }

    @Override
    public boolean m_5523_(RingProjectileEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
