/*
 * Supplies tooltip content for shuriken stacks through the hooks of the shared ItemTooltipHandler
 * base. A type check decides whether this handler applies. Three lists then give the named
 * properties, no long-description key and a block of throwing stats. Every value shown is a fixed
 * literal, so the tooltip does not follow the stack's state or the item's actual behaviour.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.ShurikenItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ShurikenItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Matches only when the object m_41720_ returns for the stack is a ShurikenItem instance,
        // subclasses included.
        return itemStack.m_41720_() instanceof ShurikenItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // A fresh list is built on every call, so changing the returned list does not carry over
        // to later tooltips.
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.fragility", "tooltip.zenviria_weaponry.fragility.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.throwable", "tooltip.zenviria_weaponry.throwable.desc", ChatFormatting.GOLD));
        // List order is kept as given; this third entry is the only one here that uses YELLOW
        // rather than GOLD.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.disabling_shot", "tooltip.zenviria_weaponry.disabling_shot.desc", ChatFormatting.YELLOW));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // Null stands for no long-description key, unlike the smoke bomb handler, which returns a
        // constant key.
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        List<Component> components = new ArrayList<>();
        // A GOLD heading comes before six GRAY stat lines, and each stat is passed as a double
        // argument to its key, e.g. 0.25 for min_charge and 2.5 for max_speed.
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.throwing").m_130940_(ChatFormatting.GOLD));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", 5.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", 0.25).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", 0.5).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", 2.5).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.0).m_130940_(ChatFormatting.GRAY));
        return components;
    }
}
