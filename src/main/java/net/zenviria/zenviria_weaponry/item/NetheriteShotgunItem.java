/*
 * Builds the item on GunBaseItem with Item.Properties given m_41503_(2231), m_41486_() and
 * Rarity.COMMON, and returns a fixed 15 from m_6473_. Each stack obtains its capability provider
 * through initCapabilities.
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

public class NetheriteShotgunItem extends GunBaseItem {

    public NetheriteShotgunItem() {
        super(new Item.Properties().m_41503_(2231).m_41486_().m_41497_(Rarity.COMMON));
    }

    @Override
    public int m_6473_() {
        return 15;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag compound) {
        return new DiamondShotgunInventoryCapability();
    }
}
