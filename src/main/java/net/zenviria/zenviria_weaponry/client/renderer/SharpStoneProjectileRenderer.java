package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.SharpStoneProjectileEntity;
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
 * Draws the stone from entity.weaponItem, turned by yaw and tilted by pitch, without spin.
 */
@OnlyIn(Dist.CLIENT)
public class SharpStoneProjectileRenderer extends EntityRenderer<SharpStoneProjectileEntity> {

    public SharpStoneProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SharpStoneProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Pairs with m_85849_ at line 395, so the transforms below stay local to this draw.
        matrixStack.m_85836_();

        // Apply the scale factor from the configuration
        final float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.SHARPSTONESIZE.get().floatValue(); // Get the value from Forge config
        // The scale comes before the -0.075 offset, so a SHARPSTONESIZE of 2 moves the stone by
        // 0.15.
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR); // Uniformly scale in all directions

        // Ensure we capture the yaw (horizontal rotation)
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0F)); // Adjust yaw for accurate orientation

        // Apply the pitch (vertical rotation)
        matrixStack.m_252781_(Axis.f_252403_.m_252977_(135.0F + Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()))); // Adjust pitch for laying it flat at start

        // Apply the Y offset to lower the render position
        matrixStack.m_252880_(0.0F, -0.075F, 0.0f); // Translate down on the Y-axis

        // Get the ItemStack from the entity and render it
        ItemRenderer render = Minecraft.m_91087_().m_91291_();
        // The tilt before this adds the pitch to 135, so pitch 20 gives 155. This is the opposite
        // sign from the axe, shuriken and slingshot, which subtract it. The yaw is shifted by -90.
        render.m_269128_(
                entity.weaponItem,  // Get the ItemStack from the entity
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                matrixStack,  // Use the matrixStack object
                buffer,  // Use buffer directly as MultiBufferSource
                entity.m_9236_(),  // Get the world from the entity
                entity.m_19879_() // Get the entity's ID
        );

        matrixStack.m_85849_();

        // Runs after the pop, on the caller's stack.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SharpStoneProjectileEntity entity) {
        return TextureAtlas.f_118259_; // Not directly used since we use the ItemStack texture
    }

    @Override
    public boolean m_5523_(SharpStoneProjectileEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
