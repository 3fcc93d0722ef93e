/*
 * Fills the ItemTooltipHandler hooks for WarPickItem stacks with two gold property entries,
 * fragility and gearbreaker, and gives no long description key and no extra info lines. The stack
 * is consulted only for the instanceof check, so all war picks show identical content.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.WarPickItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class WarPickItemTooltip extends ItemTooltipHandler {
    
    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof WarPickItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        List<ToolProperty> properties = new ArrayList<>();
        // Each entry pairs a name key with its description key; fragility is added before
        // gearbreaker.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.fragility", "tooltip.zenviria_weaponry.fragility.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.gearbreaker", "tooltip.zenviria_weaponry.gearbreaker.desc", ChatFormatting.GOLD));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        // Pas de description longue pour les outils
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        // An immutable empty list, so there is no extra information section and the result cannot
        // be appended to.
        return Collections.emptyList();
    }
}
