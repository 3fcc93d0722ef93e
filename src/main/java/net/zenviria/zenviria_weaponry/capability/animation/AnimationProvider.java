package net.zenviria.zenviria_weaponry.capability.animation;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Gives a player the animation it is playing (e.g. the rapier arm pose) and its remaining ticks.
 */
public class AnimationProvider implements ICapabilitySerializable<CompoundTag> {
    public static final Capability<IAnimation> ANIMATION = CapabilityManager.get(new CapabilityToken<>() {});

    private final IAnimation instance = new AnimationImpl();
    private final LazyOptional<IAnimation> optional = LazyOptional.of(() -> instance);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return ANIMATION.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return instance.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        instance.deserializeNBT(nbt);
    }
}
