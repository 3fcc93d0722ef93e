// Stand-in for Forge's RegistryObject: a handle filled in when the registry event runs.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    private IForgeRegistry<T> registry;

    RegistryObject(ResourceLocation id) { this.id = id; }

    /** A handle on the entry of that name in the registry, looked up when asked for. */
    public static <T> RegistryObject<T> create(ResourceLocation name, IForgeRegistry<T> registry) {
        RegistryObject<T> object = new RegistryObject<>(name);
        object.registry = registry;
        return object;
    }

    void set(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null && registry != null && registry.containsKey(id)) value = registry.getValue(id);
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public boolean isPresent() { return value != null || registry != null && registry.containsKey(id); }

    public ResourceLocation getId() { return id; }
}
