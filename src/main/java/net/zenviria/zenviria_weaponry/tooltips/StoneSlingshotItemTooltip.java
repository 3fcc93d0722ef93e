/*
 * Builds tooltip content for stone slingshot stacks: no properties or long description, only a
 * block of shooting stats that ends in an ammo line. The ammo line resolves five block names to
 * strings and joins them into one comma-separated string. That string is passed as the single
 * argument of base_ammo.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.StoneSlingshotItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class StoneSlingshotItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof StoneSlingshotItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        List<Component> components = new ArrayList<>();
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.shooting").m_130940_(ChatFormatting.GOLD));
        // The damage, draw time and draw speed are literals and do not depend on the stack.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", 7.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_draw_time", 1.0).m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.draw_speed", 1.0).m_130940_(ChatFormatting.GRAY));
        // Joined with ", " into one string of the form first, second, …, fifth, so the translation
        // receives one argument, not five; listing another block only needs another entry here.
        String ammoTranslation = String.join(", ",
                Component.m_237115_("block.minecraft.oak_planks").getString(),
                Component.m_237115_("block.minecraft.oak_log").getString(),
                Component.m_237115_("block.minecraft.stone").getString(),
                Component.m_237115_("block.minecraft.blackstone").getString(),
                Component.m_237115_("block.minecraft.deepslate").getString()
        );
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_ammo", ammoTranslation).m_130940_(ChatFormatting.GRAY));
        return components;
    }
}
