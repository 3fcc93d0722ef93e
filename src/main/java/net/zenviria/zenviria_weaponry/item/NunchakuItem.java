/*
 * Defines a nunchaku weapon item whose main effect comes from holding use: while use continues,
 * m_5929_ plays a chain sound, sprays particles at the block in front, wears down each nunchaku
 * hand and sweeps a box ahead of the player for targets on fixed count intervals. Each candidate
 * is filtered by isEntityInFront and then passed to applyEffectsAndDamage, which applies fire and
 * knockback from either hand, then damage scaled for dual wielding and capped. Holding a nunchaku
 * in both hands widens reach, doubles damage and raises sound volumes throughout. initializeClient
 * supplies swinging arm poses and first-person hand transforms, while the swing, inventory-tick
 * and hurt hooks mostly add sounds.
 */
package net.zenviria.zenviria_weaponry.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;
import java.util.function.Consumer;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class NunchakuItem extends SwordItem {
    /**
     * Count period at which each held nunchaku loses ITEM_DAMAGE_AMOUNT durability; with
     * ATTACK_INTERVAL at 5 there are four sweeps per durability hit.
     */
    public static final int ITEM_DAMAGE_INTERVAL = 20;
    public static final int ATTACK_INTERVAL = 5;
    public static final float BASE_DAMAGE = 2.0F;
    /**
     * Reach of the attack sweep; dual wielding multiplies it by DUAL_WIELD_RANGE_MULTIPLIER,
     * giving 2.5 × 1.5 = 3.75.
     */
    public static final double BASE_ATTACK_RANGE = 2.5D;
    public static final double DUAL_WIELD_RANGE_MULTIPLIER = 1.5D;
    public static final int ITEM_DAMAGE_AMOUNT = 2;
    public static final float DUAL_WIELD_DAMAGE_MULTIPLIER = 2.0F;
    /**
     * Applied after the dual multiplier, so two hands with bonuses of 1.25 each give (2 + 2.5) × 2
     * = 9, cut down to 8.
     */
    public static final float MAX_DAMAGE_CAP = 8.0F;
    /**
     * Durability taken from a target's used item when the target passes the m_21254_ check in
     * applyEffectsAndDamage; dual wielding uses the larger value.
     */
    public static final int SINGLE_WIELD_BLOCK_DAMAGE = 2;
    public static final int DUAL_WIELD_BLOCK_DAMAGE = 4;
    /**
     * Reach for calculateHitResult, and the base of the swing ray in onEntitySwing, which adds 5
     * for a length of 6.5.
     */
    public static final double USE_DISTANCE = 1.5D;
    /**
     * Particles spawn on every eighth block hit counted by particleTickCounter, not on every call.
     */
    public static final int PARTICLE_TICK_INTERVAL = 8;
    /**
     * Kept on the item object rather than on a stack, so every m_5929_ call on this instance
     * advances the same count; only its value modulo PARTICLE_TICK_INTERVAL is read.
     */
    public int particleTickCounter = 0;

    /**
     * Builds its Tier inline with fixed values, repairable with any item in the minecraft:planks
     * tag; the 3 and -2.0F are passed to the SwordItem constructor alongside it.
     */
    public NunchakuItem() {
        super(new Tier() {
            @Override
            public int m_6609_() {
                return 220;
            }

            @Override
            public float m_6624_() {
                return 2.0F;
            }

            @Override
            public float m_6631_() {
                return 0.0F;
            }

            @Override
            public int m_6604_() {
                return 0;
            }

            @Override
            public int m_6601_() {
                return 15;
            }

            @Override
            public Ingredient m_6282_() {
                return Ingredient.m_204132_(ItemTags.create(new ResourceLocation("minecraft:planks")));
            }
        }, 3, -2.0F, new Item.Properties());
    }

    /**
     * Registers the client rendering hooks: third-person arm poses through getArmPose and
     * first-person placement through applyForgeHandTransform.
     */
    @Override
    public void  initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Swings both arms, the right following sin and the left cos of the same phase, so
            // they move a quarter cycle apart, each oscillating around -1.0 between -1.5 and -0.5.
            private static final HumanoidModel.ArmPose BOTH_HANDS_POSE = HumanoidModel.ArmPose.create(
                    "BOTH_HANDS_POSE",
                    false,
                    (HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) -> {
                        // The phase advances 0.8 per unit of f_19797_, so one full swing takes
                        // about 2π / 0.8 ≈ 7.85 units.
                        float tickCount = entity.f_19797_;
                        float swingSpeed = 0.8F;
                        float swingAmount = 0.5F;

                        ModelPart rightArmModel = model.f_102811_;
                        rightArmModel.f_104203_ = -1.0F + swingAmount * (float)Math.sin(tickCount * swingSpeed);
                        rightArmModel.f_104204_ = 0.1F;
                        rightArmModel.f_104205_ = 0.0F;

                        ModelPart leftArmModel = model.f_102812_;
                        leftArmModel.f_104203_ = -1.0F + swingAmount * (float)Math.cos(tickCount * swingSpeed);
                        leftArmModel.f_104204_ = -0.1F;
                        leftArmModel.f_104205_ = 0.0F;
                    }
            );

            // Animates only the arm passed in and mirrors the small sideways value by side; unlike
            // BOTH_HANDS_POSE it always uses sin.
            private static final HumanoidModel.ArmPose ONE_HAND_POSE = HumanoidModel.ArmPose.create(
                    "ONE_HAND_POSE",
                    false,
                    (HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) -> {
                        float tickCount = entity.f_19797_;
                        float swingSpeed = 0.8F;
                        float swingAmount = 0.5F;

                        ModelPart armModel = (arm == HumanoidArm.RIGHT) ? model.f_102811_ : model.f_102812_;
                        armModel.f_104203_ = -1.0F + swingAmount * (float)Math.sin(tickCount * swingSpeed);
                        armModel.f_104204_ = (arm == HumanoidArm.RIGHT) ? 0.1F : -0.1F;
                        armModel.f_104205_ = 0.0F;
                    }
            );
            
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                // Custom poses apply only for a non-empty stack in the hand matching
                // entityLiving.m_7655_() while m_21212_() is positive; every other case falls back
                // to the plain ITEM pose.
                if (!itemStack.m_41619_() && entityLiving.m_7655_() == hand && entityLiving.m_21212_() > 0) {
                    Player player = (Player) entityLiving;
                    // While the m_36335_() check on this item holds, the swinging pose is
                    // suppressed and the item is held still.
                    if (player.m_36335_().m_41519_(itemStack.m_41720_())) {
                        return HumanoidModel.ArmPose.ITEM;
                    }

                    ItemStack offHandItem = entityLiving.m_21206_();
                    ItemStack mainHandItem = entityLiving.m_21205_();
                    // Both hands must hold a nunchaku for the two-arm pose; a single nunchaku
                    // paired with anything else uses ONE_HAND_POSE.
                    boolean isBothHands = offHandItem.m_41720_() instanceof NunchakuItem && mainHandItem.m_41720_() instanceof NunchakuItem;

                    return isBothHands ? BOTH_HANDS_POSE : ONE_HAND_POSE;
                }
                return HumanoidModel.ArmPose.ITEM;
            }
            
            // Only the dual-wield branch returns true; the single-hand branch changes poseStack
            // but still returns false, so the default handling is not skipped for it.
            @Override
            public boolean applyForgeHandTransform(
                PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand,
                float partialTick, float equipProcess, float swingProcess) {

                // While the m_36335_() check on this item holds, no custom motion is applied at
                // all.
                if (player.m_36335_().m_41519_(itemInHand.m_41720_())) {
                    return false;
                }
                
                ItemStack offHandItem = player.m_21206_();
                ItemStack mainHandItem = player.m_21205_();

                boolean isNunchakuInHand = itemInHand.m_41720_() instanceof NunchakuItem;
                // Dual mode also needs m_6117_() to be true, so two idle nunchaku skip both
                // branches below and reach return false.
                boolean isBothHands = offHandItem.m_41720_() instanceof NunchakuItem && 
                                     mainHandItem.m_41720_() instanceof NunchakuItem && 
                                     player.m_6117_();
                // Mirrors the single-hand offsets and rotations: +1 for the right arm, -1 for the
                // left.
                int i = (arm == HumanoidArm.RIGHT) ? 1 : -1;
                float speedFactor = 0.7F;
                // Blends f_19797_ with partialTick for smooth frames; arcMotion stays within ±0.2
                // and impactMotion within 0 to 0.08, e.g. swingProgress π/2 gives arc 0.2 and
                // impact 0.
                float swingProgress = (player.f_19797_ + partialTick) * speedFactor;
                float arcMotion = (float) Math.sin(swingProgress) * 0.2F;
                float impactMotion = (float) Math.abs(Math.cos(swingProgress)) * 0.08F;

                if (isNunchakuInHand) {
                    if (isBothHands) {
                        if (arm == HumanoidArm.RIGHT) {
                            // The right and left branches mirror each other with opposite X
                            // offsets and opposite signs on the second and third rotations,
                            // sharing the 1.2 scale.
                            poseStack.m_252880_(0.4F, -0.6F + impactMotion, -0.7F + arcMotion);
                            poseStack.m_85841_(1.2F, 1.2F, 1.2F);
                            poseStack.m_252781_(Axis.f_252529_.m_252977_(-30.0F + arcMotion * 40.0F));
                            poseStack.m_252781_(Axis.f_252436_.m_252977_(2.0F));
                            poseStack.m_252781_(Axis.f_252403_.m_252977_(arcMotion * 1.2F));
                        } 
                        else if (arm == HumanoidArm.LEFT) {
                            poseStack.m_252880_(-0.4F, -0.6F + impactMotion, -0.7F + arcMotion);
                            poseStack.m_85841_(1.2F, 1.2F, 1.2F);
                            poseStack.m_252781_(Axis.f_252529_.m_252977_(-30.0F + arcMotion * 40.0F));
                            poseStack.m_252781_(Axis.f_252436_.m_252977_(-2.0F));
                            poseStack.m_252781_(Axis.f_252403_.m_252977_(-arcMotion  * 1.2F));
                        }
                        return true;
                    }
                    else if (player.m_21211_() == itemInHand && player.m_6117_()) {
                        poseStack.m_252880_(i * 0.6F, -0.8F + impactMotion, -0.9F + arcMotion);
                        poseStack.m_85841_(1.4F, 1.4F, 1.4F);
                        poseStack.m_252781_(Axis.f_252529_.m_252977_(-40.0F + arcMotion * 50.0F));
                        poseStack.m_252781_(Axis.f_252436_.m_252977_(i * 4.0F));
                        poseStack.m_252781_(Axis.f_252403_.m_252977_(i * arcMotion * 2.0F));
                    }
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * CUSTOM leaves the use animation entirely to the client hooks registered in initializeClient.
     */
    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.CUSTOM;
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        return 72000;
    }

    /**
     * Returning false for every change avoids replaying the equip animation, for instance when the
     * durability loss in m_5929_ alters the held stack.
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(itemStack);
    }

    @Override
    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
        super.m_6883_(itemstack, world, entity, slot, selected);

        // Returns early for non-players, when world.m_5776_() is true, or when m_21224_() or
        // m_5833_() holds.
        if (!(entity instanceof Player player) || world.m_5776_() || player.m_21224_() || player.m_5833_()) {
            return;
        }

        // isActive requires the m_36335_() check on this item to fail, no effect flagged by
        // ModUtils.hasRestrictedEffect, and both m_6069_() and m_6117_() false, so this sound
        // never plays during use.
        boolean isActive = !player.m_36335_().m_41519_(this)
                        && !ModUtils.hasRestrictedEffect(player)
                        && !player.m_6069_()
                        && !player.m_6117_();

        boolean hasNunchaku = player.m_21205_().m_41720_() instanceof NunchakuItem 
                           || player.m_21206_().m_41720_() instanceof NunchakuItem;

        // The identity test picks the main-hand stack, or the off-hand one when the main hand
        // holds no nunchaku, so dual wielding plays one sound, not two; f_19797_ % 10 limits it to
        // one in ten values.
        if (isActive && player.m_20142_() && hasNunchaku && player.f_19797_ % 10 == 0
                && itemstack == (player.m_21205_().m_41720_() instanceof NunchakuItem ? player.m_21205_() : player.m_21206_())) {
            float volume = (player.m_21205_().m_41720_() instanceof NunchakuItem && 
                            player.m_21206_().m_41720_() instanceof NunchakuItem) ? 0.35F : 0.25F;

            ModUtils.playSound(player, "zenviria_weaponry:nunchaku_chain", SoundSource.AMBIENT, volume, 1.0F);
        }
    }

    /**
     * Always returns super's result; the only addition is a chain sound for an active player whose
     * m_36403_(0f) reaches 0.5.
     */
    @Override
    public boolean onEntitySwing(ItemStack itemstack, LivingEntity entity) {
        boolean retval = super.onEntitySwing(itemstack, entity);

        if (!(entity instanceof Player player) || player.m_9236_().m_5776_() || player.m_21224_() || player.m_5833_()) {
            return retval;
        }

        boolean isActive = !player.m_36335_().m_41519_(this)
                        && !ModUtils.hasRestrictedEffect((Player) player)
                        && !player.m_6069_()
                        && !player.m_6117_();

        if (isActive && ((Player) player).m_36403_(0f) >= 0.5) {
            // Casts a ray from m_20299_(1) along m_20154_() for 6.5, stopping on block colliders
            // and ignoring fluids; the sound plays only when the ray does not end on a block.
            HitResult hitResult = player.m_9236_().m_45547_(new ClipContext(
                player.m_20299_(1),
                player.m_20299_(1).m_82549_(player.m_20154_().m_82490_(USE_DISTANCE + 5)),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                (Player) player
            ));

            if (hitResult.m_6662_() != HitResult.Type.BLOCK) {
                float volume = 0.25F;

                ModUtils.playSound(player, "zenviria_weaponry:nunchaku_chain", SoundSource.AMBIENT, volume, 1.0F);
            }
        }


        return retval;
    }

    /**
     * Both sounds play from the attacker; when either entity is null the method returns false and
     * drops super's result.
     */
    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);

        if (entity == null || sourceentity == null) {
            return false;
        }

        ModUtils.playSound(sourceentity, "zenviria_weaponry:nunchaku_chain", SoundSource.PLAYERS, 0.35F, 1.0F);
        ModUtils.playSound(sourceentity, "zenviria_weaponry:nunchaku_hit", SoundSource.PLAYERS, 0.35F, 1.0F);

        return retval;
    }

    /**
     * The count parameter drives each schedule below: as it steps by one, sound comes every 10
     * values, durability loss every 20 and the attack sweep every 5, while particles use their own
     * counter.
     */
    @Override
    public void m_5929_(Level world, LivingEntity entityLiving, ItemStack stack, int count) {
        if (!(entityLiving instanceof Player player) || player.m_21224_() || player.m_5833_()) {
            return;
        }

        // When the m_36335_() check on this item holds, m_5810_ is called and nothing else runs
        // for this call.
        if (player.m_36335_().m_41519_(stack.m_41720_())) {
            player.m_5810_();
            return;
        }

        // Computed before the hand check but read only for the particle step.
        HitResult hitResult = calculateHitResult(entityLiving);

        ItemStack mainHandStack = player.m_21205_();
        ItemStack offHandStack = player.m_21206_();

        boolean isMainHandNunchaku = mainHandStack.m_41720_() instanceof NunchakuItem;
        boolean isOffHandNunchaku = offHandStack.m_41720_() instanceof NunchakuItem;

        if (!isMainHandNunchaku && !isOffHandNunchaku) {
            return;
        }

        // The !world.f_46443_ test gates the sound and the ServerLevel cast below; dual wielding
        // raises the volume from 0.35 to 0.45.
        if (!world.f_46443_ && count % 10 == 0) {
            float volume = (isMainHandNunchaku && isOffHandNunchaku) ? 0.45F : 0.35F;
            ModUtils.playSound(player, "zenviria_weaponry:nunchaku_chain", SoundSource.AMBIENT, volume, 1.0F);
        }

        if (hitResult instanceof BlockHitResult blockHitResult) {
            // The counter grows only when a BlockHitResult is seen and this test passes its side
            // check; the post-increment makes the first hit spawn, then values 8, 16 and so on.
            if (!world.f_46443_ && particleTickCounter++ % PARTICLE_TICK_INTERVAL == 0) {
                BlockPos blockPos = blockHitResult.m_82425_();
                Vec3 hitVec = blockHitResult.m_82450_();
                Direction direction = blockHitResult.m_82434_();
                spawnNunchakuParticles((ServerLevel)world, blockPos, hitVec, direction);
            }
        }

        // Each hand that holds a nunchaku loses ITEM_DAMAGE_AMOUNT, and the lambda passed to
        // m_41622_ calls m_21190_ for that same hand.
        if (count % ITEM_DAMAGE_INTERVAL == 0 && player instanceof ServerPlayer) {
            if (isMainHandNunchaku) {
                mainHandStack.m_41622_(ITEM_DAMAGE_AMOUNT, player, e -> player.m_21190_(InteractionHand.MAIN_HAND));
            }
            if (isOffHandNunchaku) {
                offHandStack.m_41622_(ITEM_DAMAGE_AMOUNT, player, e -> player.m_21190_(InteractionHand.OFF_HAND));
            }
        }

        if (count % ATTACK_INTERVAL == 0) {
            // The box spans from eye height (m_20192_ above m_20182_) out to range along the look
            // vector, then widens by 0.5 sideways and 1.5 vertically; dual range is 3.75.
            double range = BASE_ATTACK_RANGE * (isMainHandNunchaku && isOffHandNunchaku ? DUAL_WIELD_RANGE_MULTIPLIER : 1.0D);
            Vec3 lookDirection = player.m_20154_();
            Vec3 start = player.m_20182_().m_82520_(0.0, (double) player.m_20192_(), 0.0);
            Vec3 end = start.m_82549_(lookDirection.m_82490_(range));

            AABB areaOfEffect = new AABB(start, end).m_82377_(0.5D, 1.5D, 0.5D);

            // Candidates must differ from the player, pass m_6084_() and player.m_142582_(e), and
            // lie inside the 90° cone tested by isEntityInFront.
            List<LivingEntity> targets = world.m_6443_(LivingEntity.class, areaOfEffect,
                    e -> e != player && e.m_6084_() && player.m_142582_(e) 
                    && isEntityInFront(player, e, 90.0F));

            for (LivingEntity target : targets) {
                applyEffectsAndDamage(player, target, mainHandStack, offHandStack, isMainHandNunchaku, isOffHandNunchaku);
            }
        }
    }

    /**
     * Uses 2 particles of the f_123795_ type when the isInWater test passes, or else 4 block
     * particles of the hit state, placed 0.1 out from the hit point along the face; an UP face hit
     * at y 64.0 spawns at 64.1.
     */
    public void spawnNunchakuParticles(ServerLevel serverLevel, BlockPos blockPos, Vec3 hitVec, Direction direction) {
        BlockState state = serverLevel.m_8055_(blockPos);

        boolean isInWater = serverLevel.m_8055_(blockPos).m_60713_(Blocks.f_49990_) || serverLevel.m_6425_(blockPos).m_192917_(Fluids.f_76193_);
        ParticleOptions particle = isInWater ? ParticleTypes.f_123795_ :
            new BlockParticleOption(ParticleTypes.f_123794_, state);
        int particleCount = isInWater ? 2 : 4;

        double offsetX = direction.m_122429_() * 0.1;
        double offsetY = direction.m_122430_() * 0.1;
        double offsetZ = direction.m_122431_() * 0.1;

        double particleX = hitVec.f_82479_ + offsetX;
        double particleY = hitVec.f_82480_ + offsetY;
        double particleZ = hitVec.f_82481_ + offsetZ;

        // Spread of 0.01 per axis and speed 0.002 keep the burst close to the contact point.
        serverLevel.m_8767_(particle, particleX, particleY, particleZ, particleCount, 0.01, 0.01, 0.01, 0.002);
    }

    /**
     * Needs two tests: the 3D angle between look and target direction within half of fovDegrees
     * (cos 45° ≈ 0.707 for 90), and a positive horizontal dot product, which rejects a target
     * slightly behind while looking almost straight up.
     */
    public boolean isEntityInFront(LivingEntity attacker, LivingEntity target, float fovDegrees) {
        Vec3 attackerEyePos = attacker.m_146892_();
        Vec3 targetEyePos = target.m_146892_();

        Vec3 targetDirection = targetEyePos.m_82546_(attackerEyePos).m_82541_();
        Vec3 lookDirection = attacker.m_20154_();

        double dotProduct = lookDirection.m_82526_(targetDirection);

        double fovRad = Math.toRadians(fovDegrees / 2.0);
        double cosFov = Math.cos(fovRad);

        Vec3 targetDirectionXZ = new Vec3(targetDirection.f_82479_, 0, targetDirection.f_82481_).m_82541_();
        Vec3 lookDirectionXZ = new Vec3(lookDirection.f_82479_, 0, lookDirection.f_82481_).m_82541_();

        double dotProductXZ = lookDirectionXZ.m_82526_(targetDirectionXZ);

        return dotProduct >= cosFov && dotProductXZ > 0;
    }

    /**
     * Fire and knockback take the higher level of the two hands and run before the allied check,
     * so they also reach allied targets; damage, sounds and blocking wear apply only to non-allied
     * ones.
     */
    public void applyEffectsAndDamage(LivingEntity attacker, LivingEntity target, ItemStack mainHandStack,
            ItemStack offHandStack, boolean isMainHandNunchaku, boolean isOffHandNunchaku) {
        int fireAspectLevel = Math.max(
            EnchantmentHelper.m_44843_(Enchantments.f_44981_, mainHandStack),
            EnchantmentHelper.m_44843_(Enchantments.f_44981_, offHandStack)
        );

        if (fireAspectLevel > 0) {
            // Four units per level, so level 2 calls m_20254_(8).
            target.m_20254_(4 * fireAspectLevel);
        }

        int knockbackLevel = Math.max(
            EnchantmentHelper.m_44843_(Enchantments.f_44980_, mainHandStack),
            EnchantmentHelper.m_44843_(Enchantments.f_44980_, offHandStack)
        );

        if (knockbackLevel > 0) {
            // Pushes 0.5 per level along the yaw read from m_146908_, plus a fixed 0.1 upward;
            // level 2 at yaw 90° gives about (-1.0, 0.1, 0.0).
            double knockbackStrength = knockbackLevel * 0.5;
            double yRotRad = Math.toRadians(attacker.m_146908_()); 
            target.m_5997_(-Math.sin(yRotRad) * knockbackStrength, 0.1, Math.cos(yRotRad) * knockbackStrength);
        }

        if (attacker instanceof Player player && ModUtils.isAlliedEntity(player, target)) {
            return;
        }

        // A hand's bonus counts only when that hand holds a nunchaku, so a different weapon in the
        // other hand adds nothing.
        float enchantmentBonusMain = isMainHandNunchaku ? 
            EnchantmentHelper.m_44833_(mainHandStack, target.m_6336_()) : 0.0F;
        float enchantmentBonusOff = isOffHandNunchaku ? 
            EnchantmentHelper.m_44833_(offHandStack, target.m_6336_()) : 0.0F;

        // Single wield with a 1.25 bonus gives 3.25; dual with no bonuses gives 2 × 2 = 4; the cap
        // of 8 is applied last.
        float totalDamage = BASE_DAMAGE + enchantmentBonusMain + enchantmentBonusOff;

        if (isMainHandNunchaku && isOffHandNunchaku) {
            totalDamage *= DUAL_WIELD_DAMAGE_MULTIPLIER;
        }

        totalDamage = Math.min(totalDamage, MAX_DAMAGE_CAP);

        SoundEvent attackSound = (isMainHandNunchaku && isOffHandNunchaku) ? 
                SoundEvents.f_12316_ : SoundEvents.f_12318_;
                
        // This sound plays before m_6469_ whether the hit lands or not; the hit sounds below need
        // m_6469_ to return true.
        attacker.m_9236_().m_6263_(null, 
                attacker.m_20185_(), 
                attacker.m_20186_(), 
                attacker.m_20189_(), 
                attackSound, SoundSource.HOSTILE, 0.5F, 1.0F);

        // The damage type depends on whether the attacker is a Player and is looked up in the
        // registry reached through m_9598_().
        if (target.m_6469_(new DamageSource(attacker.m_9236_().m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(attacker instanceof Player ? DamageTypes.f_268464_ : DamageTypes.f_268566_), 
                attacker), 
                totalDamage)) {
            float volume = (isMainHandNunchaku && isOffHandNunchaku) ? 0.45F : 0.35F;    

            ModUtils.playSound(attacker, "zenviria_weaponry:nunchaku_hit", SoundSource.HOSTILE, volume, 1.0F);
            ModUtils.playSound(target, "minecraft:entity.player.attack.weak", SoundSource.HOSTILE, 0.35F, 1.0F);
        }

        // When the target passes m_21254_() and its used item passes m_41763_(), that item loses
        // 2, or 4 when dual; the lambda calls m_21190_ on the hand from target.m_7655_().
        if (target.m_21254_() && target.m_21211_().m_41763_()) {
            int blockDamage = (isMainHandNunchaku && isOffHandNunchaku) ? 
                DUAL_WIELD_BLOCK_DAMAGE : SINGLE_WIELD_BLOCK_DAMAGE;
            target.m_21211_().m_41622_(blockDamage, target, 
                e -> e.m_21190_(target.m_7655_()));
        }
    }

    /**
     * Delegates to ProjectileUtil.m_278180_ with reach USE_DISTANCE (1.5), counting only entities
     * with m_5833_() false and m_6087_() true; m_5929_ reads only a block result.
     */
    public HitResult calculateHitResult(LivingEntity entity) {
        return ProjectileUtil.m_278180_(entity, 
            (candidate) -> !candidate.m_5833_() && candidate.m_6087_(), USE_DISTANCE);
    }

}
