/*
 * Builds the content for WoodenSlingshotItem stacks: no property entries and no long description
 * key, but a five-line shooting section of extra info. Every figure shown is a literal: base
 * damage 4.0, max draw time 1.0 and draw speed 1.0. A line naming the accepted ammunition follows.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.item.WoodenSlingshotItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class WoodenSlingshotItemTooltip extends ItemTooltipHandler {
    
    @Override
    protected boolean canHandleItem(ItemStack stack) {
        return stack.m_41720_() instanceof WoodenSlingshotItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        // An immutable empty list, so the slingshot contributes no property entries.
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        // Pas de description longue pour les outils
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        List<Component> components = new ArrayList<>();
        
        // Titre de la section
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.shooting")
            .m_130940_(ChatFormatting.GOLD));
            
        // Dégâts de base
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", 4.0)
            .m_130940_(ChatFormatting.GRAY));
        
        // Temps maximum de tir
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_draw_time", 1.0)
            .m_130940_(ChatFormatting.GRAY));
        
        // Vitesse de tir
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.draw_speed", 1.0)
            .m_130940_(ChatFormatting.GRAY));
        
        // Munitions acceptées
        String ammoTranslation = String.join(", ", Component.m_237115_("block.minecraft.oak_planks").getString(), Component.m_237115_("block.minecraft.oak_log").getString());
        // The two block names are resolved with getString while the list is built and joined by a
        // comma and space into one text argument. The ammunition line therefore holds already
        // translated text rather than nested translation keys.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_ammo", ammoTranslation)
            .m_130940_(ChatFormatting.GRAY));
    
        // The five lines are, in order: title, damage, draw time, draw speed and ammunition.
        return components;
    }
}
