/*
 * Holds one camera effect as a type, an intensity and a remaining duration, and saves them to NBT
 * with the type written as its enum constant name.
 */
package net.zenviria.zenviria_weaponry.capability.aberration;

import net.zenviria.zenviria_weaponry.util.ModEnums;
import net.minecraft.nbt.CompoundTag;

/**
 * No aberration until one is set; setDuration clamps negative values to zero.
 */
public class AberrationImpl implements IAberration {
    private ModEnums.AberrationType effectType = ModEnums.AberrationType.NONE;
    private double intensity = 0.0D;
    private int duration = 0;

    @Override
    public void setEffectType(ModEnums.AberrationType effectType) {
        // Null becomes NONE, so getEffectType and the name() call in serializeNBT never see null.
        this.effectType = effectType != null ? effectType : ModEnums.AberrationType.NONE;
    }

    @Override
    public ModEnums.AberrationType getEffectType() {
        return effectType;
    }

    @Override
    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }

    @Override
    public double getIntensity() {
        return intensity;
    }

    @Override
    public void setDuration(int duration) {
        // For example, -5 is stored as 0; intensity has no such clamp.
        this.duration = Math.max(0, duration);
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        // Saved by name, so renaming a constant makes older saves fail to load.
        nbt.m_128359_("effectType", effectType.name());
        nbt.m_128347_("intensity", intensity);
        nbt.m_128405_("duration", duration);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Enum.valueOf throws IllegalArgumentException when the saved name matches no constant,
        // and the loaded duration skips the clamp in setDuration.
        effectType = nbt.m_128441_("effectType") ? ModEnums.AberrationType.valueOf(nbt.m_128461_("effectType")) : ModEnums.AberrationType.NONE;
        intensity = nbt.m_128459_("intensity");
        duration = nbt.m_128451_("duration");
    }
}
