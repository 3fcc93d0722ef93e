/*
 * Defines a behaviour-free Item whose properties get 64 through m_41487_ and Rarity.COMMON through
 * m_41497_.
 */
package net.zenviria.zenviria_weaponry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class GlowingShotshellItem extends Item {
	public GlowingShotshellItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
