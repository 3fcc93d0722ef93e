// Stand-in for Minecraft's MutableComponent: contents, style and appended siblings.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(ComponentContents contents) { this.contents = contents; }

    @Override
    public ComponentContents m_214077_() { return contents; }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder();
        if (contents instanceof TranslatableContents t) text.append(t.text());
        else if (contents instanceof LiteralContents l) text.append(l.text());
        for (Component sibling : siblings) text.append(sibling.getString());
        return text.toString();
    }

    /** withStyle(Style): the given style's set fields over the component's own */
    public MutableComponent m_130948_(Style style) {
        this.style = style.m_131146_(this.style);
        return this;
    }

    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(UnaryOperator<Style> op) { return m_130948_(op.apply(style)); }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) { return m_130948_(style.m_131140_(format)); }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Gives the shown text, where Minecraft's toString gives a debug form that lists the contents,
     * style and siblings.
     */
    @Override
    public String toString() { return getString(); }
}
