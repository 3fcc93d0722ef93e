/*
 * Supplies tooltip content for stacks whose m_41720_ result is a CleaverItem, by overriding the
 * ItemTooltipHandler hooks. canHandleItem gates the stack, and getToolProperties yields two gold
 * name and description key pairs. getExtraInfoComponents builds a gold throwing header followed by
 * grey stat lines. Only the damage line depends on the stack, through calculateDamage; every other
 * stat is a fixed literal.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.CleaverItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class CleaverItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof CleaverItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        List<ToolProperty> properties = new ArrayList<>();
        // The add order is the order of the returned list: lockdown strike first, then throwable.
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.lockdown_strike",
                "tooltip.zenviria_weaponry.lockdown_strike.desc",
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

        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.throwing")
                .m_130940_(ChatFormatting.GOLD));

        // Adds 5 to the stack's main-hand modifier value. A modifier of 3.0 shows 8.0; with no
        // modifier calculateDamage falls back to 1.0, giving 6.0.
        double baseDamage = calculateDamage(stack) + 5;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage)
                .m_130940_(ChatFormatting.GRAY));

        // Piercing level 6, charge range 0.25 to 1.0, speed range 0.4 to 1.8 and recoil 0.0 are
        // fixed format arguments, not read from the stack, so every cleaver stack shows the same
        // values.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.piercing_level", 6)
                .m_130940_(ChatFormatting.GRAY));

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", 0.25)
                .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", 1.0)
                .m_130940_(ChatFormatting.GRAY));

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", 0.4)
                .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", 1.8)
                .m_130940_(ChatFormatting.GRAY));

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.0)
                .m_130940_(ChatFormatting.GRAY));

        return components;
    }

    /**
     * Reads the stack's MAINHAND modifiers under Attributes.f_22281_ and uses only the first one
     * the stream yields, ignoring any others under that key. It returns that modifier's m_22218_,
     * or 1.0 when the collection is empty.
     */
    private double calculateDamage(ItemStack stack) {
        AttributeModifier damageModifier = stack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_).stream()
                .findFirst()
                .orElse(null);
        return damageModifier != null ? damageModifier.m_22218_() : 1.0;
    }
}
