/*
 * Handles the single item Items.f_42411_ and adds a gold shooting heading with four grey value
 * lines. It adds no property entries and no long description key.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Tooltip for the Items.f_42411_ entry only; the mod's bows extend BowItem and have their own
 * handlers later in the order.
 */
public class BowItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Compares against one Item instance rather than testing the item's class, unlike the
        // instanceof checks of the weapon handlers.
        return itemStack.m_150930_(Items.f_42411_);
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        List<Component> components = new ArrayList<>();
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.shooting").m_130940_(ChatFormatting.GOLD));
        // All four values are literals, so nothing on the stack changes them, unlike the damage
        // line of AxeItemTooltip and BroomItemTooltip.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_draw_time", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.draw_speed", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.0).m_130940_(ChatFormatting.GRAY));
        return components;
    }
}
