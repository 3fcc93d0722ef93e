/*
 * Supplies tooltip content for RoyalRapierItem stacks. It adds two gold trait entries and returns
 * nothing for the long description or extra info. The output is the same for every matching stack.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.RoyalRapierItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class RoyalRapierItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof RoyalRapierItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        // Insertion order is dash pierce, then backstab, both in GOLD.
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.dash_pierce", "tooltip.zenviria_weaponry.dash_pierce.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.backstab", "tooltip.zenviria_weaponry.backstab.desc", ChatFormatting.GOLD));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        // Returns null instead of a long-description key.
        return null;
    }

    /**
     * Returns an immutable empty list, so the rapier adds no stat lines.
     */
    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        return Collections.emptyList();
    }
}
