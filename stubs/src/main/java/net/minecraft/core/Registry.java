// Stand-in for Minecraft's Registry: id <-> value lookups; the stand-in's one implementation is
// Forge's registry (net.minecraftforge.registries.ForgeRegistry).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.Optional;

public interface Registry<T> extends Iterable<T> {
    /** getKey */
    ResourceLocation m_7981_(T value);

    /** get: the value under the id, or the default (air) in a defaulted registry, else null */
    T m_7745_(ResourceLocation id);

    /** key: this registry's own key */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** getDefaultKey */
    ResourceLocation m_122315_();

    /** getTag: the tag's values as loaded from data, empty if no data names it */
    Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag);

    /** getHolderOrThrow */
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
