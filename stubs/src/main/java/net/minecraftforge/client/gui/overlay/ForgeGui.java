// Stand-in for Forge's ForgeGui: the in-game GUI, which draws the registered overlays in order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import java.util.ArrayList;
import java.util.List;

public class ForgeGui {
    private final Minecraft minecraft;
    private final List<IGuiOverlay> overlays = new ArrayList<>();

    public ForgeGui(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Stand-in only: the overlays, as RegisterGuiOverlaysEvent ordered them. */
    public List<IGuiOverlay> overlays() { return overlays; }

    /** render: each overlay over the window's GUI-scaled size */
    public void m_280421_(GuiGraphics guiGraphics, float partialTick) {
        int width = minecraft.m_91268_().m_85445_(), height = minecraft.m_91268_().m_85446_();
        for (IGuiOverlay overlay : overlays) overlay.render(this, guiGraphics, partialTick, width, height);
    }
}
