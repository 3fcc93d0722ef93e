// Stand-in for Minecraft's ServerAdvancementManager: the advancements loaded from data.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    /** Stand-in: adds an advancement read from a data file (the loader calls it). */
    public void add(Advancement advancement) { advancements.put(advancement.m_138327_(), advancement); }

    /** getAdvancement: null when no such advancement is loaded */
    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }
}
