/*
 * Gives a gun stack a three-slot item store, handed out as Forge's ITEM_HANDLER capability and
 * saved to and loaded from NBT through an ItemStackHandler. Subclasses pick the muzzle item, ammo
 * tag and magazine item through the protected constructor.
 */
package net.zenviria.zenviria_weaponry.item.inventory;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

/**
 * A gun's own storage, kept with the stack: slot 0 takes the gun's muzzle attachment, slot 1 up
 * to 64 rounds of its ammo tag, slot 2 its magazine attachment.
 */
public class GunInventoryCapability implements ICapabilitySerializable<CompoundTag> {
	private static final int AMMO_CAPACITY = 64;

	/**
	 * The one handler instance that the capability, serializeNBT and deserializeNBT all work on.
	 */
	private final ItemStackHandler inventory;
	private final LazyOptional<IItemHandler> holder;

	protected GunInventoryCapability(Item muzzle, String ammoTag, Item magazine) {
		this.inventory = new ItemStackHandler(3) {
			@Override
			public int getSlotLimit(int slot) {
				// Slot 1 holds up to AMMO_CAPACITY items; slots 0 and 2 hold one item each.
				return slot == 1 ? AMMO_CAPACITY : 1;
			}

			@Override
			public boolean isItemValid(int slot, ItemStack stack) {
				// The tag key is rebuilt from ammoTag on every check, so ammoTag must be a valid
				// resource location string.
				if (slot == 1) return stack.m_204117_(ItemTags.create(new ResourceLocation(ammoTag)));
				return stack.m_150930_(slot == 0 ? muzzle : magazine);
			}
		};
		// Every getCapability caller receives this same wrapped handler, so changes are shared.
		this.holder = LazyOptional.of(() -> this.inventory);
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
		// Returns the holder for ITEM_HANDLER and an empty optional for any other capability; side
		// is ignored.
		return ForgeCapabilities.ITEM_HANDLER.orEmpty(capability, this.holder);
	}

	@Override
	public CompoundTag serializeNBT() {
		return this.inventory.serializeNBT();
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		// Expects a tag in the form serializeNBT produces.
		this.inventory.deserializeNBT(nbt);
	}
}
