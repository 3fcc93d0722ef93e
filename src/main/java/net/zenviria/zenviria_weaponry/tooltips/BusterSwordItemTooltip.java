/*
 * Matches any BusterSwordItem stack, including subclasses, and supplies three gold property
 * entries. It returns null for the long description key and an empty list for extra info, so the
 * tooltip's content comes only from those entries' translation keys.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.BusterSwordItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip for BusterSwordItem stacks: gear breaking, sweeps and the buster strike bonus.
 */
public class BusterSwordItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof BusterSwordItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        // gearbreaker and buster_strike appear only in this handler among these tooltips, while
        // enhanced_sweep is shared with the battle axe and broadsword handlers.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.gearbreaker", "tooltip.zenviria_weaponry.gearbreaker.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.enhanced_sweep", "tooltip.zenviria_weaponry.enhanced_sweep.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.buster_strike", "tooltip.zenviria_weaponry.buster_strike.desc", ChatFormatting.GOLD));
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
