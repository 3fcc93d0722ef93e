/*
 * Supplies tooltip content for stacks whose m_41720_ result is a CompoundBowItem: no tool
 * properties and no long description key, only a gold shooting header and four grey stat lines.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.CompoundBowItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class CompoundBowItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof CompoundBowItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        // Collections.emptyList() is immutable, so callers must not add to the returned list.
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        List<Component> components = new ArrayList<>();

        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.shooting")
                .m_130940_(ChatFormatting.GOLD));

        // All four stats are local literals that do not depend on the stack. Every compound bow
        // shows 1.5 damage, 2.0 max draw time, 0.5 draw speed and 0.7 recoil, each passed as the
        // format argument of its translation key.
        double baseDamage = 1.5;
        double drawTime = 2.0;
        double drawSpeed = 0.5;
        double recoil = 0.7;

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage)
                .m_130940_(ChatFormatting.GRAY));

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_draw_time", drawTime)
                .m_130940_(ChatFormatting.GRAY));

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.draw_speed", drawSpeed)
                .m_130940_(ChatFormatting.GRAY));

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", recoil)
                .m_130940_(ChatFormatting.GRAY));

        return components;
    }
}
