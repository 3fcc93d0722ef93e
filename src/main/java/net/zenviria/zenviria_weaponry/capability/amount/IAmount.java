/*
 * Contract for a single float damage value that round-trips through an NBT compound.
 */
package net.zenviria.zenviria_weaponry.capability.amount;

import net.minecraft.nbt.CompoundTag;

public interface IAmount {
    void setDamage(float damage);
    float getDamage();
    CompoundTag serializeNBT();
    void deserializeNBT(CompoundTag nbt);
}
