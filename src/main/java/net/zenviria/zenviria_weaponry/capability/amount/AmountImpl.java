/*
 * Stores a single float and saves it under the key "damage".
 */
package net.zenviria.zenviria_weaponry.capability.amount;

import net.minecraft.nbt.CompoundTag;

/**
 * The damage of the holder's last landed hit, 0 until it lands one.
 */
public class AmountImpl implements IAmount {
    private float damage = 0.0F;

    @Override
    public void setDamage(float damage) {
        // No clamping: negative or zero values are stored as given.
        this.damage = damage;
    }

    @Override
    public float getDamage() {
        return damage;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128350_("damage", damage);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        damage = nbt.m_128457_("damage");
    }
}
