/*
 * Supplies tooltip content for stacks whose m_41720_ result is a CopperChokeItem: only a long
 * description key, with no tool properties or extra info lines.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.CopperChokeItem;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class CopperChokeItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof CopperChokeItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        return "tooltip.zenviria_weaponry.choke.long_desc";
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        return Collections.emptyList();
    }

    /**
     * Tests the key for non-null. Since getLongDescriptionKey returns a constant key, this is
     * always true unless that method is changed to return null.
     */
    @Override
    protected boolean showLongDescription(ItemStack stack) {
        return getLongDescriptionKey(stack) != null;
    }
}
