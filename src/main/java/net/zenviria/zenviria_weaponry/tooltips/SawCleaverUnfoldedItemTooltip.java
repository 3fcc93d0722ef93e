/*
 * Supplies tooltip content for unfolded saw cleaver stacks, matched by an instanceof check on
 * SawCleaverUnfoldedItem. It returns three gold ToolProperty entries: weapon switch, farstrike and
 * item shredder. It gives a null long-description key and no extra components. This mirrors
 * SawCleaverItemTooltip with the same weapon_switch key pair, so both forms show that ability.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.SawCleaverUnfoldedItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class SawCleaverUnfoldedItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Only stacks whose item is a SawCleaverUnfoldedItem or a subclass of it pass this check.
        return itemStack.m_41720_() instanceof SawCleaverUnfoldedItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // A fresh list on each call, three entries in the order added, each name key paired with
        // its .desc key and GOLD.
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.weapon_switch", "tooltip.zenviria_weaponry.weapon_switch.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.farstrike", "tooltip.zenviria_weaponry.farstrike.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.item_shredder", "tooltip.zenviria_weaponry.item_shredder.desc", ChatFormatting.GOLD));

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
