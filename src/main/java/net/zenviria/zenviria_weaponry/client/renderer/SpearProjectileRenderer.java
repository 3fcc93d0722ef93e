/*
 * Draws a thrown spear on the client by handing the entity's weaponItem to the game's item
 * renderer rather than using a model of its own. On each frame it scales the pose by the
 * client-configured spear size, applies the entity's yaw and pitch, and shifts the pose, in that
 * order. It then draws the item in the third-person right-hand context. The pose is restored
 * before the base renderer runs.
 */
package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.SpearProjectileEntity;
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
public class SpearProjectileRenderer extends EntityRenderer<SpearProjectileEntity> {
    public SpearProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SpearProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        matrixStack.m_85836_();

        // The configuration is read on every frame, so a changed SPEARSIZE shows on the next
        // frame. The double is narrowed to float because the pose call takes floats.
        float SCALE_FACTOR = (float) ZenviriaWeaponryClientConfiguration.SPEARSIZE.get().doubleValue();
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // yaw
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 180.0F));

        // pitch
        matrixStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()) - 90.0F));

        // This shift comes after the scale and both rotations, so it moves along the turned,
        // scaled axes rather than world axes. With a size of 0.5 the item moves 0.725 units in
        // that frame.
        matrixStack.m_252880_(0.0F, -1.45F, 0.0F);

        ItemRenderer render = Minecraft.m_91087_().m_91291_();
        // The third-person right-hand context makes the spear keep the orientation it has when
        // held, which the -180 and -90 offsets above are tuned against. Changing the context means
        // retuning those offsets.
        render.m_269128_(entity.weaponItem, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, matrixStack, buffer, entity.m_9236_(), entity.m_19879_());

        matrixStack.m_85849_();

        // The base renderer is called only after m_85849_, so it gets the stack without this
        // spear's scale and rotations.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SpearProjectileEntity entity) {
        // The projectile has no texture of its own, so the atlas location is returned, and the
        // visible look comes from weaponItem.
        return TextureAtlas.f_118259_;
    }
    @Override
    public boolean m_5523_(SpearProjectileEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        // This only defers to the base visibility check. It is kept as a place to change culling
        // for this projectile alone.
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
