/*
 * Supplies tooltip content for stacks whose m_41720_ value is a LongswordItem. It gives three gold
 * properties (farstrike, height bane and heavyhanded) and no long description or extra lines.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.LongswordItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class LongswordItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Matches LongswordItem and its subclasses through instanceof.
        return itemStack.m_41720_() instanceof LongswordItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // A fresh list is built on each call, and properties are listed in insertion order:
        // farstrike, height bane, then heavyhanded.
        List<ToolProperty> properties = new ArrayList<>();
        
        // Each ToolProperty pairs a name key with a matching ".desc" key and a color. All three
        // here use GOLD.
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.farstrike",
                "tooltip.zenviria_weaponry.farstrike.desc",
                ChatFormatting.GOLD
        ));
        
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.height_bane",
                "tooltip.zenviria_weaponry.height_bane.desc",
                ChatFormatting.GOLD
        ));
        
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.heavyhanded",
                "tooltip.zenviria_weaponry.heavyhanded.desc",
                ChatFormatting.GOLD
        ));
        
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // No long description for longsword
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // An immutable empty list, so no extra lines follow the properties.
        return Collections.emptyList();
    }
}
