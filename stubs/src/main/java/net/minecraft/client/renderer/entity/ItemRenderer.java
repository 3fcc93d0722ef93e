// Stand-in for Minecraft's ItemRenderer: draws nothing, records each item rendered with its context,
// transform and tint (asked of ItemColors for the first layer: the stand-in's item models have one).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

import java.util.ArrayList;
import java.util.List;

public class ItemRenderer {
    public record Rendered(ItemStack stack, ItemDisplayContext context, Matrix4f pose, int tint) {}

    private final ItemColors itemColors;
    private final List<Rendered> rendered = new ArrayList<>();

    public ItemRenderer(ItemColors itemColors) { this.itemColors = itemColors; }

    /** renderStatic */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffer, Level level, int seed) {
        if (!stack.m_41619_()) m_115143_(stack, context, false, poseStack, buffer, light, overlay, null);
    }

    /** render */
    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
                          MultiBufferSource buffer, int light, int overlay, BakedModel model) {
        rendered.add(new Rendered(stack, context, new Matrix4f(poseStack.m_85850_().m_252922_()), itemColors.m_92676_(stack, 0)));
    }

    /** getFoilBuffer */
    public static VertexConsumer m_115222_(MultiBufferSource buffer, RenderType type, boolean isItem, boolean glint) {
        return buffer.m_6299_(type);
    }

    /** Stand-in only: the items rendered so far. */
    public List<Rendered> rendered() { return rendered; }
}
