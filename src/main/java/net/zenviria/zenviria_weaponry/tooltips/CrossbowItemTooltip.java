/*
 * Supplies tooltip content for one vanilla Items entry, with no tool properties or long
 * description, only a gold shooting header and four grey stat lines built from fixed literals.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CrossbowItemTooltip extends ItemTooltipHandler {

    /**
     * Unlike the other handlers, this is not an instanceof check: it tests the stack against the
     * single Items constant f_42717_ through m_150930_.
     */
    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_150930_(Items.f_42717_);
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        List<Component> components = new ArrayList<>();

        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.shooting")
                .m_130940_(ChatFormatting.GOLD));

        // These values are the same for every matched stack: 1.5 damage, 1.0 draw speed and 1.25
        // load time.
        double baseDamage = 1.5;
        double drawSpeed = 1.0;
        double loadTime = 1.25;
        // The int literal 0 widens to the double 0.0, so the recoil line is formatted with the
        // same boxed Double type as the other stats.
        double recoil = 0;

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage)
                .m_130940_(ChatFormatting.GRAY));

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.draw_speed", drawSpeed)
                .m_130940_(ChatFormatting.GRAY));

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.load_time", loadTime)
                .m_130940_(ChatFormatting.GRAY));

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", recoil)
                .m_130940_(ChatFormatting.GRAY));

        return components;
    }
}
