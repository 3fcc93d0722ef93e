/*
 * Claims the listed ammunition items and gives each of them only a long description key derived
 * per stack, with no tool properties and no extra info lines. To support a new ammunition item,
 * add it to AMMUNITION and add a translation under the key getLongDescriptionKey builds.
 */
package net.zenviria.zenviria_weaponry.tooltips;

import java.util.Collections;
import java.util.List;

import net.zenviria.zenviria_weaponry.handler.events.ItemTooltipHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/**
 * Tooltip for the twelve bullet and shotshell items; each has its own long description, keyed by
 * its registry path.
 */
public class AmmunitionItemTooltip extends ItemTooltipHandler {
    /**
     * Holds RegistryObjects rather than Items, so building the list needs no registered items; get
     * runs only inside canHandleItem.
     */
    private static final List<RegistryObject<Item>> AMMUNITION = List.of(
            ZenviriaWeaponryModItems.BULLET, ZenviriaWeaponryModItems.FIRE_BULLET, ZenviriaWeaponryModItems.HEAVY_BULLET,
            ZenviriaWeaponryModItems.GLOWING_BULLET, ZenviriaWeaponryModItems.SHARP_BULLET, ZenviriaWeaponryModItems.ECHO_BULLET,
            ZenviriaWeaponryModItems.SHOTSHELL, ZenviriaWeaponryModItems.FIRE_SHOTSHELL, ZenviriaWeaponryModItems.HEAVY_SHOTSHELL,
            ZenviriaWeaponryModItems.GLOWING_SHOTSHELL, ZenviriaWeaponryModItems.SHARP_SHOTSHELL, ZenviriaWeaponryModItems.ECHO_SHOTSHELL);

    @Override
    protected boolean canHandleItem(ItemStack itemStack) {
        // Scans the twelve entries on each call and stops at the first match.
        return AMMUNITION.stream().anyMatch(item -> itemStack.m_150930_(item.get()));
    }

    @Override
    protected List<ToolProperty> getToolProperties(ItemStack itemStack) {
        return Collections.emptyList();
    }

    @Override
    protected String getLongDescriptionKey(ItemStack itemStack) {
        // For an item whose registry path is fire_shotshell, the key becomes
        // tooltip.zenviria_weaponry.fire_shotshell.long_desc. Only the path is used, so the
        // namespace never appears in the key.
        return "tooltip.zenviria_weaponry." + BuiltInRegistries.f_257033_.m_7981_(itemStack.m_41720_()).m_135815_() + ".long_desc";
    }

    @Override
    protected List<Component> getExtraInfoComponents(ItemStack itemStack) {
        return Collections.emptyList();
    }
}
