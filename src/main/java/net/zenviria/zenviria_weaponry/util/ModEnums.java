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

    // Colours of the gun storage overlay's background and border, as 0xRRGGBB.
    public enum BackgroundColorOption {
        BLACK(0x000000),
        WHITE(0xFFFFFF);

        public final int rgb;

        BackgroundColorOption(int rgb) {
            this.rgb = rgb;
        }
    }

    // The alpha of the overlay's background: TRANSPARENT lets half the game show through.
    public enum TransparencyOption {
        TRANSPARENT(0x80);

        public final int alpha;

        TransparencyOption(int alpha) {
            this.alpha = alpha;
        }
    }

    public enum AberrationType { NONE, SHAKE, BLUR, DISTORT }
}
