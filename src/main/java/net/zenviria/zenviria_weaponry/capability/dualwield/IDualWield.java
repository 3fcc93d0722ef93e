/*
 * Contract for a boolean offhand-turn flag that round-trips through an NBT compound.
 */
package net.zenviria.zenviria_weaponry.capability.dualwield;

import net.minecraft.nbt.CompoundTag;

public interface IDualWield {
    void setOffhandTurn(boolean isOffhandTurn);
    boolean isOffhandTurn();
    CompoundTag serializeNBT();
    void deserializeNBT(CompoundTag nbt);
}
