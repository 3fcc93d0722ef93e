// Stand-in for Minecraft's Advancement: its id and the names of its criteria; it is done when
// every criterion is.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

import java.util.List;

public class Advancement {
    private final ResourceLocation id;
    private final List<String> criteria;

    public Advancement(ResourceLocation id, List<String> criteria) {
        this.id = id;
        this.criteria = List.copyOf(criteria);
    }

    /** getId */
    public ResourceLocation m_138327_() { return id; }

    /** Stand-in: the criterion names (the game keeps them with their triggers). */
    public List<String> criteria() { return criteria; }
}
