/*
 * Supplies tooltip lines for RoyalCrossbowItem stacks. It gives no trait entries and no long
 * description. getExtraInfoComponents returns a gold shooting header followed by four gray literal
 * stats, with a load-time line in place of the bow's max draw time. No value depends on the stack.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.RoyalCrossbowItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

// This class handles tooltips for the RoyalCrossbowItem
public class RoyalCrossbowItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack stack) {
        // The instanceof test lets subclasses of RoyalCrossbowItem match too.
        return stack.m_41720_() instanceof RoyalCrossbowItem;
    }

    /**
     * Returns the shared immutable empty list, which must not be modified.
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
        // Base damage is fixed at 1.5, with no attribute lookup; the list is header first, then
        // damage, draw speed, load time and recoil.
        List<Component> components = new ArrayList<>();

        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.shooting").m_130940_(ChatFormatting.GOLD));

        // Royal Crossbow Stats
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", 1.5d).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.draw_speed", 1.0d).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.load_time", 0.75d).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.65d).m_130940_(ChatFormatting.GRAY));

        return components;
    }
}
