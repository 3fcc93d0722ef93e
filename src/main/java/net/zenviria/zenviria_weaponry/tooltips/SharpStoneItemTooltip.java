/*
 * Supplies tooltip content for SharpStoneItem stacks, matched by instanceof. It gives gold
 * fragility and throwable ToolProperty entries and adds throwing details as extra components.
 * getExtraInfoComponents emits a gold throwing heading, then six gray lines built from fixed
 * numbers. None of those lines depend on the stack passed in. There is no long-description key.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.SharpStoneItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class SharpStoneItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof SharpStoneItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        // fragility is the same key pair the sharp stone blade uses. throwable matches the
        // throwing details added below.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.fragility", "tooltip.zenviria_weaponry.fragility.desc", ChatFormatting.GOLD));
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

        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.throwing")
                .m_130940_(ChatFormatting.GOLD));

        // Unlike the gun handlers, these doubles are passed to m_237110_ as raw numbers, not as
        // strings formatted with %.1f.
        double baseDamage = 4.0;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage)
                .m_130940_(ChatFormatting.GRAY));

        // Charge and speed come in min/max pairs, each on its own line: charge from 0.25 to 1.0
        // and speed from 0.3 to 2.5.
        double minCharge = 0.25;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", minCharge)
                .m_130940_(ChatFormatting.GRAY));

        double maxCharge = 1.0;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", maxCharge)
                .m_130940_(ChatFormatting.GRAY));

        double minSpeed = 0.3;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", minSpeed)
                .m_130940_(ChatFormatting.GRAY));

        double maxSpeed = 2.5;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", maxSpeed)
                .m_130940_(ChatFormatting.GRAY));

        // Recoil is listed as 0.0 rather than left out, under the same recoil key the guns use, so
        // every throwing or shooting item shows that line.
        double recoilValue = 0.0;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", recoilValue)
                .m_130940_(ChatFormatting.GRAY));

        return components;
    }
}
