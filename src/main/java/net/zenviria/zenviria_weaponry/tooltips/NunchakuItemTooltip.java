/*
 * Supplies tooltip content for stacks whose m_41720_ value is a NunchakuItem. It gives two gold
 * properties, whirling strike and dual wield bonus, and no long description or extra lines.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.NunchakuItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip handler for Nunchaku items
 */
public class NunchakuItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Matches NunchakuItem and its subclasses through instanceof.
        return itemStack.m_41720_() instanceof NunchakuItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // A new list is built on each call, with whirling strike first. The dual wield bonus keys
        // are shared with the kama, katana and knuckle tooltips.
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.whirling_strike", "tooltip.zenviria_weaponry.whirling_strike.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.dual_wield_bonus", "tooltip.zenviria_weaponry.dual_wield_bonus.desc", ChatFormatting.GOLD));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // No long description for nunchaku
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // No extra info for nunchaku
        return Collections.emptyList();
    }
}
