/*
 * Builds tooltip lines for stacks that pass m_204117_ with ModTags.SHOTGUNS. It has no
 * ToolProperty entries or long description. getExtraInfoComponents adds a gold shooting heading
 * and four gray lines: pellet count, spread, cooldown and recoil. Cooldown depends on the item in
 * gun slot 2, and recoil on the stack's BACKBLAST level. The steps match ScattergunItemTooltip;
 * only the numbers and the ShotgunShoot attachment differ.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.guns.shoot.ShotgunShoot;
import net.zenviria.zenviria_weaponry.guns.util.GunUtils;
import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ShotgunItemTooltip extends ItemTooltipHandler {

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        return itemStack.m_204117_(ModTags.SHOTGUNS);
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

        // Four pellets, 5.5 spread and 60 ticks, against the scattergun's 2, 5.0 and 50. These are
        // literals, not read from ShotgunShoot.
        int pelletCount = 4;
        double spread = 5.5;
        double baseCooldownTicks = 60;

        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.projectile_count", pelletCount)
                .m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.spread_angle", formatNumber(spread))
                .m_130940_(ChatFormatting.GRAY));

        double cooldownTicks = baseCooldownTicks;
        // Slot 2 holds the magazine attachment, which halves the cooldown
        ItemStack magazineItem = GunUtils.getItemStack(stack, 2);
        if (magazineItem.m_41720_() == ShotgunShoot.MAGAZINE_ATTACHMENT) {
            // 60 ticks becomes 30. The == identity check means only
            // ShotgunShoot.MAGAZINE_ATTACHMENT itself triggers it.
            cooldownTicks = cooldownTicks / 2.0;
        }

        // At 20 ticks per second this shows 3.0 without the magazine and 1.5 with it.
        double cooldownSeconds = cooldownTicks / 20.0;
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.cooldown", formatNumber(cooldownSeconds))
                .m_130940_(ChatFormatting.GRAY));

        float recoilMagnitude = 1.0F;

        int backblastLevel = stack.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.BACKBLAST.get());
        // Each level adds 0.25, so level 2 turns 1.0 into 1.5. A level of zero or below keeps 1.0.
        if (backblastLevel > 0) {
            float backblastRecoilBoost = 0.25F * backblastLevel;
            recoilMagnitude += backblastRecoilBoost;
        }
        components.add(Component.m_237110_("tooltip.zenviria_weaponry.properties.recoil", formatNumber(recoilMagnitude))
                .m_130940_(ChatFormatting.GRAY));

        return components;
    }

    private String formatNumber(double value) {
        // Same one-decimal formatting as the scattergun. In a locale with a comma separator, 1.5
        // prints as 1,5.
        return String.format("%.1f", value);
    }
}
