/*
 * Supplies tooltip lines for RoyalBowItem stacks. It adds no ToolProperty entries and no long
 * description. getExtraInfoComponents gives a gold shooting header and four gray stat lines. Every
 * value is a literal, so the output is the same for any matching stack.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.RoyalBowItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

// This class handles tooltips for the RoyalBowItem
public class RoyalBowItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack stack) {
        // Subclasses of RoyalBowItem also pass this instanceof check.
        return stack.m_41720_() instanceof RoyalBowItem;
    }

    /**
     * Collections.emptyList is immutable, so callers cannot add to the returned list.
     */
    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        // No base properties like throwing or dual-wield
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        // The list holds the header plus four stat lines. Base damage is a fixed 2.5 here rather
        // than derived from an attribute modifier.
        List<Component> components = new ArrayList<>();

        // Shooting properties header in GOLD
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.shooting").m_130940_(ChatFormatting.GOLD));

        // Add the specific stats for the Royal Bow
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", 2.5d).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_draw_time", 1.25d).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.draw_speed", 1.0d).m_130940_(ChatFormatting.GRAY));
        // Recoil is shown as 0.0 rather than omitted.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.0d).m_130940_(ChatFormatting.GRAY));

        return components;
    }
}
