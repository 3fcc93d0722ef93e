// Stand-in for Minecraft's MenuScreens: the screen constructor registered for each menu type, and
// the client's side of a menu the server opened.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import java.util.HashMap;
import java.util.Map;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        /** create */
        U m_96214_(T menu, Inventory inventory, Component title);
    }

    /** register */
    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        if (SCREENS.put(type, constructor) != null) throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
    }

    /**
     * Stand-in: the client opens its copy of the menu from the data the server sent, and the screen
     * registered for its type; a type with no screen opens nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void open(MenuType<T> type, int containerId, Component title, FriendlyByteBuf data) {
        ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (constructor == null || player == null) return;
        T menu = type.create(containerId, player.m_150109_(), data);
        player.f_36096_ = menu;
        Minecraft.m_91087_().f_91080_ = constructor.m_96214_(menu, player.m_150109_(), title);
    }
}
