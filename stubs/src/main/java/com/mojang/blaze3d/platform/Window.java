// Stand-in for Mojang's Window: the stand-in client's one window handle, 1920x1080 at GUI scale 4.
package com.mojang.blaze3d.platform;

public class Window {
    /** getWindow: the native handle */
    public long m_85439_() { return 1L; }

    /** getGuiScaledWidth */
    public int m_85445_() { return 480; }

    /** getGuiScaledHeight */
    public int m_85446_() { return 270; }
}
