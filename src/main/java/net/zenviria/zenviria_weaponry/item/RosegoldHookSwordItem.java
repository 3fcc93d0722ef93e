/*
 * Builds a hook sword item from an anonymous Tier of constants and passes it to HookSwordItem with
 * 3, -2.6f and default Item.Properties.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.HookSwordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldHookSwordItem extends HookSwordItem {
	public RosegoldHookSwordItem() {
		super(new Tier() {
			public int m_6609_() {
				return 32;
			}

			public float m_6624_() {
				return 12f;
			}

			public float m_6631_() {
				return 3f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 22;
			}

			public Ingredient m_6282_() {
				// A single-item Ingredient for DOUBLE_ROSEGOLD_INGOT, built anew on each call, so
				// that item is looked up at call time, not when the sword is constructed.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ROSEGOLD_INGOT.get()));
			}
		}, 3, -2.6f, new Item.Properties());
	}
}
