package net.zenviria.zenviria_weaponry.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * An enchantment of the mod whose effect lives in the code that reads its level (Secure Grip,
 * Aftermath, Ghost Clip, Frameguard, Backblast); it only fixes the category and the maximum level.
 */
public class WeaponryEnchantment extends Enchantment {
    private final int maxLevel;

    public WeaponryEnchantment(Rarity rarity, EnchantmentCategory category, int maxLevel) {
        super(rarity, category, new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND});
        this.maxLevel = maxLevel;
    }

    @Override
    public int m_6586_() {
        return maxLevel;
    }
}
