/*
 * Builds a dyeable scythe item: ScytheItem receives an anonymous Tier of fixed constants, along
 * with the values 3 and -2.9F and default Item.Properties. getDefaultColor answers -1 for
 * IDyeableItem.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.ScytheItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ShineriteScytheItem extends ScytheItem implements IDyeableItem {
    public ShineriteScytheItem() {
        // This Tier shares 632 with ShineriteSawCleaverItem but returns 4f where that class
        // returns 3.5f. It also passes -2.9F instead of -2.4F.
        super(new Tier() {
			public int m_6609_() {
				return 632;
				}
			public float m_6624_() {
				return 6f;
			}
			public float m_6631_() {
				return 4f;
			}
			public int m_6604_() {
				return 2;
			}
			public int m_6601_() {
				return 16;
			}
			public Ingredient m_6282_() {
				// Only the DOUBLE_SHINERITE_INGOT item matches, not the shinerite_ingot tag.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.DOUBLE_SHINERITE_INGOT.get()));
				}
			}, 3, -2.9F, new Item.Properties());
    }
   
	@Override
	public int getDefaultColor() { return -1; }
}
