/*
 * Supplies tooltip content for stacks whose m_41720_ result is a CopperQuickDrawMagazineItem, made
 * up only of a long description key; the tool property list and the extra info list are both
 * empty.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.CopperQuickDrawMagazineItem;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class CopperQuickDrawMagazineItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof CopperQuickDrawMagazineItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        return "tooltip.zenviria_weaponry.quick_draw_magazine.long_desc";
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        return Collections.emptyList();
    }

    /**
     * True whenever getLongDescriptionKey is non-null, which the constant key here makes always
     * the case; returning null there would turn the long description off.
     */
    @Override
    protected boolean showLongDescription(ItemStack stack) {
        return getLongDescriptionKey(stack) != null;
    }
}
