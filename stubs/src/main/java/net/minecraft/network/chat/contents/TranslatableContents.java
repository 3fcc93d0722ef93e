// Stand-in for Minecraft's TranslatableContents: a translation key and its arguments. The stand-in
// has no language files, so the key is shown as it is, followed by the arguments in parentheses.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

import java.util.Arrays;
import java.util.stream.Collectors;

public class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /** getKey */
    public String m_237508_() { return key; }

    /** The text as shown: the key, then the arguments (components as their text) in parentheses. */
    public String text() {
        if (args.length == 0) return key;
        return key + Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a))
                .collect(Collectors.joining(", ", "(", ")"));
    }
}
