/*
 * A plain item with no overrides, built with 64 via m_41487_ and Rarity.COMMON.
 */
package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class BulletItem extends Item {

    public BulletItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }
}
