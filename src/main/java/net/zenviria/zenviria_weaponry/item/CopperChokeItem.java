/*
 * A plain item with no overrides, built with 84 via m_41503_ and Rarity.COMMON.
 */
package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class CopperChokeItem extends Item {

    public CopperChokeItem() {
        super(new Item.Properties().m_41503_(84).m_41497_(Rarity.COMMON));
    }
}
