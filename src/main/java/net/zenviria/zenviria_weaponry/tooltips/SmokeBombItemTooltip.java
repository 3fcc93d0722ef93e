/*
 * Gives tooltip content for smoke bomb stacks: one GOLD fragility property, no extra lines and a
 * constant long-description key. Among these handlers, it is the only one that overrides
 * showLongDescription, which ties that flag to whether getLongDescriptionKey yields a key.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.SmokeBombItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class SmokeBombItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof SmokeBombItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.fragility", "tooltip.zenviria_weaponry.fragility.desc", ChatFormatting.GOLD));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return "tooltip.zenviria_weaponry.smoke_bomb.long_desc";
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // Collections.emptyList returns a shared immutable list, so callers cannot add lines to
        // it.
        return Collections.emptyList();
    }

    @Override
    protected boolean showLongDescription(ItemStack itemStack) {
        // Because the key above is a constant, this currently always returns true; if the key
        // method is made conditional, the flag follows it.
        return getLongDescriptionKey(itemStack) != null;
    }
}
