/*
 * Supplies tooltip content for stacks whose m_41720_ result is a FlintHammerItem: one gold smash
 * impact property and a long description key, with no extra info lines.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.FlintHammerItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class FlintHammerItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof FlintHammerItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        List<ToolProperty> properties = new ArrayList<>();
        // A new mutable ArrayList is returned even for this single entry, while the other hooks
        // return empty or constant values.
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.smash_impact",
                "tooltip.zenviria_weaponry.smash_impact.desc",
                ChatFormatting.GOLD
        ));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        return "tooltip.zenviria_weaponry.flint_hammer.long_desc";
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        return Collections.emptyList();
    }

    /**
     * Follows getLongDescriptionKey, so with the constant key here it is always true, and the tool
     * property and the long description are both supplied.
     */
    @Override
    protected boolean showLongDescription(ItemStack stack) {
        return getLongDescriptionKey(stack) != null;
    }
}
