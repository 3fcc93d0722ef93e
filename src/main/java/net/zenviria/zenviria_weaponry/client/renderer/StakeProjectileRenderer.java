/*
 * Draws a thrown stake on the client by rendering the entity's weaponItem with the item renderer
 * in the ground display context. On each frame it applies the configured stake size, then the
 * entity's yaw (offset by -90) and pitch. Two fixed turns follow so the thicker end leads, and a
 * small downward shift recentres the item. The pose is restored before the base renderer runs, so
 * none of these changes leak into later drawing.
 */
package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.StakeProjectileEntity;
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

@OnlyIn(Dist.CLIENT)
public class StakeProjectileRenderer extends EntityRenderer<StakeProjectileEntity> {
    public StakeProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(StakeProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource bufferIn, int packedLightIn) {
        matrixStack.m_85836_();

        // STAKESIZE is read on every frame and narrowed to float. A value of 2.0 doubles the stake
        // and also doubles the -0.15 shift applied later, because the shift happens inside the
        // scaled pose.
        float SCALE_FACTOR = (float) ZenviriaWeaponryClientConfiguration.STAKESIZE.get().doubleValue();
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // Standard yaw for throwing in facing direction
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0F));

        // Pitch for throwing in facing direction
        matrixStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));

        // Rotation to have thicker edge facing forwards
        matrixStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        // The 90 and 135 degree turns must stay after the yaw and pitch turns. Each rotation acts
        // on the axes left by the ones before it, and rotations do not commute, so reordering
        // would point the stake off its flight line.
        matrixStack.m_252781_(Axis.f_252403_.m_252977_(135.0F));

        // Translated down so it's at the centre of the entity
        matrixStack.m_85837_(0.0D, -0.15F, 0.0D);

        ItemRenderer render = Minecraft.m_91087_().m_91291_();
        // The ground context gives the flat dropped-item orientation, which the fixed 90 and 135
        // degree turns above are built around. Switching to a hand context would need different
        // turns.
        render.m_269128_(entity.weaponItem, ItemDisplayContext.GROUND, packedLightIn, OverlayTexture.f_118083_, matrixStack, bufferIn, entity.m_9236_(), entity.m_19879_());

        matrixStack.m_85849_();

        // This runs after the pose is restored, so the base renderer does not inherit the stake's
        // scale or rotations.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, bufferIn, packedLightIn);
    }

    @Override
    public ResourceLocation m_5478_(StakeProjectileEntity entity) {
        // No texture of its own: the atlas location is returned, and the look comes from
        // weaponItem.
        return TextureAtlas.f_118259_;
    }
    @Override
    public boolean m_5523_(StakeProjectileEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        // This only defers to the base culling check.
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
