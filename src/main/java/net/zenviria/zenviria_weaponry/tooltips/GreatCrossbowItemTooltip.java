/*
 * Builds tooltip content for GreatCrossbowItem stacks made up only of extra info lines: a GOLD
 * shooting header followed by GRAY lines for damage, draw speed, load time and recoil. It lists no
 * properties and sets no long-description key. Unlike the thrown-weapon tooltips, every number
 * here is a constant and nothing is read from the stack itself.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.GreatCrossbowItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GreatCrossbowItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof GreatCrossbowItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // An empty, immutable list means this weapon has no property entries.
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        List<Component> components = new ArrayList<>();

        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.shooting").m_130940_(ChatFormatting.GOLD));

        // These figures are literals, so changing the item's stats does not change what this
        // tooltip displays.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", 2.5).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.draw_speed", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.load_time", 2.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.6).m_130940_(ChatFormatting.GRAY));

        return components;
    }
}
