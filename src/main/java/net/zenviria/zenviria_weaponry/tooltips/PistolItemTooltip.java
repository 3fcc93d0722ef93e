/*
 * Builds the shooting stats for any stack for which m_204117_ holds with ModTags.PISTOLS. Unlike
 * the other tooltips here, two of its lines depend on the stack itself. The cooldown is halved
 * when the stack read through GunUtils.getItemStack(itemStack, 2) is
 * PistolShoot.MAGAZINE_ATTACHMENT, and recoil grows with the stack's BACKBLAST enchantment level.
 * Every number passes through formatNumber, so each line shows one decimal place.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.guns.shoot.PistolShoot;
import net.zenviria.zenviria_weaponry.guns.util.GunUtils;
import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class PistolItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Membership comes from the PISTOLS tag, not from an item class.
        return itemStack.m_204117_(ModTags.PISTOLS);
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        // Pistols have no special properties
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // No long description for pistols
        return null;
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        // The display order is header, projectile count, spread, cooldown, then recoil.
        List<Component> components = new ArrayList<>();
        
        // Shooting section header
        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.shooting")
                .m_130940_(ChatFormatting.GOLD));
        
        // Pistols always fire 1 projectile
        int projectileCount = 1;
        // The projectile count is an int, so it is passed without going through formatNumber.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.projectile_count", projectileCount)
                .m_130940_(ChatFormatting.GRAY));
        
        // Pistols have 0.0 spread (perfect accuracy)
        double spreadAngle = 0.0;
        // A spread of 0.0 is formatted as "0.0".
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.spread_angle", formatNumber(spreadAngle))
                .m_130940_(ChatFormatting.GRAY));
        
        // Pistols have 30 tick cooldown (1.5 seconds)
        double cooldownTicks = 30.0;
        
        // Check if magazine is equipped
        ItemStack magazine = GunUtils.getItemStack(itemStack, 2);
        // The magazine is compared by identity (==) with the item m_41720_ returns, so only that
        // exact attachment item halves the cooldown.
        if (magazine.m_41720_() == PistolShoot.MAGAZINE_ATTACHMENT) {
            // Magazine halves the cooldown
            cooldownTicks = cooldownTicks / 2.0;
        }
        
        // Convert ticks to seconds (1 tick = 0.05 seconds)
        double cooldownSeconds = cooldownTicks / 20.0;
        // Without a magazine: 30 ticks / 20 gives 1.5, shown as "1.5". With one: 15 ticks / 20
        // gives 0.75, which formatNumber rounds half up to "0.8".
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.cooldown", formatNumber(cooldownSeconds))
                .m_130940_(ChatFormatting.GRAY));
        
        // Pistols have 0.35 recoil
        float screenShake = 0.35F;
        // The level comes from the stack's own enchantments, so each pistol shows its own recoil.
        int backblastLevel = itemStack.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.BACKBLAST.get());
        // A level of 0 or below adds nothing.
        if (backblastLevel > 0) {
            // Add +0.25 per level of backblast
            float backblastBonus = 0.25F * backblastLevel;
            // The bonus is linear in the level. For example, level 1 gives 0.35 + 0.25 = 0.6.
            screenShake = screenShake + backblastBonus;
        }
        // The float is widened to double when it is passed to formatNumber.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", formatNumber(screenShake))
                .m_130940_(ChatFormatting.GRAY));
        
        return components;
    }

    /**
     * Formats a number to one decimal place
     * Examples: 4.0 -> "4.0", 3.5 -> "3.5"
     */
    private String formatNumber(double number) {
        // String.format uses the default locale, so the decimal separator may be a comma. Values
        // are rounded half up to one place.
        return String.format("%.1f", number);
    }
}
