package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.FireBulletProjectileEntity;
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
 * Renders the {@code FireBulletProjectileEntity} using the
 * mod’s {@code BULLET_ICON} item. Mirrors the logic from
 * {@link GlowingBulletProjectileRenderer} and the other bullet renderers.
 *
 * <p>The model is scaled using the client configuration value
 * {@code BULLETSIZE} and rotated to match the projectile’s yaw.</p>
 */
@OnlyIn(Dist.CLIENT)
public class FireBulletProjectileRenderer extends EntityRenderer<FireBulletProjectileEntity> {

    /**
     * Creates the renderer.
     *
     * @param context renderer context
     */
    public FireBulletProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Performs the item‑render pass for the bullet entity.
     *
     * @param entity      fire bullet projectile instance
     * @param entityYaw   entity yaw, passed on to the base renderer
     * @param partialTicks fractional tick for interpolation
     * @param matrixStack pose stack to transform the model
     * @param buffer      render buffers
     * @param packedLight packed light coordinates
     * @see net.minecraft.client.renderer.entity.EntityRenderer#m_7392_
     */
    @Override
    public void m_7392_(
            FireBulletProjectileEntity entity,
            float entityYaw,
            float partialTicks,
            PoseStack matrixStack,
            MultiBufferSource buffer,
            int packedLight) {

        // The m_85836_ here is matched by the m_85849_ before the base call. That pairing keeps
        // every transform in between local to this bullet, so any early return added in between
        // must pop as well.
        matrixStack.m_85836_();

        // client‑side scale factor shared with other bullet types
        float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.BULLETSIZE.get().floatValue();
        // BULLETSIZE is read every frame, so a changed config shows on the next frame. The cast
        // requires the config value to be a Double, and a size of 0 shrinks the icon to nothing.
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // yaw rotation around Y‑axis
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(
                Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 0.0F));

        // The item renderer is looked up on every call; this renderer keeps no fields.
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

        // render either the custom icon or an empty (air) stack
        ItemStack itemStack = ZenviriaWeaponryClientConfiguration.BULLETICON.get()
                ? new ItemStack(ZenviriaWeaponryModItems.BULLET_ICON.get())
                : new ItemStack(Blocks.f_50016_);

        // With BULLETICON off, the stack is air, which counts as empty. No item mesh is drawn
        // then, and only the base pass below adds anything.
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
        // This runs after the pop, so whatever the base renderer draws, such as the name tag, is
        // not scaled or turned with the bullet.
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
    public ResourceLocation m_5478_(FireBulletProjectileEntity entity) {
        // Same constant for every bullet; the item renderer picks its own textures for the stack.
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
    public boolean m_5523_(FireBulletProjectileEntity pLivingEntity, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        // Pure delegation, so culling is identical to the base renderer.
        return super.m_5523_(pLivingEntity, pCamera, pCamX, pCamY, pCamZ);
    }
}
