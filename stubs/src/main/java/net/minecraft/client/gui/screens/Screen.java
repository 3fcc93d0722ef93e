// Stand-in for Minecraft's Screen: the open GUI screen, and the modifier-key checks read from the
// stand-in window's key state.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;

public abstract class Screen {
    /** hasControlDown */
    public static boolean m_96637_() { return down(341) || down(345); }

    /** hasShiftDown */
    public static boolean m_96638_() { return down(340) || down(344); }

    /** hasAltDown */
    public static boolean m_96639_() { return down(342) || down(346); }

    private static boolean down(int key) {
        return InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), key);
    }

    /** onClose: the screen goes */
    public void m_7379_() { Minecraft.m_91087_().f_91080_ = null; }

    /** isPauseScreen */
    public boolean m_7043_() { return true; }
}
