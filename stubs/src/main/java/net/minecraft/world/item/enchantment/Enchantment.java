// Stand-in for Minecraft's Enchantment: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    /** category */
    public final EnchantmentCategory f_44672_;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.f_44672_ = category;
    }

    /** getMaxLevel */
    public int m_6586_() { return 1; }

    /** getMinCost: the least enchanting power that gives this level */
    public int m_6183_(int level) { return 1 + level * 10; }

    /** getMaxCost: the most enchanting power that gives this level */
    public int m_6175_(int level) { return m_6183_(level) + 5; }

    /** getDamageBonus: extra melee damage at this level against a mob of the given type */
    public float m_7335_(int level, MobType type) { return 0.0F; }

    /** isCompatibleWith: both enchantments accept each other */
    public final boolean m_44695_(Enchantment other) { return m_5975_(other) && other.m_5975_(this); }

    /** checkCompatibility */
    protected boolean m_5975_(Enchantment other) { return this != other; }

    /** canEnchant: Forge asks the item (by default it takes the enchantments of its category) */
    public boolean m_6081_(ItemStack stack) { return stack.m_41720_().canApplyAtEnchantingTable(stack, this); }

    public enum Rarity { COMMON, UNCOMMON, RARE }
}
