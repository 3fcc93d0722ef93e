// Stand-in for Minecraft's TridentModel: only the members this mod calls; draws nothing.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class TridentModel {
    public TridentModel(ModelPart root) {}

    /** renderType */
    public RenderType m_103119_(ResourceLocation texture) { return new RenderType(); }

    /** renderToBuffer */
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {}
}
