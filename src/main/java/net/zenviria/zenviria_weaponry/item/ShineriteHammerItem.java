/*
 * Supplies a dyeable HammerItem with an anonymous Tier. Its m_6609_ 832 matches the buster sword
 * and its m_6631_ 5 matches the greatsword, but its ingredient is DOUBLE_SHINERITE_INGOT rather
 * than the buster sword's HEAVY_SHINERITE_INGOT.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.HammerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ShineriteHammerItem extends HammerItem  implements IDyeableItem {
    public ShineriteHammerItem() {
        super(new Tier() {
			public int m_6609_() {
				return 832;
				}
			public float m_6624_() {
				return 6f;
			}
			public float m_6631_() {
				return 5f;
			}
			public int m_6604_() {
				return 2;
			}
			public int m_6601_() {
				return 16;
			}
			public Ingredient m_6282_() {
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_SHINERITE_INGOT.get()));
				}
			}, 3, -3.2F, new Item.Properties());
    }
   
	/**
	 * Returns -1, the same value as every other Shinerite item in this set.
	 */
	@Override
	public int getDefaultColor() { return -1; }
}
