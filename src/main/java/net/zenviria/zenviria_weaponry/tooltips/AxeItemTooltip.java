/*
 * Describes throwable axes. canHandleItem accepts any stack in the ModTags.AXES tag,
 * getToolProperties adds a single throwable entry, and getExtraInfoComponents builds a gold
 * heading followed by six grey value lines. The damage line depends on the stack through
 * TridentItemTooltip.calculateDamage. The charge, speed and recoil lines are literals, so they
 * must be edited here if the throw behaviour they describe changes.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip for stacks in ModTags.AXES, which ItemStackMixin makes throwable. The throw values mirror
 * the mixin: full charge after 20 ticks, release after at least 5, speed 0.5 to 1.0.
 */
public class AxeItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Tag membership decides the match, not item class, so adding an item to the tag through
        // data gives it this tooltip.
        return itemStack.m_204117_(ModTags.AXES);
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        // throwable uses the same keys as BroomItemTooltip, so one translation serves both.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.throwable", "tooltip.zenviria_weaponry.throwable.desc", ChatFormatting.GOLD));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        List<Component> components = new ArrayList<>();
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.throwing").m_130940_(ChatFormatting.GOLD));
        // Adds 3.0 to the value calculateDamage returns for the stack; a result of 6.0 shows as
        // 9.0.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", TridentItemTooltip.calculateDamage(itemStack) + 3.0).m_130940_(ChatFormatting.GRAY));
        // 0.25 is the earliest release of 5 ticks divided by the 20 ticks of full charge.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", 0.25).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", 0.5).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.0).m_130940_(ChatFormatting.GRAY));
        return components;
    }
}
