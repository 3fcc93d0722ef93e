// Stand-in only: loads the server data the mod ships (damage types, recipes, global loot modifiers,
// advancements) from data/ of every classpath root, as the game does when its server starts. A
// later root's file replaces an earlier one with the same id, as a later data pack does.
package net.minecraftforge.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

final class StandInDataLoader {
    private static final ResourceLocation GLOBAL_LOOT_MODIFIERS = new ResourceLocation("forge", "global_loot_modifiers");

    static void load() {
        ForgeRegistry<DamageType> damageTypes = ForgeRegistry.of(Registries.f_268580_, null);
        // Only message_id is read; scaling, exhaustion and the other fields of the game's
        // damage_type files are ignored.
        read("damage_type").forEach((id, json) -> damageTypes.register(id,
                new DamageType(json.get("message_id").getAsString())));

        // Recipes of types the stand-in has no serializer for (vanilla shapes) are skipped, as the
        // game skips recipes it cannot parse.
        read("recipes").forEach((id, json) -> {
            // Recipe load conditions are not checked, so a recipe Forge would leave out for a
            // failing condition is still added.
            RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
            if (serializer != null) MinecraftServer.INSTANCE.m_129894_().add(serializer.m_6729_(id, json));
        });

        ForgeRegistry<Codec<? extends IGlobalLootModifier>> codecs = ForgeRegistry.of(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, null);
        Map<ResourceLocation, JsonObject> modifiers = read("loot_modifiers");
        Set<ResourceLocation> entries = new LinkedHashSet<>();
        for (Map.Entry<ResourceLocation, JsonObject> file : files("loot_modifiers")) {
            if (!file.getKey().equals(GLOBAL_LOOT_MODIFIERS)) continue;
            if (file.getValue().has("replace") && file.getValue().get("replace").getAsBoolean()) entries.clear();
            file.getValue().getAsJsonArray("entries").forEach(e -> entries.add(new ResourceLocation(e.getAsString())));
        }
        for (ResourceLocation entry : entries) {
            JsonObject json = modifiers.get(entry);
            if (json == null) throw new IllegalStateException("No loot modifier file for " + entry);
            Codec<? extends IGlobalLootModifier> codec = codecs.getValue(new ResourceLocation(json.get("type").getAsString()));
            if (codec == null) throw new IllegalStateException("Unknown loot modifier type in " + entry);
            LootModifierManager.INSTANCE.add(codec.parse(json));
        }

        // Only the id and criteria names are kept; parent, display, rewards and requirements are
        // not read.
        read("advancements").forEach((id, json) -> MinecraftServer.INSTANCE.m_129889_().add(
                new Advancement(id, new ArrayList<>(json.getAsJsonObject("criteria").keySet()))));
    }

    /** The JSON files under data/<namespace>/<dir>/ by id, later roots replacing earlier ones. */
    private static Map<ResourceLocation, JsonObject> read(String dir) {
        Map<ResourceLocation, JsonObject> byId = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, JsonObject> file : files(dir)) byId.put(file.getKey(), file.getValue());
        return byId;
    }

    /** Every JSON file under data/<namespace>/<dir>/ of every classpath root, in classpath order. */
    private static List<Map.Entry<ResourceLocation, JsonObject>> files(String dir) {
        List<Map.Entry<ResourceLocation, JsonObject>> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(StandInDataLoader.class.getClassLoader().getResources("data"))) {
                try (Stream<Path> namespaces = Files.list(pathOf(url))) {
                    for (Path ns : (Iterable<Path>) namespaces::iterator) {
                        Path base = ns.resolve(dir);
                        if (!Files.isDirectory(base)) continue;
                        try (Stream<Path> walk = Files.walk(base)) {
                            for (Path file : (Iterable<Path>) walk.filter(p -> p.toString().endsWith(".json")).sorted()::iterator) {
                                String rel = base.relativize(file).toString().replace('\\', '/');
                                ResourceLocation id = new ResourceLocation(ns.getFileName().toString().replace("/", ""), rel.substring(0, rel.length() - 5));
                                JsonElement json = JsonParser.parseString(Files.readString(file));
                                found.add(Map.entry(id, json.getAsJsonObject()));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private static Path pathOf(URL url) throws IOException {
        try {
            URI uri = url.toURI();
            if (!uri.getScheme().equals("jar")) return Path.of(uri);
            try {
                return Path.of(uri);
            } catch (FileSystemNotFoundException e) {
                FileSystems.newFileSystem(uri, Map.of());
                return Path.of(uri);
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
