/*
 * Supplies a dyeable GreathammerItem with an anonymous Tier. Among the Shinerite items here it
 * holds the largest m_6609_ (932), the largest m_6631_ (9) and the lowest float argument (-3.4F).
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.GreathammerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class ShineriteGreathammerItem extends GreathammerItem  implements IDyeableItem {
    public ShineriteGreathammerItem() {
        super(new Tier() {
			public int m_6609_() {
				return 932;
				}
			public float m_6624_() {
				return 6f;
			}
			public float m_6631_() {
				return 9f;
			}
			public int m_6604_() {
				return 2;
			}
			public int m_6601_() {
				return 16;
			}
			public Ingredient m_6282_() {
				// .get() is deferred until m_6282_ runs, so HEAVY_SHINERITE_INGOT only has to be
				// registered when the ingredient is first asked for, not when this item is built.
				return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.HEAVY_SHINERITE_INGOT.get()));
				}
			}, 3, -3.4F, new Item.Properties());
    }
   
	@Override
	public int getDefaultColor() { return -1; }
}
