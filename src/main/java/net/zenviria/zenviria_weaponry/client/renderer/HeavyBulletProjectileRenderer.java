package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.HeavyBulletProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Renderer that draws the {@code HeavyBulletProjectileEntity} client‑side
 * using the icon defined by
 * {@link net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems#BULLET_ICON}.
 * <p>
 * The geometry is rendered as an {@link ItemStack} through
 * {@link ItemRenderer#m_269128_}; no custom model is created.</p>
 *
 * <p>The icon is scaled by the client configuration value
 * {@code BULLETSIZE} and rotated to match the projectile’s yaw.</p>
 */
@OnlyIn(Dist.CLIENT)
public class HeavyBulletProjectileRenderer extends EntityRenderer<HeavyBulletProjectileEntity> {

    /**
     * Creates the renderer.
     *
     * @param context entity‑renderer bootstrap context
     */
    public HeavyBulletProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Renders the entity each frame.
     *
     * @param entity       projectile being drawn
     * @param yaw          entity yaw, passed on to the base renderer
     * @param partialTicks tick fraction (0‑1) used for smooth rotation
     * @param poseStack    current pose stack – push/pop must remain balanced
     * @param buffer       render type buffers from {@code MultiBufferSource}
     * @param packedLight  packed light coordinates
     *
     * @implNote the {@link ItemDisplayContext#GROUND} context is used.
     * @see #m_5478_(HeavyBulletProjectileEntity)
     */
    @Override
    public void m_7392_(HeavyBulletProjectileEntity entity, float yaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        // Balanced by the m_85849_ below. Skipping that pop would carry this bullet's scale and
        // yaw into every later draw on the same stack.
        poseStack.m_85836_();

        // Config‑driven scale.
        float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.BULLETSIZE.get().floatValue();
        // BULLETSIZE is read each frame and must hold a Double for this cast. A value of 0 leaves
        // nothing visible, and a value of 1 draws the icon at its normal size.
        poseStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // Yaw rotation around Y.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 0.0F));

        // Build the ItemStack to render – either the dedicated icon or an empty (air) stack.
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        // The explicit booleanValue unboxing means the flag must be a Boolean. When it is false,
        // the air stack is empty and no bullet mesh appears.
        ItemStack customArrowItem = ZenviriaWeaponryClientConfiguration.BULLETICON.get()
                ? new ItemStack(ZenviriaWeaponryModItems.BULLET_ICON.get())
                : new ItemStack(Blocks.f_50016_);

        // GROUND context with no overlay, the same call every bullet renderer here makes, so all
        // bullet types look alike at equal sizes.
        itemRenderer.m_269128_(
                customArrowItem,
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_()
        );

        // The pop comes first, so the base renderer works in the caller's untransformed pose.
        poseStack.m_85849_();
        // Let the base renderer draw the name tag if it is shown.
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Returns the atlas used for item sprite stitching.  Item sprites
     * are stitched into the block atlas.
     *
     * @param entity unused
     * @return {@link TextureAtlas#f_118259_}
     */
    @Override
    public ResourceLocation m_5478_(HeavyBulletProjectileEntity entity) {
        // Only the block atlas is named; the item renderer resolves the icon's own sprite.
        return TextureAtlas.f_118259_;
    }

    /**
     * Per‑entity frustum culling; delegates to the superclass.
     *
     * @return {@code true} if the projectile should be rendered
     */
    @Override
    public boolean m_5523_(HeavyBulletProjectileEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        // Pure delegation; culling follows the base renderer.
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
