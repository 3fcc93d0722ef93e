// Stand-in for Minecraft's Component: only the members this mod calls. Translation keys are shown
// as they are (no language files).
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    /** The text as shown: literal text, or the translation key with its arguments, followed by the siblings. */
    String getString();

    /** getContents */
    ComponentContents m_214077_();

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(new TranslatableContents(key)); }

    /** translatable(key, args) */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, args)); }

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(new LiteralContents(text)); }

    /** empty */
    static MutableComponent m_237119_() { return m_237113_(""); }
}
