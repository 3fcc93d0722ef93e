// Stand-in for Minecraft's AbstractContainerScreen: the client's screen over a menu. The stand-in
// draws nothing, so it never calls renderBg; closing it closes the menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** inventoryLabelY: the "Inventory" label's height in the panel */
    protected int f_97731_ = f_97727_ - 94;
    /** leftPos */
    protected int f_97735_;
    /** topPos */
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {}

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    /** onClose: the player closes the menu */
    @Override
    public void m_7379_() {
        Minecraft.m_91087_().f_91074_.m_6915_();
        super.m_7379_();
    }
}
