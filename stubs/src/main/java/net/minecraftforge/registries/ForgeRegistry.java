// Stand-in for Forge's registry: one map of id -> value per registry, used both as Forge's
// IForgeRegistry and as Minecraft's Registry (BuiltInRegistries points at the same objects).
package net.minecraftforge.registries;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.*;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();
    private final ResourceKey<Registry<V>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<TagKey<V>, HolderSet.Named<V>> tags = new HashMap<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    public static synchronized <V> ForgeRegistry<V> create(String name, String defaultKey) {
        return of(ResourceKey.m_135788_(new ResourceLocation(name)), defaultKey == null ? null : new ResourceLocation(defaultKey));
    }

    /** The registry behind a key; one is made the first time a key is asked for. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key, ResourceLocation defaultKey) {
        return (ForgeRegistry<V>) ALL.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) k, defaultKey));
    }

    public static synchronized List<ForgeRegistry<?>> all() { return new ArrayList<>(ALL.values()); }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        if (byValue.containsKey(value)) throw new IllegalStateException("The object " + value + " has been registered twice, as " + byValue.get(value) + " and " + id);
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    @Override
    public V getValue(ResourceLocation id) {
        V value = byId.get(id);
        return value == null && defaultKey != null ? byId.get(defaultKey) : value;
    }

    @Override
    public ResourceLocation getKey(V value) {
        ResourceLocation id = byValue.get(value);
        return id == null ? defaultKey : id;
    }

    @Override
    public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byId.keySet()); }

    @Override
    public Collection<V> getValues() { return Collections.unmodifiableCollection(byId.values()); }

    @Override
    public Iterator<V> iterator() { return getValues().iterator(); }

    @Override
    public ResourceLocation m_7981_(V value) { return getKey(value); }

    /**
     * A null id gives null here even when a default id is set, unlike Minecraft's defaulted
     * registry, whose get falls back to the default entry.
     */
    @Override
    public V m_7745_(ResourceLocation id) { return id == null ? null : getValue(id); }

    @Override
    public ResourceKey<? extends Registry<V>> m_123023_() { return key; }

    @Override
    public ResourceLocation m_122315_() { return defaultKey; }

    @Override
    public Optional<HolderSet.Named<V>> m_203431_(TagKey<V> tag) { return Optional.ofNullable(tags.get(tag)); }

    @Override
    public Holder.Reference<V> m_246971_(ResourceKey<V> key) {
        V value = byId.get(key.m_135782_());
        if (value == null) throw new IllegalStateException("Missing key in " + this.key.m_135782_() + ": " + key.m_135782_());
        return new Holder.Reference<>(key, value);
    }

    /** Replaces the tag contents with the ones loaded from data (the loader calls this after the registry events). */
    public synchronized void bindTags(Map<TagKey<V>, List<V>> loaded) {
        tags.clear();
        loaded.forEach((tag, values) -> tags.put(tag, new HolderSet.Named<>(values)));
    }
}
