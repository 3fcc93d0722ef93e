// Stand-in for Mojang's InputConstants: key state of the stand-in client's window. Nothing reads a
// real keyboard; a run or test presses keys with setKeyDown.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    private static final Set<Integer> DOWN = new HashSet<>();

    /** isKeyDown */
    public static boolean m_84830_(long window, int key) { return DOWN.contains(key); }

    /** getKey */
    public static Key m_84827_(int keyCode, int scanCode) { return new Key(keyCode); }

    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key); else DOWN.remove(key);
    }

    public static final class Key {
        private static final java.util.Map<Integer, String> NAMES = java.util.Map.of(340, "left.shift", 341, "left.control",
                342, "left.alt", 344, "right.shift", 345, "right.control", 346, "right.alt");
        private final int code;

        Key(int code) { this.code = code; }

        /** getDisplayName: the key's translation key. */
        public net.minecraft.network.chat.Component m_84875_() {
            return net.minecraft.network.chat.Component.m_237115_("key.keyboard." + NAMES.getOrDefault(code, "unknown"));
        }
    }
}
