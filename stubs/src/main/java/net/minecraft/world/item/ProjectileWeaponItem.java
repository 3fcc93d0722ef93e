// Stand-in for Minecraft's ProjectileWeaponItem: the base of bows and crossbows.
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Item.Properties properties) {
        super(properties);
    }

    /** getAllSupportedProjectiles: the ammo found anywhere in the inventory (arrows) */
    public java.util.function.Predicate<ItemStack> m_6437_() { return stack -> stack.m_41720_() instanceof ArrowItem; }

    /** getSupportedHeldProjectiles: the ammo taken from the hands first */
    public java.util.function.Predicate<ItemStack> m_6442_() { return m_6437_(); }

    /** getDefaultProjectileRange: how far a mob shoots with it */
    public int m_6615_() { return 15; }
}
