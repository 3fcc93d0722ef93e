/*
 * When the custom trident config flag is on, this mixin takes over the trident's release and
 * replaces it: a short hold does nothing, a riptide trident launches the player, and otherwise one
 * or three TridentProjectileEntity instances are thrown. Hold time becomes power through
 * getPowerForTime, then speed through calculateProjectileSpeed. generateShotPitches gives one
 * sound pitch per projectile. Every path for a player, and every path for a non-player user,
 * cancels the original method. Only a false config flag lets it run.
 */
package net.zenviria.zenviria_weaponry.mixins;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.entity.TridentProjectileEntity;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TridentItem.class)
public abstract class TridentItemMixin {

    /**
     * Hold time, in ticks, at which power reaches its cap of 1.0.
     */
    private static final int MAX_DRAW_DURATION = 20;
    /**
     * Speed at zero power. MAX_PROJECTILE_SPEED is the speed at full power.
     */
    private static final float MIN_PROJECTILE_SPEED = 0.4F;
    private static final float MAX_PROJECTILE_SPEED = 2.5F;
    /**
     * Releases whose computed hold value is below this do nothing. The lowest value that gets
     * through, 10, gives power of about 0.417.
     */
    private static final int THROW_THRESHOLD_TIME = 10;

    @Inject(method = "releaseUsing", at = @At("HEAD"), cancellable = true)
    private void customReleaseUsing(ItemStack itemstack, Level level, LivingEntity entity, int durationUsed, CallbackInfo ci) {
        // Returning without cancelling leaves the original release logic in charge.
        if (!ZenviriaWeaponryCommonConfiguration.USECUSTOMTRIDENT.get()) return;

        if (entity instanceof Player player) {
            // The item's use duration minus the ticks left. Despite its name, this value is what
            // feeds the power curve.
            int remainingDuration = ((TridentItem) (Object) this ).m_8105_(itemstack) - durationUsed;
            if (remainingDuration < THROW_THRESHOLD_TIME) {
                ci.cancel();
                return;
            }

            int riptideLevel = EnchantmentHelper.m_44932_(itemstack);
            // A riptide trident whose player check fails is swallowed: no throw, no launch, no
            // stat.
            if (riptideLevel > 0 && !player.m_20070_()) {
                ci.cancel();
                return;
            }

            // Damage, spawning, motion and sounds run only when this level flag is false. The stat
            // award and the cancel below run in both cases.
            if (!level.f_46443_) {
                itemstack.m_41622_(1, player, (user) -> user.m_21190_(player.m_7655_()));
                if (riptideLevel == 0) {
                    float power = getPowerForTime(remainingDuration);
                    float speed = calculateProjectileSpeed(power);
                    boolean isCreative = player.m_150110_().f_35937_;
                    boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, itemstack) > 0;

                    // Multishot always yields exactly three projectiles, and each one gets its own
                    // entry in shotPitches.
                    int projectileCount = hasMultishot ? 3 : 1;
                    float[] shotPitches = generateShotPitches(level.m_213780_(), projectileCount);

                    int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, itemstack);

                    for (int i = 0; i < projectileCount; i++) {
                        // Each projectile carries its own copy of the stack, so later changes to
                        // itemstack do not reach thrown entities.
                        TridentProjectileEntity projectile = new TridentProjectileEntity(level, player, itemstack.m_41777_());

                        // 40 is the offhand slot index
                        int slotIndex = player.m_7655_() == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40;
                        projectile.setOriginalSlotIndex(slotIndex);

                        if (ModUtils.isProjectileCritical(player, power)) {
                            projectile.m_36762_(true);
                        }

                        // Adds the enchantment's pierce level on top of whatever piercing the
                        // entity already starts with.
                        projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);

                        if (hasMultishot) {
                            // Only the first multishot trident can be picked up in survival. The
                            // two clones are disallowed so one throw cannot be turned into three
                            // tridents.
                            projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY :
                                                        i == 0 ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED;

                            if (i != 0) {
                                projectile.getPersistentData().m_128379_("IsMultishotClone", true);
                            }

                            float spreadAngle = 10.0f;
                            // Index 0 flies straight, index 1 is turned -10 degrees and index 2 is
                            // turned +10 degrees around the player's up vector.
                            float rotation = (i == 0) ? 0 : (i == 1) ? -spreadAngle : spreadAngle;

                            Vec3 upVector = player.m_20289_(1.0f);

                            Quaternionf rotationQuaternion = new Quaternionf()
                                .setAngleAxis(
                                    rotation * (float) Math.PI / 180.0f,
                                    (float) upVector.f_82479_, (float) upVector.f_82480_, (float) upVector.f_82481_
                                );

                            Vec3 viewVector = player.m_20252_(1.0F);
                            Vector3f rotatedVector = new Vector3f((float) viewVector.f_82479_, (float) viewVector.f_82480_, (float) viewVector.f_82481_).rotate(rotationQuaternion);

                            // Only the centre trident is moved one block along the view direction.
                            // The side tridents keep their spawn position.
                            if (i == 0) {
                                float forwardOffset = 1.0f;
                                Vec3 offset = viewVector.m_82490_(forwardOffset);
                                projectile.m_6034_(player.m_20185_() + offset.f_82479_, player.m_20188_() + offset.f_82480_, player.m_20189_() + offset.f_82481_);
                            }

                            // The rotated view vector sets the direction, and the inaccuracy is
                            // 1.0.
                            projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), speed, 1.0F);

                        } else {
                            projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
                            // Without multishot, the trident is aimed from the player's pitch and
                            // yaw with no added roll.
                            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);
                        }

                        level.m_7967_(projectile);
                        level.m_6269_(null, projectile, SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, shotPitches[i]);

                        // Outside creative, the held stack is taken from the inventory after each
                        // spawned projectile.
                        if (!isCreative) {
                            player.m_150109_().m_36057_(itemstack);
                        }
                    }

                } else {
                    float yRot = player.m_146908_();
                    float xRot = player.m_146909_();
                    // These components form the unit look vector built from yaw and pitch.
                    // Dividing by magnitude below keeps the launch length at exactly riptideSpeed.
                    float xMotion = -Mth.m_14031_(yRot * ((float) Math.PI / 180F)) * Mth.m_14089_(xRot * ((float) Math.PI / 180F));
                    float yMotion = -Mth.m_14031_(xRot * ((float) Math.PI / 180F));
                    float zMotion = Mth.m_14089_(yRot * ((float) Math.PI / 180F)) * Mth.m_14089_(xRot * ((float) Math.PI / 180F));
                    float magnitude = Mth.m_14116_(xMotion * xMotion + yMotion * yMotion + zMotion * zMotion);
                    // Level 1 gives 3 × 2/4 = 1.5, and level 3 gives 3 × 4/4 = 3.0.
                    float riptideSpeed = 3.0F * ((1.0F + (float) riptideLevel) / 4.0F);

                    xMotion *= riptideSpeed / magnitude;
                    yMotion *= riptideSpeed / magnitude;
                    zMotion *= riptideSpeed / magnitude;

                    player.m_20334_(xMotion, yMotion, zMotion);
                    player.f_19864_ = true;
                    player.m_204079_(20);

                    // When this player check holds, the player is first moved up 1.2 blocks before
                    // the launch motion applies.
                    if (player.m_20096_()) {
                        player.m_6478_(MoverType.SELF, new Vec3(0.0D, 1.1999999284744263D, 0.0D));
                    }

                    SoundEvent riptideSound;
                    // Level 3 and above share one sound, level 2 has its own, and level 1 uses the
                    // third.
                    if (riptideLevel >= 3) {
                        riptideSound = SoundEvents.f_12519_;
                    } else if (riptideLevel == 2) {
                        riptideSound = SoundEvents.f_12518_;
                    } else {
                        riptideSound = SoundEvents.f_12517_;
                    }
                    level.m_6269_(null, player, riptideSound, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
            }

            // Reached by both the throw and the riptide paths on either side, so the use stat
            // counts every accepted release.
            player.m_36246_(Stats.f_12982_.m_12902_((TridentItem) (Object) this));
            ci.cancel();
        } else {
            ci.cancel();
        }
    }

    /**
     * The curve is (f² + 2f) / 3 with f = duration / 20. Duration 10 gives (0.25 + 1) / 3 ≈ 0.417,
     * and 20 gives 1.0. Longer holds are capped at 1.0, for example 30 gives 1.75, which is
     * clamped to 1.0.
     */
    private float getPowerForTime(int duration) {
        float f = (float) duration / (float) MAX_DRAW_DURATION;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    /**
     * Squaring the power makes speed grow slowly at first. Power 1.0 gives 0.4 + 2.1 = 2.5, and
     * power 0.417 gives 0.4 + 2.1 × 0.174 ≈ 0.765.
     */
    private float calculateProjectileSpeed(float power) {
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        float scaledPower = power * power;
        return MIN_PROJECTILE_SPEED + (speedRange * scaledPower);
    }

    private float[] generateShotPitches(RandomSource random, int projectileCount) {
        float[] pitches = new float[projectileCount];
        for (int i = 0; i < projectileCount; i++) {
            boolean highPitch = random.m_188499_();
            // 1 / (1.8 to 2.3) falls between about 0.435 and 0.556. A coin flip then adds 0.63 or
            // 0.43, giving pitches of roughly 1.07 to 1.19 or 0.87 to 0.99.
            pitches[i] = 1.0F / (random.m_188501_() * 0.5F + 1.8F) + (highPitch ? 0.63F : 0.43F);
        }
        return pitches;
    }

}
