/*
 * Builds tooltip content for HuntersBoomerangItem stacks: one GOLD and three YELLOW properties,
 * then a GOLD throwing header with GRAY stat lines. calculateDamage derives the damage line from
 * the stack and adds a fixed throwing bonus. Charge, speed, range and recoil are constants passed
 * as translation arguments. The layout follows the giant shuriken tooltip, but with its own speed
 * values, added range lines, zero recoil and a float cast in calculateDamage.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.HuntersBoomerangItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class HuntersBoomerangItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof HuntersBoomerangItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.throwable",
                "tooltip.zenviria_weaponry.throwable.desc",
                ChatFormatting.GOLD));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.throwback",
                "tooltip.zenviria_weaponry.throwback.desc",
                ChatFormatting.YELLOW));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.disarming_shot",
                "tooltip.zenviria_weaponry.disarming_shot.desc",
                ChatFormatting.YELLOW));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.collector",
                "tooltip.zenviria_weaponry.collector.desc",
                ChatFormatting.YELLOW));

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

        // Displayed damage is the modifier value plus 3.0. With a modifier of 6.0 the line shows
        // 9.0; with no modifier, the 1.0 fallback gives 4.0.
        double baseDamage = calculateDamage(itemStack);
        double throwingBonus = 3.0;
        double totalDamage = baseDamage + throwingBonus;

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", totalDamage).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", 0.25).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", 2.5).m_130940_(ChatFormatting.GRAY));
        // Range and the 0.0 recoil are fixed here and are not read from the item.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_range", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_range", 30.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.0).m_130940_(ChatFormatting.GRAY));

        return components;
    }

    /**
     * Uses the first modifier found under Attributes.f_22281_ for EquipmentSlot.MAINHAND and
     * ignores any others; an empty collection yields 1.0.
     */
    private double calculateDamage(ItemStack itemStack) {
        AttributeModifier modifier = itemStack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_)
                .stream()
                .findFirst()
                .orElse(null);
        // The value is rounded to float precision and then widened back to double by the
        // conditional. So 0.1 comes out as 0.10000000149011612, while whole numbers such as 6.0
        // pass through unchanged.
        return modifier != null ? (float)modifier.m_22218_() : 1.0;
    }
}
