/*
 * Fills the ItemTooltipHandler hooks for ZweihanderItem stacks with three gold property entries,
 * farstrike, guard stance and heavyhanded, and gives no long description key and no extra info
 * lines. Only the instanceof check looks at the stack, so the content never varies between
 * zweihanders.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.ZweihanderItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ZweihanderItemTooltip extends ItemTooltipHandler {
    
    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof ZweihanderItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        List<ToolProperty> properties = new ArrayList<>();
        // Each entry pairs a name key with its description key, in the fixed order farstrike,
        // guard stance, heavyhanded.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.farstrike", "tooltip.zenviria_weaponry.farstrike.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.guard_stance", "tooltip.zenviria_weaponry.guard_stance.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.heavyhanded", "tooltip.zenviria_weaponry.heavyhanded.desc", ChatFormatting.GOLD));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        // Pas de description longue pour les outils
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        // An immutable empty list, so there is no extra information section and callers cannot add
        // to it.
        return Collections.emptyList();
    }
}
