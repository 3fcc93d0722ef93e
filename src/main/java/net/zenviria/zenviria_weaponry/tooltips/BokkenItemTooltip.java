/*
 * Matches any BokkenItem stack, including subclasses, and supplies two gold property entries. It
 * returns null for the long description key and an empty list for extra info.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.BokkenItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip for BokkenItem stacks: a blocking practice sword whose hits on players and on mobs not
 * targeting the wielder deal no damage.
 */
public class BokkenItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof BokkenItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        // guard_stance uses the same keys as BroadswordItemTooltip, so one translation text covers
        // both weapons.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.guard_stance", "tooltip.zenviria_weaponry.guard_stance.desc", ChatFormatting.GOLD));
        // sparring appears only in this handler among these tooltips.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.sparring", "tooltip.zenviria_weaponry.sparring.desc", ChatFormatting.GOLD));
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
