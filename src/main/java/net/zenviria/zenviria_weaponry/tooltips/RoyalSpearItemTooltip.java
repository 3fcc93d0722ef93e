/*
 * Builds tooltip content for RoyalSpearItem stacks through the ItemTooltipHandler hooks. Three
 * trait entries are listed, the last in YELLOW. The extra-info list opens with a gold throwing
 * header and continues with gray stats. Base damage is read from the stack's first main-hand
 * modifier plus 3.0; the remaining stats are literals. Each call returns new lists.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.RoyalSpearItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class RoyalSpearItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack stack) {
        // The instanceof check also admits subclasses of RoyalSpearItem.
        return stack.m_41720_() instanceof RoyalSpearItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        List<ToolProperty> properties = new ArrayList<>();
        // Order matters for display: farstrike first, then throwable, then piercing shot.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.farstrike", "tooltip.zenviria_weaponry.farstrike.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.throwable", "tooltip.zenviria_weaponry.throwable.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.piercing_shot", "tooltip.zenviria_weaponry.piercing_shot.desc", ChatFormatting.YELLOW));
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
        // No modifier gives 1 + 3.0 = 4.0; a first modifier of 6.0 gives 9.0.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage).m_130940_(ChatFormatting.GRAY));
        // An int literal, fixed at 12 for every stack.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.piercing_level", 12).m_130940_(ChatFormatting.GRAY));

        // Charge and Speed stats
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", 0.25).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", 1.0).m_130940_(ChatFormatting.GRAY));
        // The speed range here is 0.5 to 2.0, both literals.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", 0.5).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", 2.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.0).m_130940_(ChatFormatting.GRAY));

        return components;
    }

    /**
     * Reads the modifiers under Attributes.f_22281_ for the main hand and uses only the first. It
     * returns 1, widened to 1.0, when there are none.
     */
    private double calculateDamage(ItemStack stack) {
        AttributeModifier damage = stack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_).stream().findFirst().orElse(null);
        return damage != null ? damage.m_22218_() : 1;
    }
}
