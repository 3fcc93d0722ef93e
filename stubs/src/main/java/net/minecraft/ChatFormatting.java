// Stand-in for Minecraft's ChatFormatting: the formats this mod uses, with their text colours.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY(0x555555),
    GRAY(0xAAAAAA),
    GOLD(0xFFAA00),
    YELLOW(0xFFFF55);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }

    /** getColor */
    public Integer m_126665_() { return color; }
}
