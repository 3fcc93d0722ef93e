package net.zenviria.zenviria_weaponry.mixins;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ThrownTrident.class)
public abstract class ThrownTridentMixin {

    @Shadow
    private ItemStack f_37555_;
    /**
     * Counts tickDespawn calls for this trident from 0. It is compared against TRIDENTDESPAWN.
     */
    private int life = 0;


    @Inject(method = "tickDespawn", at = @At("HEAD"), cancellable = true)
    private void injectTickDespawn(CallbackInfo ci) {
        life++;
        // Until the limit is reached the original tickDespawn runs every call. A limit of 0 or
        // less removes the trident on its first call.
        if(life >= ZenviriaWeaponryCommonConfiguration.TRIDENTDESPAWN.get()) {

            // A drop needs DROPASITEM and a pickup mode other than CREATIVE_ONLY. The particle
            // branch checks f_46443_ first because the cast to ServerLevel only holds on that
            // side.
            if (ZenviriaWeaponryCommonConfiguration.DROPASITEM.get()
                    && ((ThrownTrident) (Object) this).f_36705_ != AbstractArrow.Pickup.CREATIVE_ONLY) {
                this.dropAsItem();  // Drops the trident as an item if configured to do so
            } else if (!((ThrownTrident) (Object) this).m_9236_().f_46443_) {
                // No item is dropped, show item particles instead
                ItemStack itemStack = this.f_37555_.m_41777_();
                // An m_41619_ stack shows no particles, but the trident is still removed below.
                if (!itemStack.m_41619_()) {
                    ((ServerLevel) ((ThrownTrident) (Object) this).m_9236_()).m_8767_(
                            new ItemParticleOption(ParticleTypes.f_123752_, itemStack),
                            ((ThrownTrident) (Object) this).m_20185_(),
                            ((ThrownTrident) (Object) this).m_20186_() + 0.5,
                            ((ThrownTrident) (Object) this).m_20189_(),
                            5,  // Number of particles
                            0.1, 0.1, 0.1,  // Offset for particle spread
                            0.05  // Particle speed (velocity)
                    );
                }
            }

            // Call the method to remove the trident
            ((ThrownTrident) (Object) this).m_146870_();
            // Removal and cancellation happen on both paths, including when dropAsItem found no
            // free spot.
            ci.cancel(); // Cancel the original method since we're handling removal here
        }
    }

    // Drop the trident as an item if the conditions are met
    private void dropAsItem() {
        ItemStack itemToSpawn = this.f_37555_.m_41777_();

        // Try to spawn the item above floor blocks by checking up to 5 blocks above
        BlockPos spawnPos = new BlockPos((int) Math.floor(((ThrownTrident) (Object) this).m_20185_()), (int) Math.floor(((ThrownTrident) (Object) this).m_20186_()), (int) Math.floor(((ThrownTrident) (Object) this).m_20189_()));

        // The position comes from floored coordinates. So x = -0.5 maps to block -1, not 0.
        if (isSolidBlock(spawnPos)) {
            // Check up to 5 blocks above the solid block
            for (int yOffset = 1; yOffset <= 5; yOffset++) {
                BlockPos newPos = spawnPos.m_6630_(yOffset);
                // Offsets 1 to 5 are tried in order. If all five are solid, nothing is spawned.
                if (!isSolidBlock(newPos)) {
                    // Found a non-solid block, spawn the item here
                    ItemEntity entityToSpawn = new ItemEntity(((ThrownTrident) (Object) this).m_9236_(), newPos.m_123341_(), newPos.m_123342_(), newPos.m_123343_(), itemToSpawn);
                    entityToSpawn.m_32010_(10);
                    ((ThrownTrident) (Object) this).m_9236_().m_7967_(entityToSpawn);
                    return;  // Exit once the item is spawned
                }
            }
            // If no suitable position found, do nothing
            return;
        }

        // If the original position is not solid, spawn the item normally
        ItemEntity entityToSpawn = new ItemEntity(((ThrownTrident) (Object) this).m_9236_(), ((ThrownTrident) (Object) this).m_20185_(), ((ThrownTrident) (Object) this).m_20186_(), ((ThrownTrident) (Object) this).m_20189_(), itemToSpawn);
        // Same setup as the raised drop, at the trident's exact coordinates.
        entityToSpawn.m_32010_(10);
        ((ThrownTrident) (Object) this).m_9236_().m_7967_(entityToSpawn);
    }

    // Check if a block position contains a solid block
    private boolean isSolidBlock(BlockPos pos) {
        BlockState state = ((ThrownTrident) (Object) this).m_9236_().m_8055_(pos);
        return state.m_280296_();
    }
}
