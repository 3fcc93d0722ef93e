package net.zenviria.zenviria_weaponry.handler.mechanics;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Gear breaking: wears the target's armour or held items. Empty slots and items without
 * durability are left alone; a piece that runs out breaks with its slot's break event.
 */
public class BreakingHandler {

    public static void damageArmorPieces(LivingEntity target, int amount, EquipmentSlot... slots) {
        for (EquipmentSlot slot : slots) {
            damageSlot(target, slot, amount);
        }
    }

    /**
     * Both hands, so a shield in the off hand wears too.
     */
    public static void damageHeldItem(LivingEntity target, int amount) {
        damageSlot(target, EquipmentSlot.MAINHAND, amount);
        damageSlot(target, EquipmentSlot.OFFHAND, amount);
    }

    private static void damageSlot(LivingEntity target, EquipmentSlot slot, int amount) {
        ItemStack stack = target.m_6844_(slot);
        if (amount > 0 && !target.m_9236_().m_5776_() && !stack.m_41619_() && stack.m_41763_()) {
            stack.m_41622_(amount, target, e -> e.m_21166_(slot));
        }
    }
}
