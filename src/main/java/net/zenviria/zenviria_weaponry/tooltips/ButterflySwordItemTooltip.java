/*
 * Matches any ButterflySwordItem stack, including subclasses, and supplies a single gold property
 * entry. It returns null for the long description key and an empty list for extra info.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.ButterflySwordItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip for ButterflySwordItem stacks: attack speed builds with each hit until three charged hits
 * reset it.
 */
public class ButterflySwordItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof ButterflySwordItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        // The flurry keys appear only in this handler among these tooltips.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.flurry", "tooltip.zenviria_weaponry.flurry.desc", ChatFormatting.GOLD));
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
