/*
 * Supplies tooltip content for SharpStoneBladeItem stacks, matched by instanceof. It lists two
 * gold ToolProperty entries, fragility and backstab. It is the only handler here that returns a
 * long-description key and overrides showLongDescription, which reports whether that key is
 * present. It adds no extra components.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.SharpStoneBladeItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class SharpStoneBladeItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof SharpStoneBladeItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.fragility", "tooltip.zenviria_weaponry.fragility.desc", ChatFormatting.GOLD));
        // fragility is the same key pair the sharp stone handler lists, so both items show that
        // entry.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.backstab", "tooltip.zenviria_weaponry.backstab.desc", ChatFormatting.GOLD));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // A fixed, non-null key, so showLongDescription below is true for every stack this handler
        // accepts.
        return "tooltip.zenviria_weaponry.sharp_stone_blade.long_desc";
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        return Collections.emptyList();
    }

    @Override
    protected boolean showLongDescription(ItemStack itemStack) {
        // The flag comes from the key rather than a literal. Returning null from
        // getLongDescriptionKey therefore turns the long description off without editing this
        // method.
        return getLongDescriptionKey(itemStack) != null;
    }
}
