package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.components.BaseReturningProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.HuntersBoomerangProjectileEntity;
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
 * Renderer for {@link HuntersBoomerangProjectileEntity}; applies a
 * tick‑based spin so the boomerang rotates in flight.
 *
 * <p>Key steps performed each frame:</p>
 * <ol>
 *   <li>Scale from client config ({@code HUNTERSBOOMERANGSIZE}).</li>
 *   <li>90° rotation on the X‑axis.</li>
 *   <li>If pitched beyond ±45°, an additional 90° around the Y‑axis.</li>
 *   <li>Z‑axis spin while the spin ticks run; otherwise the last spin
 *       rotation stored in the entity data
 *       ({@link BaseReturningProjectileEntity#ID_LAST_SPIN_ROTATION}).</li>
 *   <li>Small downward offset.</li>
 * </ol>
 */
@OnlyIn(Dist.CLIENT)
public class HuntersBoomerangProjectileRenderer
        extends EntityRenderer<HuntersBoomerangProjectileEntity> {

    /**
     * Creates the renderer.
     *
     * @param context client‑side renderer context
     */
    public HuntersBoomerangProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Executes the full transformation stack and hands off to
     * Minecraft’s item renderer.
     *
     * @param entity      boomerang entity instance
     * @param yaw         entity yaw, passed on to the base renderer
     * @param partialTick fraction of the current tick for smooth motion
     * @param poseStack   active {@code PoseStack}; we push/pop around our work
     * @param buffer      {@link MultiBufferSource} for vertex buffers
     * @param packedLight packed light coordinates
     *
     * @implNote if {@code getSpinTicks() > 0} the spin is animated;
     * otherwise the last spin rotation from the entity data is used.
     * @see #m_5478_(HuntersBoomerangProjectileEntity)
     */
    @Override
    public void m_7392_(HuntersBoomerangProjectileEntity entity, float yaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        poseStack.m_85836_();

        // Config‑driven overall scale.
        float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.HUNTERSBOOMERANGSIZE.get().floatValue();
        // Scale first, so the -0.195 shift below is in scaled units. With HUNTERSBOOMERANGSIZE 2.0
        // it becomes 0.39.
        poseStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // Set in both branches below before any use.
        float zRot;

        // Determine Z‑axis rotation (spin) for this frame.
        if (entity.getSpinTicks() > 0) {
            // Negative, so this boomerang turns the opposite way to a positive spin speed.
            float spinSpeed = -60.0f; // degrees per spin tick
            // Adding partialTick smooths the spin between ticks. With 3 spin ticks and partialTick
            // 0.25 the angle is 3.25 * -60 = -195.
            zRot = (entity.getSpinTicks() + partialTick) * spinSpeed;
        } else {
            // Reached when spin ticks are 0 or below. The boomerang then holds the stored angle
            // instead of snapping back to 0.
            zRot = entity.m_20088_().m_135370_(BaseReturningProjectileEntity.ID_LAST_SPIN_ROTATION);
        }

        // +90° X rotation; extra 90° yaw if we pitch too high/low.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));

        // Smoothed pitch.
        float xRot = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // When the pitch exceeds ±45°, yaw by 90°.
        if (xRot > 45.0F || xRot < -45.0F) {
            // The test is strict, so a pitch of exactly 45 or -45 gets no extra turn, while 60
            // does.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        }

        // Z‑axis spin.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(zRot));

        // Small downward shift.
        poseStack.m_252880_(0.0F, -0.195F, 0.0F);

        // Let Minecraft draw the boomerang item mesh.
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        itemRenderer.m_269128_(
                entity.getWeaponItem(),
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_()
        );

        // Popped before the base call so the name tag is not turned or shifted with the boomerang.
        poseStack.m_85849_();

        // Let the base renderer draw the name tag if it is shown.
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Required item‑atlas descriptor; item sprites belong to
     * the block atlas.
     *
     * @param entity unused
     * @return {@link TextureAtlas#f_118259_}
     */
    @Override
    public ResourceLocation m_5478_(HuntersBoomerangProjectileEntity entity) {
        // Item sprites sit in the block atlas; the weapon stack brings its own textures.
        return TextureAtlas.f_118259_;
    }

    /**
     * Frustum‑cull override — delegates to the default logic.
     *
     * @return whether the entity should be rendered this frame
     */
    @Override
    public boolean m_5523_(HuntersBoomerangProjectileEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        // Pure delegation; culling matches the base renderer.
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
