/*
 * Takes over the held-item tick of ItemInHandRenderer while the local player's dual-wield
 * capability reports the offhand's turn, and leaves the original tick alone when the bettercombat
 * mod is loaded. The injection runs at HEAD, and cancelling it skips the original body, so the
 * code below must itself copy the prior progress values, update the stored stacks and advance both
 * progress values. Without the capability, or outside the offhand turn, the original tick still
 * runs after the two copies are made.
 */
package net.zenviria.zenviria_weaponry.mixins;

import net.zenviria.zenviria_weaponry.capability.dualwield.DualWieldProvider;
import net.zenviria.zenviria_weaponry.capability.dualwield.IDualWield;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public abstract class HandAnimationMixin {
    @Shadow private ItemStack f_109300_;
    @Shadow private ItemStack f_109301_;
    @Shadow private float f_109302_;
    @Shadow private float f_109304_;
    @Shadow private float f_109303_;
    @Shadow private float f_109305_;
    @Shadow private Minecraft f_109299_;

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void customTick(CallbackInfo ci) {
        if (ModList.get().isLoaded("bettercombat")) {
            return;
        }
        
        // f_109303_ and f_109305_ take the values of f_109302_ and f_109304_ before anything below
        // changes them.
        this.f_109303_ = this.f_109302_;
        this.f_109305_ = this.f_109304_;
        LocalPlayer localplayer = this.f_109299_.f_91074_;
        ItemStack main = localplayer.m_21205_();
        ItemStack off = localplayer.m_21206_();

        LazyOptional<IDualWield> dualWieldHolder = localplayer.getCapability(DualWieldProvider.DUAL_WIELD);
        if (!dualWieldHolder.isPresent()) return;

        IDualWield dualWieldCap = dualWieldHolder.orElse(null);
        
        if (dualWieldCap != null && dualWieldCap.isOffhandTurn()) {
            ci.cancel();

            if (ItemStack.m_41728_(this.f_109300_, main)) {
                this.f_109300_ = main;
            }

            if (ItemStack.m_41728_(this.f_109301_, off)) {
                this.f_109301_ = off;
            }

            // When m_108637_ is true, both progress values drop by 0.4 per tick, clamped at 0
            // (1.0, 0.6, 0.2, 0.0), and no re-equip checks run.
            if (localplayer.m_108637_()) {
                this.f_109302_ = Mth.m_14036_(this.f_109302_ - 0.4F, 0.0F, 1.0F);
                this.f_109304_ = Mth.m_14036_(this.f_109304_ - 0.4F, 0.0F, 1.0F);
            } else {
                float attackStrength = localplayer.m_36403_(1.0F);
                // The main hand check passes f_35977_ of m_150109_() as its slot argument, and the
                // offhand check passes -1.
                boolean mainReequips = ForgeHooksClient.shouldCauseReequipAnimation(this.f_109300_, main, localplayer.m_150109_().f_35977_);
                boolean offReequips = ForgeHooksClient.shouldCauseReequipAnimation(this.f_109301_, off, -1);

                // When no re-equip is reported, the stored stack follows the hand at once instead
                // of waiting for its progress value to fall below 0.1.
                if (!mainReequips && this.f_109300_ != main) {
                    this.f_109300_ = main;
                }

                if (!offReequips && this.f_109301_ != off) {
                    this.f_109301_ = off;
                }

                // Each tick moves at most 0.4 toward the target. The offhand target is attackStrength
                // cubed; for example, attackStrength = 0.5 gives 0.125.
                this.f_109302_ += Mth.m_14036_((!mainReequips ? 1.0F : 0.0F) - this.f_109302_, -0.4F, 0.4F);
                this.f_109304_ += Mth.m_14036_((!offReequips ? attackStrength * attackStrength * attackStrength : 0.0F) - this.f_109304_, -0.4F, 0.4F);
            }

            // A progress value below 0.1 swaps in the current stack; for example, a re-equip from
            // 1.0 steps to 0.6, 0.2 and then 0.0, so the swap happens on the third tick.
            if (this.f_109302_ < 0.1F) {
                this.f_109300_ = main;
            }

            if (this.f_109304_ < 0.1F) {
                this.f_109301_ = off;
            }
        }
    }
}
