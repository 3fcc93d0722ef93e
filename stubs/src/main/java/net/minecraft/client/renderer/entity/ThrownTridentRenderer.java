// Stand-in for Minecraft's ThrownTridentRenderer: the vanilla thrown trident's renderer (draws nothing).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.ThrownTrident;

public class ThrownTridentRenderer extends EntityRenderer<ThrownTrident> {
    private static final ResourceLocation TRIDENT_LOCATION = new ResourceLocation("textures/entity/trident.png");

    public ThrownTridentRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public void m_7392_(ThrownTrident entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Minecraft's renderer draws the trident model, with glint when enchanted, before this
        // call.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ThrownTrident entity) { return TRIDENT_LOCATION; }
}
