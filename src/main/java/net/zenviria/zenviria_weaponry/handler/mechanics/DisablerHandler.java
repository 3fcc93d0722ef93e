/*
 * Interrupts a living entity's item use and puts the held item on a player cooldown, playing a
 * sound when f_46443_ of m_9236_() is false. disableShieldOrWeapon checks both hands and passes
 * each stack to disableItemIfDisablable, which acts only on shields and swords. disableActiveItem
 * acts only on the stack in the hand m_7655_ reports, whatever its type. Both do nothing for a
 * null entity, a zero or negative tick count, or when neither m_21254_ nor m_6117_ is true.
 */
package net.zenviria.zenviria_weaponry.handler.mechanics;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;

public class DisablerHandler {

    public static void disableShieldOrWeapon(LivingEntity entity, int cooldownTicks) {
        if (entity == null || cooldownTicks <= 0 || (!entity.m_21254_() && !entity.m_6117_())) {
            return;
        }

        ItemStack mainHandItem = entity.m_21205_();
        ItemStack offHandItem = entity.m_21206_();

        // Each hand is checked on its own, so a sword in one hand and a shield in the other both
        // get cooldowns, with m_5810_ and the sound running twice.
        disableItemIfDisablable(entity, mainHandItem, cooldownTicks);
        disableItemIfDisablable(entity, offHandItem, cooldownTicks);
    }

    public static void disableActiveItem(LivingEntity entity, int cooldownTicks) {
        if (entity == null || cooldownTicks <= 0 || (!entity.m_6117_() && !entity.m_21254_())) {
            return;
        }

        ItemStack mainHandItem = entity.m_21205_();
        ItemStack offHandItem = entity.m_21206_();
        InteractionHand activeHand = entity.m_7655_();

        // No item-type filter here: any non-empty stack qualifies. Only the hand that was in use
        // before m_5810_ is handled.
        if (!mainHandItem.m_41619_() && activeHand == InteractionHand.MAIN_HAND) {
            entity.m_5810_();
            applyCooldown(entity, mainHandItem, cooldownTicks);
            if (!entity.m_9236_().f_46443_) {
                entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }

        // activeHand holds one value, so at most one of the two branches runs.
        if (!offHandItem.m_41619_() && activeHand == InteractionHand.OFF_HAND) {
            entity.m_5810_();
            applyCooldown(entity, offHandItem, cooldownTicks);
            if (!entity.m_9236_().f_46443_) {
                entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

    /**
     * A null item is fine here, but entity is used without a check, so callers pass a non-null
     * entity.
     */
    public static void disableItemIfDisablable(LivingEntity entity, ItemStack item, int cooldownTicks) {
        if (isDisablableItem(item)) {
            entity.m_5810_();
            applyCooldown(entity, item, cooldownTicks);
            if (!entity.m_9236_().f_46443_) {
                entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

    /**
     * instanceof also matches subclasses of ShieldItem and SwordItem.
     */
    public static boolean isDisablableItem(ItemStack item) {
        return item != null && !item.m_41619_() &&
                (item.m_41720_() instanceof ShieldItem || item.m_41720_() instanceof SwordItem);
    }

    public static void applyCooldown(LivingEntity entity, ItemStack item, int cooldownTicks) {
        if (entity instanceof Player player) {
            // The cooldown is keyed by the item, so every stack of that item shares it; one
            // already running is kept, so 30 ticks left stays 30 rather than becoming 100.
            if (!player.m_36335_().m_41519_(item.m_41720_())) {
                player.m_36335_().m_41524_(item.m_41720_(), cooldownTicks);
            }
        }
    }
}
