/*
 * Supplies tooltip content for stacks that pass m_204117_ with ModTags.SHOVELS, so it covers a
 * group of items rather than one class. It lists a single gold smash_impact ToolProperty, with no
 * long-description key and no extra components.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ShovelItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Matching goes through ModTags.SHOVELS instead of instanceof, so adding an item to that
        // group gives it this tooltip.
        return itemStack.m_204117_(ModTags.SHOVELS);
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // A one-entry list, built fresh on each call.
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.smash_impact", "tooltip.zenviria_weaponry.smash_impact.desc", ChatFormatting.GOLD));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        return Collections.emptyList();
    }
}
