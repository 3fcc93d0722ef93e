/*
 * Builds a BaseBowItem from 384 and the draw-duration and velocity constants, which are static so
 * other code can read them without an instance.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.components.BaseBowItem;

public class CompoundBowItem extends BaseBowItem {
    public static final float MAX_DRAW_DURATION = 40.0F;
    public static final float MAX_VELOCITY = 0.5F;

    public CompoundBowItem() {
        super(384, MAX_DRAW_DURATION, MAX_VELOCITY);
    }
}
