/*
 * Builds tooltip content for GiantShurikenItem stacks: three properties (two GOLD, one YELLOW),
 * then a GOLD throwing header followed by GRAY stat lines. Only the damage line is computed from
 * the stack. It reads the first modifier that m_41638_(EquipmentSlot.MAINHAND) holds under
 * Attributes.f_22281_ and adds a fixed throwing bonus. The charge, speed and recoil figures are
 * constants passed as translation arguments, and no long-description key is set.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.GiantShurikenItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class GiantShurikenItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof GiantShurikenItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.throwable",
                "tooltip.zenviria_weaponry.throwable.desc",
                ChatFormatting.GOLD));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.enhanced_sweep",
                "tooltip.zenviria_weaponry.enhanced_sweep.desc",
                ChatFormatting.GOLD));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.sweeping_shot",
                "tooltip.zenviria_weaponry.sweeping_shot.desc",
                ChatFormatting.YELLOW));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // null means this item provides no long-description key.
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        List<Component> components = new ArrayList<>();

        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.throwing").m_130940_(ChatFormatting.GOLD));

        // The shown damage is the stack's modifier value plus 3.0. A modifier of 5.0 shows 8.0,
        // and a stack with no such modifier falls back to 1.0 and shows 4.0.
        double baseDamage = calculateDamage(itemStack);
        double throwingBonus = 3.0;
        double totalDamage = baseDamage + throwingBonus;

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", totalDamage).m_130940_(ChatFormatting.GRAY));
        // These values are fixed and do not depend on the stack; each is passed as the single
        // argument of its translation key.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", 0.25).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", 0.4).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", 1.7).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.6).m_130940_(ChatFormatting.GRAY));

        return components;
    }

    /**
     * Takes only the first modifier in the collection's iteration order, so any further modifiers
     * under the same attribute are ignored rather than summed. An empty collection gives the 1.0
     * default.
     */
    private double calculateDamage(ItemStack itemStack) {
        AttributeModifier modifier = itemStack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_)
                .stream()
                .findFirst()
                .orElse(null);
        return modifier != null ? modifier.m_22218_() : 1.0;
    }
}
