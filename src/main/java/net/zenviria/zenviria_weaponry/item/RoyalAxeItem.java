/*
 * Makes an axe that is charged by holding it and, on release, throws RoyalAxeProjectileEntity
 * objects carrying copies of its stack. Fully charged melee hits disable non-shield held items on
 * the target and on nearby valid targets. m_7203_ calls m_6672_ unless the stack is one short of
 * m_41776_. m_5551_ turns remainingDuration into a power value with getPowerForTime, which sets
 * projectile speed, the ModUtils critical check and recoil. When level.f_46443_ is false it spawns
 * one or three projectiles and, outside creative, damages then shrinks the stack; when it is true
 * it only tilts the player's m_146909_. m_7579_ feeds applyAttackEffects, which calls
 * applyItemDisable and performSweepAttackWithDisable.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.List;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.entity.RoyalAxeProjectileEntity;
import net.zenviria.zenviria_weaponry.handler.mechanics.DisablerHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.SweepAttackHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class RoyalAxeItem extends AxeItem {


    public static final double SWEEP_RANGE = 3.0;
    public static final float BASE_DAMAGE_PERCENT = 0.7f;
    /**
     * Passed straight to SweepAttackHandler.performSweepAttack as its integer argument.
     */
    public static final int WEAPON_DAMAGE_PENALTY = 2;
    public static final boolean DAMAGE_BY_ENEMY_COUNT = true;
    /**
     * Every applyItemDisable call hands DisablerHandler this value, whichever branch matches.
     */
    public static final int NON_SHIELD_DISABLE_TICKS = 100;

    public static final float BASE_FULLY_CHARGED_CHANCE = 0.05f;
    public static final float CHANCE_INCREMENT = 0.05f;

    /**
     * m_5551_ multiplies this by power, so a full draw gives 0.6 and the shortest accepted throw
     * (power 0.1875) gives about 0.11. The next two constants go unchanged to
     * ModUtils.applyRecoil.
     */
    public static final float MAX_RECOIL_DISTANCE = 0.6F;
    public static final float CROUCH_RECOIL_REDUCTION = 0.3F;
    public static final float VERTICAL_RECOIL_MULTIPLIER = 0.4F;
    /**
     * Used only when level.f_46443_ is true: 3.5 times power is subtracted from m_146909_. For
     * example, remainingDuration 10 gives power 0.4167 and a shift of about 1.46.
     */
    public static final float MAX_XROT_RECOIL_INTENSITY = 3.5F;
    /**
     * getPowerForTime divides by this, so power reaches 1 at 20 and is capped there.
     */
    public static final float MAX_DRAW_DURATION = 20.0F;
    /**
     * calculateProjectileSpeed interpolates between this and MAX_PROJECTILE_SPEED using power
     * squared.
     */
    public static final float MIN_PROJECTILE_SPEED = 0.2F;
    public static final float MAX_PROJECTILE_SPEED = 1.5F;

    public RoyalAxeItem() {
        // Every value in this anonymous Tier is a constant. Its m_6282_ returns
        // Ingredient.m_151265_() rather than an item or tag, unlike the rosegold weapons.
        super(new Tier() {
            public int m_6609_() {
                return 1600;
            }

            public float m_6624_() {
                return 8f;
            }

            public float m_6631_() {
                return 10f;
            }

            public int m_6604_() {
                return 2;
            }

            public int m_6601_() {
                return 16;
            }

            public Ingredient m_6282_() {
                return Ingredient.m_151265_();
            }
        }, 1f, -3.2f, new Item.Properties());
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only AXE_DIG is accepted, so any other ToolAction the AxeItem parent would report is
        // refused for this item.
        return toolAction.equals(ToolActions.AXE_DIG);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Seven enchantments are accepted outright; anything else falls back to the AxeItem rule.
        // f_44961_ and f_44959_ are the two that m_5551_ reads, for pierceLevel and hasMultishot.
        if (enchantment == Enchantments.f_44981_ || enchantment == Enchantments.f_44979_
                || enchantment == Enchantments.f_44978_
                || enchantment == Enchantments.f_44982_
                || enchantment == Enchantments.f_44961_
                || enchantment == Enchantments.f_44959_
                || enchantment == Enchantments.f_44958_) {
            return true;
        }

        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    /**
     * Same rarity for every stack, whatever its enchantments or damage.
     */
    public Rarity m_41460_(ItemStack stack) {

        return Rarity.UNCOMMON;

    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Returns false for every pair of stacks, even when slotChanged is true.
        return false;
    }

    @Override
    public int m_8105_(ItemStack itemStack) {
        // m_5551_ subtracts durationUsed from this value to get remainingDuration; with
        // durationUsed 71990 that is 10.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.SPEAR;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        ItemStack itemstack = entity.m_21120_(hand);
        // Refuse to start charging when the item is about to break
        if (itemstack.m_41773_() >= itemstack.m_41776_() - 1) {
            // If m_41776_ returns 1600, damage 1599 trips the check and m_6672_ is never reached,
            // while 1598 passes.
            return InteractionResultHolder.m_19100_(itemstack);
        }
        entity.m_6672_(hand);
        return InteractionResultHolder.m_19096_(itemstack);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // super.m_7579_ is called unconditionally. Its result is returned only for a Player
        // attacker; any other attacker, or a null one, gives false.
        boolean retval = super.m_7579_(stack, target, attacker);
        if (target != null && attacker != null && attacker instanceof Player player) {
            // Fully charged means m_36403_(0.5f) reaches 1.0. If the AMOUNT capability is absent,
            // ifPresent skips applyAttackEffects but retval is still returned.
            boolean isFullyCharged = player.m_36403_(0.5f) >= 1.0f;
            player.getCapability(AmountProvider.AMOUNT).ifPresent(iAmount -> {
                float baseDamage = iAmount.getDamage();
                this.applyAttackEffects(stack, target, player, baseDamage, isFullyCharged);
            });
            return retval;
        } else return false;
    }

    public void applyAttackEffects(ItemStack itemstack, LivingEntity entity, Player player, float baseDamage, boolean isFullyCharged) {
        float entityHP = entity.m_21223_();
        boolean isEnemyUsingItem = !entity.m_21205_().m_41619_() || !entity.m_21206_().m_41619_();

        float fullyChargedChance = BASE_FULLY_CHARGED_CHANCE + (isEnemyUsingItem ? CHANCE_INCREMENT : 0);

        // Nothing happens unless isFullyCharged. The target's items are disabled first. The sweep
        // then runs only if itemstack is the very object in the player's main or off hand, because
        // == compares identity, not contents.
        if (isFullyCharged) {
            applyItemDisable(entity);
            if (player != null && (player.m_21205_() == itemstack || player.m_21206_() == itemstack)) {
                performSweepAttackWithDisable(itemstack, entity, player);
            }
        }
    }

    public void performSweepAttackWithDisable(ItemStack itemstack, LivingEntity entity, Player player) {
        // Runs the shared sweep with literal range 3.0f and 0.7f, the sound and particle given
        // here, and a filter built from the player's m_20154_.
        SweepAttackHandler.performSweepAttack(
                itemstack, entity, player,
                3.0f,
                0.7f,
                WEAPON_DAMAGE_PENALTY,
                true,
                SoundEvents.f_12317_,
                ParticleTypes.f_123766_,
                target -> SweepAttackHandler.isValidSweepTarget(target, entity, player, player.m_20154_())
        );

        Level level = entity.m_9236_();
        // A second, separate pass: the box spans 3 each way on every axis from the target's
        // m_20182_. The same isValidSweepTarget filter picks the entities whose items are then
        // disabled.
        AABB sweepArea = new AABB(
                entity.m_20182_().m_82520_(-3, -3, -3),
                entity.m_20182_().m_82520_(3, 3, 3)
        );

        List<LivingEntity> nearbyEnemies = level.m_6443_(
                LivingEntity.class,
                sweepArea,
                target -> SweepAttackHandler.isValidSweepTarget(target, entity, player, player.m_20154_())
        );

        for (LivingEntity nearby : nearbyEnemies) {
            applyItemDisable(nearby);
        }
    }

    public void applyItemDisable(LivingEntity entity) {
        // If m_6117_ is true, only the m_21211_ stack is checked; otherwise the main hand is
        // checked before the off hand. Shields are skipped in every branch, and at most one
        // disableActiveItem call is made. For example, a shield in the main hand with a non-shield
        // in the off hand still gives exactly one call.
        if (entity.m_6117_()) {
            ItemStack activeItem = entity.m_21211_();
            if (!activeItem.m_41619_() && !(activeItem.m_41720_() instanceof ShieldItem)) {
                DisablerHandler.disableActiveItem(entity, NON_SHIELD_DISABLE_TICKS);
            }
        } else {
            ItemStack mainHandItem = entity.m_21205_();
            ItemStack offHandItem = entity.m_21206_();
            if (!mainHandItem.m_41619_() && !(mainHandItem.m_41720_() instanceof ShieldItem)) {
                DisablerHandler.disableActiveItem(entity, NON_SHIELD_DISABLE_TICKS);
            } else if (!offHandItem.m_41619_() && !(offHandItem.m_41720_() instanceof ShieldItem)) {
                DisablerHandler.disableActiveItem(entity, NON_SHIELD_DISABLE_TICKS);
            }
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity shooter, int durationUsed) {
        // Requires a Player shooter and a remainingDuration of at least 5; shorter releases do
        // nothing.
        if (shooter instanceof Player player) {
            int remainingDuration = this.m_8105_(stack) - durationUsed;
            if (remainingDuration >= 5) {
                if (!level.f_46443_) {
                    // Example: remainingDuration 10 gives power 0.4167 and speed 0.2 + 1.3 ×
                    // 0.1736 ≈ 0.43; 20 or more gives power 1 and speed 1.5.
                    float power = getPowerForTime(remainingDuration);
                    float speed = this.calculateProjectileSpeed(power);

                    boolean isCreative = player.m_150110_().f_35937_;
                    boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, stack) > 0;
                    int projectileCount = hasMultishot ? 3 : 1;
                    // One pitch is generated per projectile, so shotPitches[i] exists for every
                    // loop index below.
                    float[] shotPitches = generateShotPitches(level.m_213780_(), projectileCount);

                    int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, stack);

                    if (!isCreative) {
                        // Damage is applied once per throw, not once per projectile, even when
                        // three projectiles are spawned.
                        stack.m_41622_(1, player, (player1) -> player1.m_21190_(shooter.m_7655_()));
                    }

                    for (int i = 0; i < projectileCount; i++) {
                        // Copies are taken after the damage above and before the held stack is
                        // shrunk further down, so each projectile carries that damage.
                        RoyalAxeProjectileEntity projectile = new RoyalAxeProjectileEntity(level, player, stack.m_41777_());

                        // The main hand records the inventory's f_35977_ value; any other hand
                        // records the fixed 40.
                        int slotIndex = shooter.m_7655_() == InteractionHand.MAIN_HAND ?
                                player.m_150109_().f_35977_ : 40;
                        projectile.setOriginalSlotIndex(slotIndex);

                        if (ModUtils.isProjectileCritical(player, power)) {
                            projectile.setCritical(true);
                        }
                        // Adds the stack's f_44961_ level on top of whatever piercing the
                        // projectile already had.
                        projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);

                        if (hasMultishot) {
                            // Outside creative, only the first of the three multishot projectiles
                            // is ALLOWED for pickup. The other two are DISALLOWED and also tagged
                            // IsMultishotClone in persistent data.
                            projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY :
                                    (i == 0 ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED);

                            if (i != 0) {
                                projectile.getPersistentData().m_128379_("IsMultishotClone", true);
                            }

                            float spreadAngle = 10.0F;
                            // i = 0 flies straight, i = 1 is turned -10° and i = 2 is turned +10°
                            // about the m_20289_ vector. The angle is converted to radians for
                            // setAngleAxis.
                            float rotation = i == 0 ? 0.0F : (i == 1 ? -spreadAngle : spreadAngle);
                            Vec3 upVector = player.m_20289_(1.0F);
                            Quaternionf rotationQuaternion = new Quaternionf().setAngleAxis(
                                    rotation * ((float) Math.PI / 180F),
                                    (float) upVector.f_82479_,
                                    (float) upVector.f_82480_,
                                    (float) upVector.f_82481_
                            );

                            Vec3 viewVector = player.m_20252_(1.0F);
                            Vector3f rotatedVector = new Vector3f((float) viewVector.f_82479_, (float) viewVector.f_82480_, (float) viewVector.f_82481_).rotate(rotationQuaternion);

                            // Only the centre projectile is moved, to one unit along the view
                            // vector from the player's m_20185_, m_20188_ and m_20189_. The side
                            // projectiles keep the position their constructor gave them.
                            if (i == 0) {
                                float forwardOffset = 1.0F;
                                Vec3 offset = viewVector.m_82490_(forwardOffset);
                                projectile.m_6034_(
                                        player.m_20185_() + offset.f_82479_,
                                        player.m_20188_() + offset.f_82480_,
                                        player.m_20189_() + offset.f_82481_
                                );
                            }

                            projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), speed, 1.0F);
                        } else {
                            // A single projectile is aimed from the player's m_146909_ and
                            // m_146908_ through m_37251_, instead of through the rotated-vector
                            // path.
                            projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
                            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);
                        }

                        // A second copy, taken after aiming, is stored as the weapon item,
                        // separate from the copy passed to the constructor.
                        projectile.setWeaponItem(stack.m_41777_());
                        level.m_7967_(projectile);
                        SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:royal_axe_throw"));
                        // If the royal_axe_throw registry lookup returns null,
                        // SoundEvents.f_12520_ is played instead, at this projectile's position
                        // and with its own pitch.
                        level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), shootSound != null ? shootSound : SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, shotPitches[i]);
                    }

                    if (!isCreative) {
                        // Shrinking comes after the loop, so every copy made above still holds the
                        // count from before the shrink.
                        stack.m_41774_(1);
                    }

                    // Recoil and the m_36246_ stat are applied once per throw, regardless of
                    // projectile count.
                    float recoilDistance = MAX_RECOIL_DISTANCE * power;
                    ModUtils.applyRecoil(player, recoilDistance, CROUCH_RECOIL_REDUCTION, VERTICAL_RECOIL_MULTIPLIER);
                    player.m_36246_(Stats.f_12982_.m_12902_(this));
                } else {
                    float power = getPowerForTime(remainingDuration);
                    float xrotRecoil = MAX_XROT_RECOIL_INTENSITY * power;
                    player.m_146926_(player.m_146909_() - xrotRecoil);
                }
            }
        }
    }

    public static float getPowerForTime(int duration) {
        // With p = duration / 20, power is (p² + 2p) / 3. Durations of 5, 10 and 20 give 0.1875,
        // 0.4167 and 1; anything higher is capped at 1.
        float power = (float) duration / MAX_DRAW_DURATION;
        power = (power * power + power * 2.0F) / 3.0F;
        return Math.min(power, 1.0F);
    }

    private float calculateProjectileSpeed(float power) {
        // Squaring power again makes short draws slow: power 0.5 gives 0.2 + 1.3 × 0.25 = 0.525,
        // while power 1 reaches the 1.5 maximum.
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        float scaledPower = power * power;
        return MIN_PROJECTILE_SPEED + (speedRange * scaledPower);
    }

    public static float[] generateShotPitches(RandomSource random, int projectileCount) {
        float[] pitches = new float[projectileCount];
        for (int i = 0; i < projectileCount; i++) {
            // Each pitch is 1 / (0.5r + 1.8) plus 0.63 or 0.43, where r comes from m_188501_ and
            // the choice comes from m_188499_. With r = 0 that gives about 1.186 or 0.986.
            boolean highPitch = random.m_188499_();
            pitches[i] = 1/(random.m_188501_() * 0.5F + 1.8F) + (highPitch ? 0.63f : 0.43f);
        }
        return pitches;
    }
}
