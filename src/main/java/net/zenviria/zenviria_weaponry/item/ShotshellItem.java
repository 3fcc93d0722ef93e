/*
 * A plain item with no behaviour of its own beyond its Item.Properties settings, 64 and COMMON
 * rarity.
 */
package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ShotshellItem extends Item {
    public ShotshellItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }
}
