/*
 * Supplies tooltip content for ShortBowItem stacks, matched by instanceof. It has no ToolProperty
 * entries and no long-description key. getExtraInfoComponents adds a gold shooting heading and
 * four gray lines: base damage, maximum draw time, draw speed and recoil. The values are literals
 * and do not read the stack.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.ShortBowItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ShortBowItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof ShortBowItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // No named abilities are listed; everything this bow shows comes from the extra
        // components.
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        List<Component> components = new ArrayList<>();

        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.shooting")
                .m_130940_(ChatFormatting.GOLD));

        // Nothing here reads the stack, so enchantments or other data on it leave these numbers
        // unchanged.
        double baseDamage = 0.5;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage)
                .m_130940_(ChatFormatting.GRAY));

        // Draw time and draw speed are separate lines: 1.0 and 1.5.
        double maxDrawTime = 1.0;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_draw_time", maxDrawTime)
                .m_130940_(ChatFormatting.GRAY));

        double drawSpeed = 1.5;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.draw_speed", drawSpeed)
                .m_130940_(ChatFormatting.GRAY));

        // Zero recoil is still listed, using the same recoil key as the guns.
        double recoilValue = 0.0;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", recoilValue)
                .m_130940_(ChatFormatting.GRAY));

        return components;
    }
}
