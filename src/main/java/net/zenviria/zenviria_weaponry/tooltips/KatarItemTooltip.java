/*
 * Supplies tooltip content for stacks whose m_41720_ value is a KatarItem. It gives two gold
 * properties, piercer strike and backstab, and no long description or extra lines.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.KatarItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class KatarItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Matches KatarItem and its subclasses through instanceof.
        return itemStack.m_41720_() instanceof KatarItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // The piercer strike keys are the same ones the kama tooltip uses. Backstab is listed
        // second because properties keep their insertion order.
        List<ToolProperty> properties = new ArrayList<>();
        
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.piercer_strike",
                "tooltip.zenviria_weaponry.piercer_strike.desc",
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
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // No long description for katar
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // Collections.emptyList() is immutable, so a caller that tries to add to this result gets
        // an exception instead of extending it.
        return Collections.emptyList();
    }
}
