/*
 * Supplies tooltip content for stacks whose m_41720_ value is a KamaItem. It gives two gold tool
 * properties, piercer strike and dual wield bonus, each as a name key paired with its ".desc" key,
 * and no long description or extra lines.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.KamaItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip handler for Kama items
 * Kamas have no extra info components
 */
public class KamaItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Matches KamaItem and any subclass through instanceof.
        return itemStack.m_41720_() instanceof KamaItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // A fresh list is built on each call, and properties appear in the order they are added.
        // The dual wield bonus keys are the same ones the katana, knuckle and nunchaku tooltips
        // use, so a single translation entry serves all four.
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.piercer_strike", "tooltip.zenviria_weaponry.piercer_strike.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.dual_wield_bonus", "tooltip.zenviria_weaponry.dual_wield_bonus.desc", ChatFormatting.GOLD));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // No long description for kama
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // No extra info for kama
        return Collections.emptyList();
    }
}
