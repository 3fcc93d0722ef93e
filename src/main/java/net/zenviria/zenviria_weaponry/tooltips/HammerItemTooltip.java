/*
 * Supplies tooltip content for HammerItem stacks, including subclasses, since the match uses
 * instanceof. It lists three GOLD properties and no long description or extra info. Its entries
 * reuse key pairs from other tooltips: smash_impact and helmet_shock from the greathammer, and
 * dual_wield_bonus from the gauntlet.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.HammerItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class HammerItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof HammerItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.smash_impact",
                "tooltip.zenviria_weaponry.smash_impact.desc",
                ChatFormatting.GOLD));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.dual_wield_bonus",
                "tooltip.zenviria_weaponry.dual_wield_bonus.desc",
                ChatFormatting.GOLD));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.helmet_shock",
                "tooltip.zenviria_weaponry.helmet_shock.desc",
                ChatFormatting.GOLD));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // Collections.emptyList() returns an immutable list, so nothing can be appended to this
        // result.
        return Collections.emptyList();
    }
}
