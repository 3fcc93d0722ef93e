/*
 * Supplies the trident content for the ItemTooltipHandler hooks: stacks whose item is a
 * TridentItem get one gold throwable property and a block of extra lines headed by a throwing
 * title. Only the base damage line depends on the stack and the configuration. The charge, speed
 * and recoil figures are fixed literals.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;

public class TridentItemTooltip extends ItemTooltipHandler {
    
    @Override
    protected boolean canHandleItem(ItemStack stack) {
        // The match uses instanceof, so subclasses of TridentItem are handled too.
        return stack.m_41720_() instanceof TridentItem;
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack stack) {
        List<ToolProperty> properties = new ArrayList<>();
        // The list holds exactly this one entry, which pairs a name key with its description key
        // and a colour.
        properties.add(new ToolProperty("tooltip.zenviria_weaponry.throwable", "tooltip.zenviria_weaponry.throwable.desc", ChatFormatting.GOLD));
        
        return properties;
    }

    @Override
    protected String getLongDescriptionKey(ItemStack stack) {
        // Pas de description longue pour les outils
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        List<Component> components = new ArrayList<>();
    
        // Informations sur les propriétés du trident
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.throwing")
            .m_130940_(ChatFormatting.GOLD));
            
        // Dégâts de base : 8.0 par défaut, sinon dégâts de l'objet + 2.0 si le trident personnalisé est activé
        double baseDamage = !ZenviriaWeaponryCommonConfiguration.USECUSTOMTRIDENT.get() ? 8.0 : calculateDamage(stack) + 2.0;
        // Worked example: with the custom trident option off, the line shows 8.0 whatever the
        // stack. With it on, a first modifier of 6.0 also gives 8.0, and a stack with no modifier
        // gives 1.0 + 2.0 = 3.0.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.base_damage", baseDamage)
            .m_130940_(ChatFormatting.GRAY));
        
        // Propriétés de charge
        double minCharge = 0.25;
        // These values are not read from the item or the configuration, so changing trident
        // behaviour elsewhere leaves this text unchanged.
        double maxCharge = 1.0;
        
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_charge", minCharge)
            .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_charge", maxCharge)
            .m_130940_(ChatFormatting.GRAY));
        
        // Valeurs de vitesse
        double minSpeed = 0.4;
        double maxSpeed = 2.5;
        
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.min_speed", minSpeed)
            .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.max_speed", maxSpeed)
            .m_130940_(ChatFormatting.GRAY));
        
        // Recul désactivé
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", 0.0)
            .m_130940_(ChatFormatting.GRAY));
        
        // The lines are appended in this order: title, base damage, min and max charge, min and
        // max speed, recoil.
        return components;
    }
    
    /**
     * Reads the stack's main-hand modifiers for Attributes.f_22281_ and returns the amount of the
     * first one, or 1.0 if there is none. When several modifiers exist, only the first in the
     * collection's iteration order counts; the rest are neither summed nor checked for their
     * operation.
     */
    static double calculateDamage(ItemStack stack) {
        AttributeModifier modifier = stack.m_41638_(EquipmentSlot.MAINHAND)
            .get(Attributes.f_22281_).stream()
            .findFirst()
            .orElse(null);
        return modifier != null ? modifier.m_22218_() : 1.0;
    }
}
