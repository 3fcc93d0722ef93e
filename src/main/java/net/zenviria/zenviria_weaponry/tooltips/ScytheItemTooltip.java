/*
 * Supplies tooltip content for stacks whose item is a ScytheItem, matched by instanceof. It lists
 * four gold ToolProperty entries: decapitation, pull strike, harvester sweep and heavyhanded.
 * There is no long-description key and no extra information lines.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.ScytheItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ScytheItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // The instanceof test also accepts subclasses of ScytheItem.
        return itemStack.m_41720_() instanceof ScytheItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // Four entries, more than any other handler here, built fresh per call in the order added.
        // pull_strike is the same key pair the rustic whip lists.
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.decapitation", "tooltip.zenviria_weaponry.decapitation.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.pull_strike", "tooltip.zenviria_weaponry.pull_strike.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.harvester_sweep", "tooltip.zenviria_weaponry.harvester_sweep.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.heavyhanded", "tooltip.zenviria_weaponry.heavyhanded.desc", ChatFormatting.GOLD));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // Returns an immutable empty list, so nothing beyond the properties is added.
        return Collections.emptyList();
    }
}
