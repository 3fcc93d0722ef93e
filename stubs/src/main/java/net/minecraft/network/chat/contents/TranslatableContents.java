// Stand-in for Minecraft's TranslatableContents: a translation key. The stand-in
// has no language files, so the key is shown as it is.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;
    public TranslatableContents(String key) { this.key = key; }

    /** getKey */
    public String m_237508_() { return key; }
}
