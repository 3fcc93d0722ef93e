/*
 * Builds tooltip lines for stacks that pass m_204117_ with ModTags.SCATTERGUNS. It has no
 * ToolProperty entries and no long-description key, so all of its content comes from
 * getExtraInfoComponents. That method emits a gold shooting heading and four gray lines: pellet
 * count, spread, cooldown and recoil. The figures are fixed numbers, except that cooldown changes
 * with the attachment in gun slot 2 and recoil with the stack's BACKBLAST enchantment level.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.guns.shoot.ScattergunShoot;
import net.zenviria.zenviria_weaponry.guns.util.GunUtils;
import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ScattergunItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_204117_(ModTags.SCATTERGUNS);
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
    protected List<Component> getExtraInfoComponents(ItemStack stack) {
        List<Component> components = new ArrayList<>();

        components.add(Component.m_237115_("tooltip.zenviria_weaponry.properties.shooting")
                .m_130940_(ChatFormatting.GOLD));

        // These figures are literals here and are not read from ScattergunShoot, so changing the
        // weapon's behaviour elsewhere leaves the tooltip text as it is.
        int pelletCount = 2;
        double spread = 5.0;
        double baseCooldownTicks = 50;

        // pelletCount is passed as an int argument. Spread and the later values go through
        // formatNumber and arrive as one-decimal strings.
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.projectile_count", pelletCount)
                .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.spread_angle", formatNumber(spread))
                .m_130940_(ChatFormatting.GRAY));

        double cooldownTicks = baseCooldownTicks;
        // Slot 2 holds the magazine attachment, which halves the cooldown
        ItemStack magazineItem = GunUtils.getItemStack(stack, 2);
        if (magazineItem.m_41720_() == ScattergunShoot.MAGAZINE_ATTACHMENT) {
            // Halving turns 50 ticks into 25. The == comparison means only the exact
            // ScattergunShoot.MAGAZINE_ATTACHMENT item counts.
            cooldownTicks = cooldownTicks / 2.0;
        }

        // Converts at 20 ticks per second, so 50 ticks shows as 2.5. With the magazine, 25 ticks
        // gives 1.25, which formatNumber prints as 1.3.
        double cooldownSeconds = cooldownTicks / 20.0;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.cooldown", formatNumber(cooldownSeconds))
                .m_130940_(ChatFormatting.GRAY));

        float recoilMagnitude = 0.8F;

        int backblastLevel = stack.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.BACKBLAST.get());
        // Each BACKBLAST level adds 0.25, so level 2 gives 0.8 + 0.5 = 1.3. A level of zero or
        // below skips the boost and 0.8 is shown.
        if (backblastLevel > 0) {
            float backblastRecoilBoost = 0.25F * backblastLevel;
            recoilMagnitude += backblastRecoilBoost;
        }
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", formatNumber(recoilMagnitude))
                .m_130940_(ChatFormatting.GRAY));

        return components;
    }

    private String formatNumber(double value) {
        // Rounds to one decimal place. String.format uses the default locale, so the separator may
        // print as a comma.
        return String.format("%.1f", value);
    }
}
