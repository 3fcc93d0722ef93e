/*
 * Builds tooltip content for spear stacks: three GOLD properties, no long description and a block
 * of throwing stats. Unlike the other handlers here, its base damage line is derived from the
 * stack itself. calculateDamage reads the first modifier stored under Attributes.f_22281_ for the
 * main hand, and getExtraInfoComponents adds 3.0 to that value. The remaining stats are fixed
 * literals.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.google.common.collect.Multimap;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.SpearItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class SpearItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof SpearItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.farstrike", "tooltip.zenviria_weaponry.farstrike.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.aerial_bane", "tooltip.zenviria_weaponry.aerial_bane.desc", ChatFormatting.GOLD));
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
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.throwing").m_130940_(ChatFormatting.GOLD));
        // Worked example: a first modifier whose m_22218_ is 5.0 shows 8.0; a stack with no such
        // modifier falls back to 1.0 and shows 4.0.
        double baseDamage = calculateDamage(itemStack) + 3.0;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage).m_130940_(ChatFormatting.GRAY));
        // These charge, speed and recoil values are literals and stay the same for every spear
        // stack.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", 0.25).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", 0.3).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", 2.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.0).m_130940_(ChatFormatting.GRAY));
        return components;
    }

    /**
     * Returns the m_22218_ value of only the first modifier found for Attributes.f_22281_ in the
     * main-hand map. Any further modifiers for that attribute are ignored, and the modifier's
     * operation is not looked at.
     */
    private double calculateDamage(ItemStack itemStack) {
        double baseAttackDamage = 1.0;
        Multimap<Attribute, AttributeModifier> attributeModifiers = itemStack.m_41638_(EquipmentSlot.MAINHAND);
        // Guava's Multimap.get returns an empty collection rather than null for an absent key, so
        // no null check is needed before streaming.
        Collection<AttributeModifier> modifiers = attributeModifiers.get(Attributes.f_22281_);
        // Which modifier counts as first depends on the iteration order of the collection; if it
        // is empty, null falls through to the 1.0 default.
        AttributeModifier modifier = modifiers.stream().findFirst().orElse(null);
        if (modifier != null) {
            baseAttackDamage = modifier.m_22218_();
        }
        return baseAttackDamage;
    }
}
