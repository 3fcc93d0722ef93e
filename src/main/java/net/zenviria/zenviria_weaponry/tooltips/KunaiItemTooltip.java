/*
 * Supplies tooltip content for stacks whose m_41720_ value is a KunaiItem. It gives three
 * properties (fragility, throwable and piercing shot) and a gold "throwing" header followed by
 * seven gray stat lines. The stats are fixed literals in this method and are not read from the
 * stack or from the kunai's throw code, so the two have to be kept in step by hand.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.KunaiItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip handler for Kunai items
 * Kunais are throwable weapons with charge-based throw mechanics
 */
public class KunaiItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Matches KunaiItem and its subclasses through instanceof.
        return itemStack.m_41720_() instanceof KunaiItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // Properties keep their insertion order, so fragility is listed first.
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.fragility", "tooltip.zenviria_weaponry.fragility.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.throwable", "tooltip.zenviria_weaponry.throwable.desc", ChatFormatting.GOLD));
        // Piercing shot is the only property here colored YELLOW instead of GOLD, which sets it
        // apart from the other two.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.piercing_shot", "tooltip.zenviria_weaponry.piercing_shot.desc", ChatFormatting.YELLOW));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // No long description for kunai
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // The display order is header, base damage, piercing level, min charge, max charge, min
        // speed, max speed, then recoil.
        List<Component> components = new ArrayList<>();

        // Throwing section
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.throwing")
                .m_130940_(ChatFormatting.GOLD));

        // Base damage: 4.0
        double baseDamage = 4.0;
        // The base damage of 4.0 is passed as a raw double with no rounding applied here.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage)
                .m_130940_(ChatFormatting.GRAY));

        // Piercing level: 3
        int piercingLevel = 3;
        // The piercing level is an int, so its argument carries a whole number (3) rather than a
        // decimal.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.piercing_level", piercingLevel)
                .m_130940_(ChatFormatting.GRAY));

        // Min charge: 0.25
        double minCharge = 0.25;
        // The min and max charge values are independent literals, and nothing here checks that the
        // minimum stays at or below the maximum (0.25 and 1.0 now).
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", minCharge)
                .m_130940_(ChatFormatting.GRAY));

        // Max charge: 1.0
        double maxCharge = 1.0;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", maxCharge)
                .m_130940_(ChatFormatting.GRAY));

        // Min speed: 0.4
        double minSpeed = 0.4;
        // The same applies to the speed pair (0.4 and 2.5): each value has to be edited on its
        // own.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", minSpeed)
                .m_130940_(ChatFormatting.GRAY));

        // Max speed: 2.5
        double maxSpeed = 2.5;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", maxSpeed)
                .m_130940_(ChatFormatting.GRAY));

        // Recoil: 0
        double recoil = 0.0;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", recoil)
                .m_130940_(ChatFormatting.GRAY));

        return components;
    }
}
