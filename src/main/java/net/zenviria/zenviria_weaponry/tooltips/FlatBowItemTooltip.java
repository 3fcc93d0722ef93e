/*
 * Supplies tooltip content for stacks whose m_41720_ result is a FlatBowItem: no tool properties
 * or long description, just a gold shooting header and four grey stat lines.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.FlatBowItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class FlatBowItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof FlatBowItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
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

        // These stats are literals shared by every flat bow stack: 1.0 damage, 1.75 max draw time,
        // 1.0 draw speed and 0.3 recoil. They use the same translation keys as
        // CompoundBowItemTooltip, so the two tooltips differ only in these numbers.
        double baseDamage = 1.0;
        double drawTime = 1.75;
        double drawSpeed = 1.0;
        double recoil = 0.3;

        // Line order is fixed by the add calls: damage, max draw time, draw speed, recoil.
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
