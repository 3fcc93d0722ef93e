/*
 * Supplies tooltip content for RoyalSwordItem stacks. It gives three gold trait entries, no long
 * description and no extra-info lines. Nothing depends on the stack beyond the instanceof check.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.RoyalSwordItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class RoyalSwordItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        // Subclasses of RoyalSwordItem also match this test.
        return stack.m_41720_() instanceof RoyalSwordItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        // A new list per call, filled in the order punisher's edge, item shredder, guard stance.
        List<ToolProperty> properties = new ArrayList<>();

        properties.add(new ToolProperty("tooltip.zenviria_weaponry.punishers_edge", "tooltip.zenviria_weaponry.punishers_edge.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.item_shredder", "tooltip.zenviria_weaponry.item_shredder.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.guard_stance", "tooltip.zenviria_weaponry.guard_stance.desc", ChatFormatting.GOLD));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        // The sword has no long-description key and returns null.
        return null;
    }

    /**
     * The sword shows no stat lines; the empty list returned is immutable.
     */
    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        return Collections.emptyList();
    }
}
