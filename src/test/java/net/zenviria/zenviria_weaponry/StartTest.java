/*
 * Boots the mod through Game.boot() and checks what it leaves behind: how many entries each Forge
 * registry holds under the zenviria_weaponry namespace, the configs in COMMON then CLIENT order,
 * the network message types, the four capabilities and the event subscriber classes. The second
 * test edits the common TOML written on disk and boots again to see the new value. It then puts
 * back the text and boots once more, so later tests read the default again.
 */
package net.zenviria.zenviria_weaponry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import net.zenviria.zenviria_weaponry.capability.aberration.AberrationProvider;
import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.capability.animation.AnimationProvider;
import net.zenviria.zenviria_weaponry.capability.dualwield.DualWieldProvider;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.packets.AberrationPacket;
import net.zenviria.zenviria_weaponry.packets.AnimationPacket;
import net.zenviria.zenviria_weaponry.packets.DualWieldPacket;
import net.zenviria.zenviria_weaponry.packets.GunInventoryPacket;
import net.zenviria.zenviria_weaponry.packets.GunShootPacket;
import net.zenviria.zenviria_weaponry.packets.VisualRecoilPacket;
import net.zenviria.zenviria_weaponry.registries.GoldenItems;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class StartTest {
    @Test
    void bootBuildsTheModAndAttachesEveryRegisterConfigMessageCapabilityAndSubscriber() {
        var mod = Game.boot();
        assertEquals("zenviria_weaponry", mod.modId());
        assertInstanceOf(ZenviriaWeaponryMod.class, mod.instance());
        // ours() counts only ids in the mod's namespace, so vanilla entries in the same registry
        // never change these totals; adding or removing one mod registration means changing the
        // matching expected number.
        assertEquals(318, ours(ForgeRegistries.ITEMS));
        assertEquals(121, ours(ForgeRegistries.SOUND_EVENTS));
        assertEquals(23, ours(ForgeRegistries.ENTITY_TYPES));
        assertEquals(6, ours(ForgeRegistries.MOB_EFFECTS));
        assertEquals(6, ours(ForgeRegistries.ENCHANTMENTS));
        assertEquals(10, ours(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(1, ours(ForgeRegistries.RECIPE_SERIALIZERS));
        // This registry is reached by its key rather than by a ForgeRegistries field, and ours()
        // casts the result to ForgeRegistry, so the call must return one or the test fails with a
        // ClassCastException.
        assertEquals(1, ours(ForgeRegistry.of(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, null)));
        assertEquals(new ResourceLocation("zenviria_weaponry", "knocked_up_started"),
                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:knocked_up_started")).m_11660_());
        // GoldenItems repeats 28 ids of the item register and stays unattached.
        assertTrue(GoldenItems.REGISTRY.getEntries().stream().noneMatch(RegistryObject::isPresent));

        // List equality checks order as well as content, so this needs COMMON registered before
        // CLIENT and exactly these two configs.
        assertEquals(List.of(ModConfig.Type.COMMON, ModConfig.Type.CLIENT),
                ModLoadingContext.get().getConfigs().stream().map(ModConfig::getType).toList());
        assertEquals(Set.of(AnimationPacket.class, DualWieldPacket.class, GunInventoryPacket.class, GunShootPacket.class,
                VisualRecoilPacket.class, AberrationPacket.class), ZenviriaWeaponryMod.PACKET_HANDLER.messageTypes());
        assertTrue(AmountProvider.AMOUNT.isRegistered() && DualWieldProvider.DUAL_WIELD.isRegistered()
                && AberrationProvider.ABERRATION.isRegistered() && AnimationProvider.ANIMATION.isRegistered());

        // The 35 subscriber classes of the first commit, plus the capability, mob effect and client setup ones.
        Set<String> added = Set.of("CapabilityEventsHandler", "CapabilityEventsHandler$Registration", "MobEffectsHandler", "ClientEvents");
        // Cuts the package name plus its dot, so a nested class keeps its Outer$Inner form, which
        // is how the entries in added are written.
        List<String> names = mod.subscribers().stream().map(c -> c.getName().substring(c.getPackageName().length() + 1)).toList();
        // Example: if subscribers() yields 39 classes and all four names in added are among them,
        // 39 - 4 = 35 remain after the filter; a class listed twice would be counted twice.
        assertEquals(35, names.stream().filter(n -> !added.contains(n)).count());
        assertTrue(names.containsAll(added));
        assertTrue(names.containsAll(List.of("CameraEventsHandler", "ItemTooltipHandler")), "client ones in a client run");
    }

    /**
     * Takes Object and casts, so both ForgeRegistries fields and the registry looked up by key can
     * be passed in; the namespace check keeps only ids whose namespace is zenviria_weaponry.
     */
    private static long ours(Object registry) {
        return ((ForgeRegistry<?>) registry).getKeys().stream().filter(id -> id.m_135827_().equals("zenviria_weaponry")).count();
    }

    @Test
    void configsAreWrittenWithDefaultsAndAnEditTakesEffectOnTheNextBoot() throws Exception {
        Game.boot();
        Path common = Game.DIR.resolve("config/zenviria_weaponry-common.toml");
        String text = Files.readString(common);
        // String.replace changes nothing if the file lacks this exact line, so any change to the
        // key, spacing or default value makes the assertion below fail with 2.0.
        Files.writeString(common, text.replace("\"Dynamite Power\" = 2.0", "\"Dynamite Power\" = 7.5"));
        try {
            Game.boot();
            assertEquals(7.5, ZenviriaWeaponryCommonConfiguration.DYNAMITEPOWER.get());
        } finally {
            // Writing the saved text back and booting again keeps 7.5 from reaching later tests
            // that boot from the same directory.
            Files.writeString(common, text);
            Game.boot();
        }
    }
}
