/*
 * Gives tooltip content for tessen stacks. It matches TessenItem instances and lists weapon_switch
 * and dual_wield_bonus as GOLD properties, with no long-description key and no extra lines. The
 * entries match those in TessenFoldedItemTooltip one for one.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.TessenItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class TessenItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Matches when the object m_41720_ returns is a TessenItem or a subclass of it.
        return itemStack.m_41720_() instanceof TessenItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // A fresh list is built on each call, and the order of the two entries is kept as written.
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.weapon_switch", "tooltip.zenviria_weaponry.weapon_switch.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.dual_wield_bonus", "tooltip.zenviria_weaponry.dual_wield_bonus.desc", ChatFormatting.GOLD));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // A shared immutable empty list; no extra lines are added.
        return Collections.emptyList();
    }
}
