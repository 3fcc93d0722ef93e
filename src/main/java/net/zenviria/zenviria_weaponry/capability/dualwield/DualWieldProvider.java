package net.zenviria.zenviria_weaponry.capability.dualwield;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Gives a player its dual-wield turn, saved with the player.
 */
public class DualWieldProvider implements ICapabilitySerializable<CompoundTag> {
    public static final Capability<IDualWield> DUAL_WIELD = CapabilityManager.get(new CapabilityToken<>() {});

    private final IDualWield instance = new DualWieldImpl();
    private final LazyOptional<IDualWield> optional = LazyOptional.of(() -> instance);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return DUAL_WIELD.orEmpty(cap, optional);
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
