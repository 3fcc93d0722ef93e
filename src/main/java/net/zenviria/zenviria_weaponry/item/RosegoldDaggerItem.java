package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.weapons.DaggerItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class RosegoldDaggerItem extends DaggerItem {
	public RosegoldDaggerItem() {
		super(new Tier() {
			public int m_6609_() {
				return 150;
			}

			public float m_6624_() {
				return 12f;
			}

			public float m_6631_() {
				return -1.5f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 22;
			}

			public Ingredient m_6282_() {
				// Matched by item tag rather than a single item; an empty or missing
				// zenviria_weaponry:rosegold_ingot tag leaves nothing able to match.
				return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("zenviria_weaponry:rosegold_ingot")));
			}
		}, 3, -1.8f, new Item.Properties());
	}
}
