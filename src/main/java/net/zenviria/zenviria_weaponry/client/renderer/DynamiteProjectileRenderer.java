/*
 * Draws a thrown dynamite item on the client, spinning while it flies and lying tilted once the
 * entity reports an impact. The render method pushes the pose, scales by the configured dynamite
 * size and turns by the interpolated yaw with no offset. It then picks the flight or the rest
 * rotation from hasImpacted, draws the entity's dynamite stack in the ground display context and
 * pops the pose before the base renderer runs.
 */
package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.DynamiteProjectileEntity;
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DynamiteProjectileRenderer extends EntityRenderer<DynamiteProjectileEntity> {

    public DynamiteProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(DynamiteProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        matrixStack.m_85836_();

        float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.DYNAMITESIZE.get().floatValue();
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // Interpolate yaw rotation so the projectile points in the direction it's traveling.
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_())));

        // Spin while in flight; after impact, rest tilted at the pitch plus 65 degrees.
        if (!entity.hasImpacted()) {
            // Add a spinning effect around the X-axis while in the air.
            float baseSpinSpeed = 30.0f;
            // The angle grows by 30 degrees per spin tick, with partialTicks smoothing between
            // ticks. For example, spinTicks 4 at partialTicks 0.5 gives 4.5 * 30 = 135 degrees
            // about the X axis.
            float spinRotation = (entity.getSpinTicks() + partialTicks) * baseSpinSpeed;
            matrixStack.m_252781_(Axis.f_252529_.m_252977_(spinRotation));
        } else {

            // The resting pose rolls about the Z axis by the interpolated pitch plus 65. With a
            // previous pitch of 0, a current pitch of 20 and partialTicks 0.5, the pitch is 10, so
            // the roll is 75 degrees.
            float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
            matrixStack.m_252781_(Axis.f_252403_.m_252977_(pitch + 65.0f));

        }

        // Render the item
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        ItemStack itemStack = entity.getDynamiteItem();
        itemRenderer.m_269128_(itemStack, ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_, matrixStack, buffer, entity.m_9236_(), entity.m_19879_());

        // Popping here keeps the scale and rotations out of the base renderer's drawing.
        matrixStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(DynamiteProjectileEntity entity) {
        return TextureAtlas.f_118259_;
    }

    @Override
    public boolean m_5523_(DynamiteProjectileEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return super.m_5523_(entity, frustum, camX, camY, camZ);
    }
}
