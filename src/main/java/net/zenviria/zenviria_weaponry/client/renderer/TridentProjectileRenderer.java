/*
 * Draws a thrown trident on the client with the game's trident model and texture instead of the
 * item renderer. The model is built once from the renderer context. On each frame the pose is
 * scaled by the configured trident size, then turned by yaw minus 90 and pitch plus 90. The model
 * is drawn through a buffer chosen by the entity's foil state, and the pose is restored before the
 * base renderer runs.
 */
package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.TridentProjectileEntity;
import net.minecraft.client.model.TridentModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TridentProjectileRenderer extends EntityRenderer<TridentProjectileEntity> {
    /**
     * This is the game's own trident texture, so every trident projectile looks like the standard
     * one whatever item was thrown.
     */
    public static final ResourceLocation TRIDENT_LOCATION = new ResourceLocation("minecraft", "textures/entity/trident.png");
    private final TridentModel model;

    public TridentProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The model is baked once here and reused on every frame, so the render method allocates
        // no model.
        this.model = new TridentModel(context.m_174023_(ModelLayers.f_171255_));
    }

    @Override
    public void m_7392_(TridentProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        matrixStack.m_85836_();

        // TRIDENTSIZE is read per frame and narrowed to float. Because the scale comes first, it
        // also scales the rotation pivot offsets that follow.
        float SCALE_FACTOR = (float) ZenviriaWeaponryClientConfiguration.TRIDENTSIZE.get().doubleValue();
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // yaw
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0F));

        // pitch
        matrixStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()) + 90.0F));

        // The render type comes from this model and m_5478_, so changing TRIDENT_LOCATION changes
        // what is drawn. entity.isFoil() decides whether the glint layer is added.
        VertexConsumer vertexconsumer = ItemRenderer.m_115222_(buffer, this.model.m_103119_(this.m_5478_(entity)), false, entity.isFoil());
        // The four 1.0F arguments keep the model's colour and alpha at full strength.
        this.model.m_7695_(matrixStack, vertexconsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        matrixStack.m_85849_();

        // The base renderer is called only after the pose is restored.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(TridentProjectileEntity entity) {
        // This is the same texture that the buffer above is built from.
        return TRIDENT_LOCATION;
    }
    @Override
    public boolean m_5523_(TridentProjectileEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        // This only defers to the base culling check.
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
