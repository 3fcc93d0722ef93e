package net.zenviria.zenviria_weaponry.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Melee enchantment trading durability for speed: AttributesHandler adds 0.2 attack speed per
 * level, and ItemStackMixin charges getDurabilityCost(level) extra durability on every hit.
 */
public class OverdriveEnchantment extends Enchantment {
    public OverdriveEnchantment(EnchantmentCategory category) {
        super(Rarity.RARE, category, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    /**
     * Extra durability each hit costs, on top of the item's own wear: one point per level.
     */
    public static int getDurabilityCost(int level) {
        return level;
    }
}
