/*
 * Mixin accessor that exposes AbstractArrow's inGround field as isInGround() for code that casts
 * an arrow to this interface.
 */
package net.zenviria.zenviria_weaponry.mixins;

import net.minecraft.world.entity.projectile.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractArrow.class)
public interface AbstractArrowAccessorMixin {
    @Accessor("inGround")
    boolean isInGround();
}
