/*
 * Supplies tooltip content for GreatswordItem stacks: three GOLD properties, no long-description
 * key and no extra info lines. The instanceof check also matches subclasses of GreatswordItem. The
 * heavyhanded key pair is the same one the greathammer tooltip uses, so both share its translated
 * text.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.GreatswordItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GreatswordItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof GreatswordItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // A new list is built on every call, so each request gets its own copy.
        List<ToolProperty> properties = new ArrayList<>();

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.power_boost",
                "tooltip.zenviria_weaponry.power_boost.desc",
                ChatFormatting.GOLD));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.item_shredder",
                "tooltip.zenviria_weaponry.item_shredder.desc",
                ChatFormatting.GOLD));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.heavyhanded",
                "tooltip.zenviria_weaponry.heavyhanded.desc",
                ChatFormatting.GOLD));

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
