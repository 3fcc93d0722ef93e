// Stand-in for Minecraft's BuiltInRegistries: the same registry objects as ForgeRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Forge keeps these vanilla registries as objects separate from those of ForgeRegistries, kept in
 * step.
 */
public class BuiltInRegistries {
    /** ITEM */
    public static final Registry<Item> f_257033_ = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;
    /** BLOCK */
    public static final Registry<Block> f_256975_ = (ForgeRegistry<Block>) ForgeRegistries.BLOCKS;
    /** SOUND_EVENT */
    public static final Registry<SoundEvent> f_256894_ = (ForgeRegistry<SoundEvent>) ForgeRegistries.SOUND_EVENTS;
}
