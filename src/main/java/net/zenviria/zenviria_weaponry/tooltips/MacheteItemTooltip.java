/*
 * Supplies tooltip content for stacks whose m_41720_ value is a MacheteItem: two gold properties
 * (gearbreaker and wildsweeper) and an extra block. That block is a gold heading followed by one
 * gray line listing twelve block names. It mirrors the katana tooltip but uses its own example key
 * and a longer list.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.weapons.MacheteItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;

public class MacheteItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Matches MacheteItem and any subclass through instanceof.
        return itemStack.m_41720_() instanceof MacheteItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // The wildsweeper keys are shared with the katana tooltip, so editing their translation
        // changes both.
        List<ToolProperty> properties = new ArrayList<>();
        
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.gearbreaker",
                "tooltip.zenviria_weaponry.gearbreaker.desc",
                ChatFormatting.GOLD
        ));
        
        properties.add(new ToolProperty(
                "tooltip.zenviria_weaponry.wildsweeper",
                "tooltip.zenviria_weaponry.wildsweeper.desc",
                ChatFormatting.GOLD
        ));
        
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // No long description for machete
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // The heading key is the same one the katana uses. The example key is machete-specific and
        // receives twelve positional arguments in the order written: tall grass, vine, oak leaves,
        // cocoa, pumpkin, melon, sugar cane, cactus, nether wart, spruce sapling, azalea and
        // hanging roots. Each name is turned into a plain String with getString() before
        // substitution. To add or remove a block, the argument list and the placeholders in that
        // translation entry have to change together.
        List<Component> components = new ArrayList<>();
        
        // Add machete-specific list of blocks it can cut
        // Add a separator
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.wildsweeper.blocks")
            .m_130940_(ChatFormatting.GOLD));

        // Add some example blocks
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.wildsweeper.blocks.machete_examples",
                Component.m_237115_("block.minecraft.tall_grass").getString(),
                Component.m_237115_("block.minecraft.vine").getString(),
                Component.m_237115_("block.minecraft.oak_leaves").getString(),
                Component.m_237115_("block.minecraft.cocoa").getString(),
                Component.m_237115_("block.minecraft.pumpkin").getString(),
                Component.m_237115_("block.minecraft.melon").getString(),
                Component.m_237115_("block.minecraft.sugar_cane").getString(),
                Component.m_237115_("block.minecraft.cactus").getString(),
                Component.m_237115_("block.minecraft.nether_wart").getString(),
                Component.m_237115_("block.minecraft.spruce_sapling").getString(),
                Component.m_237115_("block.minecraft.azalea").getString(),
                Component.m_237115_("block.minecraft.hanging_roots").getString()
            )
            .m_130940_(ChatFormatting.GRAY)
            .m_130948_(Style.f_131099_.m_131155_(true)));
        
        // Exactly two components are returned: the heading, then the styled example line.
        return components;
    }
}
