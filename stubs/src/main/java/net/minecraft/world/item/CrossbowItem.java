// Stand-in for Minecraft's CrossbowItem: only the members this mod calls.
package net.minecraft.world.item;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Item.Properties properties) {
        super(properties);
    }

    /** getSupportedHeldProjectiles: a crossbow also loads a firework rocket held in a hand */
    @Override
    public java.util.function.Predicate<ItemStack> m_6442_() { return m_6437_().or(stack -> stack.m_150930_(Items.f_42688_)); }

    /** isCharged: the stack's "Charged" flag */
    public static boolean m_40932_(ItemStack stack) {
        return stack.m_41783_() != null && stack.m_41783_().m_128471_("Charged");
    }

    /** setCharged */
    public static void m_40884_(ItemStack stack, boolean charged) {
        stack.m_41784_().m_128379_("Charged", charged);
    }

    /** containsChargedProjectile: a stack of that item is among the "ChargedProjectiles" */
    public static boolean m_40871_(ItemStack crossbow, Item item) {
        if (crossbow.m_41783_() == null) return false;
        for (net.minecraft.nbt.Tag t : crossbow.m_41783_().m_128437_("ChargedProjectiles", 10)) {
            if (t instanceof net.minecraft.nbt.CompoundTag c && ItemStack.m_41712_(c).m_150930_(item)) return true;
        }
        return false;
    }
}
