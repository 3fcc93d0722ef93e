// Stand-in for Minecraft's ProjectileWeaponItem: the base of bows and crossbows.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Item.Properties properties) {
        super(properties);
    }

    /** getAllSupportedProjectiles: the ammo found anywhere in the inventory (arrows) */
    public java.util.function.Predicate<ItemStack> m_6437_() { return stack -> stack.m_41720_() instanceof ArrowItem; }

    /** getSupportedHeldProjectiles: the ammo taken from the hands first */
    public java.util.function.Predicate<ItemStack> m_6442_() { return m_6437_(); }

    /** getHeldProjectile: the ammo in the off hand, else in the main hand, else none */
    public static ItemStack m_43010_(LivingEntity entity, java.util.function.Predicate<ItemStack> ammo) {
        if (ammo.test(entity.m_21120_(InteractionHand.OFF_HAND))) return entity.m_21120_(InteractionHand.OFF_HAND);
        return ammo.test(entity.m_21120_(InteractionHand.MAIN_HAND)) ? entity.m_21120_(InteractionHand.MAIN_HAND) : ItemStack.f_41583_;
    }

    /** getDefaultProjectileRange: how far a mob shoots with it */
    public int m_6615_() { return 15; }
}
