package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.RoyalSpearProjectileEntity;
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
 * Draws the spear from entity.weaponItem in the THIRD_PERSON_RIGHT_HAND context. It is turned by
 * yaw and then by pitch, with no spin.
 */
@OnlyIn(Dist.CLIENT)
public class RoyalSpearProjectileRenderer extends EntityRenderer<RoyalSpearProjectileEntity> {

    public RoyalSpearProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(RoyalSpearProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Pairs with m_85849_ at line 247, so the yaw, pitch and offset stay local to this draw.
        matrixStack.m_85836_();

        // Apply the scale factor from the configuration
        final float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.ROYALSPEARSIZE.get().floatValue(); // Get the value from Forge config
        // The scale comes before the -1.195 offset, so the offset is scaled with it: a
        // ROYALSPEARSIZE of 1.5 gives about -1.79.
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR); // Uniformly scale in all directions

        // Ensure we capture the yaw (horizontal rotation)
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) -180.0F)); // Adjust yaw for accurate orientation

        // Apply the pitch (vertical rotation)
         matrixStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())- 90.0F)); // Adjust pitch for laying it flat at start

        // Apply the Y offset to lower the render position
        matrixStack.m_252880_(0.0F, -1.195F, 0.0f); // Translate down on the Y-axis

        // Get the ItemStack from the entity and render it
        ItemRenderer render = Minecraft.m_91087_().m_91291_();
        // The offset was applied after both rotations, so it runs along the rotated item's own
        // axis rather than straight down. The pitch turn subtracts 90: pitch 0 tilts by -90 and
        // pitch 30 by -60.
        render.m_269128_(
                entity.weaponItem,  // Get the ItemStack from the entity
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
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
    public ResourceLocation m_5478_(RoyalSpearProjectileEntity entity) {
        return TextureAtlas.f_118259_; // Not directly used since we use the ItemStack texture
    }

    @Override
    public boolean m_5523_(RoyalSpearProjectileEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
