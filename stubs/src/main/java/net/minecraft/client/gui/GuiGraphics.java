// Stand-in for Minecraft's GuiGraphics: keeps the pose stack and records the rectangles filled and
// the items drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public record DrawnItem(ItemStack stack, int x, int y) {}

    private final PoseStack pose = new PoseStack();
    private final List<Fill> fills = new ArrayList<>();
    private final List<DrawnItem> items = new ArrayList<>();

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    /** renderItem: a 16x16 icon at x, y (an empty stack draws nothing) */
    public void m_280480_(ItemStack stack, int x, int y) { if (!stack.m_41619_()) items.add(new DrawnItem(stack, x, y)); }

    /** renderItemDecorations: the stand-in draws no count or durability bar of its own. */
    public void m_280302_(Font font, ItemStack stack, int x, int y, String text) {}

    /** Stand-in only: the rectangles filled so far. */
    public List<Fill> fills() { return fills; }

    /** Stand-in only: the items drawn so far. */
    public List<DrawnItem> items() { return items; }
}
