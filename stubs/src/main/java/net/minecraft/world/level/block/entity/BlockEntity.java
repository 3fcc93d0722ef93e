// Stand-in for Minecraft's BlockEntity: the stand-in's levels hold no block entities (getBlockEntity is null).
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

public abstract class BlockEntity {
    /** load */
    public void m_142466_(CompoundTag tag) {}

    /** setChanged */
    public void m_6596_() {}
}
