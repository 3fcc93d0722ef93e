/*
 * Hooks ItemStack methods with Mixin injections to give weapons from ModTags extra behavior. On a
 * melee hit it first charges Overdrive durability, then on the server runs pickaxe armor breaking,
 * shovel fall-smash and critical knock-up effects, and hoe backstabs. Right-clicking a living
 * entity with a hoe tries a backstab that is gated by a cooldown. Axes and swords get a long use
 * duration and their own use animations. Using an axe starts a hold, and releasing it throws one
 * or three AxeProjectileEntity instances whose speed grows with hold time. Tuning values sit in
 * static constants that are passed on to the handler classes.
 */
package net.zenviria.zenviria_weaponry.mixins;

import net.zenviria.zenviria_weaponry.enchantment.OverdriveEnchantment;
import net.zenviria.zenviria_weaponry.entity.AxeProjectileEntity;
import net.zenviria.zenviria_weaponry.handler.mechanics.BackstabHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.BreakingHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.SmashAttackHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

    /**
     * Pickaxe armor-break tuning: armor damage per piece, success chances for normal and critical
     * hits, the pickaxe's own durability cost, and the number of particles spawned on success.
     */
    private static final int ARMOR_DAMAGE_AMOUNT = 6;
    private static final float BASE_ARMOR_DAMAGE_CHANCE = 0.5f;
    private static final float CRIT_ARMOR_DAMAGE_CHANCE = 0.75f;
    private static final int DURABILITY_PENALTY = 1;
    private static final int PARTICLE_COUNT = 5;

    private static final float MAX_DRAW_DURATION = 20.0F;
    /**
     * Thrown-axe speed runs from MIN at zero draw power to MAX at full power, along the quadratic
     * curve in calculateProjectileSpeed.
     */
    private static final float MIN_PROJECTILE_SPEED = 0.5F;
    private static final float MAX_PROJECTILE_SPEED = 1.0F;

    /**
     * Fall-smash tuning, forwarded as arguments to SmashAttackHandler.applySmashLogic. The
     * knock-up duration and level are also passed to applyCriticalKnockedUpEffect, along with
     * KNOCKED_UP_CRITICAL_CHANCE.
     */
    private final static float DAMAGE_PER_BLOCK = 0.40F;
    private final static float MAX_BONUS_DAMAGE = 30.0F;
    private final static float RESIDUAL_DAMAGE_BASE = 0.8F;
    private final static float RESIDUAL_DAMAGE_PER_BLOCK = 0.15F;
    private final static float MAX_RESIDUAL_DAMAGE = 15.0F;
    private final static float SMASH_RADIUS = 0.5F;
    private final static float MIN_KNOCKBACK_STRENGTH = 0.08F;
    private final static float MAX_KNOCKBACK_STRENGTH = 0.15F;
    private final static float KNOCKBACK_SCALING_FACTOR = 0.008F;
    private final static float MIN_FALL_DISTANCE = 2.0F;
    private final static float MAX_EFFECTIVE_FALL_DISTANCE = 80.0F;
    private final static float SHAKE_INTENSITY = 1.2F;
    private final static int SHAKE_RESET_DELAY = 4;
    private final static float ALLY_DAMAGE_MULTIPLIER = 0.08F;
    private final static int SMASH_DURABILITY_DAMAGE_BASE = 4;
    private final static float SMASH_DURABILITY_DAMAGE_PER_BLOCK = 0.8F;
    private final static int SMASH_MAX_DURABILITY_DAMAGE = 800;
    private final static float KNOCKED_UP_BASE_CHANCE = 0.04F;
    private final static float KNOCKED_UP_CHANCE_PER_BLOCK = 0.008F;
    private final static float KNOCKED_UP_CRITICAL_CHANCE = 0.08F;
    private final static int KNOCKED_UP_DURATION = 40;
    private final static int KNOCKED_UP_LEVEL = 1;
    private final static boolean ENABLE_DEPLETION = false;

    /**
     * Backstab tuning shared by the melee and right-click hoe paths through BackstabHandler. The
     * distance and angle limits go to isBackstab, and the rest go to the perform methods.
     */
    private final static float BACKSTAB_MULTIPLIER_NORMAL = 2.5F;
    private final static float BACKSTAB_MULTIPLIER_SNEAKING = 3.0F;
    private final static float BACKSTAB_MULTIPLIER_INVISIBLE = 3.5F;
    private final static float BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE = 4.0F;
    private final static float BACKSTAB_DURABILITY_PENALTY = 5.0F;
    private final static float RIGHT_CLICK_DURABILITY_MULTIPLIER = 2.0F;
    private final static float RIGHT_CLICK_FORWARD_IMPULSE = 0.8F;
    private final static float WEAKNESS_CHANCE = 0.0F;
    private final static int WEAKNESS_DURATION = 60;
    private final static int WEAKNESS_LEVEL = 1;
    private final static float DARKNESS_BONUS = 1.5F;
    private final static float MOVING_TARGET_PENALTY = 0.5F;
    private final static double BACKSTAB_MAX_DISTANCE = 2.0D;
    private final static double BACKSTAB_MAX_ANGLE = Math.toRadians(45.0);
    private static final int RIGHT_CLICK_COOLDOWN = 40;
    private static final float RIGHT_CLICK_DAMAGE_BONUS = 5.0F;

    /**
     * Runs at the start of hurtEnemy, before the vanilla body, and cannot cancel it.
     */
    @Inject(method = "hurtEnemy", at = @At("HEAD"))
    private void injectHurtEnemy(LivingEntity entity, Player player, CallbackInfo ci) {
        if (entity == null || player == null)
            return;

        ItemStack stack = (ItemStack) (Object) this;
        Level level = player.m_9236_();
        if (level == null) return;

        // Overdrive durability is charged on both sides, before the server-only tool branches. The
        // callback passed to m_41622_ receives the player as p.
        int overdriveLevel = stack.getEnchantmentLevel(ZenviriaWeaponryModEnchantments.OVERDRIVE.get());
        if (overdriveLevel > 0) {
            int durabilityCost = OverdriveEnchantment.getDurabilityCost(overdriveLevel);
            stack.m_41622_(durabilityCost, player, p -> p.m_21190_(p.m_7655_()));
        }

        // Pickaxe Logic
        if (stack.m_204117_(ModTags.PICKAXES) && !level.m_5776_()) {
            // Pickaxe, shovel and hoe checks are separate ifs rather than else-ifs, so a stack
            // carrying several of these tags gets every matching effect on one hit.
            applyPickaxeArmorDamage(stack, entity, player, level);
        }

        // Shovel Logic
        if (stack.m_204117_(ModTags.SHOVELS) && !level.m_5776_()) {
            boolean isCritical = ModUtils.isCritical(player, entity, player.m_36403_(0.5F));
            // The same m_36403_(0.5F) value goes to both shovel effects, so the smash and the
            // critical check agree on the hit's strength.
            float attackStrength = player.m_36403_(0.5F);
            applyShovelSmashLogic(player, entity, stack, attackStrength);
            applyShovelAttackEffects(player, entity, stack, attackStrength);
        }

        // Hoe Logic
        if (stack.m_204117_(ModTags.HOES) && !level.m_5776_()) {
            // A hoe backstab needs m_36403_(0.5F) to be at least 1.0, so a swing made before the
            // attack recharges gets no backstab.
            boolean fullyCharged = player.m_36403_(0.5F) >= 1.0F;

            // Apply Backstab
            if (fullyCharged && BackstabHandler.isBackstab(player, entity, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
                BackstabHandler.performBackstab(player, entity, stack, level,
                        BACKSTAB_DURABILITY_PENALTY, WEAKNESS_CHANCE, WEAKNESS_DURATION, WEAKNESS_LEVEL,
                        BACKSTAB_MULTIPLIER_NORMAL, BACKSTAB_MULTIPLIER_SNEAKING, BACKSTAB_MULTIPLIER_INVISIBLE,
                        BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE, DARKNESS_BONUS, MOVING_TARGET_PENALTY);
            }
        }

    }

    private void applyShovelSmashLogic(Player player, LivingEntity entity, ItemStack stack, float attackStrength) {
        // The smash applies only when f_19789_ is at least MIN_FALL_DISTANCE and neither m_20069_
        // nor m_20077_ is true. The raw f_19789_ is passed on as the fall distance for the handler
        // to scale from.
        if (player.f_19789_ >= MIN_FALL_DISTANCE && !player.m_20069_() && !player.m_20077_()) {
            SmashAttackHandler.applySmashLogic(
                    player, entity, stack, attackStrength, player.f_19789_,
                    DAMAGE_PER_BLOCK, MAX_BONUS_DAMAGE, RESIDUAL_DAMAGE_BASE, RESIDUAL_DAMAGE_PER_BLOCK,
                    MAX_RESIDUAL_DAMAGE, SMASH_RADIUS, MIN_KNOCKBACK_STRENGTH, MAX_KNOCKBACK_STRENGTH,
                    KNOCKBACK_SCALING_FACTOR, 5, MAX_EFFECTIVE_FALL_DISTANCE, SHAKE_INTENSITY,
                    SHAKE_RESET_DELAY, ALLY_DAMAGE_MULTIPLIER, SMASH_DURABILITY_DAMAGE_BASE,
                    SMASH_DURABILITY_DAMAGE_PER_BLOCK, SMASH_MAX_DURABILITY_DAMAGE, KNOCKED_UP_BASE_CHANCE,
                    KNOCKED_UP_CHANCE_PER_BLOCK, KNOCKED_UP_DURATION, KNOCKED_UP_LEVEL,
                    WEAKNESS_CHANCE, 0, 0, 0.0F,
                    0.0F, 0, 0, false
            );
        }
    }

    private void applyShovelAttackEffects(Player player, LivingEntity entity, ItemStack stack, float attackStrength) {
        // The critical test is redone here from the given strength. Only critical hits roll the
        // knock-up, using KNOCKED_UP_CRITICAL_CHANCE.
        boolean isCritical = ModUtils.isCritical(player, entity, attackStrength);
        // Apply the knocked-up effect on critical hits
        if (isCritical) {
            SmashAttackHandler.applyCriticalKnockedUpEffect(
                    player, entity, KNOCKED_UP_CRITICAL_CHANCE, KNOCKED_UP_DURATION, KNOCKED_UP_LEVEL
            );
        }
    }

    private void applyPickaxeArmorDamage(ItemStack stack, LivingEntity entity, Player player, Level level) {
        // Works only on a ServerLevel, because spawnItemParticles needs one to call m_8767_.
        if (level instanceof ServerLevel serverLevel) {
            boolean fullyCharged = player.m_36403_(0.5F) >= 1.0F;
            if (!fullyCharged) return;

            boolean isCritical = ModUtils.isCritical(player, entity, player.m_36403_(0.5F));
            // Example: a fully charged critical hit rolls against 0.75 and a non-critical one
            // against 0.5, so a draw of 0.6 breaks armor only on the critical hit.
            float chance = isCritical ? CRIT_ARMOR_DAMAGE_CHANCE : BASE_ARMOR_DAMAGE_CHANCE;

            boolean shouldDamage = false;
            RandomSource random = level.f_46441_;

            if (random.m_188501_() < chance) {
                // On success every armor slot of the target takes ARMOR_DAMAGE_AMOUNT, after which
                // the pickaxe loses DURABILITY_PENALTY and particles spawn. A failed roll costs
                // nothing extra and spawns nothing.
                BreakingHandler.damageArmorPieces(entity, ARMOR_DAMAGE_AMOUNT, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
                shouldDamage = true;
            }

            if (shouldDamage) {
                stack.m_41622_(DURABILITY_PENALTY, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
                spawnItemParticles(serverLevel, stack, entity, random);
            }
        }
    }

    private void spawnItemParticles(ServerLevel serverLevel, ItemStack stack, LivingEntity entity, RandomSource random) {
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            // Each particle lands at a random point around the target: x and z within half of
            // m_20205_ of the center, and y in a band half of m_20206_ tall, centered at
            // mid-height. Example: with height 2.0 and a draw of 0.0, y is base + 1.0 - 0.5 = base
            // + 0.5.
            double posX = entity.m_20185_() + (random.m_188500_() - 0.5) * (double) entity.m_20205_();
            double posY = entity.m_20186_() + entity.m_20206_() * 0.5 + (random.m_188500_() - 0.5) * entity.m_20206_() * 0.5;
            double posZ = entity.m_20189_() + (random.m_188500_() - 0.5) * (double) entity.m_20205_();
            serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, stack), posX, posY, posZ, 1, 0.1, 0.1, 0.1, 0.05);
        }
    }


    /**
     * Takes the first modifier for attribute f_22281_ that the stack gives in MAINHAND and returns
     * its m_22218_ value, or 1.0 when there is none. Only the right-click backstab uses it.
     */
    private float calculateDamage(ItemStack hoeStack) {
        // Get the hoe's attack damage
        return hoeStack.m_41638_(EquipmentSlot.MAINHAND)
                .get(Attributes.f_22281_).stream()
                .findFirst()
                .map(AttributeModifier::m_22218_)
                .orElse(1.0).floatValue(); // Default to 1.0 if no attribute is found
    }

    /**
     * Setting a return value cancels the vanilla interactLivingEntity for hoes on the server.
     * Client calls and non-hoe stacks fall through to the original.
     */
    @Inject(method = "interactLivingEntity", at = @At("HEAD"), cancellable = true)
    private void injectInteractLivingEntity(Player player, LivingEntity target, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        if (player == null || target == null) return;

        // The stack comes from the player's hand rather than from this, so the hand argument
        // decides which item is tested.
        ItemStack stack = player.m_21120_(hand);
        Level level = player.m_9236_();

        if (level == null || level.m_5776_()) return;

        // Ensure logic only applies to hoes
        if (stack.m_204117_(ModTags.HOES)) {

            // Players with m_7500_ true are passed over before any cooldown or backstab check.
            if (target instanceof Player playerEntity && playerEntity.m_7500_()) {
                cir.setReturnValue(InteractionResult.PASS);
                return;
            }

            // Check if the hoe is on cooldown
            if (player.m_36335_().m_41519_(stack.m_41720_())) {
                cir.setReturnValue(InteractionResult.PASS);
                return;
            }

            // Perform a backstab if valid
            if (BackstabHandler.isBackstab(player, target, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
                // Calculate base hoe damage
                float hoeDamage = calculateDamage(stack);

                // Add player attack damage / 2
                float additionalDamage = (float) (player.m_21133_(Attributes.f_22281_) / 2);


                // Damage is the hoe's own modifier plus half of the player's m_21133_(f_22281_).
                // For example, modifier 3.0 and attribute 8.0 give 3.0 + 4.0 = 7.0.
                // RIGHT_CLICK_DAMAGE_BONUS is passed along separately.
                BackstabHandler.performRightClickBackstab(player, target, stack, level,
                        hoeDamage + additionalDamage, BACKSTAB_DURABILITY_PENALTY, RIGHT_CLICK_DURABILITY_MULTIPLIER,
                        RIGHT_CLICK_FORWARD_IMPULSE, WEAKNESS_CHANCE, WEAKNESS_DURATION, WEAKNESS_LEVEL,
                        BACKSTAB_MULTIPLIER_NORMAL, BACKSTAB_MULTIPLIER_SNEAKING, BACKSTAB_MULTIPLIER_INVISIBLE,
                        BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE, DARKNESS_BONUS, MOVING_TARGET_PENALTY,
                        RIGHT_CLICK_DAMAGE_BONUS
                );

                // Set cooldown for the hoe
                player.m_36335_().m_41524_(stack.m_41720_(), RIGHT_CLICK_COOLDOWN);

                // Trigger player swing updates and cancel default processing
                player.m_6674_(hand);
                // The cooldown starts only after a landed backstab, so a failed attempt can be
                // retried at once. SUCCESS stops vanilla handling.
                cir.setReturnValue(InteractionResult.SUCCESS);
            } else {
                // A right click that is not a backstab still returns PASS, which replaces the
                // vanilla result for every hoe on the server.
                cir.setReturnValue(InteractionResult.PASS);
            }
        }
    }

    @Inject(method = "getUseAnimation", at = @At("HEAD"), cancellable = true)
    private void modifyUseAnimation(CallbackInfoReturnable<UseAnim> cir) {
        ItemStack stack = (ItemStack) (Object) this;

        // Axes are checked first, so a stack tagged as both axe and sword gets SPEAR. Untagged
        // stacks keep the vanilla animation.
        if (stack.m_204117_(ModTags.AXES)) {
            cir.setReturnValue(UseAnim.SPEAR);
        } else if (stack.m_204117_(ModTags.SWORDS)) {
            cir.setReturnValue(UseAnim.BLOCK);
        }
    }

    @Inject(method = "getUseDuration", at = @At("HEAD"), cancellable = true)
    private void modifyUseDuration(CallbackInfoReturnable<Integer> cir) {
        ItemStack stack = (ItemStack) (Object) this;

        if (stack.m_204117_(ModTags.AXES) || stack.m_204117_(ModTags.SWORDS)) {
            // Axes and swords report a use duration of 72000, which overrides the vanilla value
            // before it is computed.
            cir.setReturnValue(72000);
        }
    }


    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void injectUse(
            Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack itemstack = player.m_21120_(hand);

        if (itemstack.m_204117_(ModTags.AXES)) {
            // An axe whose m_41773_ has reached m_41776_ minus one starts no hold and returns
            // m_19100_.
            if (itemstack.m_41773_() >= itemstack.m_41776_() - 1) {
                cir.setReturnValue(InteractionResultHolder.m_19100_(itemstack));
            } else {
                // Otherwise m_6672_ starts the hold that injectReleaseUsing later ends.
                player.m_6672_(hand);
                cir.setReturnValue(InteractionResultHolder.m_19096_(itemstack));
            }
        } else if (itemstack.m_204117_(ModTags.SWORDS) && !ModUtils.isEntityInBattleMode(player)) {
            // Swords start a hold and return CONSUME only while ModUtils.isEntityInBattleMode is
            // false. In battle mode the vanilla use runs.
            player.m_6672_(hand);
            cir.setReturnValue(new InteractionResultHolder<>(InteractionResult.CONSUME, itemstack));
        }
    }

    @Inject(method = "releaseUsing", at = @At("HEAD"), cancellable = true)
    private void injectReleaseUsing(Level level, LivingEntity entity, int duration, CallbackInfo ci) {
        ItemStack stack = (ItemStack)(Object) this;

        // Non-axes, non-player users, holds shorter than 5 and client calls all return without
        // cancelling, which leaves the vanilla releaseUsing to run.
        if (!stack.m_204117_(ModTags.AXES)) {
            return;
        }

        if (entity instanceof Player player) {
            int remainingDuration = stack.m_41779_() - duration;
            if (remainingDuration < 5) {
                return;
            }

            if (level.f_46443_) return;

            // Example: remainingDuration 10 gives t = 0.5, power (0.25 + 1.0) / 3 ≈ 0.417, and
            // speed 0.5 + 0.5 × 0.174 ≈ 0.587. A value of 20 or more caps both power and speed at
            // 1.0.
            float powerForTime = getPowerForTime(remainingDuration);
            float velocity = this.calculateProjectileSpeed(powerForTime);

            boolean infiniteAmmo = player.m_150110_().f_35937_;
            // Multishot fires three axes. The pierce enchantment level is added on top of each
            // projectile's own piercing level.
            boolean multishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, stack) > 0;
            int numProjectiles = multishot ? 3 : 1;

            // Draws one pitch per projectile before the loop, so the throw sound for shot i uses
            // shotPitches[i].
            float[] shotPitches = generateShotPitches(level.m_213780_(), numProjectiles);

            int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, stack);

            // Durability is charged once per throw, not once per projectile, and is skipped when
            // the player's f_35937_ flag is set.
            if (!infiniteAmmo) {
                stack.m_41622_(1, player, p -> p.m_21190_(entity.m_7655_()));
            }

            for (int shotIndex = 0; shotIndex < numProjectiles; shotIndex++) {
                AxeProjectileEntity projectile = new AxeProjectileEntity(level, player, stack.m_41777_());
                // The slot recorded for the return is the selected index f_35977_ for a main-hand
                // throw, and 40 otherwise.
                int originalSlot = (entity.m_7655_() == InteractionHand.MAIN_HAND)
                        ? player.m_150109_().f_35977_
                        : 40;
                projectile.setOriginalSlotIndex(originalSlot);

                if (ModUtils.isProjectileCritical(player, powerForTime)) {
                    projectile.setCritical(true);
                }

                projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);

                if (multishot) {
                    // Only the first multishot axe is ALLOWED for pickup in survival. The other
                    // two are DISALLOWED and flagged IsMultishotClone in persistent data.
                    projectile.f_36705_ = infiniteAmmo
                            ? AbstractArrow.Pickup.CREATIVE_ONLY
                            : (shotIndex == 0 ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED);

                    if (shotIndex != 0) {
                        projectile.getPersistentData().m_128379_("IsMultishotClone", true);
                    }

                    float angleOffset = 10.0F;
                    // Shot 0 flies straight, shot 1 turns 10 degrees one way and shot 2 turns 10
                    // degrees the other. Each turn rotates the aim vector about the player's
                    // m_20289_ vector, with degrees converted to radians by π/180.
                    float yawOffset = (shotIndex == 0) ? 0.0F
                            : (shotIndex == 1 ? -angleOffset : angleOffset);

                    Vec3 upVector = player.m_20289_(1.0F);
                    Quaternionf rotation = new Quaternionf().setAngleAxis(
                            yawOffset * 3.1415927F / 180.0F,
                            (float) upVector.f_82479_, (float) upVector.f_82480_, (float) upVector.f_82481_
                    );

                    Vec3 aimVector = player.m_20252_(1.0F);
                    Vector3f shootDir = new Vector3f(
                            (float) aimVector.f_82479_,
                            (float) aimVector.f_82480_,
                            (float) aimVector.f_82481_
                    );
                    shootDir.rotate(rotation);

                    // Only shot 0 is moved, to the player's position plus
                    // aimVector.m_82490_(1.0F). The side shots keep the position set by their
                    // constructor.
                    if (shotIndex == 0) {
                        float forwardOffset = 1.0F;
                        Vec3 eyeOffset = aimVector.m_82490_(forwardOffset);
                        projectile.m_6034_(
                                player.m_20185_() + eyeOffset.f_82479_,
                                player.m_20188_() + eyeOffset.f_82480_,
                                player.m_20189_() + eyeOffset.f_82481_
                        );
                    }

                    projectile.m_6686_(shootDir.x(), shootDir.y(), shootDir.z(), velocity, 1.0F);
                } else {
                    // A single throw aims with m_37251_ from the player's m_146909_ and m_146908_
                    // angles instead of a rotated vector.
                    projectile.f_36705_ = infiniteAmmo
                            ? AbstractArrow.Pickup.CREATIVE_ONLY
                            : AbstractArrow.Pickup.ALLOWED;

                    projectile.m_37251_(
                            player,
                            player.m_146909_(),
                            player.m_146908_(),
                            0.0F,
                            velocity,
                            1.0F
                    );
                }

                projectile.setWeaponItem(stack.m_41777_());
                level.m_7967_(projectile);

                // Falls back to SoundEvents.f_12520_ when zenviria_weaponry:axe_throw is not found
                // in the registry.
                SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:axe_throw"));

                level.m_6263_(null,
                        projectile.m_20185_(),
                        projectile.m_20186_(),
                        projectile.m_20189_(),
                        soundEvent != null ? soundEvent : SoundEvents.f_12520_,
                        SoundSource.PLAYERS,
                        1.0F,
                        shotPitches[shotIndex]
                );
            }

            // The held stack shrinks by one after all projectiles spawn, so multishot still
            // consumes a single axe.
            if (!infiniteAmmo) {
                stack.m_41774_(1);
            }

            // The statistic is recorded and the vanilla releaseUsing is cancelled only on this
            // completed-throw path.
            player.m_36246_(Stats.f_12982_.m_12902_(stack.m_41720_()));

            ci.cancel();
        }
    }

    private static float getPowerForTime(int timeLeft) {
        float t = (float)timeLeft / 20.0F;
        // Computes t = timeLeft / 20, then (t² + 2t) / 3 capped at 1.0, so a timeLeft of 20
        // reaches full power.
        t = (t * t + t * 2.0F) / 3.0F;
        return Math.min(t, 1.0F);
    }

    private float calculateProjectileSpeed(float f) {
        // Example: f = 0.5 gives 0.5 + 0.5 × 0.25 = 0.625.
        return MIN_PROJECTILE_SPEED + (MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED) * f * f;
    }

    private float[] generateShotPitches(RandomSource random, int numProjectiles) {
        float[] shotPitches = new float[numProjectiles];
        for (int i = 0; i < numProjectiles; i++) {
            boolean shouldDecrease = random.m_188499_();
            // Example: a float draw of 0.4 gives 1 / (0.2 + 1.8) = 0.5. Adding 0.63 or 0.43,
            // chosen by the boolean draw, gives a pitch of 1.13 or 0.93.
            shotPitches[i] = 1.0F / (random.m_188501_() * 0.5F + 1.8F) + (shouldDecrease ? 0.63f : 0.43f);
        }
        return shotPitches;
    }

}
