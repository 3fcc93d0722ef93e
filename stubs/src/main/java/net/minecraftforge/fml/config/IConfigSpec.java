// Stand-in for FML's IConfigSpec: a spec that checks and fills in a loaded config.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Puts defaults in place of missing or invalid values; true when something changed. */
    boolean correct(CommentedConfig config);

    void acceptConfig(CommentedConfig config);
}
