/*
 * Configures a BaseCrossbowItem with the public constant loadTime, 40, as its only constructor
 * argument.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.components.BaseCrossbowItem;

public class GreatCrossbowItem extends BaseCrossbowItem {
    public static final int loadTime = 40;

    public GreatCrossbowItem() {
        super(loadTime);
    }
}
