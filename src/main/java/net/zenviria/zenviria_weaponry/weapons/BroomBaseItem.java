/*
 * A sword-based item that can be swung or held and thrown. On a hit at full swing charge it may
 * clear the target's effects and put out its fire, and it pushes the target back; critical hits
 * push again, targets of MobType.f_21642_ take bonus damage, and particles and a sound follow.
 * m_7203_ starts holding the item and m_5551_ ends it, throwing one BroomProjectileEntity, or
 * three when f_44959_ is present, faster the longer it was held. The chance rolls and particle
 * spread draw on the level's random source.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.entity.BroomProjectileEntity;
import net.zenviria.zenviria_weaponry.handler.events.AdvancementsHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class BroomBaseItem extends SwordItem {
    public static final float ARTHROPOD_BONUS_DAMAGE = 6.0F;
    public static final float EFFECT_CLEANSE_CHANCE = 0.1F; // 10% chance to remove effects
    public static final float EXTINGUISH_FIRE_CHANCE = 0.3F; // 30% chance to put out targets
    public static final float KNOCKBACK_FORCE = 0.3F;
    /**
     * Divisor in getPowerForTime, so a hold of 20 or more gives full power.
     */
    public static final int MAX_DRAW_DURATION = 20; // 20 ticks for full charge
    /**
     * Speed at zero power; calculateProjectileSpeed adds the 1.5 gap scaled by power squared.
     */
    public static final float MIN_PROJECTILE_SPEED = 0.3F;
    public static final float MAX_PROJECTILE_SPEED = 1.8F;

    public BroomBaseItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    /**
     * Returns a constant 72000, which m_5551_ subtracts its tick argument from to get the hold
     * length it scales power by.
     */
    @Override
    public int m_8105_(ItemStack itemstack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.SPEAR;
    }

    /**
     * Two enchantments are always allowed here and four always refused, ahead of the parent rule.
     * f_44959_ is the one m_5551_ reads as multishot, and f_44981_ is refused here yet still read
     * as hasFireAspect in the hit path if it reaches the stack another way.
     */
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        if (enchantment == Enchantments.f_44955_ || enchantment == Enchantments.f_44959_) {
            return true;
        }
        if (enchantment == Enchantments.f_44978_ || enchantment == Enchantments.f_44977_ ||
            enchantment == Enchantments.f_44981_ || enchantment == Enchantments.f_44982_) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    /**
     * Refuses to start using a stack whose m_41773_ has reached m_41776_ minus one, for example
     * 249 against 250, so a throw is not begun with only one point of m_41776_ headroom left;
     * otherwise it calls m_6672_ and returns m_19096_.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        if (itemStack.m_41773_() >= itemStack.m_41776_() - 1) {
            return InteractionResultHolder.m_19100_(itemStack);
        } else {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(itemStack);
        }
    }

    @SuppressWarnings("null")
    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // The parent call runs before the null check, so its effects happen even when the method
        // then returns false.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        if (entity == null || sourceentity == null) {
            return false;
        }
        // Both flags read m_36403_(0.5F) and are false for any attacker that is not a Player.
        boolean isCritical = sourceentity instanceof Player && ModUtils.isCritical((Player)sourceentity, entity, ((Player)sourceentity).m_36403_(0.5F));
        boolean isFullyCharged = sourceentity instanceof Player && ((Player)sourceentity).m_36403_(0.5F) >= 1.0F;
        Level level = entity.m_9236_();
        boolean hasFireAspect = EnchantmentHelper.m_44843_(Enchantments.f_44981_, itemstack) > 0;
        boolean hasBaneOfArthropods = EnchantmentHelper.m_44843_(Enchantments.f_44979_, itemstack) > 0;

        // Only a full swing (value at least 1.0) rolls for cleansing and extinguishing and gets
        // the 0.3 pushback.
        if (isFullyCharged) {
            cleanseEffects(entity, level, hasBaneOfArthropods);
            extinguishFire(entity, level, hasFireAspect);
            entity.m_147240_((double)(KNOCKBACK_FORCE),
                sourceentity.m_20185_() - entity.m_20185_(),
                sourceentity.m_20189_() - entity.m_20189_());
        }

        // A critical hit adds a second, stronger 0.5 push on top of the full-charge one, since
        // critical and full charge can both be true.
        if (isCritical) {
            entity.m_147240_(0.5D,
                sourceentity.m_20185_() - entity.m_20185_(),
                sourceentity.m_20189_() - entity.m_20189_());
        }

        // The bonus applies to every hit on this mob type, charged or not.
        if (entity.m_6336_() == MobType.f_21642_) {
            ModUtils.applyBonusDamage(sourceentity, entity, itemstack, ARTHROPOD_BONUS_DAMAGE);
        }

        // Particles go out only when m_5776_ is false, where the level can be cast to ServerLevel;
        // the sound below plays either way.
        if (!level.m_5776_()) {
            ServerLevel serverLevel = (ServerLevel)level;
            spawnItemParticles(serverLevel, itemstack, entity, level.f_46441_, 5);
        }

        ModUtils.playSound(entity, "zenviria_weaponry:broom_hit");

        return retval;
    }

    /**
     * The roll passes at 0.1 by default, or 0.2 when m_21188_ is a ServerPlayer holding
     * "brooms_and_potions". Nothing happens on a failed roll or when the effect collection is
     * empty.
     */
    public void cleanseEffects(LivingEntity entity, Level level, boolean hasBaneOfArthropods) {
        float cleanseChance = EFFECT_CLEANSE_CHANCE;
        if (entity.m_21188_() instanceof ServerPlayer) {
            ServerPlayer player = (ServerPlayer)entity.m_21188_();
            boolean hasBroomsAndPotions = AdvancementsHandler.hasAdvancement(player,"brooms_and_potions");
            cleanseChance = hasBroomsAndPotions ? 0.2f : EFFECT_CLEANSE_CHANCE;
        }
        if (level.m_213780_().m_188501_() >= cleanseChance || entity.m_21220_().isEmpty()) {
            return;
        }

        // The size is taken before m_21219_ so it counts the effects that call removes; six or
        // more grants the advancement.
        int effectsRemoved = entity.m_21220_().size();
        MobEffectInstance slowness = null;

        // With hasBaneOfArthropods on a MobType.f_21642_ target, the f_19597_ instance is saved so
        // a copy can be re-added after the clear, keeping that one effect.
        if (hasBaneOfArthropods && entity.m_6336_() == MobType.f_21642_) {
            slowness = entity.m_21124_(MobEffects.f_19597_);
        }

        entity.m_21219_();

        if (slowness != null) {
            entity.m_7292_(new MobEffectInstance(slowness));
        }

        if (entity.m_21188_() instanceof ServerPlayer && effectsRemoved >= 6) {
            AdvancementsHandler.grantAdvancement((ServerPlayer)entity.m_21188_(),"brooms_and_potions");
        }

        ModUtils.playSound(entity, "zenviria_weaponry:broom_clean");

        if (!level.m_5776_()) {
            spawnEffectParticles((ServerLevel)level, entity, ParticleTypes.f_123796_, 5);
        }
    }

    /**
     * Fires only when the weapon lacks f_44981_, the target is burning per m_6060_, and a 0.3 roll
     * passes; sound always, particles only when m_5776_ is false.
     */
    public void extinguishFire(LivingEntity entity, Level level, boolean hasFireAspect) {
        if (!hasFireAspect && entity.m_6060_() && level.m_213780_().m_188501_() < EXTINGUISH_FIRE_CHANCE) {
            entity.m_20095_();
            ModUtils.playSound(entity, "block.fire.extinguish");
            if (!level.m_5776_()) {
                spawnEffectParticles((ServerLevel)level, entity, ParticleTypes.f_123762_, 5);
            }
        }
    }

    /**
     * Does nothing for a null or m_41619_ stack. Each particle lands within half the entity's
     * width of its x and z, and within a quarter of its height above or below its middle, with a
     * 0.1 spread and 0.05 speed per spawn call.
     */
    public void spawnItemParticles(ServerLevel serverLevel, ItemStack itemstack, LivingEntity entity, RandomSource random, int particleCount) {
        if (itemstack == null || itemstack.m_41619_()) {
            return;
        }

        for (int i = 0; i < particleCount; i++) {
            double xOffset = entity.m_20185_() + (random.m_188500_() - 0.5) * entity.m_20205_();
            double yOffset = entity.m_20186_() + entity.m_20206_() * 0.5 + (random.m_188500_() - 0.5) * entity.m_20206_() * 0.5;
            double zOffset = entity.m_20189_() + (random.m_188500_() - 0.5) * entity.m_20205_();

            serverLevel.m_8767_(
                    new ItemParticleOption(ParticleTypes.f_123752_, itemstack),
                    xOffset, yOffset, zOffset,
                    1,
                    0.1, 0.1, 0.1,
                    0.05
            );
        }
    }

    /**
     * Same placement as spawnItemParticles but with a caller-chosen particle type and the level's
     * own random source.
     */
    public void spawnEffectParticles(ServerLevel serverLevel, LivingEntity entity, ParticleOptions particleType, int particleCount) {
        RandomSource random = serverLevel.f_46441_;

        for (int i = 0; i < particleCount; i++) {
            double xOffset = entity.m_20185_() + (random.m_188500_() - 0.5) * entity.m_20205_();
            double yOffset = entity.m_20186_() + entity.m_20206_() * 0.5 + (random.m_188500_() - 0.5) * entity.m_20206_() * 0.5;
            double zOffset = entity.m_20189_() + (random.m_188500_() - 0.5) * entity.m_20205_();

            serverLevel.m_8767_(
                    particleType,
                    xOffset, yOffset, zOffset,
                    1,
                    0.1, 0.1, 0.1,
                    0.05
            );
        }
    }

    @Override
    public void m_5551_(ItemStack itemstack, Level level, LivingEntity entity, int durationUsed) {
        if (!(entity instanceof Player player)) return;
        // With m_8105_ fixed at 72000, an argument of 71990 gives 10 here.
        int remainingDuration = this.m_8105_(itemstack) - durationUsed;

        // Values under 5 cancel the throw, as does a level with f_46443_ set; a value of 5 still
        // throws at power about 0.19.
        if (remainingDuration < 5 || level.f_46443_) return;

        float power = getPowerForTime(remainingDuration);
        float speed = calculateProjectileSpeed(power);
        boolean isCreative = player.m_150110_().f_35937_;
        boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, itemstack) > 0;
        // Multishot fixes the count at three, and generateShotPitches gets the same count so
        // shotPitches[i] never runs past its end.
        int projectileCount = hasMultishot ? 3 : 1;
        float [] shotPitches = generateShotPitches(level.m_213780_(), projectileCount);
        int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, itemstack);

        // Outside creative the stack takes m_41622_(1) before the copies are made, so the thrown
        // copies carry the wear. This happens once per release.
        if (!isCreative) {
            itemstack.m_41622_(1, player, (brokenItemStack) -> {
                brokenItemStack.m_21190_(entity.m_7655_());
            });
        }

        // Each projectile gets two copies of the stack, one at construction and one as its weapon
        // item, both made after the wear above.
        for (int i = 0; i < projectileCount; i++) {
            BroomProjectileEntity projectile = new BroomProjectileEntity(level, player, itemstack.m_41777_());

            // Records which slot the thrown stack came from: the selected slot for the main hand,
            // 40 otherwise.
            int slotIndex = entity.m_7655_() == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40;

            projectile.setOriginalSlotIndex(slotIndex);

            if (ModUtils.isProjectileCritical(player, power)) {
                projectile.setCritical(true);
            }

            // The stack's f_44961_ level adds to whatever piercing the projectile already has.
            projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);

            // Only the first copy can be picked up outside creative; the others are tagged
            // "IsMultishotClone" so the pair cannot be collected as extra items.
            if (hasMultishot) {
                projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY :
                                                i == 0 ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED;
                if (i != 0) {
                    projectile.getPersistentData().m_128379_("IsMultishotClone", true);
                }

                float spreadAngle = 10.0F;
                // Index 0 flies straight, 1 is turned 10 degrees one way and 2 the other, about
                // the player's m_20289_ axis.
                float rotation = (i == 0) ? 0.0F : (i == 1) ? -spreadAngle : spreadAngle;

                Vec3 upVector = player.m_20289_(1.0F);
                Quaternionf rotationQuaternion = new Quaternionf().setAngleAxis(
                    rotation * (float)Math.PI / 180.0F,
                    (float)upVector.f_82479_,
                    (float)upVector.f_82480_,
                    (float)upVector.f_82481_
                );

                Vec3 viewVector = player.m_20252_(1.0F);
                Vector3f rotatedVector = new Vector3f(
                    (float)viewVector.f_82479_,
                    (float)viewVector.f_82480_,
                    (float)viewVector.f_82481_
                ).rotate(rotationQuaternion);

                // Only the first copy is moved one block ahead along the view from m_20188_
                // height; the side copies keep the position set by the constructor.
                if (i == 0) {
                    float forwardOffset = 1.0F; // blocks in front
                    Vec3 offset = viewVector.m_82490_(forwardOffset);
                    projectile.m_6034_(player.m_20185_() + offset.f_82479_, player.m_20188_() + offset.f_82480_, player.m_20189_() + offset.f_82481_);
                }

                projectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), speed, 1.0F);
            } else {
                projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
                // Without multishot the throw uses the player's own angles, with 1.0 inaccuracy
                // and no added roll.
                projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);
            }

            projectile.setWeaponItem(itemstack.m_41777_());

            level.m_7967_(projectile);

            // Falls back to SoundEvents.f_12520_ when the registry has no entry for the name.
            SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:broom_throw"));
            level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), shootSound != null ? shootSound : SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, shotPitches[i]);
        }

        // Outside creative the stack then takes m_41774_(1). This happens once per
        // release, however many projectiles were spawned.
        if (!isCreative) {
            itemstack.m_41774_(1);
        }

        player.m_36246_(Stats.f_12982_.m_12902_(this));
    }

    /**
     * Eases hold time into power: 10 ticks gives f 0.5 and (0.25 + 1.0) / 3 ≈ 0.417, 20 gives
     * exactly 1.0, and longer holds are capped at 1.0.
     */
    public static float getPowerForTime(int duration) {
        float f = (float)duration / (float)MAX_DRAW_DURATION;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    /**
     * Squares power so short holds stay slow: power 0.417 gives 0.3 + 1.5 × 0.174 ≈ 0.56, and
     * power 1.0 gives 1.8.
     */
    private float calculateProjectileSpeed(float power) {
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        float scaledPower = power * power;
        return MIN_PROJECTILE_SPEED + speedRange * scaledPower;
    }

    /**
     * For each shot a coin flip picks a 0.63 or 0.43 offset added to 1 / (draw × 0.5 + 1.8); a
     * draw of 0 gives about 0.556, a draw of 1 about 0.435, so pitches spread between two separate
     * bands.
     */
    public static float[] generateShotPitches(RandomSource random, int projectileCount) {
        float[] pitches = new float[projectileCount];
        for (int i = 0; i < projectileCount; i++) {
            boolean highPitch = random.m_188499_();
            pitches[i] = 1.0F / (random.m_188501_() * 0.5F + 1.8F) + (highPitch ? 0.63F : 0.43F);
        }
        return pitches;
    }
}
