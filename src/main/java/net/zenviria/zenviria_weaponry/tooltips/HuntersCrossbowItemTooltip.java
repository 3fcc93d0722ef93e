/*
 * Builds the tooltip content for stacks whose m_41720_ value is a HuntersCrossbowItem: no tool
 * properties and no long-description key, but a gold "shooting" header followed by four gray stat
 * lines. Each stat is a fixed literal in this class rather than a value read from the stack, so
 * changing how the crossbow actually behaves does not update these numbers.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.HuntersCrossbowItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class HuntersCrossbowItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // This is a plain instanceof test, so subclasses of HuntersCrossbowItem match too.
        return itemStack.m_41720_() instanceof HuntersCrossbowItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // Hunter's Crossbow has no special properties
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // No long description for Hunter's Crossbow
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // The order of the additions is the display order: header, base damage, draw speed, load
        // time, then recoil.
        List<Component> components = new ArrayList<>();

        // Shooting section header
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.shooting")
                .m_130940_(ChatFormatting.GOLD));

        // Show base damage: 0.5
        double baseDamage = 0.5;
        // The double is passed unformatted as the translation argument, unlike the pistol tooltip,
        // which rounds through formatNumber first.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage)
                .m_130940_(ChatFormatting.GRAY));

        // Show draw speed: 1.0
        double drawSpeed = 1.0;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.draw_speed", drawSpeed)
                .m_130940_(ChatFormatting.GRAY));

        // Show load time: 0.75
        double loadTime = 0.75;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.load_time", loadTime)
                .m_130940_(ChatFormatting.GRAY));

        // Show recoil: 0
        double recoil = 0.0;
        // A recoil of 0.0 is still added as a line rather than left out.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", recoil)
                .m_130940_(ChatFormatting.GRAY));

        return components;
    }
}
