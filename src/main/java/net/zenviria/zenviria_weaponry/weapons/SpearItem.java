/*
 * Spear that fights as a sword and is thrown when a draw is released. Melee hits made at full
 * attack charge add bonus damage based on distance and on whether the target counts as flying, and
 * pay for that bonus with extra durability. Critical kills feed an advancement counter. Throwing
 * is refused when only one durability point is left. A throw costs one durability point, spawns
 * one or three SpearProjectileEntity objects, each carrying copies of the spear, and then removes
 * the held spear outside creative. The draw-to-power and power-to-speed formulas match the
 * slingshot's, with a lower speed range.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.entity.SpearProjectileEntity;
import net.zenviria.zenviria_weaponry.handler.events.AdvancementsHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class SpearItem extends SwordItem {
    /**
     * These distance-bonus inputs are passed as they are to ModUtils.calculateDistanceBonus, which
     * holds the formula.
     */
    public static final float DISTANCE_BONUS_PER_BLOCK = 0.08F; // 8% bonus per block
    public static final float CRITICAL_BONUS_MULTIPLIER = 1.2F; // 20% more effective on critical hits
    public static final float MAX_BONUS_BLOCKS = 6.0F; // Cap the bonus at 6 blocks
    public static final float MIN_DISTANCE_BLOCKS = 2.0F; // Minimum distance for the distance bonus
    /**
     * Extra durability per block of reach, rounded up: 5 blocks gives ceil(2.5) = 3 on top of
     * BONUS_DURABILITY_COST.
     */
    public static final float DISTANCE_DURABILITY_COST_PER_BLOCK = 0.5F; // Additional durability cost per block
    public static final int BONUS_DURABILITY_COST = 1; // Base durability cost for using bonus damage
    /**
     * Adds 30% of the capability's base damage when ModUtils.isFlyingEntity accepts the target at
     * this height threshold.
     */
    public static final float FLYING_BONUS_MULTIPLIER = 0.3F; // 30% bonus damage for flying entities
    public static final double FLYING_MIN_DISTANCE = 2.0; // Minimum distance from ground to consider flying
    /**
     * Same draw scale as the slingshot, but speed runs from 0.3 to 2.0.
     */
    public static final int MAX_DRAW_DURATION = 20;
    public static final float MIN_PROJECTILE_SPEED = 0.3F;
    public static final float MAX_PROJECTILE_SPEED = 2.0F;

    public SpearItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        // In m_5551_, draw time is 72000 minus the passed tick count.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.SPEAR;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only SWORD_DIG is reported; every other tool action gets false, including any the sword
        // parent would allow.
        return toolAction.equals(ToolActions.SWORD_DIG);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Allow specific enchantments for spears
        if (enchantment == Enchantments.f_44955_ ||
                enchantment == Enchantments.f_44961_ ||  // Piercing
                enchantment == Enchantments.f_44959_) {  // Multishot
            return true;
        }
        // f_44983_ is refused outright, before super can accept it.
        if (enchantment == Enchantments.f_44983_) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        ItemStack itemStack = entity.m_21120_(hand);
        // Check if only one point of durability is left
        if (itemStack.m_41773_() >= itemStack.m_41776_() - 1) {
            return InteractionResultHolder.m_19100_(itemStack); // Prevent throwing
        }
        entity.m_6672_(hand);
        return InteractionResultHolder.m_19096_(itemStack);
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // A null attacker or target returns false before the parent hit handling runs.
        if (entity == null || sourceentity == null)
            return false;

        boolean retval = super.m_7579_(itemstack, entity, sourceentity);

        // Both checks read m_36403_(0.5F); only a value of at least 1 unlocks the bonus damage
        // below.
        boolean isCritical = sourceentity instanceof Player &&
                ModUtils.isCritical((Player)sourceentity, entity, ((Player)sourceentity).m_36403_(0.5F));
        boolean isFullyCharged = sourceentity instanceof Player && ((Player)sourceentity).m_36403_(0.5F) >= 1.0F;
        // Health of 0 or less marks the target dead, which together with a critical hit triggers
        // the advancement check.
        boolean isDead = entity.m_21223_() <= 0.0F;

        if (isFullyCharged) {
            // Bonus damage needs the attacker's AmountProvider capability; without it the hit gets
            // no bonus and costs no extra durability.
            sourceentity.getCapability(AmountProvider.AMOUNT).ifPresent(amount ->
                    applyDamageBonuses(itemstack, entity, sourceentity, amount.getDamage(), isCritical)
            );
        }

        if (isCritical && isDead && sourceentity instanceof ServerPlayer) {
            ServerPlayer serverPlayer = (ServerPlayer) sourceentity;
            checkAndIncrementAdvancement(serverPlayer, entity);
        }

        return retval;
    }

    /**
     * Counts a critical kill when the attacker is in creative, the victim is a player, or the
     * victim is a Mob whose m_5448_ is this player; any other entity is ignored.
     */
    private void checkAndIncrementAdvancement(ServerPlayer player, LivingEntity killedEntity) {
        boolean shouldIncrementCounter = false;
        boolean isCreative = player.m_150110_().f_35937_;

        if (isCreative) {
            shouldIncrementCounter = true;
        } else if (killedEntity instanceof Player) {
            shouldIncrementCounter = true;
        } else if (killedEntity instanceof Mob) {
            Mob mob = (Mob) killedEntity;
            shouldIncrementCounter = mob.m_5448_() == player;
        }

        if (shouldIncrementCounter) {
            // Passes the counter key, the advancement id and a target of 3 to AdvancementsHandler.
            AdvancementsHandler.incrementCounterAndCheckAdvancement(
                    player,
                    "spear_critical_hits",
                    "spear_of_justice",
                    3
            );
        }
    }

    public void applyDamageBonuses(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity, float baseDamage, boolean isCritical) {
        // The distance factor uses this class's cap, minimum, per-block rate and critical
        // multiplier, and is multiplied by baseDamage rather than added.
        float distanceBonus = ModUtils.calculateDistanceBonus(
                sourceentity, entity, isCritical,
                MAX_BONUS_BLOCKS, MIN_DISTANCE_BLOCKS,
                DISTANCE_BONUS_PER_BLOCK, CRITICAL_BONUS_MULTIPLIER
        );

        float totalBonusDamage = 0.0F;

        if (distanceBonus > 0.0F) {
            totalBonusDamage += distanceBonus * baseDamage;
        }

        // A flying target adds 30% of baseDamage whatever the distance; for example, base 6 adds
        // 1.8.
        if (ModUtils.isFlyingEntity(entity, (float) FLYING_MIN_DISTANCE)) {
            totalBonusDamage += baseDamage * FLYING_BONUS_MULTIPLIER;
        }

        if (totalBonusDamage > 0.0F) {
            // The summed bonus goes through ModUtils.applyPiercingDamage in a single call.
            ModUtils.applyPiercingDamage(sourceentity, entity, itemstack, totalBonusDamage);

            double dx = sourceentity.m_20185_() - entity.m_20185_();
            double dz = sourceentity.m_20189_() - entity.m_20189_();
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            double heightDifference = Math.abs(sourceentity.m_20188_() - entity.m_20188_());

            // The larger of horizontal distance and eye-height difference, capped at 6 blocks,
            // sets the cost: 4 blocks across and 1 up gives ceil(2.0) = 2, so 3 durability in all.
            float totalBlocks = (float)Math.min(Math.max(horizontalDistance, heightDifference), MAX_BONUS_BLOCKS);
            int distanceDurabilityCost = (int)Math.ceil(totalBlocks * DISTANCE_DURABILITY_COST_PER_BLOCK);

            // Only player attackers pay durability; the break callback uses the attacker's m_7655_
            // hand.
            if (sourceentity instanceof Player) {
                itemstack.m_41622_(BONUS_DURABILITY_COST + distanceDurabilityCost, sourceentity,
                        p -> p.m_21190_(p.m_7655_()));
            }
        }
    }

    @Override
    public void m_5551_(ItemStack itemstack, Level level, LivingEntity entity, int durationUsed) {
        if (entity instanceof Player player) {
            int remainingDuration = this.m_8105_(itemstack) - durationUsed;
            // Draws under 5 ticks throw nothing and cost nothing; throwing runs only when f_46443_
            // is false.
            if (remainingDuration >= 5 && !level.f_46443_) {
                float power = getPowerForTime(remainingDuration);
                // Example: 10 ticks gives power ≈ 0.417, which squares to ≈ 0.174, for a speed of
                // 0.3 + 1.7 * 0.174 ≈ 0.60; 20 ticks gives 2.0.
                float speed = calculateProjectileSpeed(power);

                boolean isCreative = player.m_150110_().f_35937_;
                boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, itemstack) > 0;

                int projectileCount = hasMultishot ? 3 : 1;
                float[] shotPitches = generateShotPitches(level.m_213780_(), projectileCount);
                int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, itemstack);

                // Damage is applied before the copies and the shrink, so the projectiles carry it
                // and the break callback still sees the held hand.
                if (!isCreative) {
                    itemstack.m_41622_(1, player, brokenItemStack ->
                            brokenItemStack.m_21190_(entity.m_7655_()));
                }

                for (int i = 0; i < projectileCount; i++) {
                    // Each projectile gets m_41777_ of the spear after the damage above and before
                    // the shrink below.
                    SpearProjectileEntity projectile = new SpearProjectileEntity(level, player, itemstack.m_41777_());
                    // The slot index follows the hand that threw: the hotbar index f_35977_ for
                    // the main hand, 40 otherwise.
                    int slotIndex = entity.m_7655_() == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40;
                    projectile.setOriginalSlotIndex(slotIndex);
                    if (ModUtils.isProjectileCritical(player, power))
                        projectile.setCritical(true);
                    // The enchantment's piercing level is added to whatever level the projectile
                    // already has, not written over it.
                    projectile.setPiercingLevel(projectile.getPiercingLevel() + pierceLevel);

                    if (hasMultishot) {
                        // Outside creative, only the first spear may be picked up; the other two
                        // are also tagged IsMultishotClone.
                        projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY :
                                (i == 0 ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED);
                        if (i != 0) {
                            projectile.getPersistentData().m_128379_("IsMultishotClone", true);
                        }

                        float spreadAngle = 10.0F;
                        // Same spread as the slingshot: index 0 flies straight, index 1 at -10°
                        // and index 2 at +10° about the m_20289_ axis.
                        float rotation = i == 0 ? 0 : (i == 1 ? -spreadAngle : spreadAngle);

                        Vec3 upVector = player.m_20289_(1.0F);
                        Quaternionf rotationQuaternion = new Quaternionf().setAngleAxis(
                                rotation * (float)Math.PI / 180F,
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

                        // Only the centre spear is moved, to one block along the view vector from
                        // the m_20188_ height.
                        if (i == 0) {
                            float forwardOffset = 1.0F;
                            Vec3 offset = viewVector.m_82490_(forwardOffset);
                            projectile.m_6034_(
                                    player.m_20185_() + offset.f_82479_,
                                    player.m_20188_() + offset.f_82480_,
                                    player.m_20189_() + offset.f_82481_
                            );
                        }

                        projectile.m_6686_(
                                rotatedVector.x(),
                                rotatedVector.y(),
                                rotatedVector.z(),
                                speed,
                                1.0F
                        );
                    } else {
                        projectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
                        projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);
                    }

                    // A second copy of the spear is stored as the weapon item, separate from the
                    // copy passed to the constructor.
                    projectile.setWeaponItem(itemstack.m_41777_());

                    level.m_7967_(projectile);
                    // The sound is looked up by id on every throw; if the registry gives null,
                    // SoundEvents.f_12520_ plays instead.
                    SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:spear_throw"));
                    level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                            shootSound != null ? shootSound : SoundEvents.f_12520_,
                            SoundSource.PLAYERS, 1.0F, shotPitches[i]);
                }

                // Creative keeps the spear in hand.
                if (!isCreative) {
                    // One spear is removed whatever the projectile count, so multishot throws
                    // three from a single item.
                    itemstack.m_41774_(1);
                }

                player.m_36246_(Stats.f_12982_.m_12902_(this));
            }
        }
    }

    public static float getPowerForTime(int duration) {
        // 5 ticks gives about 0.19 power, 10 ticks about 0.42, and 20 or more gives 1.
        float f = (float)duration / MAX_DRAW_DURATION;
        f = (f * f + f * 2.0F) / 3.0F;  // Quadratic scaling similar to bow
        return Math.min(f, 1.0F);
    }

    //Interpolates between a minimum speed and a maximum speed using the squared draw power.
    public float calculateProjectileSpeed(float power) {
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        float scaledPower = power * power;
        return MIN_PROJECTILE_SPEED + (speedRange * scaledPower);
    }

    public static float[] generateShotPitches(RandomSource random, int projectileCount) {
        // Unlike the slingshot version, there is no minimum of one: a count of 0 gives an empty
        // array.
        float[] pitches = new float[projectileCount];
        for (int i = 0; i < pitches.length; i++) {
            boolean highPitch = random.m_188499_();
            pitches[i] = 1.0F / (random.m_188501_() * 0.5F + 1.8F) + (highPitch ? 0.63F : 0.43F);
        }
        return pitches;
    }
}
