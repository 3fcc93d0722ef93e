/*
 * Fills the ItemTooltipHandler hooks for TwinbladeItem stacks with two gold property entries,
 * afterstrike and through strike, and gives no long description key and no extra info lines.
 * Beyond the instanceof check, nothing reads the stack, so every twinblade gets the same content.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.TwinbladeItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class TwinbladeItemTooltip extends ItemTooltipHandler {
    
    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof TwinbladeItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        List<ToolProperty> properties = new ArrayList<>();
        // Each entry pairs a name key with its description key; afterstrike is added before
        // through strike.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.afterstrike", "tooltip.zenviria_weaponry.afterstrike.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.through_strike", "tooltip.zenviria_weaponry.through_strike.desc", ChatFormatting.GOLD));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        // Pas de description longue pour les outils
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        // The shared immutable empty list means this weapon adds no extra lines, and the list
        // cannot be appended to.
        return Collections.emptyList();
    }
}
