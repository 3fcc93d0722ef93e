// Stand-in for Minecraft's Enchantments: the vanilla enchantments the mod names, with their item
// categories, maximum levels, exclusive groups and damage bonuses.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.IdentityHashMap;
import java.util.Map;

public class Enchantments {
    private static final EquipmentSlot[] HANDS = {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
    private static final Map<Enchantment, String> GROUPS = new IdentityHashMap<>();

    /** SHARPNESS */
    public static final Enchantment f_44977_ = register("sharpness", EnchantmentCategory.WEAPON, 5, "damage", null, 0.5F);
    /** SMITE */
    public static final Enchantment f_44978_ = register("smite", EnchantmentCategory.WEAPON, 5, "damage", MobType.f_21641_, 2.5F);
    /** BANE_OF_ARTHROPODS */
    public static final Enchantment f_44979_ = register("bane_of_arthropods", EnchantmentCategory.WEAPON, 5, "damage", MobType.f_21642_, 2.5F);
    /** KNOCKBACK */
    public static final Enchantment f_44980_ = register("knockback", EnchantmentCategory.WEAPON, 2, null, null, 0.0F);
    /** FIRE_ASPECT */
    public static final Enchantment f_44981_ = register("fire_aspect", EnchantmentCategory.WEAPON, 2, null, null, 0.0F);
    /** MOB_LOOTING */
    public static final Enchantment f_44982_ = register("looting", EnchantmentCategory.WEAPON, 3, null, null, 0.0F);
    /** SWEEPING_EDGE */
    public static final Enchantment f_44983_ = register("sweeping", EnchantmentCategory.WEAPON, 3, null, null, 0.0F);
    /** POWER_ARROWS */
    public static final Enchantment f_44988_ = register("power", EnchantmentCategory.BOW, 5, null, null, 0.0F);
    /** PUNCH_ARROWS */
    public static final Enchantment f_44989_ = register("punch", EnchantmentCategory.BOW, 2, null, null, 0.0F);
    /** FLAMING_ARROWS */
    public static final Enchantment f_44990_ = register("flame", EnchantmentCategory.BOW, 1, null, null, 0.0F);
    /** INFINITY_ARROWS */
    public static final Enchantment f_44952_ = register("infinity", EnchantmentCategory.BOW, 1, null, null, 0.0F);
    /** LOYALTY */
    public static final Enchantment f_44955_ = register("loyalty", EnchantmentCategory.TRIDENT, 3, null, null, 0.0F);
    /** IMPALING */
    public static final Enchantment f_44956_ = register("impaling", EnchantmentCategory.TRIDENT, 5, null, null, 0.0F);
    /** RIPTIDE */
    public static final Enchantment f_44957_ = register("riptide", EnchantmentCategory.TRIDENT, 3, null, null, 0.0F);
    /** CHANNELING */
    public static final Enchantment f_44958_ = register("channeling", EnchantmentCategory.TRIDENT, 1, null, null, 0.0F);
    /** MULTISHOT */
    public static final Enchantment f_44959_ = register("multishot", EnchantmentCategory.CROSSBOW, 1, "shot", null, 0.0F);
    /** QUICK_CHARGE */
    public static final Enchantment f_44960_ = register("quick_charge", EnchantmentCategory.CROSSBOW, 3, null, null, 0.0F);
    /** PIERCING */
    public static final Enchantment f_44961_ = register("piercing", EnchantmentCategory.CROSSBOW, 4, "shot", null, 0.0F);

    /**
     * Enchantments sharing a group exclude each other. The bonus is per level against bonusType,
     * or, with no type (sharpness), per level plus one step against every mob.
     */
    private static Enchantment register(String id, EnchantmentCategory category, int maxLevel, String group, MobType bonusType, float bonusPerLevel) {
        Enchantment enchantment = new Enchantment(Enchantment.Rarity.COMMON, category, HANDS) {
            @Override
            public int m_6586_() { return maxLevel; }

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
