package net.zenviria.zenviria_weaponry.util;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;

public class ModEnums {
    // The key held with right-click to open a gun's storage; either the left or the right key counts.
    public enum KeyOption {
        ALT(342, 346),
        SHIFT(340, 344),
        CONTROL(341, 345);

        public final int leftKey;
        public final int rightKey;

        KeyOption(int leftKey, int rightKey) {
            this.leftKey = leftKey;
            this.rightKey = rightKey;
        }

        // Client only: reads the key state of the game window.
        public boolean isPressed() {
            long window = Minecraft.m_91087_().m_91268_().m_85439_();
            return InputConstants.m_84830_(window, leftKey) || InputConstants.m_84830_(window, rightKey);
        }
    }

    public enum OverlayPosition { BOTTOM }

    public enum BackgroundColorOption { BLACK, WHITE }

    public enum TransparencyOption { TRANSPARENT }

    public enum AberrationType { NONE, SHAKE, BLUR, DISTORT }
}
