/*
 * Supplies tooltip content for stacks whose m_41720_() result is a ProngedKunaiItem by overriding
 * the hooks of ItemTooltipHandler. canHandleItem decides whether the other hooks apply to a stack.
 * getToolProperties then returns three fixed ToolProperty entries, and getExtraInfoComponents
 * returns a gold header followed by gray stat lines. Only the base damage line depends on the
 * stack, through calculateDamage; every other stat is a literal. Each call builds new lists, so no
 * state is kept between calls.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.ProngedKunaiItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class ProngedKunaiItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack stack) {
        // The test is instanceof, so subclasses of ProngedKunaiItem match as well, and any other
        // item gives false.
        return stack.m_41720_() instanceof ProngedKunaiItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        // A new list is built on every call, and entries keep insertion order: backstab, then
        // throwable, then piercing shot, the last in YELLOW rather than GOLD.
        List<ToolProperty> properties = new ArrayList<>();

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.backstab",
                "tooltip.zenviria_weaponry.backstab.desc",
                ChatFormatting.GOLD
        ));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.throwable",
                "tooltip.zenviria_weaponry.throwable.desc",
                ChatFormatting.GOLD
        ));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.piercing_shot",
                "tooltip.zenviria_weaponry.piercing_shot.desc",
                ChatFormatting.YELLOW
        ));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        // No long description for this item
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        List<Component> components = new ArrayList<>();

        // Throwing properties header in GOLD
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.throwing").m_130940_(ChatFormatting.GOLD));

        // Base stats
        double baseDamage = calculateDamage(stack) + 3.0;
        // calculateDamage returns 1 when the stack has no matching modifier, so this line shows
        // 4.0; a first modifier of 5.0 would show 8.0.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage).m_130940_(ChatFormatting.GRAY));
        // Passed as an int, unlike the double stats around it, and fixed at 12 whatever the stack
        // holds.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.piercing_level", 12).m_130940_(ChatFormatting.GRAY));

        // Charge and Speed stats (these are for throwing items)
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", 0.25).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", 0.3).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", 2.5).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.3).m_130940_(ChatFormatting.GRAY));

        return components;
    }

    /**
     * Takes the main-hand collection from m_41638_, looks up Attributes.f_22281_ and keeps only
     * the first modifier, ignoring any others. With none present it returns 1, which the ternary's
     * double type widens to 1.0.
     */
    private double calculateDamage(ItemStack stack) {
        AttributeModifier damage = stack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_).stream().findFirst().orElse(null);
        return damage != null ? damage.m_22218_() : 1;
    }
}
