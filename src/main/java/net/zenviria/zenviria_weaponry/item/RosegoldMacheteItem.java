/*
 * Builds a machete item from an anonymous Tier whose methods return fixed values, handing it to
 * MacheteItem with 3, -2.5f and default Item.Properties.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.MacheteItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldMacheteItem extends MacheteItem {
	public RosegoldMacheteItem() {
		// Each constructor call makes its own Tier object; apart from m_6282_, which builds a
		// fresh Ingredient each time, every method returns a constant, so two machete instances
		// carry identical tier values.
		super(new Tier() {
			public int m_6609_() {
				return 200;
			}

			public float m_6624_() {
				return 12f;
			}

			public float m_6631_() {
				return 1f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 22;
			}

			public Ingredient m_6282_() {
				// Tag-based ingredient: any item placed in zenviria_weaponry:rosegold_ingot is
				// accepted, not just one specific ingot.
				return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:rosegold_ingot")));
			}
		}, 3, -2.5f, new Item.Properties());
	}
}
