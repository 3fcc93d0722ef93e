/*
 * Builds a gold claw: the constructor gives ClawItem an anonymous Tier whose methods return
 * constants, then 3, -2f and new Item.Properties.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.ClawItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class GoldenClawItem extends ClawItem {
	public GoldenClawItem() {
		super(new Tier() {
			public int m_6609_() {
				return 22;
			}

			public float m_6624_() {
				return 12f;
			}

			// Same Tier values as GoldenDaggerItem and GoldenRingItem, so only the superclass and
			// the final -2f argument set the claw apart.
			public float m_6631_() {
				return -3f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 22;
			}

			public Ingredient m_6282_() {
				// The plain gold ingot, not the mod's DOUBLE_GOLD_INGOT.
				return Ingredient.m_43929_(new ItemLike[]{Items.f_42417_});
			}
		}, 3, -2f, new Item.Properties());
	}
}
