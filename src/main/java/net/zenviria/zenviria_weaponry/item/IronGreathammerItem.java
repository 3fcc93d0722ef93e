/*
 * Declares a GreathammerItem with an inline Tier of fixed values and HEAVY_IRON_INGOT as its
 * m_6282_ ingredient. It passes 1, -3.6F and default properties to the parent constructor.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.GreathammerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

@SuppressWarnings({ "removal", "deprecation" })
public class IronGreathammerItem extends GreathammerItem {
	public IronGreathammerItem() {
		super(new Tier() {
			public int m_6609_() {
				return 550;
			}

			public float m_6624_() {
				return 6F;
			}

			public float m_6631_() {
				return 12F;
			}

			public int m_6604_() {
				return 2;
			}

			public int m_6601_() {
				return 14;
			}

			@Override
			public Ingredient m_6282_() {
				// Creates a fresh single-item Ingredient each time it is asked, using whatever
				// HEAVY_IRON_INGOT.get() returns then.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.HEAVY_IRON_INGOT.get()));
			}
		}, 1, -3.6F, new Item.Properties());
	}
}
