/*
 * Item with no behavior of its own beyond the properties its constructor sets.
 */
package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class LongStickItem extends Item {

    public LongStickItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }

}
