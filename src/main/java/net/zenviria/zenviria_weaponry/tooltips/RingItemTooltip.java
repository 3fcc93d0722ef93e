/*
 * Builds the tooltip pieces for stacks whose m_41720_() result is a RingItem, through the same
 * hooks of ItemTooltipHandler. Three ToolProperty entries describe the ring's traits. A gold
 * throwing header is followed by gray stat lines, including two range lines. Base damage is the
 * only stack-dependent value; it comes from the first main-hand attribute modifier plus 3.0. Lists
 * are created fresh per call and share no state.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.RingItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class RingItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack stack) {
        // The instanceof test also accepts subclasses of RingItem.
        return stack.m_41720_() instanceof RingItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        // Insertion order is throwable, then dual-wield bonus, then throwback, with only the last
        // in YELLOW.
        List<ToolProperty> properties = new ArrayList<>();

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.throwable",
                "tooltip.zenviria_weaponry.throwable.desc",
                ChatFormatting.GOLD
        ));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.dual_wield_bonus",
                "tooltip.zenviria_weaponry.dual_wield_bonus.desc",
                ChatFormatting.GOLD
        ));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.throwback",
                "tooltip.zenviria_weaponry.throwback.desc",
                ChatFormatting.YELLOW
        ));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        // The ring gives no long-description key and returns null instead.
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        List<Component> components = new ArrayList<>();

        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.throwing").m_130940_(ChatFormatting.GOLD));

        // Base stats
        double baseDamage = calculateDamage(stack) + 3.0;
        // With no modifier found, calculateDamage gives 1 and the line reads 4.0; a first modifier
        // of 2.0 gives 5.0.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage).m_130940_(ChatFormatting.GRAY));

        // Charge and Speed stats
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", 0.25).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", 1.0).m_130940_(ChatFormatting.GRAY));
        // The minimum speed here is a literal 1.0.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", 2.5).m_130940_(ChatFormatting.GRAY));
        // The two range lines appear only in this tooltip; both values are literals.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_range", 0.5).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_range", 15.0).m_130940_(ChatFormatting.GRAY));

        // Recoil is listed explicitly as 0.0 rather than left out.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.0).m_130940_(ChatFormatting.GRAY));

        return components;
    }

    /**
     * Only the first modifier under Attributes.f_22281_ for the main hand counts, and the fallback
     * 1 becomes 1.0 as a double.
     */
    private double calculateDamage(ItemStack stack) {
        AttributeModifier damage = stack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_).stream().findFirst().orElse(null);
        return damage != null ? damage.m_22218_() : 1;
    }
}
