/*
 * Builds tooltip content for sickle stacks through the ItemTooltipHandler hooks. It matches
 * SickleItem instances, lists three GOLD properties and returns no long-description key. It also
 * adds an extra block that names example blocks for the wildsweeper property. The example line is
 * built by turning ten block translation keys into strings and passing them as the arguments of
 * one translatable line.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.SickleItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;

public class SickleItemTooltip extends ItemTooltipHandler {
    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Matches when the object m_41720_ returns for the stack is a SickleItem instance or a
        // subclass of it.
        return itemStack.m_41720_() instanceof SickleItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        List<ToolProperty> properties = new ArrayList<>();
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.pull_charge", "tooltip.zenviria_weaponry.pull_charge.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.wildsweeper", "tooltip.zenviria_weaponry.wildsweeper.desc", ChatFormatting.GOLD));
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.disarm", "tooltip.zenviria_weaponry.disarm.desc", ChatFormatting.GOLD));
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // Null means there is no long-description key for sickles.
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        List<Component> components = new ArrayList<>();
        // GOLD heading placed above the GRAY example line.
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.wildsweeper.blocks").m_130940_(ChatFormatting.GOLD));
        // Each block key is made into a component and converted with getString before it is
        // passed, so the sickle_examples text gets ten plain-string arguments in this order,
        // tall_grass first and hanging_roots last.
        Component exampleBlockNames = Component.m_237110_("tooltip.zenviria_weaponry.wildsweeper.blocks.sickle_examples",
                Component.m_237115_("block.minecraft.tall_grass").getString(),
                Component.m_237115_("block.minecraft.wheat").getString(),
                Component.m_237115_("block.minecraft.big_dripleaf").getString(),
                Component.m_237115_("block.minecraft.moss_block").getString(),
                Component.m_237115_("block.minecraft.moss_carpet").getString(),
                Component.m_237115_("block.minecraft.spore_blossom").getString(),
                Component.m_237115_("block.minecraft.spruce_sapling").getString(),
                Component.m_237115_("block.minecraft.sea_pickle").getString(),
                Component.m_237115_("block.minecraft.tube_coral_fan").getString(),
                Component.m_237115_("block.minecraft.hanging_roots").getString()
        ).m_130940_(ChatFormatting.GRAY).m_130948_(Style.f_131099_.m_131155_(true));
        // The returned list always holds exactly two entries, the heading and then the example
        // line.
        components.add(exampleBlockNames);
        return components;
    }
}
