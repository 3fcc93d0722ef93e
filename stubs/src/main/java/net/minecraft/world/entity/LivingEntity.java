// Stand-in for Minecraft's LivingEntity: only the members this mod calls.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
    /** attackStrengthTicker: ticks since the last attack swing (read by LivingEntityAccessorMixin). */
    protected int f_20922_;
}
