/*
 * Supplies tooltip content for folded saw cleaver stacks, matched by an instanceof check on
 * SawCleaverItem. getToolProperties lists weapon switch, enhanced sweep and lockdown strike as
 * gold ToolProperty entries. No long-description key or extra components are given.
 * SawCleaverUnfoldedItemTooltip shares the weapon_switch entry with this handler and swaps the
 * other two.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.SawCleaverItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class SawCleaverItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof SawCleaverItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // A new three-entry list is built per call, in the order added. Only weapon_switch is
        // common to both cleaver forms.
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.weapon_switch", "tooltip.zenviria_weaponry.weapon_switch.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.enhanced_sweep", "tooltip.zenviria_weaponry.enhanced_sweep.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.lockdown_strike", "tooltip.zenviria_weaponry.lockdown_strike.desc", ChatFormatting.GOLD));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // The list is immutable and empty, so this handler adds no extra lines beyond its
        // properties.
        return Collections.emptyList();
    }
}
