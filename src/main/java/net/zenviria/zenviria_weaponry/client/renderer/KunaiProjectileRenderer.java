package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.KunaiProjectileEntity;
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
 * Rendering bridge for {@link KunaiProjectileEntity}.  <br>
 *
 * <p>The entity is drawn as its weapon item rendered with
 * <code>ItemDisplayContext.GROUND</code>. During the frame we:</p>
 *
 * <ol>
 *   <li>Apply the interpolated yaw (offset by ‑90°) and pitch.</li>
 *   <li>Add a fixed ‑135° Z rotation and a 180° Y rotation.</li>
 *   <li>Shift the model slightly down and hand it to
 *       {@link ItemRenderer#m_269128_}.</li>
 * </ol>
 */
@OnlyIn(Dist.CLIENT)
public class KunaiProjectileRenderer extends EntityRenderer<KunaiProjectileEntity> {

    /**
     * Creates the renderer; nothing to cache here.
     *
     * @param context renderer context
     */
    public KunaiProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Per‑frame hook that renders the weapon item in place of a model.
     *
     * @param entity       the kunai entity instance
     * @param yRotO        entity yaw, passed on to the base renderer
     * @param partialTicks fraction between ticks for smooth motion
     * @param poseStack    matrix stack; <code>m_85836_()</code>/<code>m_85849_()</code>
     *                     must stay in balanced pairs
     * @param multiBuffer  render‑type vertex consumer provider
     * @param packedLight  packed light coordinates
     */
    @Override
    public void m_7392_(KunaiProjectileEntity entity,
                       float yRotO,
                       float partialTicks,
                       PoseStack poseStack,
                       MultiBufferSource multiBuffer,
                       int packedLight) {

        // Paired with the m_85849_ before the base call. All five transforms below must stay
        // inside that pair.
        poseStack.m_85836_();

        // Config‑driven scale for this projectile.
        float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.KUNAISIZE.get().floatValue();
        // Scale first, so the -0.175 shift below is multiplied by KUNAISIZE. At 2.0 it moves 0.35.
        poseStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // ===== Orientation =====
        // Interpolated yaw (‑90°) and pitch, then a fixed ‑135° Z tilt.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0f));
        // Pitch is applied about Z after the yaw, so it tilts within the plane the yaw picked.
        // Rotations do not commute, so swapping these two lines changes the result.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));
        // Both this tilt and the pitch turn about Z, so they add. A pitch of 30 gives a total of
        // -105 about Z.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-135.0F));

        // Final 180° turn around the Y axis.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));

        // Positional shift – move the model slightly down.
        poseStack.m_252880_(0.0F, -0.175F, 0.0F);

        // ===== Render Call =====
        ItemRenderer render = Minecraft.m_91087_().m_91291_();
        // Reads the weaponItem field directly, so the drawn stack is whatever the entity currently
        // holds.
        render.m_269128_(entity.weaponItem, ItemDisplayContext.GROUND,
                packedLight, OverlayTexture.f_118083_,
                poseStack, multiBuffer, entity.m_9236_(), entity.m_19879_());

        // Popped before the base call so the name tag keeps the caller's pose.
        poseStack.m_85849_();
        // The base renderer draws the name tag if it is shown.
        super.m_7392_(entity, yRotO, partialTicks, poseStack, multiBuffer, packedLight);
    }

    /**
     * Points at the block atlas, where item sprites live.
     */
    @Override
    public ResourceLocation m_5478_(KunaiProjectileEntity entity) {
        // The block atlas holds item sprites; the stack above supplies its own.
        return TextureAtlas.f_118259_;
    }

    /**
     * Frustum‑culling override; delegates to the superclass.
     */
    @Override
    public boolean m_5523_(KunaiProjectileEntity pLivingEntity,
                                Frustum pCamera,
                                double pCamX,
                                double pCamY,
                                double pCamZ) {
        // Pure delegation; culling follows the base renderer.
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
