/*
 * Contract for a named animation plus an int duration, persisted as an NBT compound.
 */
package net.zenviria.zenviria_weaponry.capability.animation;

import net.minecraft.nbt.CompoundTag;

public interface IAnimation {
	void setAnimation(String animation);
	String getAnimation();
	void setDuration(int duration);
	int getDuration();
	CompoundTag serializeNBT();
	void deserializeNBT(CompoundTag nbt);
}
