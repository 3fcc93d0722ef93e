/*
 * Overrides Player.getAttackStrengthScale while it is the offhand's turn, the main hand is empty
 * and the offhand holds an item, so the cooldown follows the offhand item's attack speed. In every
 * other case, and whenever bettercombat is loaded, the method returns without setting a value and
 * the vanilla calculation runs. LivingEntityAccessorMixin supplies the attack strength ticker.
 */
package net.zenviria.zenviria_weaponry.mixins;

import net.zenviria.zenviria_weaponry.capability.dualwield.DualWieldProvider;
import net.zenviria.zenviria_weaponry.capability.dualwield.IDualWield;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerMixin {

    @Inject(method = "getAttackStrengthScale(F)F", at = @At("HEAD"), cancellable = true)
    private void modifyAttackStrengthScale(float adjustTicks, CallbackInfoReturnable<Float> cir) {
        if(ModList.get().isLoaded("bettercombat")){
            return;
        }
        Player player = (Player) (Object) this;
        LivingEntityAccessorMixin accessor = (LivingEntityAccessorMixin) this;

        ItemStack mainHandItem = player.m_6844_(EquipmentSlot.MAINHAND);
        ItemStack offhandItem = player.m_6844_(EquipmentSlot.OFFHAND);

        LazyOptional<IDualWield> stateCap = player.getCapability(DualWieldProvider.DUAL_WIELD);
        if (!stateCap.isPresent()) {
            return;
        }

        IDualWield state = stateCap.orElse(null);

        if (state != null && state.isOffhandTurn()) {
            // The override applies only when m_41619_ is true for the main-hand stack and false
            // for the offhand stack.
            if (mainHandItem.m_41619_() && !offhandItem.m_41619_()) {
                // Ensure the offhand item is the one used
                double attackSpeed = 4.0D; // vanilla default

                // Get modifiers from the offhand item
                attackSpeed = offhandItem.m_41638_(EquipmentSlot.MAINHAND)
                        .get(Attributes.f_22283_).stream()
                        .mapToDouble(AttributeModifier::m_22218_)
                        .sum() + 4.0D;

                // The delay is measured in ticks. Example: modifiers summing to -2.4 give a speed
                // of 1.6, so the delay is 1 / 1.6 * 20 = 12.5 ticks. The modifiers are the ones
                // the offhand item lists for the MAINHAND slot.
                float attackDelay = (float)(1.0F / attackSpeed * 20.0F); // Calculate attack delay

                // Compute scaled strength based on offhand item's attack speed
                float scale = Mth.m_14036_(((float)accessor.getAttackStrengthTicker() + adjustTicks) / attackDelay, 0.0F, 1.0F);
                // Example: with a ticker of 5, an adjustment of 0 and a delay of 12.5, the scale
                // is 0.4. With a ticker of 13 the ratio is 1.04, which the 0 to 1 bounds passed to
                // Mth.m_14036_ reduce to 1.0.
                cir.setReturnValue(scale);
            }
        }
    }

}
