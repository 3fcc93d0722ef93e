// Stand-in for Minecraft's PotionUtils: only the members this mod calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    /** setPotion: writes the potion's id under "Potion" in the stack's tag. */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", "minecraft:" + potion.name);
        return stack;
    }

    /** getPotion: the potion named under "Potion" in the stack's tag, else the empty potion. */
    public static Potion m_43579_(ItemStack stack) {
        return Potion.m_43489_(stack.m_41783_() == null ? "" : stack.m_41783_().m_128461_("Potion"));
    }
}
