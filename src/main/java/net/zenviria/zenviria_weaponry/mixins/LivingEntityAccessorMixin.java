/*
 * Exposes LivingEntity's attackStrengthTicker field through an int getter that Mixin generates at
 * runtime.
 */
package net.zenviria.zenviria_weaponry.mixins;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessorMixin {

    @Accessor("attackStrengthTicker")
    int getAttackStrengthTicker();

}
