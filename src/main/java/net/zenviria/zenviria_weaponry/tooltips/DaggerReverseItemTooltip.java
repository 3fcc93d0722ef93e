/*
 * Supplies tooltip content for stacks whose m_41720_ result is a DaggerReverseItem, returning the
 * same two gold tool properties as DaggerItemTooltip and nothing else.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.DaggerReverseItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class DaggerReverseItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof DaggerReverseItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        // A fresh ArrayList is built on each call, so edits here do not reach DaggerItemTooltip.
        // Keeping both lists the same, weapon switch then backstab, has to be done by hand in both
        // classes.
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.weapon_switch",
                "tooltip.zenviria_weaponry.weapon_switch.desc",
                ChatFormatting.GOLD
        ));
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.backstab",
                "tooltip.zenviria_weaponry.backstab.desc",
                ChatFormatting.GOLD
        ));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        return Collections.emptyList();
    }
}
