/*
 * Builds a bow on BaseBowItem from 426 and its two public constants. It returns a fixed 16 from
 * m_6473_ and reports Rarity.UNCOMMON whatever the stack.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.components.BaseBowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class RoyalBowItem extends BaseBowItem {
    public static final float MAX_DRAW_DURATION = 25.0F;
    public static final float MAX_VELOCITY = 1.0F;

    public RoyalBowItem() {
        super(426, MAX_DRAW_DURATION, MAX_VELOCITY);
    }

    @Override
    public int m_6473_() {
        return 16;
    }

    @Override
    public Rarity m_41460_(ItemStack stack) {
        return Rarity.UNCOMMON;
    }
}
