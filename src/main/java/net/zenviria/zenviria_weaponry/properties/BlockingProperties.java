/*
 * Holds the tuning values for blocking. A Builder starts from fixed defaults, and each setter
 * overwrites one value and returns the same builder so calls can chain. build then copies every
 * value into the final fields of a new BlockingProperties. Values never set keep the defaults
 * declared in the Builder. Later setter calls do not change objects already built, because the
 * constructor copies each primitive and the sound reference at construction.
 */
package net.zenviria.zenviria_weaponry.properties;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Immutable configuration for the blocking system.
 */
public class BlockingProperties {
    public final int cooldownTicks;
    public final double areaDamageMultiplier;
    public final double knockbackForce;
    public final double areaRange;
    public final double blockDamageReduction;
    public final int damagePerBlock;
    public final int damageOnStop;
    public final SoundEvent blockSound;
    public final float particleSize;
    public final float particleDistance;

    /**
     * Reads the builder's current values once, so nothing links the result back to the builder
     * afterwards.
     */
    public BlockingProperties(Builder builder) {
        this.cooldownTicks = builder.cooldownTicks;
        this.areaDamageMultiplier = builder.areaDamageMultiplier;
        this.knockbackForce = builder.knockbackForce;
        this.areaRange = builder.areaRange;
        this.blockDamageReduction = builder.blockDamageReduction;
        this.damagePerBlock = builder.damagePerBlock;
        this.damageOnStop = builder.damageOnStop;
        this.blockSound = builder.blockSound;
        this.particleSize = builder.particleSize;
        this.particleDistance = builder.particleDistance;
    }

    public static class Builder {
        /**
         * These defaults apply when a setter is never called; for example, new Builder().build()
         * gives cooldownTicks 20 and areaRange 1.5.
         */
        private int cooldownTicks = 20;
        private double areaDamageMultiplier = 0.5;
        private double knockbackForce = 0.4;
        private double areaRange = 1.5;
        private double blockDamageReduction = 0.85;
        private int damagePerBlock = 2;
        private int damageOnStop = 1;
        private SoundEvent blockSound = SoundEvents.f_12346_;
        private float particleSize = 0.65f;
        private float particleDistance = 1.2f;

        /**
         * Setters store the value without any range check, so zero or negative numbers pass
         * straight into the built object.
         */
        public Builder cooldownTicks(int ticks) {
            this.cooldownTicks = ticks;
            return this;
        }

        public Builder areaDamageMultiplier(double multiplier) {
            this.areaDamageMultiplier = multiplier;
            return this;
        }

        public Builder knockbackForce(double force) {
            this.knockbackForce = force;
            return this;
        }

        public Builder areaRange(double range) {
            this.areaRange = range;
            return this;
        }

        public Builder blockDamageReduction(double reduction) {
            this.blockDamageReduction = reduction;
            return this;
        }

        public Builder damagePerBlock(int damage) {
            this.damagePerBlock = damage;
            return this;
        }

        public Builder damageOnStop(int damage) {
            this.damageOnStop = damage;
            return this;
        }

        public Builder blockSound(net.minecraft.sounds.SoundEvent sound) {
            this.blockSound = sound;
            return this;
        }

        public Builder particleSize(float size) {
            this.particleSize = size;
            return this;
        }

        public Builder particleDistance(float distance) {
            this.particleDistance = distance;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several configurations,
         * each a snapshot of the values at the time of that call.
         */
        public BlockingProperties build() {
            return new BlockingProperties(this);
        }
    }
}
