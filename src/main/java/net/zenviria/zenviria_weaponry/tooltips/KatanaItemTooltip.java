/*
 * Supplies tooltip content for stacks whose m_41720_ value is a KatanaItem: three gold properties
 * (dash slash, wildsweeper and dual wield bonus) and an extra block. That block is a gold heading
 * followed by one gray line into which three block names are substituted. There is no long
 * description.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.KatanaItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;

public class KatanaItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof KatanaItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // The order of the additions sets the display order. The wildsweeper keys are shared with
        // the machete tooltip.
        List<ToolProperty> properties = new ArrayList<>();
        
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.dash_slash",
                "tooltip.zenviria_weaponry.dash_slash.desc",
                ChatFormatting.GOLD
        ));
        
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.wildsweeper",
                "tooltip.zenviria_weaponry.wildsweeper.desc",
                ChatFormatting.GOLD
        ));
        
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.dual_wield_bonus",
                "tooltip.zenviria_weaponry.dual_wield_bonus.desc",
                ChatFormatting.GOLD
        ));
        
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // No long description for katana
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // The heading key is shared with the machete tooltip. The example key is katana-specific
        // and receives exactly three positional arguments: bamboo, sugar cane and tall grass, in
        // that order. Each block name is flattened to a plain String with getString() while the
        // tooltip is built, so the arguments carry text only. The whole line is then colored gray
        // and restyled with Style.f_131099_.m_131155_(true).
        List<Component> components = new ArrayList<>();
        
        // Add katana-specific list of blocks it can cut
        // Add a separator
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.wildsweeper.blocks")
            .m_130940_(ChatFormatting.GOLD));

        // Add some example blocks
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.wildsweeper.blocks.katana_examples",
                Component.m_237115_("block.minecraft.bamboo").getString(),
                Component.m_237115_("block.minecraft.sugar_cane").getString(),
                Component.m_237115_("block.minecraft.tall_grass").getString()
            )
            .m_130940_(ChatFormatting.GRAY)
            .m_130948_(Style.f_131099_.m_131155_(true)));
        
        // The list holds exactly two components, the heading and the example line.
        return components;
    }
}
