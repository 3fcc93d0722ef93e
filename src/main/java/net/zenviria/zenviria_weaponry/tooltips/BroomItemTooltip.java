/*
 * Describes throwable brooms. Any BroomBaseItem or subclass matches, two gold property entries are
 * added, and the extra info lists a throwing heading with six grey values. Damage comes from
 * TridentItemTooltip.calculateDamage with no bonus added. The speed bounds are read from
 * BroomBaseItem's constants, so changing those constants updates the tooltip, while the charge
 * lines stay literals.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.BroomBaseItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip for every BroomBaseItem stack. The throw values are BroomBaseItem's constants.
 */
public class BroomItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof BroomBaseItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.throwable", "tooltip.zenviria_weaponry.throwable.desc", ChatFormatting.GOLD));
        // Among these handlers only brooms add cleanse; throwable shares its keys with
        // AxeItemTooltip.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.cleanse", "tooltip.zenviria_weaponry.cleanse.desc", ChatFormatting.GOLD));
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
        // Unlike AxeItemTooltip, no 3.0 is added, so a calculateDamage result of 6.0 shows as 6.0.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", TridentItemTooltip.calculateDamage(itemStack)).m_130940_(ChatFormatting.GRAY));
        // These charge bounds are the same literals as AxeItemTooltip's and are not read from any
        // BroomBaseItem constant.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", 0.25).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", 1.0).m_130940_(ChatFormatting.GRAY));
        // The cast gives the argument the same double type as the literal values on the other
        // lines.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", (double) BroomBaseItem.MIN_PROJECTILE_SPEED).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", (double) BroomBaseItem.MAX_PROJECTILE_SPEED).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.0).m_130940_(ChatFormatting.GRAY));
        return components;
    }
}
