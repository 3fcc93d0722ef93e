package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.ProngedKunaiProjectileEntity;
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
 * Renders {@link ProngedKunaiProjectileEntity} by drawing the entity’s weapon
 * item in the world through {@link ItemRenderer#m_269128_}.
 *
 * <p>The transform:</p>
 * <ol>
 *   <li>Applies the interpolated yaw (‑90°) and pitch.</li>
 *   <li>Adds a fixed ‑135° Z rotation and a 180° Y rotation.</li>
 *   <li>Shifts the model by (‑0.05, ‑0.22, 0).</li>
 * </ol>
 */
@OnlyIn(Dist.CLIENT)
public class ProngedKunaiProjectileRenderer extends EntityRenderer<ProngedKunaiProjectileEntity> {

    /**
     * Creates the renderer; nothing to cache, so we simply forward.
     */
    public ProngedKunaiProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Renders one frame.
     *
     * @param entity        the projectile instance
     * @param entityYaw     entity yaw, passed on to the base renderer
     * @param partialTicks  interpolation between last/current tick for smooth motion
     * @param poseStack     transformation stack – pop what you push
     * @param buffer        render‑type buffers (vertex consumers)
     * @param packedLightIn packed light coordinates
     */
    @Override
    public void m_7392_(ProngedKunaiProjectileEntity entity,
                       float entityYaw,
                       float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLightIn) {

        // Balanced by the m_85849_ below. Every rotation and the offset rely on being undone
        // there.
        poseStack.m_85836_();

        // Global size multiplier.
        float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.PRONGEDKUNAISIZE.get().floatValue();
        // Scale comes before the offset, so with PRONGEDKUNAISIZE 2.0 the shift grows to (-0.1,
        // -0.44, 0). The two Z rotations below add, so a pitch of 30 gives -105.
        poseStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // Yaw – rotate around the Y axis.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90F));
        // Pitch around the Z axis.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));
        // Fixed Z tilt.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-135.0F));
        // 180° turn around the Y axis.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        // Positional offset.
        poseStack.m_252880_(-0.05F, -0.22F, 0.0F);

        // The item renderer is looked up every frame; nothing is cached.
        ItemRenderer render = Minecraft.m_91087_().m_91291_();
        // Draws the weaponItem field as held, so the mesh follows the thrown stack.
        render.m_269128_(entity.weaponItem,
                ItemDisplayContext.GROUND,
                packedLightIn,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_());

        poseStack.m_85849_();
        // This runs after the pop, so the base renderer's name tag is unaffected by the kunai
        // transforms.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLightIn);
    }

    /**
     * Returns the block atlas, where item sprites live.
     */
    @Override
    public ResourceLocation m_5478_(ProngedKunaiProjectileEntity entity) {
        // Item sprites live in the block atlas; the drawn stack brings its own textures.
        return TextureAtlas.f_118259_;
    }

    /**
     * Frustum culling override – delegates to the superclass.
     *
     * @param pCamera the current frustum.
     * @return {@code true} if the entity should participate in rendering
     *         this frame.
     */
    @Override
    public boolean m_5523_(ProngedKunaiProjectileEntity pLivingEntity,
                                Frustum pCamera,
                                double pCamX, double pCamY, double pCamZ) {
        // Pure delegation; culling matches the base renderer.
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
