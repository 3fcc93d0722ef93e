// Stand-in for Minecraft's PotionUtils: only the members this mod calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    /** setPotion: writes the potion's id under "Potion" in the stack's tag. */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", "minecraft:" + potion.name);
        return stack;
    }
}
