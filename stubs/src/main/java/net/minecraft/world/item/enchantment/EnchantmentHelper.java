// Stand-in for Minecraft's EnchantmentHelper: only the members this mod calls. Levels are read from
// the stack's own enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;

public class EnchantmentHelper {
    /** getItemEnchantmentLevel */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) { return stack.getEnchantmentLevel(enchantment); }

    /** getLoyalty */
    public static int m_44928_(ItemStack stack) { return m_44843_(Enchantments.f_44955_, stack); }

    /** getRiptide */
    public static int m_44932_(ItemStack stack) { return m_44843_(Enchantments.f_44957_, stack); }

    /** getDamageBonus: the summed bonus of the stack's enchantments against the mob type */
    public static float m_44833_(ItemStack stack, MobType type) {
        float bonus = 0.0F;
        for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS) {
            int level = m_44843_(enchantment, stack);
            if (level > 0) bonus += enchantment.m_7335_(level, type);
        }
        return bonus;
    }

    /**
     * getAvailableEnchantmentResults: each registered enchantment the item accepts at an enchanting
     * table, at the highest level whose costs hold the power; none if no level does. The stand-in
     * has no treasure enchantments, so the treasure flag changes nothing.
     */
    public static List<EnchantmentInstance> m_44817_(int power, ItemStack stack, boolean treasure) {
        List<EnchantmentInstance> list = new ArrayList<>();
        for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS) {
            if (!stack.m_41720_().canApplyAtEnchantingTable(stack, enchantment)) continue;
            for (int level = enchantment.m_6586_(); level >= 1; level--) {
                if (power >= enchantment.m_6183_(level) && power <= enchantment.m_6175_(level)) {
                    list.add(new EnchantmentInstance(enchantment, level));
                    break;
                }
            }
        }
        return list;
    }

    /** doPostHurtEffects: none of the stand-in's enchantments reacts to its wearer being hurt. */
    public static void m_44823_(LivingEntity target, Entity attacker) {}

    /** doPostDamageEffects: none of the stand-in's enchantments reacts after its holder deals damage. */
    public static void m_44896_(LivingEntity attacker, Entity target) {}
}
