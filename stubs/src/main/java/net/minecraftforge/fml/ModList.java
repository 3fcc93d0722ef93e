// Stand-in for FML's ModList: which mods are loaded.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    /**
     * Loaded means minecraft, forge, or an id passed to add.
     */
    private final Set<String> mods = new LinkedHashSet<>(Set.of("minecraft", "forge"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return mods.contains(modId); }

    public void add(String modId) { mods.add(modId); }
}
