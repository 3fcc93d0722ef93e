/*
 * A behaviour-free item whose properties pass 64 to m_41503_ and set Rarity.COMMON.
 */
package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class CopperQuickDrawMagazineItem extends Item {

    public CopperQuickDrawMagazineItem() {
        super(new Item.Properties().m_41503_(64).m_41497_(Rarity.COMMON));
    }
}
