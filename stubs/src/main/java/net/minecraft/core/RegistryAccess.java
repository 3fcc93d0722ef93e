// Stand-in for Minecraft's RegistryAccess: every registry by key (the stand-in's registries are global).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistry;

public class RegistryAccess {
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    /** registryOrThrow */
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<T>> key) { return ForgeRegistry.of(key, null); }
}
