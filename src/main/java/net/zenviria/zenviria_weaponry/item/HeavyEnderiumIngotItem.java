/*
 * Plain item with no behaviour of its own; its Properties chain gets 64 and Rarity.UNCOMMON.
 */
package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class HeavyEnderiumIngotItem extends Item {
    public HeavyEnderiumIngotItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON));
    }
}
