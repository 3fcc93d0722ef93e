/*
 * An item with no behaviour of its own, built with 1 via m_41487_ and Rarity.COMMON.
 */
package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class BulletIconItem extends Item {

    public BulletIconItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
    }
}
