// Stand-in for Mojang's Window: the stand-in client's one window handle.
package com.mojang.blaze3d.platform;

public class Window {
    /** getWindow: the native handle */
    public long m_85439_() { return 1L; }
}
