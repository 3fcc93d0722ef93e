/*
 * Builds the enderium hammer for HammerItem with a constant Tier. It shares 10f from m_6631_ with
 * the greatsword but returns 2337 from m_6609_ and passes -3.6f instead of -3.4f.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.HammerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumHammerItem extends HammerItem {
	public EnderiumHammerItem() {
		// 3, -3.6f and Properties with m_41486_ go to HammerItem after the tier.
		super(new Tier() {
			public int m_6609_() {
				return 2337;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 10f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// The Ingredient wraps one DOUBLE_ENDERIUM_INGOT stack, which is resolved lazily
				// on each call.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ENDERIUM_INGOT.get()));
			}
		}, 3, -3.6f, new Item.Properties().m_41486_());
	}
}
