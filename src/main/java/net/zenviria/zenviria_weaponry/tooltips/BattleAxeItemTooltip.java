/*
 * Matches any stack whose item is a BattleAxeItem and supplies three gold property entries, each
 * made of a name key and a description key with the same stem plus .desc. It returns null for the
 * long description key and an empty list for extra info.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.BattleAxeItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip for BattleAxeItem stacks: sweeps on fully charged hits, disables held items and may
 * incapacitate the target.
 */
public class BattleAxeItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // instanceof also accepts subclasses of BattleAxeItem.
        return itemStack.m_41720_() instanceof BattleAxeItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        // enhanced_sweep shares its keys with BroadswordItemTooltip and BusterSwordItemTooltip, so
        // editing that translation changes all three tooltips.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.enhanced_sweep", "tooltip.zenviria_weaponry.enhanced_sweep.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.lockdown_strike", "tooltip.zenviria_weaponry.lockdown_strike.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.incapacitate", "tooltip.zenviria_weaponry.incapacitate.desc", ChatFormatting.GOLD));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        return Collections.emptyList();
    }
}
