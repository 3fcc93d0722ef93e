/*
 * Builds tooltip content for HuntersBowItem stacks made up only of extra info lines: a GOLD
 * shooting header and GRAY lines for damage, maximum draw time, draw speed and recoil. It lists no
 * properties and sets no long-description key. All four values are literals, so the tooltip is the
 * same for every matching stack whatever data the stack carries.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.HuntersBowItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class HuntersBowItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof HuntersBowItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // No property entries; the returned empty list is immutable and cannot be appended to.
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

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_draw_time", 1.25).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.draw_speed", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.25).m_130940_(ChatFormatting.GRAY));

        return components;
    }
}
