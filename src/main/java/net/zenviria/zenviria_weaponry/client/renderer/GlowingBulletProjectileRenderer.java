package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.GlowingBulletProjectileEntity;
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
 * Renders the {@code GlowingBulletProjectileEntity} using the
 * mod’s {@code BULLET_ICON} item. Mirrors the logic from
 * {@link HeavyBulletProjectileRenderer} and the other bullet renderers.
 *
 * <p>The model is scaled using the client configuration value
 * {@code BULLETSIZE} and rotated to match the projectile’s yaw.</p>
 */
@OnlyIn(Dist.CLIENT)
public class GlowingBulletProjectileRenderer extends EntityRenderer<GlowingBulletProjectileEntity> {

    /**
     * Creates the renderer.
     *
     * @param context renderer context
     */
    public GlowingBulletProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Performs the item‑render pass for the bullet entity.
     *
     * @param entity      glowing bullet projectile instance
     * @param entityYaw   entity yaw, passed on to the base renderer
     * @param partialTicks fractional tick for interpolation
     * @param matrixStack pose stack to transform the model
     * @param buffer      render buffers
     * @param packedLight packed light coordinates
     * @see net.minecraft.client.renderer.entity.EntityRenderer#m_7392_
     */
    @Override
    public void m_7392_(
            GlowingBulletProjectileEntity entity,
            float entityYaw,
            float partialTicks,
            PoseStack matrixStack,
            MultiBufferSource buffer,
            int packedLight) {

        matrixStack.m_85836_();

        // client‑side scale factor shared with other bullet types
        float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.BULLETSIZE.get().floatValue();
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // yaw rotation around Y‑axis
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(
                Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 0.0F));

        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

        // render either the custom icon or an empty (air) stack
        ItemStack itemStack = ZenviriaWeaponryClientConfiguration.BULLETICON.get()
                ? new ItemStack(ZenviriaWeaponryModItems.BULLET_ICON.get())
                : new ItemStack(Blocks.f_50016_);

        itemRenderer.m_269128_(
                itemStack,
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                matrixStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_());

        matrixStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    /**
     * Returns the texture atlas ID (unused for item‑based rendering but required by
     * {@link EntityRenderer}).
     *
     * @param entity the projectile
     * @return block atlas location
     */
    @Override
    public ResourceLocation m_5478_(GlowingBulletProjectileEntity entity) {
        return TextureAtlas.f_118259_;
    }

    /**
     * Culling test — falls back to vanilla behaviour.
     *
     * @param pLivingEntity projectile
     * @param pCamera       active camera
     * @param pCamX         camera X
     * @param pCamY         camera Y
     * @param pCamZ         camera Z
     * @return {@code true} if the entity should be rendered
     */
    @Override
    public boolean m_5523_(GlowingBulletProjectileEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
