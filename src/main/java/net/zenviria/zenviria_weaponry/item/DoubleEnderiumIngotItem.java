/*
 * A plain material item with no overrides, built with 64 via m_41487_ and Rarity.UNCOMMON.
 */
package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class DoubleEnderiumIngotItem extends Item {

    public DoubleEnderiumIngotItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON));
    }
}
