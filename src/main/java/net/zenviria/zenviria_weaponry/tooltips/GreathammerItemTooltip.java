/*
 * Provides tooltip content for GreathammerItem stacks, matched by testing whether m_41720_()
 * returns an instance of that class. It supplies four GOLD properties, each pairing a title key
 * with a ".desc" key, and leaves both the long description and the extra info empty. smash_impact
 * and helmet_shock are shared with the hammer tooltip, and heavyhanded with the greatsword one.
 * Changing those translations therefore changes every tooltip that uses them.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.GreathammerItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GreathammerItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof GreathammerItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.smash_impact",
                "tooltip.zenviria_weaponry.smash_impact.desc",
                ChatFormatting.GOLD));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.shock_slam",
                "tooltip.zenviria_weaponry.shock_slam.desc",
                ChatFormatting.GOLD));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.helmet_shock",
                "tooltip.zenviria_weaponry.helmet_shock.desc",
                ChatFormatting.GOLD));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.heavyhanded",
                "tooltip.zenviria_weaponry.heavyhanded.desc",
                ChatFormatting.GOLD));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // null means no long-description key is provided for this item.
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        return Collections.emptyList();
    }
}
