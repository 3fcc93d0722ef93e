package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.GiantShurikenProjectileEntity;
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
 * Renders {@link GiantShurikenProjectileEntity} – a spinning shuriken.
 *
 * <p>The renderer applies:</p>
 * <ol>
 *   <li>A client‑side scale taken from configuration
 *       ({@code GIANTSHURIKENSIZE}).</li>
 *   <li>Yaw rotation plus an extra +90°.</li>
 *   <li>A pitch‑dependent tilt around the Z axis.</li>
 *   <li>Continuous Z‑axis spin for flying shurikens or a fixed
 *       rotation after impact (detected via
 *       {@link GiantShurikenProjectileEntity#hasImpacted}).</li>
 *   <li>A vertical offset.</li>
 * </ol>
 */
@OnlyIn(Dist.CLIENT)
public class GiantShurikenProjectileRenderer
        extends EntityRenderer<GiantShurikenProjectileEntity> {

    /**
     * Creates the renderer; no special setup needed.
     *
     * @param context renderer context
     */
    public GiantShurikenProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Performs the transformation chain (scale → yaw → tilt/spin →
     * translation) before handing the item render off to Minecraft’s
     * built‑in item pipeline.
     *
     * @param entity      the giant shuriken instance
     * @param yaw         entity yaw, passed on to the base renderer
     * @param partialTick interpolation fraction for smooth motion
     * @param poseStack   the pose stack
     * @param buffer      render type buffers from {@code MultiBufferSource}
     * @param packedLight packed light coordinates
     *
     * @implNote after impact the shuriken is rendered at a fixed rotation
     *           instead of continuously spinning.
     * @see #m_5478_(GiantShurikenProjectileEntity)
     */
    @Override
    public void m_7392_(GiantShurikenProjectileEntity entity, float yaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        poseStack.m_85836_();

        // Scale from the client config.
        float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.GIANTSHURIKENSIZE.get().floatValue();
        // Scale comes first, so the rotations and the -0.27 offset below act in scaled units. With
        // GIANTSHURIKENSIZE 2.0, the offset moves the blade 0.54 down in the rotated frame.
        poseStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);
        // Yaw, offset by +90°.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(
                Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()) + 90.0F));

        // Pitch interpolated by partialTick. With 0.5 between 10 and 30 it gives 20.
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Base diagonal tilt combined with the pitch.
        float rot = 135.0f + pitch;

        // A non-zero pitch is subtracted instead.
        if (pitch != 0.0f) {
            // Since 135 + 0 equals 135 - 0, rot ends up as 135 - pitch for every pitch. For
            // example, pitch 20 gives 115 and pitch 0 gives 135.
            rot = 135.0f - pitch;
        }

        // The impact flag alone decides between spinning and holding still; the spin ticks are
        // ignored once it is set.
        if (!entity.hasImpacted()) {
            // ===== Flight Phase =====
            float rotSpeed = 25.0f; // degrees per spin tick
            // Adding partialTick makes the angle move between ticks. With 4 spin ticks,
            // partialTick 0.5 and pitch 0, rot is 135 + 4.5 * 25 = 247.5.
            rot += (entity.getSpinTicks() + partialTick) * rotSpeed; // spinning
            // Both branches rotate about the same axis; only the added spin differs.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(rot));
        } else {
            // ===== Impact Phase =====
            // Keep the blade at the fixed rot instead of spinning.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(rot));
        }

        // Slight downward offset.
        poseStack.m_252880_(0.0F, -0.27F, 0.0F);

        // Hand off to Minecraft’s item renderer with GROUND display context.
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        // Draws whatever stack the entity carries, so the look follows the thrown item rather than
        // a fixed icon.
        itemRenderer.m_269128_(
                entity.getWeaponItem(),
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,          // no damage flash overlay
                poseStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_()
        );

        // Popped before the base call so the name tag is not spun, tilted or offset with the
        // blade.
        poseStack.m_85849_();
        // Let the base EntityRenderer draw the name tag if it is shown.
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Item/sprite stitcher location.  Item sprites live in the block
     * atlas so we return {@link TextureAtlas#f_118259_}.
     *
     * @param entity unused
     * @return the constant atlas location
     */
    @Override
    public ResourceLocation m_5478_(GiantShurikenProjectileEntity entity) {
        // Item sprites live in the block atlas; the stack drawn above supplies its own textures.
        return TextureAtlas.f_118259_;
    }

    /**
     * Frustum culling override (delegates to vanilla).
     *
     * @return {@code true} if the entity should be rendered
     */
    @Override
    public boolean m_5523_(GiantShurikenProjectileEntity pLivingEntity, Frustum pCamera,
                                double pCamX, double pCamY, double pCamZ) {
        // Pure delegation; culling matches the base renderer.
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
