// Stand-in for Forge's LootModifierManager: the global loot modifiers read from
// data/forge/loot_modifiers/global_loot_modifiers.json (the loader fills it). The stand-in has one
// server, so there is one manager.
package net.minecraftforge.common.loot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LootModifierManager {
    public static final LootModifierManager INSTANCE = new LootModifierManager();

    private final List<IGlobalLootModifier> modifiers = new ArrayList<>();

    /** Stand-in: adds a modifier read from data, in the order the entries list names them. */
    public void add(IGlobalLootModifier modifier) { modifiers.add(modifier); }

    public Collection<IGlobalLootModifier> getAllLootMods() { return Collections.unmodifiableList(modifiers); }
}
