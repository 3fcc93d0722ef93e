// Stand-in for Minecraft's ItemTags: only Forge's create, which the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    /** PLANKS */
    public static final TagKey<Item> f_13168_ = create(new ResourceLocation("minecraft", "planks"));

    public static TagKey<Item> create(ResourceLocation location) {
        return TagKey.m_203882_(BuiltInRegistries.f_257033_.m_123023_(), location);
    }
}
