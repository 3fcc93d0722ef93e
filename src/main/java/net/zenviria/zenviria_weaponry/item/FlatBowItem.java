/*
 * Sets up a bow by passing 284 and its two public constants, 35.0F and 1.0F, to BaseBowItem.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.components.BaseBowItem;

public class FlatBowItem extends BaseBowItem {
    public static final float MAX_DRAW_DURATION = 35.0F;
    public static final float MAX_VELOCITY = 1.0F;

    public FlatBowItem() {
        super(284, MAX_DRAW_DURATION, MAX_VELOCITY);
    }
}
