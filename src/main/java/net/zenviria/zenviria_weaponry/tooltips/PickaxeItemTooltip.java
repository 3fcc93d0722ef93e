/*
 * Supplies tooltip content for any stack for which m_204117_ holds with ModTags.PICKAXES, so
 * membership follows that tag rather than an item class. It gives a single gold armor breaker
 * property and no long description or extra lines.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class PickaxeItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // A tag check instead of instanceof, so any item placed in the PICKAXES tag gets this
        // tooltip.
        return itemStack.m_204117_(ModTags.PICKAXES);
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // The list holds exactly one property.
        List<ToolProperty> properties = new ArrayList<>();
        
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.armor_breaker",
                "tooltip.zenviria_weaponry.armor_breaker.desc",
                ChatFormatting.GOLD
        ));
        
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // No long description for pickaxes
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        return Collections.emptyList();
    }
}
