/*
 * Declares an item with no behaviour of its own, configured only by passing 64 to m_41487_ and
 * setting Rarity.COMMON.
 */
package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class SharpBulletItem extends Item {
    public SharpBulletItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }
}
