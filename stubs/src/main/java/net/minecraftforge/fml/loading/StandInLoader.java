// Stand-in only: does FML's part of starting the game. Reads META-INF/mods.toml, builds the
// @Mod class with its mod event bus, registers the mod's @Mod.EventBusSubscriber classes, loads
// the registered configs from TOML, fires the registry events and posts the setup events.
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.server.Bootstrap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

public final class StandInLoader {
    public record LoadedMod(String modId, Object instance, IEventBus modEventBus, List<Class<?>> subscribers) {}

    private static LoadedMod loaded;

    /**
     * Boots the game once per process as the given side, with config files under gameDir/config;
     * each later call loads the config files again, as a restart would.
     */
    public static synchronized LoadedMod boot(Dist dist, Path gameDir) {
        if (loaded == null) {
            FMLEnvironment.dist = dist;
            Bootstrap.m_135870_();
            loaded = construct(dist);
            loadConfigs(dist, gameDir);
            IEventBus modBus = loaded.modEventBus();
            for (ForgeRegistry<?> registry : ForgeRegistry.all()) modBus.post(new RegisterEvent(registry));
            loadTags("items", (ForgeRegistry<?>) ForgeRegistries.ITEMS);
            loadTags("blocks", (ForgeRegistry<?>) ForgeRegistries.BLOCKS);
            // Tags and data load here, before the setup events; the game loads them only when a
            // server starts, after mod setup.
            StandInDataLoader.load();
            modBus.post(new RegisterCapabilitiesEvent());
            modBus.post(new FMLCommonSetupEvent());
            if (dist.isClient()) {
                modBus.post(new FMLClientSetupEvent());
                net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.m_91087_();
                modBus.post(new net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers(minecraft.entityRenderDispatcher()));
                modBus.post(new net.minecraftforge.client.event.RegisterParticleProvidersEvent(minecraft.particleEngine()));
                modBus.post(new net.minecraftforge.client.event.RegisterColorHandlersEvent.Item(minecraft.itemColors()));
                modBus.post(new net.minecraftforge.client.event.RegisterGuiOverlaysEvent(minecraft.gui()));
            }
        } else {
            loadConfigs(dist, gameDir);
        }
        return loaded;
    }

    private static void loadConfigs(Dist dist, Path gameDir) {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() == ModConfig.Type.CLIENT && !dist.isClient()) continue;
            // SERVER configs load here with the others, at boot, from gameDir/config; Forge keeps
            // them per world in serverconfig and loads them when a server starts.
            config.load(gameDir.resolve("config"));
        }
    }

    private static LoadedMod construct(Dist dist) {
        String modId;
        Path root;
        List<String> names;
        try (InputStream in = resource("META-INF/mods.toml").openStream()) {
            Config toml = new TomlParser().parse(in);
            List<Config> mods = toml.get("mods");
            // Only the first [[mods]] entry is used; FML loads every mod a mods.toml lists.
            modId = mods.get(0).get("modId");
            root = rootOf(resource("META-INF/mods.toml"), "META-INF/mods.toml");
            names = annotatedClasses(root);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : names) {
            Class<?> cls = load(name);
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) modClass = cls;
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId)) && Arrays.asList(sub.value()).contains(dist)) subscribers.add(cls);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        ModLoadingContext.get().setActiveModId(modId);
        ModList.get().add(modId);
        Object instance;
        try {
            instance = modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass, e);
        }
        for (Class<?> cls : subscribers) {
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(cls);
        }
        return new LoadedMod(modId, instance, modBus, List.copyOf(subscribers));
    }

    /**
     * Loads data/<namespace>/tags/<dir>/**.json from every classpath root into the registry, as the
     * game does when it loads data: "replace" drops earlier entries, "#id" takes in another tag, an
     * entry naming nothing registered is left out.
     */
    private static <V> void loadTags(String dir, ForgeRegistry<V> registry) {
        Map<ResourceLocation, List<JsonElement>> raw = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(StandInLoader.class.getClassLoader().getResources("data"))) {
                Path data = rootOf(url, "data").resolve("data");
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : (Iterable<Path>) namespaces::iterator) {
                        Path tags = ns.resolve("tags").resolve(dir);
                        if (!Files.isDirectory(tags)) continue;
                        try (Stream<Path> files = Files.walk(tags)) {
                            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json")).sorted()::iterator) {
                                String rel = tags.relativize(file).toString().replace('\\', '/');
                                ResourceLocation id = new ResourceLocation(ns.getFileName().toString().replace("/", ""), rel.substring(0, rel.length() - 5));
                                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                                List<JsonElement> values = raw.computeIfAbsent(id, k -> new ArrayList<>());
                                if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                                // Forge's remove list in a tag file is not read here.
                                json.getAsJsonArray("values").forEach(values::add);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<TagKey<V>, List<V>> bound = new LinkedHashMap<>();
        for (ResourceLocation id : raw.keySet()) bound.put(TagKey.m_203882_(registry.getRegistryKey(), id), resolveTag(id, raw, registry, new HashSet<>()));
        registry.bindTags(bound);
    }

    private static <V> List<V> resolveTag(ResourceLocation id, Map<ResourceLocation, List<JsonElement>> raw, ForgeRegistry<V> registry, Set<ResourceLocation> seen) {
        List<V> out = new ArrayList<>();
        if (!seen.add(id)) throw new IllegalStateException("Tag " + id + " takes in itself");
        for (JsonElement entry : raw.getOrDefault(id, List.of())) {
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
            if (name.startsWith("#")) {
                // A # entry naming a tag that no file defines adds nothing, whereas the game fails
                // to load the tag that refers to it.
                for (V v : resolveTag(new ResourceLocation(name.substring(1)), raw, registry, seen)) if (!out.contains(v)) out.add(v);
            } else if (registry.containsKey(new ResourceLocation(name))) {
                V v = registry.getValue(new ResourceLocation(name));
                if (!out.contains(v)) out.add(v);
            }
        }
        seen.remove(id);
        return out;
    }

    private static URL resource(String name) {
        URL url = StandInLoader.class.getClassLoader().getResource(name);
        if (url == null) throw new IllegalStateException("Missing " + name + " on the classpath");
        return url;
    }

    /** The classpath root (directory or jar) that holds the resource at url, named name. */
    private static Path rootOf(URL url, String name) throws IOException {
        String text = url.toString().endsWith("/") ? url.toString().substring(0, url.toString().length() - 1) : url.toString();
        URI uri = URI.create(text.substring(0, text.length() - name.length()));
        if (uri.getScheme().equals("jar")) {
            String jar = uri.toString().substring(4, uri.toString().indexOf("!/"));
            return FileSystems.newFileSystem(Path.of(URI.create(jar))).getPath("/");
        }
        return Path.of(uri);
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, StandInLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Names of the classes under root that carry @Mod or @Mod.EventBusSubscriber, read with ASM without loading them. */
    private static List<String> annotatedClasses(Path root) throws IOException {
        String mod = Type.getDescriptor(Mod.class), sub = Type.getDescriptor(Mod.EventBusSubscriber.class);
        List<String> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                boolean[] hit = {false};
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        if (desc.equals(mod) || desc.equals(sub)) hit[0] = true;
                        return null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                if (hit[0]) {
                    String rel = root.relativize(file).toString().replace('\\', '/');
                    found.add(rel.substring(0, rel.length() - ".class".length()).replace('/', '.'));
                }
            }
        }
        Collections.sort(found);
        return found;
    }
}
