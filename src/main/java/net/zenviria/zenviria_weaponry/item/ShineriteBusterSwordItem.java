/*
 * Supplies a dyeable BusterSwordItem with an anonymous Tier of constants. The
 * HEAVY_SHINERITE_INGOT it shares with the greathammer is fetched through .get() only when m_6282_
 * is called, so registration must be done by then rather than at construction.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.BusterSwordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ShineriteBusterSwordItem extends BusterSwordItem implements IDyeableItem {
    public ShineriteBusterSwordItem() {
        super(new Tier() {
			public int m_6609_() {
				// 832 equals the hammer's m_6609_ value; only the greathammer's 932 is higher in
				// this set.
				return 832;
				}
			public float m_6624_() {
				return 6f;
			}
			public float m_6631_() {
				return 7f;
			}
			public int m_6604_() {
				return 2;
			}
			public int m_6601_() {
				return 16;
			}
			public Ingredient m_6282_() {
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.HEAVY_SHINERITE_INGOT.get()));
				}
			}, 3, -3.2F, new Item.Properties());
    }
   
	@Override
	public int getDefaultColor() { return -1; }
}
