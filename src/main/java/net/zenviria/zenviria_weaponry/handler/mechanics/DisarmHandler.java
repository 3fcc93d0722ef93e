package net.zenviria.zenviria_weaponry.handler.mechanics;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Knocks items out of a target's hands. Items listed in the common config's "Non Disarmable
 * Items" and items enchanted with Secure Grip stay in hand.
 */
public class DisarmHandler {

    /**
     * Empties the slot and drops its item at the target, flung a little toward the attacker, with
     * the same 40-tick pickup delay as the returning projectiles. True when something was taken.
     */
    public static boolean disarmSlot(LivingEntity target, LivingEntity attacker, EquipmentSlot slot) {
        Level level = target.m_9236_();
        ItemStack stack = target.m_6844_(slot);
        if (level.m_5776_() || !canBeDisarmed(stack)) return false;
        target.m_8061_(slot, ItemStack.f_41583_);
        ItemEntity drop = new ItemEntity(level, target.m_20185_(), target.m_20188_() - 0.3, target.m_20189_(), stack);
        drop.m_32010_(40);
        Vec3 toward = attacker.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(0.3);
        drop.m_20256_(new Vec3(toward.f_82479_, 0.25, toward.f_82481_));
        level.m_7967_(drop);
        return true;
    }

    public static boolean canBeDisarmed(ItemStack stack) {
        if (stack.m_41619_() || stack.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.SECURE_GRIP.get()) > 0) return false;
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        return id == null || !ZenviriaWeaponryCommonConfiguration.NONDISARMABLEITEMS.get().contains(id.toString());
    }
}
