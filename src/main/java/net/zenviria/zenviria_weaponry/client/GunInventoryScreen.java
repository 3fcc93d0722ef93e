package net.zenviria.zenviria_weaponry.client;

import net.zenviria.zenviria_weaponry.item.inventory.GunInventoryMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The plain container screen of the gun inventory. The mod ships no background art for it, so a
 * blank panel stands in for the texture. Its menu lays the slots out as a hopper's does, so the
 * panel takes a hopper screen's height and inventory label.
 */
@OnlyIn(Dist.CLIENT)
public class GunInventoryScreen extends AbstractContainerScreen<GunInventoryMenu> {
    public GunInventoryScreen(GunInventoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97727_ = 133;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xFFC6C6C6);
    }
}
