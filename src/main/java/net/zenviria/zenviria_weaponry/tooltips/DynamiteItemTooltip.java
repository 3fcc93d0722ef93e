/*
 * Supplies tooltip content for stacks whose m_41720_ result is a DynamiteItem: two gold tool
 * properties, fragility and throwable, plus a gold dynamite header and seven grey stat lines.
 * Power and fuse time are read from ZenviriaWeaponryCommonConfiguration on each call, so the
 * tooltip follows the current configured values. Radius, charge range and speed range are fixed
 * literals.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.DynamiteItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class DynamiteItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof DynamiteItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        List<ToolProperty> properties = new ArrayList<>();
        // Fragility is added before throwable, which sets their order in the returned list.
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.fragility",
                "tooltip.zenviria_weaponry.fragility.desc",
                ChatFormatting.GOLD
        ));
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.throwable",
                "tooltip.zenviria_weaponry.throwable.desc",
                ChatFormatting.GOLD
        ));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        List<Component> components = new ArrayList<>();

        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.dynamite")
                .m_130940_(ChatFormatting.GOLD));

        // The 2.0 radius is a literal, not read from the configuration like the power below, so
        // changing DYNAMITEPOWER does not change it.
        double explosionRadius = 2.0;
        double explosionPower = ZenviriaWeaponryCommonConfiguration.DYNAMITEPOWER.get();
        // Fuse length is configured in ticks; shown in seconds
        double explosionTime = ZenviriaWeaponryCommonConfiguration.DYNAMITETICKS.get() / 20.0;
        double minCharge = 0.25;
        double maxCharge = 1.0;
        double minSpeed = 0.6;
        double maxSpeed = 1.5;

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.explosion_radius", explosionRadius)
                .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.explosion_power", explosionPower)
                .m_130940_(ChatFormatting.GRAY));
        // Dividing by 20.0 keeps the result in floating point, so a fuse of 30 ticks shows 1.5 and
        // a fuse of 80 ticks shows 4.0.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.explosion_time", explosionTime)
                .m_130940_(ChatFormatting.GRAY));

        // The charge range 0.25 to 1.0 and the speed range 0.6 to 1.5 are shown as four separate
        // lines, each min before its max.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", minCharge)
                .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", maxCharge)
                .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", minSpeed)
                .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", maxSpeed)
                .m_130940_(ChatFormatting.GRAY));

        return components;
    }
}
