package net.zenviria.zenviria_weaponry.client;

import net.zenviria.zenviria_weaponry.item.inventory.GunInventoryMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * The plain container screen of the gun inventory. The mod ships no background art for it, so a
 * blank panel stands in for the texture.
 */
public class GunInventoryScreen extends AbstractContainerScreen<GunInventoryMenu> {
	public GunInventoryScreen(GunInventoryMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		guiGraphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xFFC6C6C6);
	}
}
