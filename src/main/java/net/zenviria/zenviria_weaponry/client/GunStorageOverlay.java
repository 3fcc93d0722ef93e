/*
 * For each hand whose stack carries the gun tag, draws a row of item icons read from that stack's
 * item handler at the slot indexes the client config switches on. The position offsets, border and
 * background are read from the client config on every render call.
 */
package net.zenviria.zenviria_weaponry.client;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/**
 * The gun storage overlay: for each hand that holds a gun, the storage slots switched on in the
 * client config, as item icons in a row on the configured background and border.
 */
@OnlyIn(Dist.CLIENT)
public class GunStorageOverlay implements IGuiOverlay {
    /**
     * Width of one slot cell in pixels: a 16-pixel item icon plus one pixel on each side, which
     * matches the +1 offset where the icons are drawn.
     */
    private static final int CELL = 18;

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || !ZenviriaWeaponryClientConfiguration.SHOWOVERLAY.get()) return;
        // Holds slot indexes, not cell positions: with only slots 0 and 2 switched on, the list is
        // [0, 2] and slot 2's item is drawn in the second cell.
        List<Integer> slots = new ArrayList<>();
        if (ZenviriaWeaponryClientConfiguration.RENDERSLOT0.get()) slots.add(0);
        if (ZenviriaWeaponryClientConfiguration.RENDERSLOT1.get()) slots.add(1);
        if (ZenviriaWeaponryClientConfiguration.RENDERSLOT2.get()) slots.add(2);
        // With every slot switched off, nothing is drawn, not even the background.
        if (slots.isEmpty()) return;
        int border = ZenviriaWeaponryClientConfiguration.BORDER_THICKNESS.get();
        // For example, three slots and a border of 2 give a box 58 by 22: 3*18 + 4 wide and 18 + 4
        // tall.
        int width = slots.size() * CELL + 2 * border;
        int height = CELL + 2 * border;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack gun = player.m_21120_(hand);
            if (!gun.m_204117_(ModTags.GUNS)) continue;
            boolean main = hand == InteractionHand.MAIN_HAND;
            // At the bottom the row stands on the screen's edge: the main hand's right of the hotbar
            // (182 wide), the off hand's left of the off-hand slot (29 more). Each hand's X/Y moves it.
            int x = (main ? ZenviriaWeaponryClientConfiguration.MAINHAND_X : ZenviriaWeaponryClientConfiguration.OFFHAND_X).get() + switch (ZenviriaWeaponryClientConfiguration.OVERLAY_POSITION.get()) {
                // On a 400-wide screen with a 58-wide row, the main-hand row starts at 200 + 95 =
                // 295 and the off-hand row at 200 - 124 - 58 = 18, each before its X offset is
                // added.
                case BOTTOM -> main ? screenWidth / 2 + 95 : screenWidth / 2 - 124 - width;
            };
            // With a Y offset of 0 and a 22-tall box on a 300-tall screen, y is 278 and the box
            // touches the bottom edge.
            int y = (main ? ZenviriaWeaponryClientConfiguration.MAINHAND_Y : ZenviriaWeaponryClientConfiguration.OFFHAND_Y).get() + screenHeight - height;
            if (ZenviriaWeaponryClientConfiguration.BACKGROUND_ENABLED.get()) {
                if (border > 0) {
                    // The top byte is forced to 0xFF, so the border is always fully opaque.
                    int borderColor = 0xFF000000 | ZenviriaWeaponryClientConfiguration.BORDER_COLOR.get().rgb;
                    guiGraphics.m_280509_(x, y, x + width, y + border, borderColor);
                    guiGraphics.m_280509_(x, y + height - border, x + width, y + height, borderColor);
                    guiGraphics.m_280509_(x, y + border, x + border, y + height - border, borderColor);
                    guiGraphics.m_280509_(x + width - border, y + border, x + width, y + height - border, borderColor);
                }
                // Shift binds tighter than OR, so the alpha lands in the top byte; an alpha of 128
                // makes the background half transparent.
                int background = ZenviriaWeaponryClientConfiguration.BACKGROUND_TRANSPARENCY.get().alpha << 24 | ZenviriaWeaponryClientConfiguration.BACKGROUND_COLOR.get().rgb;
                guiGraphics.m_280509_(x + border, y + border, x + width - border, y + height - border, background);
            }
            // A gun stack with no item handler shows only its background and border.
            gun.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(storage -> {
                for (int i = 0; i < slots.size(); i++) guiGraphics.m_280480_(storage.getStackInSlot(slots.get(i)), x + border + 1 + i * CELL, y + border + 1);
            });
        }
    }
}
