/*
 * Changes AbstractSkeleton combat and spawning. reassessWeaponGoal removes both shadowed goals and
 * re-adds one of them at priority 4, depending on whether the main-hand item is a BowItem.
 * canFireProjectileWeapon reports true for any BowItem. populateDefaultEquipmentSlots is replaced
 * entirely: the main hand either gets a bow or is left untouched.
 */
package net.zenviria.zenviria_weaponry.mixins;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractSkeleton.class)
public abstract class SkeletonMixin extends BaseMobMixin {
    /**
     * These are the skeleton's own ranged and melee goal instances, which reassessWeaponGoal swaps
     * in and out.
     */
    @Shadow @Final private RangedBowAttackGoal<AbstractSkeleton> f_32130_;
    @Shadow @Final private MeleeAttackGoal f_32131_;


    /**
     * This shadow is called by modifyDefaultEquipment to set the main-hand slot.
     */
    @Override
    @Shadow
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    @Inject(at = @At("HEAD"), method = "reassessWeaponGoal()V", cancellable = true)
    private void reassessWeaponGoal(CallbackInfo callback) {
        AbstractSkeleton skeleton = (AbstractSkeleton)(Object)this;
        // The goals are touched only when m_9236_() is non-null and its f_46443_ flag is false.
        if (skeleton.m_9236_() != null && !skeleton.m_9236_().f_46443_) {
            ItemStack mainHandStack = skeleton.m_21120_(InteractionHand.MAIN_HAND);
            // Removing both goals first leaves exactly one of them registered afterwards.
            skeleton.f_21345_.m_25363_(this.f_32130_);
            skeleton.f_21345_.m_25363_(this.f_32131_);
            if (mainHandStack.m_41720_() instanceof BowItem) {
                // The interval is 20 ticks on HARD difficulty and 40 on every other difficulty.
                int attackInterval = 20;
                if (skeleton.m_9236_().m_46791_() != Difficulty.HARD) {
                    attackInterval = 40;
                }

                f_32130_.m_25797_(attackInterval);
                skeleton.f_21345_.m_25352_(4, this.f_32130_);
                // Only the bow branch cancels; in the melee branch the original method still runs
                // afterwards.
                callback.cancel();
            } else {
                skeleton.f_21345_.m_25352_(4, this.f_32131_);
            }
        }
    }

    @Inject(at = @At("HEAD"), method = "canFireProjectileWeapon(Lnet/minecraft/world/item/ProjectileWeaponItem;)Z", cancellable = true)

    public void canFireProjectileWeapon(ProjectileWeaponItem weaponItem, CallbackInfoReturnable<Boolean> callback) {
        // Non-bow weapons are not touched here and fall through to the original method.
        if(weaponItem instanceof BowItem)
            callback.setReturnValue(true);
    }

    @Inject(method = "populateDefaultEquipmentSlots", at = @At("HEAD"), cancellable = true)
    private void modifyDefaultEquipment(RandomSource random, DifficultyInstance difficulty, CallbackInfo ci) {
        // When the draw from m_188501_ is below 0.9F the slot is left as it was.
        if (random.m_188501_() < 0.9F) {
            // Leave the equipment slot empty
            ci.cancel(); // Prevent the original method from running
        } else {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_)); // Give a bow

            // Both branches cancel, so the vanilla equipment logic never runs.
            ci.cancel(); // Prevent the original method from running
        }
    }
}
