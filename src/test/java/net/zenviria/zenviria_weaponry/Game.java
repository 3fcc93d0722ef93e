package net.zenviria.zenviria_weaponry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLoader;

import java.nio.file.Path;

/** Boots the mod through the stand-in loader, once per test run, as the game does on a client. */
public final class Game {
    public static final Path DIR = Path.of(System.getProperty("game.dir", "target/run"));

    public static StandInLoader.LoadedMod boot() {
        return StandInLoader.boot(Dist.CLIENT, DIR);
    }
}
