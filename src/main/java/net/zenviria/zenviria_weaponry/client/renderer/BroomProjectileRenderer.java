/*
 * Draws a broom projectile on the client by rendering its weapon item stack in a transformed pose.
 * The render method pushes the pose stack, scales it by the configured broom size, rotates by the
 * interpolated yaw and pitch, shifts the model down, draws the item, then pops the pose before
 * handing off to the base renderer.
 */
package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.BroomProjectileEntity;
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

@OnlyIn(Dist.CLIENT)
public class BroomProjectileRenderer extends EntityRenderer<BroomProjectileEntity> {

    public BroomProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(BroomProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        matrixStack.m_85836_();

        // The size is read from client config on every frame, so a changed setting shows at once.
        // Because the scale is applied first, the later downward shift of 0.895 is also measured
        // in scaled units.
        float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.BROOMSIZE.get().floatValue();
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // Interpolate yaw rotation for facing movement direction
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 180.0f));

        // Interpolate pitch rotation for tilting up/down based on movement
        matrixStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_()) - 90.0f));

        // Apply any necessary translations to adjust the visual offset
        matrixStack.m_252880_(0.0f, -0.895f, 0.0f);

        // Render the item (e.g., broom in the entity)
        ItemRenderer render = Minecraft.m_91087_().m_91291_();
        // The weapon stack uses the third-person right-hand display context, so the item model's
        // held-item transform is applied on top of the yaw, pitch and shift set up above.
        render.m_269128_(entity.weaponItem, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, matrixStack, buffer, entity.m_9236_(), entity.m_19879_());

        // Popping before the base call means the base renderer works in the caller's pose, without
        // this scale or these rotations.
        matrixStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(BroomProjectileEntity entity) {
        return TextureAtlas.f_118259_;
    }

    @Override
    public boolean m_5523_(BroomProjectileEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return super.m_5523_(entity, frustum, camX, camY, camZ);
    }
}
