/*
 * Matches any ClawItem stack, including subclasses, and supplies three gold property entries. It
 * returns null for the long description key and an empty list for extra info.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.ClawItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip for ClawItem stacks: backstab, armor breaking and the paired-claw bonus.
 */
public class ClawItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof ClawItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        // backstab and armor_breaker appear only in this handler among these tooltips.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.backstab", "tooltip.zenviria_weaponry.backstab.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.armor_breaker", "tooltip.zenviria_weaponry.armor_breaker.desc", ChatFormatting.GOLD));
        // dual_wield_bonus uses the same keys as BroadswordItemTooltip, so one translation text
        // describes the bonus for both weapons.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.dual_wield_bonus", "tooltip.zenviria_weaponry.dual_wield_bonus.desc", ChatFormatting.GOLD));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        return Collections.emptyList();
    }
}
