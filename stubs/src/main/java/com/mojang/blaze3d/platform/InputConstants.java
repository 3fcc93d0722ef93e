// Stand-in for Mojang's InputConstants: key state of the stand-in client's window. Nothing reads a
// real keyboard; a run or test presses keys with setKeyDown.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    private static final Set<Integer> DOWN = new HashSet<>();

    /** isKeyDown */
    public static boolean m_84830_(long window, int key) { return DOWN.contains(key); }

    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key); else DOWN.remove(key);
    }
}
