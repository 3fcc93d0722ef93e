/*
 * Configures a BaseBowItem with 226 and the public constants MAX_DRAW_DURATION, 25, and
 * MAX_VELOCITY, 1, passed in that order.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.components.BaseBowItem;

public class HuntersBowItem extends BaseBowItem {
    public static final float MAX_DRAW_DURATION = 25.0F;
    public static final float MAX_VELOCITY = 1.0F;

    public HuntersBowItem() {
        super(226, MAX_DRAW_DURATION, MAX_VELOCITY);
    }
}
