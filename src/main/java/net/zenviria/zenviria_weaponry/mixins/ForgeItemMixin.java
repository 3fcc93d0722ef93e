package net.zenviria.zenviria_weaponry.mixins;

import net.zenviria.zenviria_weaponry.util.ModTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeItem;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Mixing into Item puts this override on every item, not only items from this mod.
 */
@Mixin(value = Item.class, remap = true)
public abstract class ForgeItemMixin implements IForgeItem {
    /**
     * @param oldStack Old itemstack that was equipped.
     * @param newStack New itemstack that is now equipped.
     * @param slotChanged If the current item has changed slots.
     * @return Return true force the item to unequip, and player to play
     *         the new item animation.
     */
    // Items tagged as swords never play the re-equip animation.
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Outside the swords tag, the animation plays whenever the two stacks differ. If either
        // the old or the new stack is tagged, it never plays.
        if (!oldStack.m_204117_(ModTags.SWORDS) && !newStack.m_204117_(ModTags.SWORDS))
            return !oldStack.equals(newStack);
        else
            return false;
    }
}
