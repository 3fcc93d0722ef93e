// Stand-in for Minecraft's Enchantments: the vanilla enchantments the mod names, with their item
// categories, maximum levels, exclusive groups, damage bonuses and enchanting costs (the least and
// the most power for each level).
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.IntUnaryOperator;

public class Enchantments {
    private static final EquipmentSlot[] HANDS = {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
    private static final Map<Enchantment, String> GROUPS = new IdentityHashMap<>();

    /** SHARPNESS */
    public static final Enchantment f_44977_ = register("sharpness", EnchantmentCategory.WEAPON, 5, "damage", null, 0.5F, l -> 1 + (l - 1) * 11, l -> 21 + (l - 1) * 11);
    /** SMITE */
    public static final Enchantment f_44978_ = register("smite", EnchantmentCategory.WEAPON, 5, "damage", MobType.f_21641_, 2.5F, l -> 5 + (l - 1) * 8, l -> 25 + (l - 1) * 8);
    /** BANE_OF_ARTHROPODS */
    public static final Enchantment f_44979_ = register("bane_of_arthropods", EnchantmentCategory.WEAPON, 5, "damage", MobType.f_21642_, 2.5F, l -> 5 + (l - 1) * 8, l -> 25 + (l - 1) * 8);
    /** KNOCKBACK */
    public static final Enchantment f_44980_ = register("knockback", EnchantmentCategory.WEAPON, 2, null, null, 0.0F, l -> 5 + (l - 1) * 20, l -> 51 + l * 10);
    /** FIRE_ASPECT */
    public static final Enchantment f_44981_ = register("fire_aspect", EnchantmentCategory.WEAPON, 2, null, null, 0.0F, l -> 10 + (l - 1) * 20, l -> 51 + l * 10);
    /** MOB_LOOTING */
    public static final Enchantment f_44982_ = register("looting", EnchantmentCategory.WEAPON, 3, null, null, 0.0F, l -> 15 + (l - 1) * 9, l -> 51 + l * 10);
    /** SWEEPING_EDGE */
    public static final Enchantment f_44983_ = register("sweeping", EnchantmentCategory.WEAPON, 3, null, null, 0.0F, l -> 5 + (l - 1) * 9, l -> 20 + (l - 1) * 9);
    /** POWER_ARROWS */
    public static final Enchantment f_44988_ = register("power", EnchantmentCategory.BOW, 5, null, null, 0.0F, l -> 1 + (l - 1) * 10, l -> 16 + (l - 1) * 10);
    /** PUNCH_ARROWS */
    public static final Enchantment f_44989_ = register("punch", EnchantmentCategory.BOW, 2, null, null, 0.0F, l -> 12 + (l - 1) * 20, l -> 37 + (l - 1) * 20);
    /** FLAMING_ARROWS */
    public static final Enchantment f_44990_ = register("flame", EnchantmentCategory.BOW, 1, null, null, 0.0F, l -> 20, l -> 50);
    /** INFINITY_ARROWS */
    public static final Enchantment f_44952_ = register("infinity", EnchantmentCategory.BOW, 1, null, null, 0.0F, l -> 20, l -> 50);
    /** LOYALTY */
    public static final Enchantment f_44955_ = register("loyalty", EnchantmentCategory.TRIDENT, 3, null, null, 0.0F, l -> 5 + l * 7, l -> 50);
    /** IMPALING */
    public static final Enchantment f_44956_ = register("impaling", EnchantmentCategory.TRIDENT, 5, null, null, 0.0F, l -> 1 + (l - 1) * 8, l -> 21 + (l - 1) * 8);
    /** RIPTIDE */
    public static final Enchantment f_44957_ = register("riptide", EnchantmentCategory.TRIDENT, 3, null, null, 0.0F, l -> 10 + l * 7, l -> 50);
    /** CHANNELING */
    public static final Enchantment f_44958_ = register("channeling", EnchantmentCategory.TRIDENT, 1, null, null, 0.0F, l -> 25, l -> 50);
    /** MULTISHOT */
    public static final Enchantment f_44959_ = register("multishot", EnchantmentCategory.CROSSBOW, 1, "shot", null, 0.0F, l -> 20, l -> 50);
    /** QUICK_CHARGE */
    public static final Enchantment f_44960_ = register("quick_charge", EnchantmentCategory.CROSSBOW, 3, null, null, 0.0F, l -> 12 + (l - 1) * 20, l -> 50);
    /** PIERCING */
    public static final Enchantment f_44961_ = register("piercing", EnchantmentCategory.CROSSBOW, 4, "shot", null, 0.0F, l -> 1 + (l - 1) * 10, l -> 50);

    /**
     * Enchantments sharing a group exclude each other. The bonus is per level against bonusType,
     * or, with no type (sharpness), per level plus one step against every mob.
     */
    private static Enchantment register(String id, EnchantmentCategory category, int maxLevel, String group, MobType bonusType, float bonusPerLevel,
                                        IntUnaryOperator minCost, IntUnaryOperator maxCost) {
        // Every enchantment here is COMMON and applies in either hand, while Minecraft gives most
        // of them rarer classes (infinity and channeling are very rare) and ties these to the main
        // hand.
        Enchantment enchantment = new Enchantment(Enchantment.Rarity.COMMON, category, HANDS) {
            @Override
            public int m_6586_() { return maxLevel; }

            @Override
            public int m_6183_(int level) { return minCost.applyAsInt(level); }

            @Override
            public int m_6175_(int level) { return maxCost.applyAsInt(level); }

            /** canEnchant: the damage enchantments also go on axes */
            @Override
            public boolean m_6081_(ItemStack stack) { return "damage".equals(group) && stack.m_41720_() instanceof AxeItem || super.m_6081_(stack); }

            @Override
            public float m_7335_(int level, MobType type) {
                if (bonusType == null) return bonusPerLevel * (level + 1);
                return type == bonusType ? bonusPerLevel * level : 0.0F;
            }

            @Override
            protected boolean m_5975_(Enchantment other) { return super.m_5975_(other) && (group == null || !group.equals(GROUPS.get(other))); }
        };
        GROUPS.put(enchantment, group);
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(id), enchantment);
        return enchantment;
    }
}
