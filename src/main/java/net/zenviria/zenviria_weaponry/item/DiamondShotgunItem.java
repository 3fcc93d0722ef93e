/*
 * A gun built on GunBaseItem, with 1661 passed to m_41503_ and Rarity.COMMON; m_6473_ returns 10.
 * Its per-stack inventory comes from the capability provider that is created below.
 */
package net.zenviria.zenviria_weaponry.item;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.item.inventory.DiamondShotgunInventoryCapability;
import net.zenviria.zenviria_weaponry.weapons.GunBaseItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class DiamondShotgunItem extends GunBaseItem {

    public DiamondShotgunItem() {
        super(new Item.Properties().m_41503_(1661).m_41497_(Rarity.COMMON));
    }

    @Override
    public int m_6473_() {
        return 10;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag compound) {
        // Each call builds a fresh DiamondShotgunInventoryCapability, and the compound argument is
        // not read.
        return new DiamondShotgunInventoryCapability();
    }
}
