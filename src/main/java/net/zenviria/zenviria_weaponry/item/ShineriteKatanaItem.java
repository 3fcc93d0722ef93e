/*
 * Supplies a dyeable KatanaItem with an anonymous Tier; its m_6609_ of 600 is the only value in
 * this set not ending in 32.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.KatanaItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ShineriteKatanaItem  extends KatanaItem  implements IDyeableItem {
    public ShineriteKatanaItem() {
        super(new Tier() {
			public int m_6609_() {
				return 600;
				}
			public float m_6624_() {
				return 6f;
			}
			public float m_6631_() {
				return 1.5f;
			}
			public int m_6604_() {
				return 2;
			}
			public int m_6601_() {
				return 16;
			}
			public Ingredient m_6282_() {
				// DOUBLE_SHINERITE_INGOT is fetched with .get() each time m_6282_ runs, so the
				// registry entry must exist by the first call, not at construction.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_SHINERITE_INGOT.get()));
				}
			}, 3, -2F, new Item.Properties());
    }
   
	@Override
	public int getDefaultColor() { return -1; }
}
