/*
 * Builds an iron dagger: DaggerItem gets an anonymous Tier of constants, 3, -1.8F and new
 * Item.Properties, and its Ingredient is built over Items.f_42416_.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.DaggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

@SuppressWarnings({ "removal", "deprecation" })
public class IronDaggerItem extends DaggerItem {
	public IronDaggerItem() {
		// Each instance builds its own anonymous Tier. The values and the 3, -1.8F arguments go
		// unchanged to DaggerItem.
		super(new Tier() {
			public int m_6609_() {
				return 200;
			}

			public float m_6624_() {
				return 6F;
			}

			public float m_6631_() {
				// Identical in every value to IronRingItem's Tier and final argument; only the
				// superclass differs, so a change meant for both must be made twice.
				return -1F;
			}

			public int m_6604_() {
				return 2;
			}

			public int m_6601_() {
				return 14;
			}

			@Override
			public Ingredient m_6282_() {
				return Ingredient.m_43929_(new ItemLike[]{Items.f_42416_});
			}
		}, 3, -1.8F, new Item.Properties());
	}
}
