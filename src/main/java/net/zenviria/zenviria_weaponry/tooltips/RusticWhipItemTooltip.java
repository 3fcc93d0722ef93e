/*
 * Describes the tooltip content for rustic whip stacks as an ItemTooltipHandler subclass.
 * canHandleItem picks the stacks with an instanceof check on RusticWhipItem. The other overrides
 * supply three gold ToolProperty entries for pull strike, disembark and disarm, a null
 * long-description key and an empty extra-info list.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.RusticWhipItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class RusticWhipItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Because this uses instanceof, a stack whose item is a subclass of RusticWhipItem also
        // passes.
        return itemStack.m_41720_() instanceof RusticWhipItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // A new list is built on every call, in the order added, and each entry pairs a name key
        // with the same key plus .desc.
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.pull_strike", "tooltip.zenviria_weaponry.pull_strike.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.disembark", "tooltip.zenviria_weaponry.disembark.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.disarm", "tooltip.zenviria_weaponry.disarm.desc", ChatFormatting.GOLD));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // Collections.emptyList() is immutable, so a caller cannot append lines to this result.
        return Collections.emptyList();
    }
}
