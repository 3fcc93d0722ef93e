/*
 * A plain item with no behavior of its own, built only from properties set with the values 64 and
 * Rarity.COMMON.
 */
package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class FireBulletItem extends Item {
    public FireBulletItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }
}
