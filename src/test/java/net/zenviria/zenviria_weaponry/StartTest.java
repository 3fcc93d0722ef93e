package net.zenviria.zenviria_weaponry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.util.ModEnums;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class StartTest {
    @Test
    void bootBuildsTheModAndRegistersItsSounds() {
        var mod = Game.boot();
        assertInstanceOf(ZenviriaWeaponryMod.class, mod.instance());
        long sounds = ForgeRegistries.SOUND_EVENTS.getKeys().stream().filter(id -> id.m_135827_().equals("zenviria_weaponry")).count();
        assertEquals(121, sounds);
        assertEquals(new ResourceLocation("zenviria_weaponry", "knocked_up_started"),
                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:knocked_up_started")).m_11660_());
    }

    @Test
    void configsAreWrittenWithDefaultsAndAnEditTakesEffectOnTheNextBoot() throws Exception {
        Game.boot();
        Path common = Game.DIR.resolve("config/zenviria_weaponry-common.toml");
        assertTrue(Files.exists(Game.DIR.resolve("config/zenviria_weaponry-client.toml")));
        assertEquals(2.0, ZenviriaWeaponryCommonConfiguration.DYNAMITEPOWER.get());
        assertEquals(ModEnums.KeyOption.ALT, ZenviriaWeaponryClientConfiguration.GUNINVKEY.get());

        String text = Files.readString(common);
        assertTrue(text.contains("\"Dynamite Power\" = 2.0"), text);
        Files.writeString(common, text.replace("\"Dynamite Power\" = 2.0", "\"Dynamite Power\" = 7.5")
                .replace("\"Dynamite Explosion Time\" = 40.0", "\"Dynamite Explosion Time\" = 5000.0"));
        try {
            Game.boot();
            assertEquals(7.5, ZenviriaWeaponryCommonConfiguration.DYNAMITEPOWER.get());
            // Out of its range [1, 1000]: the default is written back.
            assertEquals(40.0, ZenviriaWeaponryCommonConfiguration.DYNAMITETICKS.get());
        } finally {
            Files.writeString(common, text);
            Game.boot();
        }
    }
}
