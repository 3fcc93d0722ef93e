/*
 * Implements a sword item with a dash-and-backstab moveset. m_7203_ launches a horizontal dash
 * that strikes the most aligned living entity nearby. m_6880_, given a hit entity, either runs a
 * BackstabHandler right-click backstab or dashes straight at that entity. m_7579_ hands fully
 * charged melee backstabs to BackstabHandler before the normal sword hit. Both dash paths share
 * private helpers for direction, movement, damage, sound, particles, depletion, cooldown and wear,
 * and run them only when the level's client check is false. The dashes and the right-click
 * backstab share one item cooldown keyed on this item, and client arm poses react while the
 * player's animation is "rapier".
 */
package net.zenviria.zenviria_weaponry.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.handler.mechanics.BackstabHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMobEffects;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.registries.ForgeRegistries;

public class RoyalRapierItem extends SwordItem {

    // Constants
    private static final float DASH_DISTANCE = 1.0F;
    /**
     * Upper bound for the dash impulse in applyDashMovement; with no knockback resistance it is
     * reached once the movement attribute is 0.25 or more (0.25 / 0.1 × 1.0 = 2.5).
     */
    private static final float MAX_DASH_DISTANCE = 2.5F;
    /**
     * Stored as a float but cast to int in applyCooldowns, giving a 40-tick cooldown.
     */
    private static final float COOLDOWN_DURATION = 40.0F;
    private static final float HIT_BOX_INFLATE = 0.5F;
    /**
     * Minimum cosine between the dash direction and the direction to a target; acos(0.65) is about
     * 49.5 degrees, so only entities within that cone of the dash can be struck.
     */
    private static final double DOT_PRODUCT_THRESHOLD = 0.65;

    // Public constants
    public static final float BACKSTAB_MULTIPLIER_NORMAL = 2.0F;
    /**
     * These four multipliers are passed unchanged to BackstabHandler in both backstab calls; the
     * choice between them happens there.
     */
    public static final float BACKSTAB_MULTIPLIER_SNEAKING = 2.5F;
    public static final float BACKSTAB_MULTIPLIER_INVISIBLE = 3.0F;
    public static final float BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE = 3.5F;
    /**
     * Passed to both BackstabHandler entry points.
     */
    public static final float BACKSTAB_DURABILITY_PENALTY = 3.0F;
    public static final float RIGHT_CLICK_DURABILITY_MULTIPLIER = 2.0F;
    public static final float RIGHT_CLICK_FORWARD_IMPULSE = 0.8F;
    /**
     * Reach and cone for BackstabHandler.isBackstab in both m_6880_ and m_7579_.
     */
    public static final double BACKSTAB_MAX_DISTANCE = 3.5;
    /**
     * Math.toRadians(60) is about 1.047, so the angle is handed to BackstabHandler in radians.
     */
    public static final double BACKSTAB_MAX_ANGLE = Math.toRadians(60);
    public static final float WEAKNESS_CHANCE = 0.1F;
    public static final int WEAKNESS_DURATION = 60;
    public static final int WEAKNESS_LEVEL = 1;
    public static final int RIGHT_CLICK_COOLDOWN = 40;
    public static final float DARKNESS_BONUS = 0.5F;
    public static final float MOVING_TARGET_PENALTY = 0.2F;
    public static final double GRACE_PERIOD_SECONDS = 0.2;
    /**
     * Only passed to performRightClickBackstab; the melee backstab in m_7579_ has no such bonus.
     */
    public static final float RIGHT_CLICK_DAMAGE_BONUS = 3.0F;

    // Backstab bonus multiplier for dash attacks
    private static final float DASH_BACKSTAB_BONUS_MULTIPLIER = 2.5F;

    public RoyalRapierItem() {
        // SwordItem receives this anonymous tier together with 3 as its attack damage and -2.2F as
        // its attack speed modifier.
        super(new Tier() {
            public int m_6609_() { return 1100; } // Durability
            public float m_6624_() { return 8.0F; } // Mining speed multiplier
            public float m_6631_() { return 2.0F; } // Attack damage bonus
            public int m_6604_() { return 2; } // Harvest level
            public int m_6601_() { return 16; } // Enchantability
            public Ingredient m_6282_() { return Ingredient.m_151265_(); } // Repair ingredient
        }, 3, -2.2F, new Item.Properties());
    }

