/*
 * Draws an echo bullet projectile on the client the same way as the regular bullet renderer. It
 * pushes the pose, scales, applies the interpolated yaw, draws an item stack in the ground display
 * context and pops the pose before the base renderer runs.
 */
package net.zenviria.zenviria_weaponry.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.entity.EchoBulletProjectileEntity;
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

@OnlyIn(Dist.CLIENT)
public class EchoBulletProjectileRenderer extends EntityRenderer<EchoBulletProjectileEntity> {

    public EchoBulletProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(EchoBulletProjectileEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        matrixStack.m_85836_();

        // Size comes from the same bullet size setting as regular bullets, so one option resizes
        // both kinds.
        float SCALE_FACTOR = ZenviriaWeaponryClientConfiguration.BULLETSIZE.get().floatValue();
        matrixStack.m_85841_(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // Apply the correct rotation to the bullet based on its yaw (Y-axis)
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 0.0f));

        // Render the item
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        // The shared bullet-icon option also picks the stack here. When it is on, a new stack of
        // the mod's bullet icon item is drawn; when it is off, a stack built from a fixed vanilla
        // block is drawn. The stack is rebuilt every frame, so a toggled option shows at once.
        ItemStack itemStack = ZenviriaWeaponryClientConfiguration.BULLETICON.get() ? new ItemStack(ZenviriaWeaponryModItems.BULLET_ICON.get()) : new ItemStack(Blocks.f_50016_);
        itemRenderer.m_269128_(itemStack, ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_, matrixStack, buffer, entity.m_9236_(), entity.m_19879_());

        // Popping before the base call keeps the scale and yaw out of what the base renderer
        // draws.
        matrixStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EchoBulletProjectileEntity entity) {
        return TextureAtlas.f_118259_;
    }

    /**
     * Culling is delegated to the base renderer with no change.
     */
    @Override
    public boolean m_5523_(EchoBulletProjectileEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return super.m_5523_(entity, frustum, camX, camY, camZ);
    }
}
