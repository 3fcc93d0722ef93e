// Stand-in for FML's ModConfig: one registered spec and the file it lives in.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Files;
import java.nio.file.Path;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }

    private final Type type;
    private final IConfigSpec<?> spec;
    private final String modId;

    public ModConfig(Type type, IConfigSpec<?> spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() { return type; }

    public String getFileName() { return modId + "-" + type.extension() + ".toml"; }

    /** Reads the TOML file in the given folder, writes defaults for what it lacks, and hands it to the spec. */
    public void load(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        CommentedFileConfig file = CommentedFileConfig.builder(configDir.resolve(getFileName())).sync().preserveInsertionOrder().build();
        file.load();
        if (spec.correct(file) || !Files.exists(configDir.resolve(getFileName()))) {
            file.save();
        }
        spec.acceptConfig(file);
        file.close();
    }
}
