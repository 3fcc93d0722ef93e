/*
 * Supplies tooltip content for stacks whose m_41720_ result is a CopperExtendedMagazineItem,
 * consisting only of a long description key; the tool property and extra info lists are both
 * empty.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.CopperExtendedMagazineItem;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class CopperExtendedMagazineItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof CopperExtendedMagazineItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        return "tooltip.zenviria_weaponry.extended_magazine.long_desc";
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        return Collections.emptyList();
    }

    /**
     * Tied to getLongDescriptionKey, so it is always true with the constant key here, and it would
     * turn off by itself if that method returned null.
     */
    @Override
    protected boolean showLongDescription(ItemStack stack) {
        return getLongDescriptionKey(stack) != null;
    }
}
