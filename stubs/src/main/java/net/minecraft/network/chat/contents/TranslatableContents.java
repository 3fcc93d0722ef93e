// Stand-in for Minecraft's TranslatableContents: a translation key and its arguments. The stand-in
// has no language files, so the key is shown as it is.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /** getKey */
    public String m_237508_() { return key; }
}
