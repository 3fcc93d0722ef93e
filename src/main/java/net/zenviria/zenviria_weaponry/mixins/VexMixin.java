/*
 * Replaces the Vex's default equipment roll: a Vex gets one fixed item in its main hand with a 10%
 * chance and nothing otherwise. The original method is cancelled in both cases, so its own
 * equipment logic never runs.
 */
package net.zenviria.zenviria_weaponry.mixins;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Vex.class)
public class VexMixin extends BaseMobMixin {

    @Inject(method = "populateDefaultEquipmentSlots", at = @At("HEAD"), cancellable = true)
    private void modifyDefaultEquipment(RandomSource random, DifficultyInstance difficulty, CallbackInfo ci) {
        // A float under 0.90 leaves all slots empty. The remaining 10% fall through to the equip
        // branch.
        if (random.m_188501_() < 0.90F) {
            ci.cancel();
        } else {
            ((Vex) (Object) this).m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
            ci.cancel();
        }
    }
}
