// Stand-in for Minecraft's BlockTags: only Forge's create, with which the vanilla tools name the
// blocks they are made for.
package net.minecraft.tags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static TagKey<Block> create(ResourceLocation location) {
        return TagKey.m_203882_(BuiltInRegistries.f_256975_.m_123023_(), location);
    }
}
