package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.SharpBulletProjectileEntity;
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
 * Draws the bullet as an item that turns only with yaw. Pitch and spin are never applied, and
 * there is no height offset.
 */
@OnlyIn(Dist.CLIENT)
public class SharpBulletProjectileRenderer extends EntityRenderer<SharpBulletProjectileEntity> {

    public SharpBulletProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SharpBulletProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Pairs with m_85849_ at line 321.
        matrixStack.m_85836_();

        // Apply the scale factor from the configuration
        final float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.BULLETSIZE.get().floatValue(); // Get the value from Forge config
        // The yaw turn that follows subtracts 0.0, so the bullet faces the blended yaw unchanged.
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR); // Uniformly scale in all directions

        // Ensure we capture the yaw (horizontal rotation)
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 0.0F)); // Adjust yaw for accurate orientation

        // Render the bullet icon if enabled in the configuration, otherwise an empty stack
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        // BULLETICON is read on every frame, so changing it shows on the next frame. A new
        // ItemStack is built on every call either way. When it is off, a stack of Blocks.f_50016_
        // is drawn in place of the icon.
        ItemStack itemStack = ZenviriaWeaponryClientConfiguration.BULLETICON.get() ?
                new ItemStack(ZenviriaWeaponryModItems.BULLET_ICON.get()) :
                new ItemStack(Blocks.f_50016_);
        // Unlike the other projectile renderers, this one never draws an item taken from the
        // entity.
        itemRenderer.m_269128_(
                itemStack,
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                matrixStack,  // Use the matrixStack object
                buffer,  // Use buffer directly as MultiBufferSource
                entity.m_9236_(),  // Get the world from the entity
                entity.m_19879_()  // Get the entity's ID
        );

        matrixStack.m_85849_();

        // Runs after the pop, on the caller's stack.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SharpBulletProjectileEntity entity) {
        return TextureAtlas.f_118259_; // Not directly used since we use the ItemStack texture
    }

    @Override
    public boolean m_5523_(SharpBulletProjectileEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return super.m_5523_(entity, frustum, camX, camY, camZ);
    }
}
