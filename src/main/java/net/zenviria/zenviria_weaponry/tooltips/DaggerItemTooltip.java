/*
 * Supplies tooltip content for stacks whose m_41720_ result is a DaggerItem: two gold tool
 * properties, weapon switch and backstab, with no long description key and no extra info lines.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.DaggerItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class DaggerItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof DaggerItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        // Each ToolProperty pairs a name key with its description key and a colour. The list
        // order, weapon switch then backstab, is the order returned, and the entries match
        // DaggerReverseItemTooltip's exactly.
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
