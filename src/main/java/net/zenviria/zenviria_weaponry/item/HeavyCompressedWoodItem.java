/*
 * Plain item with no behaviour of its own; its Properties chain gets 64 and Rarity.COMMON.
 */
package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class HeavyCompressedWoodItem extends Item {
    public HeavyCompressedWoodItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }
}
