// Stand-in for Minecraft's client Minecraft: only the members this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window();

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }

    /** getWindow */
    public Window m_91268_() { return window; }
}
