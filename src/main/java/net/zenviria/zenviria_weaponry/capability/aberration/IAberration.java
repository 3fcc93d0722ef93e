/*
 * Contract for a per-entity aberration record holding an effect type, a double intensity and an
 * int duration, which can be saved to and loaded from an NBT compound.
 */
package net.zenviria.zenviria_weaponry.capability.aberration;

import net.zenviria.zenviria_weaponry.util.ModEnums;
import net.minecraft.nbt.CompoundTag;

public interface IAberration {
    void setEffectType(ModEnums.AberrationType effectType);
    ModEnums.AberrationType getEffectType();
    void setIntensity(double intensity);
    double getIntensity();
    void setDuration(int duration);
    int getDuration();
    CompoundTag serializeNBT();
    void deserializeNBT(CompoundTag nbt);
}
