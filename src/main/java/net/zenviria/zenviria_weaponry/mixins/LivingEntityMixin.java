package net.zenviria.zenviria_weaponry.mixins;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes a player report blocking while using an item with the BLOCK use animation that
 * ModUtils.isItemWeapon accepts.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /**
     * This only ever forces true and never false, so in every other case the original isBlocking
     * result still stands.
     */
    @Inject(method = "isBlocking", at = @At("HEAD"), cancellable = true)
    private void injectIsBlocking(CallbackInfoReturnable<Boolean> cir) {
        // Cast to LivingEntity
        LivingEntity entity = (LivingEntity) (Object) this;

        // Check if the entity is a player and is using an item
        if (entity instanceof Player player && player.m_6117_()) {
            // Get the item in use
            ItemStack useItem = player.m_21211_();

            // Check if the item is using the BLOCK animation
            if (useItem.m_41780_() == UseAnim.BLOCK && ModUtils.isItemWeapon(useItem)) {
                // Override isBlocking to return true
                cir.setReturnValue(true);
            }
        }
    }
}
