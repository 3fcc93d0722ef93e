/*
 * Builds the enderium broadsword by giving BroadswordItem an anonymous Tier and a Properties
 * object, with two numbers between them. Each tier method returns a fixed constant, so the item
 * holds no state of its own.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.BroadswordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class EnderiumBroadswordItem extends BroadswordItem {
	public EnderiumBroadswordItem() {
		// Along with the tier, 3, -3f and a Properties with m_41486_ applied go to BroadswordItem,
		// which decides how each value is used.
		super(new Tier() {
			public int m_6609_() {
				return 2257;
			}

			public float m_6624_() {
				return 9f;
			}

			public float m_6631_() {
				return 8f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				// The ingot lookup sits inside the method body, so DOUBLE_ENDERIUM_INGOT.get()
				// runs on each call of m_6282_ and not when the tier is built; only that one item
				// matches.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_ENDERIUM_INGOT.get()));
			}
		}, 3, -3f, new Item.Properties().m_41486_());
	}
}
