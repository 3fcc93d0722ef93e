package net.zenviria.zenviria_weaponry.example;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;

import java.nio.file.Path;

/** The README's start: boots the mod as the game would and prints what it registered. */
public class StartExample {
    public static void main(String[] args) {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        StandInLoader.LoadedMod mod = StandInLoader.boot(Dist.CLIENT, gameDir);
        System.out.println("Booted " + mod.modId() + " (" + mod.instance().getClass().getName() + "), "
                + mod.subscribers().size() + " event subscriber classes");
        long sounds = ForgeRegistries.SOUND_EVENTS.getKeys().stream().filter(id -> id.m_135827_().equals(mod.modId())).count();
        System.out.println("Sounds registered: " + sounds);
        System.out.println("Config " + gameDir.resolve("config") + ": Dynamite Power = " + ZenviriaWeaponryCommonConfiguration.DYNAMITEPOWER.get()
                + ", Gun Inventory Key = " + ZenviriaWeaponryClientConfiguration.GUNINVKEY.get());
    }
}
