/*
 * Produces tooltip content for RoyalAxeItem stacks through the ItemTooltipHandler hooks.
 * canHandleItem gates the stack by an instanceof check. getToolProperties lists three gold traits.
 * getExtraInfoComponents emits a throwing header and gray stat lines in which only base damage is
 * read from the stack via calculateDamage. Nothing is cached; each hook builds its result anew.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.RoyalAxeItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class RoyalAxeItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        // Matches RoyalAxeItem and any subclass of it.
        return stack.m_41720_() instanceof RoyalAxeItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        List<ToolProperty> properties = new ArrayList<>();
        // All three entries use GOLD. They are added in the order sweep, lockdown, throwable.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.enhanced_sweep", "tooltip.zenviria_weaponry.enhanced_sweep.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.lockdown_strike", "tooltip.zenviria_weaponry.lockdown_strike.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.throwable", "tooltip.zenviria_weaponry.throwable.desc", ChatFormatting.GOLD));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        List<Component> components = new ArrayList<>();

        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.throwing").m_130940_(ChatFormatting.GOLD));

        // Base stats
        double baseDamage = calculateDamage(stack) + 3.0;
        // The stat is the first main-hand modifier value plus 3.0, so a stack without one shows
        // 4.0.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage).m_130940_(ChatFormatting.GRAY));

        // Charge and Speed stats
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", 0.25d).m_130940_(ChatFormatting.GRAY));
        // The d suffix makes no difference here: these values are doubles either way, just as the
        // unsuffixed decimals in the other tooltips are.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", 1.0d).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", 0.2d).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", 1.5d).m_130940_(ChatFormatting.GRAY));
        // Recoil here is a literal 0.6, not read from the stack.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.6d).m_130940_(ChatFormatting.GRAY));

        return components;
    }

    /**
     * Falls back to 1 when Attributes.f_22281_ has no main-hand modifier, and ignores any
     * modifiers after the first.
     */
    private double calculateDamage(ItemStack stack) {
        AttributeModifier damage = stack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_).stream().findFirst().orElse(null);
        return damage != null ? damage.m_22218_() : 1;
    }
}
