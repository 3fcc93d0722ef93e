package net.zenviria.zenviria_weaponry.capability.aberration;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Gives a player its camera aberration (shake), read by the client's camera handler.
 */
public class AberrationProvider implements ICapabilitySerializable<CompoundTag> {
    public static final Capability<IAberration> ABERRATION = CapabilityManager.get(new CapabilityToken<>() {});

    private final IAberration instance = new AberrationImpl();
    private final LazyOptional<IAberration> optional = LazyOptional.of(() -> instance);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return ABERRATION.orEmpty(cap, optional);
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
