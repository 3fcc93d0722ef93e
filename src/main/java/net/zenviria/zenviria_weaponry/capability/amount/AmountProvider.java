package net.zenviria.zenviria_weaponry.capability.amount;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Gives a living entity the damage of its last landed hit, which weapons read for their bonuses.
 */
public class AmountProvider implements ICapabilitySerializable<CompoundTag> {
    public static final Capability<IAmount> AMOUNT = CapabilityManager.get(new CapabilityToken<>() {});

    private final IAmount instance = new AmountImpl();
    private final LazyOptional<IAmount> optional = LazyOptional.of(() -> instance);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return AMOUNT.orEmpty(cap, optional);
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
