/*
 * Wraps one capability instance for attachment to a holder. A query for the matching capability
 * gets the instance, and any other capability gets an empty result. Saving and loading NBT go to
 * the two functions that the subclass supplies along with the instance.
 */
package net.zenviria.zenviria_weaponry.capability;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Gives its holder one capability instance, saved and loaded through the instance's own NBT
 * methods. AmountProvider, DualWieldProvider, AberrationProvider and AnimationProvider each name
 * one capability and its instance.
 */
public class CapabilityProvider<C> implements ICapabilitySerializable<CompoundTag> {
    private final Capability<C> capability;
    private final C instance;
    private final LazyOptional<C> optional;
    private final Function<C, CompoundTag> save;
    private final BiConsumer<C, CompoundTag> load;

    protected CapabilityProvider(Capability<C> capability, C instance, Function<C, CompoundTag> save, BiConsumer<C, CompoundTag> load) {
        this.capability = capability;
        this.instance = instance;
        // Built once, so every query hands out the same LazyOptional over the same instance.
        this.optional = LazyOptional.of(() -> instance);
        this.save = save;
        this.load = load;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The side argument is ignored, so the instance is exposed the same way from any direction
        // or from none.
        return capability.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return save.apply(instance);
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        load.accept(instance, nbt);
    }
}