    // Client-side initialization for custom animations
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // A single extension object supplies both the third-person arm poses and the first-person
        // hand transform.
        consumer.accept(new IClientItemExtensions() {
            // The pose only moves the right arm part, writing its two rotation fields from
            // f_102808_'s plus fixed offsets, so the arm follows that part's orientation each
            // frame.
            private static final HumanoidModel.ArmPose RAPIER_MAIN_HAND_POSE = HumanoidModel.ArmPose.create(
                    "RAPIER_MAIN_HAND", false, (model, entity, arm) -> {
                        // The arm check matters because the pose may be evaluated for either arm,
                        // and only the matching side is rewritten.
                        if (arm == HumanoidArm.RIGHT) {
                            model.f_102811_.f_104203_ = -1.4279966F + model.f_102808_.f_104203_;
                            model.f_102811_.f_104204_ = -0.1F + model.f_102808_.f_104204_;
                        }
                    });

            // Mirror of the main-hand pose for the left arm, with the yaw offset sign flipped
            // (+0.1 instead of -0.1).
            private static final HumanoidModel.ArmPose RAPIER_OFF_HAND_POSE = HumanoidModel.ArmPose.create(
                    "RAPIER_OFF_HAND", false, (model, entity, arm) -> {
                        if (arm == HumanoidArm.LEFT) {
                            model.f_102812_.f_104203_ = -1.4279966F + model.f_102808_.f_104203_;
                            model.f_102812_.f_104204_ = 0.1F + model.f_102808_.f_104204_;
                        }
                    });

            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
                // Returning false leaves vanilla first-person rendering in place; true tells the
                // renderer this transform replaced it.
                if (!(itemInHand.m_41720_() instanceof RoyalRapierItem)) return false;
                String animation = ModUtils.getPlayerAnimation(player);
                if ("rapier".equals(animation)) {
                    // The sign mirrors the left hand. For the right hand the stack moves by (0.6,
                    // -0.4, -0.8); for the left by (-0.6, -0.4, -0.8), and the 10° and 5°
                    // rotations become -10° and -5°, while the -45° rotation stays the same for
                    // both.
                    int direction = arm == HumanoidArm.RIGHT ? 1 : -1;
                    poseStack.m_252880_(0.6F * direction, -0.4F, -0.8F);
                    poseStack.m_85841_(1.2F, 1.2F, 1.2F);
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(-45.0F));
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(10.0F * direction));
                    poseStack.m_252781_(Axis.f_252403_.m_252977_(5.0F * direction));
                    return true;
                }
                return false;
            }

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                // Non-players and foreign stacks fall back to the default ITEM pose.
                if (!(entityLiving instanceof Player player) || !(itemStack.m_41720_() instanceof RoyalRapierItem)) return HumanoidModel.ArmPose.ITEM;
                String animation = ModUtils.getPlayerAnimation(player);
                if ("rapier".equals(animation)) {
                    // Reference equality (==) ties the pose to the exact stack object in that
                    // hand, so an equal copy held elsewhere does not trigger it.
                    if (hand == InteractionHand.MAIN_HAND && player.m_21205_() == itemStack) return RAPIER_MAIN_HAND_POSE;
                    if (hand == InteractionHand.OFF_HAND && player.m_21206_() == itemStack) return RAPIER_OFF_HAND_POSE;
                }
                return HumanoidModel.ArmPose.ITEM;
            }
        });
    }

    /**
     * Only SWORD_DIG answers true; every other tool action, including SWORD_SWEEP, reports false
     * for this item.
     */
    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        return toolAction.equals(ToolActions.SWORD_DIG);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // One enchantment, f_44983_, is refused at the table; every other enchantment defers to
        // SwordItem's rule.
        return enchantment != Enchantments.f_44983_ && super.canApplyAtEnchantingTable(stack, enchantment);
    }

    /**
     * Rarity is fixed and ignores the stack's contents.
     */
    @Override
    public Rarity m_41460_(ItemStack stack) {
        return Rarity.UNCOMMON;
    }

    /**
     * Dashes rewrite the stack's tag and damage it, so this suppresses the re-equip animation
     * those changes would otherwise cause.
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    // Right-click dash mechanic
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Any one failing check (cooldown active, m_20142_ false, m_20096_ false) makes the use
        // pass with the stack unchanged.
        if (player.m_36335_().m_41519_(this) || !player.m_20142_() || !player.m_20096_()) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // The dash runs with a null target, so its direction comes from m_20154_. Cooldown and
        // wear follow the dash, which means the break-particle check inside it sees the stack's
        // damage before this use.
        if (!level.m_5776_()) {
            activateRapierDash(level, player, stack, hand, null);
            applyCooldowns(player, hand);
            applyItemDamage(level, player, stack);
        }
        // The swing is requested on both sides but only when ModUtils reports battle mode.
        if (ModUtils.isEntityInBattleMode(player)) {
            player.m_21011_(hand,true);
        }
        // The m_19096_ result is returned on both sides once the preconditions pass, even though
        // only the server did the work.
        return InteractionResultHolder.m_19096_(stack);
    }

    // Enhanced dash and backstab logic using BackstabHandler
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity entityHit, InteractionHand hand) {
        // A null or non-m_6084_ target aborts before any state is touched.
        if (entityHit == null || !entityHit.m_6084_()) {
            return InteractionResult.FAIL;
        }

        // The backstab branch is skipped when f_46443_ is true, so the client's result comes only
        // from the dash checks below. On the server, off cooldown, the damage handed to
        // BackstabHandler is calculateDamage plus half the f_22281_ attribute: a modifier of 5 and
        // an attribute of 6 give 5 + 3 = 8.
        Level level = player.m_9236_();

        // First check for backstab
        if (!level.f_46443_ && BackstabHandler.isBackstab(player, entityHit, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
            // Targets that are players with m_7500_ true are left alone with PASS.
            if (entityHit instanceof Player targetPlayer && targetPlayer.m_7500_()) {
                return InteractionResult.PASS;
            }
            // Apply right-click backstab
            if (!player.m_36335_().m_41519_(this)) {
                // Calculate total damage: base item damage + player attack damage / 2
                float baseDamage = calculateDamage(stack) + (float) (player.m_21133_(Attributes.f_22281_) / 2.0);
                // Right-click backstab
                BackstabHandler.performRightClickBackstab(
                        player, entityHit, stack, level,
                        baseDamage, // base damage
                        BACKSTAB_DURABILITY_PENALTY,
                        RIGHT_CLICK_DURABILITY_MULTIPLIER,
                        RIGHT_CLICK_FORWARD_IMPULSE,
                        WEAKNESS_CHANCE,
                        WEAKNESS_DURATION,
                        WEAKNESS_LEVEL,
                        BACKSTAB_MULTIPLIER_NORMAL,
                        BACKSTAB_MULTIPLIER_SNEAKING,
                        BACKSTAB_MULTIPLIER_INVISIBLE,
                        BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE,
                        DARKNESS_BONUS,
                        MOVING_TARGET_PENALTY,
                        RIGHT_CLICK_DAMAGE_BONUS
                );
                // The 40-tick cooldown is set on this item, so it also blocks the dash paths and
                // further right-click backstabs.
                player.m_36335_().m_41524_(this, 40);
                player.m_6674_(hand);
                return InteractionResult.SUCCESS;
            }
            // A backstab position while on cooldown fails outright and never falls through to the
            // regular dash.
            return InteractionResult.FAIL;
        }

        // Regular dash attack (if not a backstab)
        if (player.m_36335_().m_41519_(this) || !player.m_20096_() || !player.m_20142_()) {
            return InteractionResult.FAIL;
        }

        // Unlike m_7203_, this path skips activateRapierDash: there is no exhaustion, no hit scan
        // (the given entity is struck directly), no setDashHandTag call and no break particles.
        // Damage is dealt before the movement impulse.
        if (!level.m_5776_()) {
            // The direction points at the target's m_146892_, but applyDashMovement drops its
            // vertical part.
            Vec3 lookVec = getDashDirection(player, entityHit);
            applyEntityDamage(level, player, stack, entityHit, lookVec);
            applyDashMovement(player, lookVec);
            playDashSound(level, player);
            applyDepletionEffect(level, player);
            applyCooldowns(player, hand);
            applyItemDamage(level, player, stack);
            startDashAnimation(player, stack);
        }

        if (ModUtils.isEntityInBattleMode(player)) {
            player.m_21011_(hand,true);
        }
        // CONSUME is returned on both sides once the dash preconditions hold.
        return InteractionResult.CONSUME;
    }
    // Melee backstab logic using BackstabHandler
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Only players can trigger the backstab; other attackers get false without reaching super.
        if (target == null || attacker == null || !(attacker instanceof Player player)) {
            return false;
        }
        // Charge is sampled with 0.5F; anything below a full 1.0 skips the backstab but still
        // reaches the normal hit.
        boolean isFullyCharged = player.m_36403_(0.5F) >= 1.0F;
        Level level = target.m_9236_();
        if (isFullyCharged) {
            // Use BackstabHandler to check for backstab
            boolean isBackstab = BackstabHandler.isBackstab(player, target, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE);
            // There is no cooldown check here, so melee backstabs work while the dash cooldown is
            // running.
            if (isBackstab) {
                // Use the BackstabHandler to perform the backstab effect
                BackstabHandler.performBackstab(
                        player, target, stack, level,
                        BACKSTAB_DURABILITY_PENALTY,
                        WEAKNESS_CHANCE,
                        WEAKNESS_DURATION,
                        WEAKNESS_LEVEL,
                        BACKSTAB_MULTIPLIER_NORMAL,
                        BACKSTAB_MULTIPLIER_SNEAKING,
                        BACKSTAB_MULTIPLIER_INVISIBLE,
                        BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE,
                        DARKNESS_BONUS,
                        MOVING_TARGET_PENALTY
                );
            }
        }

        // The SwordItem behaviour always runs after any backstab, so its own effects apply on top.
        return super.m_7579_(stack, target, attacker);
    }

    // Dash and Attack Methods
    private void activateRapierDash(Level level, Player player, ItemStack stack, InteractionHand hand, @Nullable LivingEntity targetEntity) {
        // Exhaustion is skipped for players with m_7500_ true; otherwise it is 1.0 plus one random
        // draw from m_188501_.
        if (!player.m_7500_()) {
            float exhaustion = 1.0F + player.m_217043_().m_188501_() * 1.0F;
            player.m_36324_().m_38703_(exhaustion);
        }
        // The order matters: the tag is written before movement and the hit. Movement uses the
        // same lookVec as the hit scan, and the animation is started last.
        setDashHandTag(stack, hand);
        Vec3 lookVec = getDashDirection(player, targetEntity);
        applyDashMovement(player, lookVec);
        applyDashHit(level, player, stack, lookVec);
        playDashSound(level, player);
        applyDepletionEffect(level, player);
        handleItemBreakEffects(level, player, stack);
        startDashAnimation(player, stack);
    }

    private void setDashHandTag(ItemStack stack, InteractionHand hand) {
        // Records which hand dashed under the key "rapier_dash_hand" as "main" or "off";
        // startDashAnimation later rewrites this same key.
        stack.m_41784_().m_128359_("rapier_dash_hand", hand == InteractionHand.MAIN_HAND ? "main" : "off");
    }

    private Vec3 getDashDirection(Player player, @Nullable LivingEntity targetEntity) {
        if (targetEntity != null) {
            // The start point is the player's position raised by half of m_20192_, matching the
            // start point in applyDashHit. The result is normalised, so only direction matters.
            return targetEntity.m_146892_().m_82546_(player.m_20182_().m_82520_(0, player.m_20192_() * 0.5, 0)).m_82541_();
        }
        // Without a target the dash follows m_20154_, normalised.
        return player.m_20154_().m_82541_();
    }

    private void applyDashMovement(Player player, Vec3 direction) {
        double movementSpeed = player.m_21133_(Attributes.f_22279_);
        // Resistance is clamped to [0, 1] before use.
        double knockbackResistance = Math.max(0, Math.min(1, player.m_21133_(Attributes.f_22278_)));
        double baseMovementSpeed = 0.1;
        // The multiplier is the movement attribute relative to 0.1, floored at 0.1: 0.13 gives
        // 1.3, and 0.005 gives 0.1 rather than 0.05.
        float speedMultiplier = (float) Math.max(0.1, movementSpeed / baseMovementSpeed);
        // Resistance shrinks the dash and can push the modifier negative: 0.5 gives 0.3, 1.0 gives
        // -0.4.
        float knockbackModifier = (float) (1.0 - (knockbackResistance * 1.4));
        float adjustedDashDistance = Math.min(DASH_DISTANCE * speedMultiplier * knockbackModifier, MAX_DASH_DISTANCE);
        // The floor keeps the dash at least 0.2 even when the modifier went negative. With speed
        // 0.1 and resistance 0, the result is min(1.0 × 1 × 1, 2.5) = 1.0; with resistance 1.0 it
        // would be -0.4, and the floor raises it to 0.2.
        adjustedDashDistance = Math.max(0.2F, adjustedDashDistance);
        Vec3 dashMotion = direction.m_82541_().m_82490_(adjustedDashDistance);
        // Only x and z are added to the existing motion; vertical velocity stays as it was.
        player.m_20256_(player.m_20184_().m_82520_(dashMotion.f_82479_, 0, dashMotion.f_82481_));
        // f_19864_ is set to true right after the velocity change.
        player.f_19864_ = true;
    }

    private void applyDashHit(Level level, Player player, ItemStack stack, Vec3 lookVec) {
        Vec3 startPos = player.m_20182_().m_82520_(0, player.m_20192_() * 0.5, 0);
        // The search box is the player's box grown by 1.0 on each axis; entities outside it are
        // never considered, whatever isEntityInDashPath would say.
        AABB hitBox = player.m_20191_().m_82377_(1.0, 1.0, 1.0);
        // The filter drops the player, entities failing m_6084_, and allies reported by ModUtils.
        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, hitBox,
                e -> e != player && e.m_6084_() && !ModUtils.isAlliedEntity(player, e));
        LivingEntity closestEntity = null;
        // Starting from -1 lets any positive alignment win, but only scores above
        // DOT_PRODUCT_THRESHOLD are kept.
        double closestDotProduct = -1;
        for (LivingEntity entity : entities) {
            if (isEntityInDashPath(entity, startPos, lookVec)) {
                double dotProduct = entity.m_146892_().m_82546_(startPos).m_82541_().m_82526_(lookVec);
                // The winner is the most aligned entity, not the nearest. At most one entity is
                // struck per dash.
                if (dotProduct > closestDotProduct && dotProduct > DOT_PRODUCT_THRESHOLD) {
                    closestEntity = entity;
                    closestDotProduct = dotProduct;
                }
            }
        }
        // When nothing qualifies, the dash still moves the player, plays its sound and applies its
        // cost; it simply hits nobody.
        if (closestEntity != null) {
            applyEntityDamage(level, player, stack, closestEntity, lookVec);
        }
    }

    private boolean isEntityInDashPath(LivingEntity entity, Vec3 startPos, Vec3 lookVec) {
        Vec3 toEntity = entity.m_146892_().m_82546_(startPos);
        double distance = toEntity.m_82553_();
        // The distance limit of 1.5 is measured from the raised start point to the entity's
        // m_146892_.
        if (distance > 1.5) return false;
        Vec3 toEntityNormalized = toEntity.m_82541_();
        double dotProduct = toEntityNormalized.m_82526_(lookVec);
        return dotProduct > DOT_PRODUCT_THRESHOLD;
    }

    private void applyEntityDamage(Level level, Player player, ItemStack stack, LivingEntity target, Vec3 lookVec) {
        // The ally check is repeated because m_6880_ calls this method directly without the filter
        // used in applyDashHit.
        if (ModUtils.isAlliedEntity(player, target)) return;
        float baseDamage = calculateDamage(stack);
        float enchantmentDamage = calculateEnchantmentDamage(stack, target);
        float playerAttackDamage = (float) player.m_21133_(Attributes.f_22281_);
        // The three damage terms are summed, scaled by 0.6 and reduced by 1: a 5 modifier, a 6
        // attribute and 2.5 enchantment damage give 13.5 × 0.6 − 1 = 7.1.
        float totalDamage = (baseDamage + playerAttackDamage + enchantmentDamage) * 0.6F - 1.0F;
        // Holding this item in both hands multiplies the damage by 1.5, so 7.1 becomes 10.65.
        boolean hasRapierInBothHands = player.m_21205_().m_41720_() instanceof RoyalRapierItem &&
                player.m_21206_().m_41720_() instanceof RoyalRapierItem;
        if (hasRapierInBothHands) {
            totalDamage *= 1.5F;
        }
        // Apply enchantment effects before dealing damage
        totalDamage = applyEnchantmentEffects(stack, target, totalDamage, lookVec);
        // Fire, knockback and slowness from applyEnchantmentEffects have already been applied by
        // this point, even if the final damage is zero or negative and no hit follows.
        if (totalDamage > 0) {
            target.m_6469_(createDamageSource(level, player), totalDamage);
            if (level instanceof ServerLevel serverLevel) {
                playHitSound(serverLevel, target);
                emitCriticalParticles(serverLevel, target);
            }
            // Mobs retarget the dashing player, except when the player has m_7500_ true.
            if (target instanceof Mob mob && !player.m_7500_()) {
                mob.m_6710_(player);
            }
        }
    }

    private float calculateEnchantmentDamage(ItemStack stack, LivingEntity target) {
        float damage = 0.0F;
        int sharpnessLevel = stack.getEnchantmentLevel(Enchantments.f_44977_);
        if (sharpnessLevel > 0) {
            // Sharpness-level damage is 1 + 0.5 per level: level 3 gives 2.5. This sum is later
            // scaled by 0.6 in applyEntityDamage.
            damage += 1.0F + (sharpnessLevel * 0.5F);
        }
        int smiteLevel = stack.getEnchantmentLevel(Enchantments.f_44978_);
        // Applies only when m_6336_ is f_21641_; level 2 adds 3.0 before scaling, and
        // applyEnchantmentEffects adds a further flat bonus afterwards.
        if (smiteLevel > 0 && target.m_6336_() == MobType.f_21641_) {
            damage += smiteLevel * 1.5F;
        }
        int baneLevel = stack.getEnchantmentLevel(Enchantments.f_44979_);
        if (baneLevel > 0 && target.m_6336_() == MobType.f_21642_) {
            damage += baneLevel * 1.5F;
            // Applies a 100-tick effect at amplifier 1 whenever the type matches.
            // applyEnchantmentEffects then applies another instance of the same effect with
            // different numbers.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
        }
        return damage;
    }

    private float applyEnchantmentEffects(ItemStack stack, LivingEntity entity, float baseDamage, Vec3 lookVec) {
        float damage = baseDamage;
        int fireAspectLevel = stack.getEnchantmentLevel(Enchantments.f_44981_);
        int knockbackLevel = stack.getEnchantmentLevel(Enchantments.f_44980_);
        int smiteLevel = stack.getEnchantmentLevel(Enchantments.f_44978_);
        int baneOfArthropodsLevel = stack.getEnchantmentLevel(Enchantments.f_44979_);
        if (fireAspectLevel > 0) {
            // The level times 4 is passed to m_20254_, so level 2 gives 8.
            entity.m_20254_(fireAspectLevel * 4);
        }
        if (knockbackLevel > 0) {
            double knockbackStrength = knockbackLevel * 0.5;
            Vec3 knockbackVec = lookVec.m_82490_(knockbackStrength);
            // Knockback follows the dash direction at 0.5 per level, plus 0.1 of upward push:
            // level 2 on a flat dash gives a horizontal push of 1.0 and a vertical one of 0.1.
            entity.m_5997_(knockbackVec.f_82479_, knockbackVec.f_82480_ + 0.1, knockbackVec.f_82481_);
        }
        if (smiteLevel > 0 && entity.m_6336_() == MobType.f_21641_) {
            // This bonus is added after the 0.6 scaling, unscaled: level 2 adds 5.0 on top of the
            // 3.0 added earlier.
            damage += smiteLevel * 2.5F;
        }
        if (baneOfArthropodsLevel > 0 && entity.m_6336_() == MobType.f_21642_) {
            damage += baneOfArthropodsLevel * 2.5F;
            // The duration grows by 20 ticks per level at amplifier 3, so level 2 gives 40 ticks.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20 * baneOfArthropodsLevel, 3));
        }
        return damage;
    }

    private void playDashSound(Level level, Player player) {
        if (level instanceof ServerLevel serverLevel) {
            // The dash sound is looked up by name in the Forge registry on every call; if it is
            // not registered, SoundEvents.f_12317_ plays instead.
            ResourceLocation dashSound = new ResourceLocation("zenviria_weaponry:dash");
            SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(dashSound);
            // The sound is played with a null player argument at the player's block position, at
            // volume and pitch 1.0.
            serverLevel.m_5594_(null, player.m_20183_(), sound != null ? sound : SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    private void playHitSound(ServerLevel serverLevel, LivingEntity entity) {
        // Same registry lookup with fallback as playDashSound, played at the target's exact
        // coordinates.
        ResourceLocation soundLocation = new ResourceLocation("zenviria_weaponry:rapier_hit");
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(soundLocation);
        serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                sound != null ? sound : SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private void applyDepletionEffect(Level level, Player player) {
        // The effect needs the configuration flag to be on and the level's client check to be
        // false.
        if (ZenviriaWeaponryCommonConfiguration.DEPLETION.get() && !level.m_5776_()) {
            // 20 ticks at amplifier 1, with the three boolean flags false, false, true.
            player.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.DEPLETION.get(), 20, 1, false, false, true));
        }
    }

    private void handleItemBreakEffects(Level level, Player player, ItemStack stack) {
        if (shouldEmitBreakParticles(stack)) {
            emitBreakParticles(level, player, stack);
        }
    }

    private boolean shouldEmitBreakParticles(ItemStack stack) {
        // The check is true once m_41773_ is within 2 of m_41776_ or past it: against 1100, values
        // of 1098 or more qualify.
        return stack.m_41773_() >= stack.m_41776_() - 2;
    }

    private void emitBreakParticles(Level level, Player player, ItemStack stack) {
        if (level instanceof ServerLevel serverLevel) {
            Vec3 look = player.m_20154_();
            // Five item particles of this stack spawn half a look-vector ahead horizontally at
            // height m_20192_, with spread 0.1 and speed 0.05.
            serverLevel.m_8767_(
                    new ItemParticleOption(ParticleTypes.f_123752_, stack),
                    player.m_20185_() + look.f_82479_ * 0.5,
                    player.m_20186_() + player.m_20192_(),
                    player.m_20189_() + look.f_82481_ * 0.5,
                    5, 0.1, 0.1, 0.1, 0.05
            );
        }
    }

    private void emitCriticalParticles(ServerLevel serverLevel, LivingEntity entity) {
        int particleCount = 6;
        double spread = 0.35;
        double speed = 0.15;
        for (int i = 0; i < particleCount; i++) {
            // Each offset is (draw − 0.5) × 0.35, so a draw of 0.9 shifts the particle by 0.14.
            double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * spread;
            double offsetY = (serverLevel.f_46441_.m_188500_() - 0.5) * spread;
            double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * spread;
            // Each of the six calls sends one particle 1.0 above the entity's base, with the
            // spread and speed values also passed as the call's own deltas and speed.
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                    entity.m_20185_() + offsetX,
                    entity.m_20186_() + 1.0 + offsetY,
                    entity.m_20189_() + offsetZ,
                    1, spread, spread, spread, speed);
        }
    }

    private void startDashAnimation(Player player, ItemStack stack) {
        // The "rapier" name is what applyForgeHandTransform and getArmPose test, which switches on
        // the custom poses.
        ModUtils.applyAnimation(player, "rapier", 10);
        // The hand tag is rewritten from the hand that holds this exact stack, so it matches the
        // value setDashHandTag set.
        stack.m_41784_().m_128359_("rapier_dash_hand", player.m_21206_() == stack ? "off" : "main");
    }

    private void applyCooldowns(Player player, InteractionHand hand) {
        ItemCooldowns cooldowns = player.m_36335_();
        // The hand argument is ignored, and the cooldown is keyed on this item, so both hands
        // share it.
        cooldowns.m_41524_(this, (int) COOLDOWN_DURATION);
    }

    private void applyItemDamage(Level level, Player player, ItemStack stack) {
        // Nothing happens for players with m_7500_ true. Otherwise 2 is passed to m_220157_, and
        // when it returns true the stack count drops by one, m_41721_ is reset to 0 and a sound
        // plays on the server.
        if (!player.m_7500_() && stack.m_220157_(2, player.m_217043_(), null)) {
            stack.m_41774_(1);
            stack.m_41721_(0);
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

    private DamageSource createDamageSource(Level level, Player player) {
        // The damage type is resolved from the level's registry access on every hit and attributed
        // to the player.
        Holder<DamageType> damageTypeHolder = level.m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(DamageTypes.f_268464_);
        return new DamageSource(damageTypeHolder, player);
    }

    private float calculateDamage(ItemStack itemStack) {
        // This reads the first f_22281_ modifier this stack grants in the main-hand slot, even
        // when the stack is held in the off hand.
        AttributeModifier modifier = itemStack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_)
                .stream()
                .findFirst()
                .orElse(null);
        // With no such modifier the base damage falls back to 1.0.
        return modifier != null ? (float) modifier.m_22218_() : 1.0F;
    }
}
