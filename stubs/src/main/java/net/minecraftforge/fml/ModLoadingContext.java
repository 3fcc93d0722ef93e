// Stand-in for FML's ModLoadingContext: collects the configs a mod registers.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeModId = "minecraft";
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() { return INSTANCE; }

    public void setActiveModId(String modId) { activeModId = modId; }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        // Configs are only collected here; nothing loads them until StandInLoader reads
        // getConfigs.
        configs.add(new ModConfig(type, spec, activeModId));
    }

    public List<ModConfig> getConfigs() { return configs; }
}
