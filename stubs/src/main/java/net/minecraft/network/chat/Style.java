// Stand-in for Minecraft's Style: colour, italic and font of a text component, immutable.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, null, null);

    private final TextColor color;
    private final Boolean italic;
    private final ResourceLocation font;

    private Style(TextColor color, Boolean italic, ResourceLocation font) {
        this.color = color;
        this.italic = italic;
        this.font = font;
    }

    /** withColor(TextColor) */
    public Style m_131148_(TextColor color) { return new Style(color, italic, font); }

    /** withColor(ChatFormatting) */
    public Style m_131140_(ChatFormatting format) {
        return format == null || format.m_126665_() == null ? this : m_131148_(TextColor.m_131266_(format.m_126665_()));
    }

    /** withColor(int) */
    public Style m_178520_(int rgb) { return m_131148_(TextColor.m_131266_(rgb)); }

    /** withItalic */
    public Style m_131155_(Boolean italic) { return new Style(color, italic, font); }

    /** applyTo: this style's set fields, the other's where this leaves them unset */
    public Style m_131146_(Style other) {
        return new Style(color != null ? color : other.color, italic != null ? italic : other.italic, font != null ? font : other.font);
    }

    /** withFont */
    public Style m_131150_(ResourceLocation font) { return new Style(color, italic, font); }
}
