/*
 * Holds an animation string and an int duration, with setters that keep both in range and a
 * serialize/deserialize pair that stores them under the keys "animation" and "duration".
 */
package net.zenviria.zenviria_weaponry.capability.animation;

import net.minecraft.nbt.CompoundTag;

public class AnimationImpl implements IAnimation {
    private String animation = "";
    private int duration = 0;

    @Override
    public void setAnimation(String animation) {
        // Null is stored as the empty string, so getAnimation never returns null.
        this.animation = animation != null ? animation : "";
    }

    @Override
    public String getAnimation() {
        return animation;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = Math.max(0, duration); // Prevent negative durations
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128359_("animation", animation);
        nbt.m_128405_("duration", duration);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // A missing key falls back to the same default as a new instance, so loading an empty
        // compound resets both fields.
        this.animation = nbt.m_128441_("animation") ? nbt.m_128461_("animation") : "";
        this.duration = nbt.m_128441_("duration") ? nbt.m_128451_("duration") : 0;
    }
}
