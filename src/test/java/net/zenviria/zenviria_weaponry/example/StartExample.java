/*
 * Boots the mod for the client through StandInLoader, using a game directory from the first
 * argument or "run". It prints how many items, sounds, entity types, mob effects and enchantments
 * carry the mod's id, along with two config values. It then builds a level, hands a player the
 * iron dagger, and prints the zombie's health before and after one strike and the dagger's wear.
 * The registries are read only after boot, so the counts cover what booting registered.
 */
package net.zenviria.zenviria_weaponry.example;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;

import java.nio.file.Path;

/**
 * The README's start: boots the mod as the game would, prints what it registered, then makes a
 * level with a player and a zombie, hands the player the mod's iron dagger and lets it strike.
 */
public class StartExample {
    public static void main(String[] args) {
        // A relative path resolves against the working directory; the config folder printed below
        // is inside it.
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        StandInLoader.LoadedMod mod = StandInLoader.boot(Dist.CLIENT, gameDir);
        System.out.println("Booted " + mod.modId() + " (" + mod.instance().getClass().getName() + "), "
                + mod.subscribers().size() + " event subscriber classes");
        count("items", ForgeRegistries.ITEMS, mod.modId());
        count("sounds", ForgeRegistries.SOUND_EVENTS, mod.modId());
        count("entity types", ForgeRegistries.ENTITY_TYPES, mod.modId());
        count("mob effects", ForgeRegistries.MOB_EFFECTS, mod.modId());
        count("enchantments", ForgeRegistries.ENCHANTMENTS, mod.modId());
        System.out.println("Config " + gameDir.resolve("config") + ": Dynamite Power = " + ZenviriaWeaponryCommonConfiguration.DYNAMITEPOWER.get()
                + ", Gun Inventory Key = " + ZenviriaWeaponryClientConfiguration.GUNINVKEY.get());

        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        level.m_7967_(player);
        // The zombie stands ahead of the player looking the same way, so the dagger strikes it from behind.
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.m_6034_(0, 0, 1.5);
        level.m_7967_(zombie);
        // Looked up under the booted mod's own id rather than a fixed string.
        Item dagger = ForgeRegistries.ITEMS.getValue(new ResourceLocation(mod.modId(), "iron_dagger"));
        ItemStack stack = new ItemStack(dagger);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // Only 20 ticks pass before the strike, fewer than the 60 the tests wait for a full
        // charge.
        level.tick(20);
        float before = zombie.m_21223_();
        player.m_5706_(zombie);
        // Wear is printed against the stack's durability from m_41776_.
        System.out.println("The player strikes a zombie from behind with " + ForgeRegistries.ITEMS.getKey(dagger) + ": health "
                + before + " -> " + zombie.m_21223_() + ", dagger damage " + stack.m_41773_() + "/" + stack.m_41776_());
    }

    private static void count(String what, IForgeRegistry<?> registry, String modId) {
        // Only ids whose m_135827_ equals modId are counted, so a registry holding none of the
        // mod's ids prints 0.
        long n = registry.getKeys().stream().filter(id -> id.m_135827_().equals(modId)).count();
        System.out.println("Registered " + what + ": " + n);
    }
}
