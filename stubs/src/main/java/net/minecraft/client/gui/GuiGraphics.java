// Stand-in for Minecraft's GuiGraphics: keeps the pose stack and records the rectangles filled.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    private final PoseStack pose = new PoseStack();
    private final List<Fill> fills = new ArrayList<>();

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    /** renderItemDecorations: the stand-in draws no count or durability bar of its own. */
    public void m_280302_(Font font, ItemStack stack, int x, int y, String text) {}

    /** Stand-in only: the rectangles filled so far. */
    public List<Fill> fills() { return fills; }
}
