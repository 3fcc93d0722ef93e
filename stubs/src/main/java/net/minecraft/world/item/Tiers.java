// Stand-in for Minecraft's Tiers: the vanilla tool materials (for the vanilla tools in Items).
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

import java.util.function.Supplier;

public enum Tiers implements Tier {
    /**
     * Unlike Minecraft, which repairs wood with planks and stone with stone tool materials, these
     * two match no repair item.
     */
    WOOD(0, 59, 2.0F, 0.0F, 15, Ingredient::m_151265_),
    STONE(1, 131, 4.0F, 1.0F, 5, Ingredient::m_151265_),
    IRON(2, 250, 6.0F, 2.0F, 14, () -> Ingredient.m_43929_(Items.f_42416_)),
    DIAMOND(3, 1561, 8.0F, 3.0F, 10, () -> Ingredient.m_43929_(Items.f_42415_)),
    GOLD(0, 32, 12.0F, 0.0F, 22, () -> Ingredient.m_43929_(Items.f_42417_)),
    NETHERITE(4, 2031, 9.0F, 4.0F, 15, () -> Ingredient.m_43929_(Items.f_42418_));

    private final int level, uses, enchantmentValue;
    private final float speed, damage;
    private final Supplier<Ingredient> repairIngredient;

    Tiers(int level, int uses, float speed, float damage, int enchantmentValue, Supplier<Ingredient> repairIngredient) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.repairIngredient = repairIngredient;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public float m_6631_() { return damage; }
    @Override public int m_6604_() { return level; }
    @Override public int m_6601_() { return enchantmentValue; }
    @Override public Ingredient m_6282_() { return repairIngredient.get(); }
}
