package net.zenviria.zenviria_weaponry.handler.guns;

import java.util.Random;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public class GunStorageHandler {

    /**
     * Method for normal shot: ammo consumed by 1 and both non-empty attachments damaged by 1.
     */
    public static void handleOneShot(ItemStack itemstack) {
        processGunSystem(itemstack, 1);
    }

    /**
     * Method for scattergun: ammo consumed by 2 and both non-empty attachments damaged by 2.
     */
    public static void handleScattergun(ItemStack itemstack) {
        processGunSystem(itemstack, 2);
    }

    /**
     * Core method:
     * - the gun itself is not damaged.
     * - consumes the ammo in the gun's internal storage (slot 1). If that slot is empty, nothing is consumed.
     * - each level of Ghost Clip gives a 15% chance for the ammo not to be consumed.
     * - attachments in slots 0 and 2 are damaged by the same amount (Frameguard chance), only if the attachment
     * slot contains an item.
     */
    private static void processGunSystem(ItemStack itemstack, int damageAmount) {
        if (itemstack.m_41619_()) return;

        IItemHandler itemHandler = itemstack.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        // Without an item handler capability the shot changes nothing, not even the attachments.
        if (itemHandler == null) return;

        // gun ammo storage (single slot): index 1
        ItemStack ammoStack = itemHandler.getStackInSlot(1);

        if (!ammoStack.m_41619_()) {
            int ghostClipLevel = itemstack.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.GHOST_CLIP.get());
            boolean consumeAmmo = true;

            if (ghostClipLevel > 0) {
                // Each level adds 15%: level 2 gives 0.30, so about three shots in ten keep their
                // ammo. nextDouble stays below 1, so level 7 (1.05) or higher never consumes.
                double noConsumeChance = 0.15 * ghostClipLevel;
                if (new Random().nextDouble() < noConsumeChance) {
                    consumeAmmo = false;
                }
            }

            // One roll covers the whole amount, so a scattergun shot either takes both rounds or
            // none.
            if (consumeAmmo) {
                ammoStack.m_41774_(damageAmount);
            }
        }

        // Attachments damaged by damageAmount each
        processAttachment(itemHandler, 0, damageAmount, itemstack);
        // Each attachment slot makes its own Frameguard roll, so one can be spared while the other
        // is damaged.
        processAttachment(itemHandler, 2, damageAmount, itemstack);
    }

    // If an attachment slot contains an item we should always try to damage it.
    // if damage >= max -> destroy
    // otherwise reinsert it into the same slot.
    private static void processAttachment(IItemHandler itemHandler, int slot, int damageAmount, ItemStack itemstack) {
        ItemStack stack = itemHandler.getStackInSlot(slot);
        if (stack.m_41619_()) return;

        // Check if the gun has Frameguard on the item, cancel for 15% per level
        int frameGuardLevel = itemstack.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.FRAMEGUARD.get());
        boolean damageAttachment = true;

        if (frameGuardLevel > 0) {
            // Same scale as Ghost Clip: 15% per level, and level 7 or higher always spares the
            // attachment.
            double noDamageChance = 0.15 * frameGuardLevel;
            if (new Random().nextDouble() < noDamageChance) {
                damageAttachment = false;
            }
        }

        if (damageAttachment) {
            int currentDamage = stack.m_41773_();
            int maxDamage = stack.m_41776_();
            // Damage grows by the shot's amount, so 3 plus a scattergun's 2 gives 5.
            stack.m_41721_(currentDamage + damageAmount);

            if (stack.m_41773_() >= maxDamage || stack.m_41773_() == 0) {
                // at or above max durability: shrink
                stack.m_41774_(1);
            } else if (stack.m_41773_() > 0) {
                itemHandler.insertItem(slot, stack, false);
            }
        }
    }
}
