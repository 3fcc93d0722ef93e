// Stand-in for Minecraft's EntityRenderer: the base of the mod's projectile renderers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    /** render: the base draws nothing of its own (no name tag in the stand-in). */
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** shouldRender: the stand-in culls nothing. */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) { return true; }
}
