/*
 * Keeps one boolean saying whether the offhand acts next, and saves and loads it as the
 * "isOffhandTurn" flag in an NBT compound.
 */
package net.zenviria.zenviria_weaponry.capability.dualwield;

import net.minecraft.nbt.CompoundTag;

public class DualWieldImpl implements IDualWield {
    private boolean isOffhandTurn = false;

    @Override
    public void setOffhandTurn(boolean isOffhandTurn) {
        this.isOffhandTurn = isOffhandTurn;
    }

    @Override
    public boolean isOffhandTurn() {
        return isOffhandTurn;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128379_("isOffhandTurn", isOffhandTurn);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // A compound without the key reads as false, the same as a fresh instance.
        isOffhandTurn = nbt.m_128471_("isOffhandTurn");
    }
}
