/*
 * Supplies tooltip content for stacks whose m_41720_() result is a GauntletItem, by overriding the
 * hooks of ItemTooltipHandler. It lists three GOLD properties, each pairing a title translation
 * key with a matching ".desc" key. It names a fixed long-description key and adds no extra info
 * lines. showLongDescription is derived from getLongDescriptionKey, so the two must be changed
 * together.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.GauntletItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GauntletItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof GauntletItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // A new list is built on each call, so a caller that changes it does not affect later
        // calls.
        List<ToolProperty> properties = new ArrayList<>();

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.guard_stance",
                "tooltip.zenviria_weaponry.guard_stance.desc",
                ChatFormatting.GOLD));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.knockback_force",
                "tooltip.zenviria_weaponry.knockback_force.desc",
                ChatFormatting.GOLD));

        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.dual_wield_bonus",
                "tooltip.zenviria_weaponry.dual_wield_bonus.desc",
                ChatFormatting.GOLD));

        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return "tooltip.zenviria_weaponry.gauntlet.long_desc";
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        return Collections.emptyList();
    }

    @Override
    protected boolean showLongDescription(ItemStack itemStack) {
        // This is always true here, because the key above is a non-null constant. Making
        // getLongDescriptionKey return null would make this return false.
        return getLongDescriptionKey(itemStack) != null;
    }
}
