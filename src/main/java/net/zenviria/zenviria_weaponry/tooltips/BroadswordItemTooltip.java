/*
 * Matches any BroadswordItem stack, including subclasses, and lists three gold property entries in
 * insertion order. It returns null for the long description key and an empty list for extra info.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.BroadswordItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip for BroadswordItem stacks: blocks outside battle mode, sweeps on every hit and gains a
 * bonus when paired.
 */
public class BroadswordItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof BroadswordItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        // Each entry's keys are shared with another handler: guard_stance with BokkenItemTooltip,
        // enhanced_sweep with the battle axe and buster sword, and dual_wield_bonus with
        // ClawItemTooltip.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.guard_stance", "tooltip.zenviria_weaponry.guard_stance.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.enhanced_sweep", "tooltip.zenviria_weaponry.enhanced_sweep.desc", ChatFormatting.GOLD));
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
