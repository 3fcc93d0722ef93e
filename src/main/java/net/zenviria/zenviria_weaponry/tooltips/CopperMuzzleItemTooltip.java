/*
 * Supplies tooltip content for stacks whose m_41720_ result is a CopperMuzzleItem: a long
 * description key alone, with empty tool property and extra info lists.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.CopperMuzzleItem;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class CopperMuzzleItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof CopperMuzzleItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        return "tooltip.zenviria_weaponry.muzzle.long_desc";
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        return Collections.emptyList();
    }

    /**
     * Derived from getLongDescriptionKey rather than a literal true, so the flag and the key
     * cannot disagree; with the constant key here it is always true.
     */
    @Override
    protected boolean showLongDescription(ItemStack stack) {
        return getLongDescriptionKey(stack) != null;
    }
}
