/*
 * Provides tooltip content for sword stacks, matched by tag rather than by item class. Any stack
 * that passes the m_204117_ check against ModTags.SWORDS gets the GOLD guard_stance property. No
 * long description or extra lines are added.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class SwordItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Unlike the instanceof checks in the other handlers, this match depends on
        // ModTags.SWORDS, so it can cover items of any class.
        return itemStack.m_204117_(ModTags.SWORDS);
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.guard_stance", "tooltip.zenviria_weaponry.guard_stance.desc", ChatFormatting.GOLD));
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
