/*
 * Implements a spear that works as a melee weapon with extra effects and can also be charged and
 * thrown as one or three projectiles. When a player lands a fully charged melee hit, m_7579_ reads
 * a base damage from the attacker's AmountProvider capability. It passes that value to
 * applyDamageBonuses, which adds distance and flying-target damage and charges durability for it,
 * and then rolls handleDismount. On release, m_5551_ turns the held time into power with
 * getPowerForTime and into speed with calculateProjectileSpeed. It then charges durability once,
 * spawns the projectiles with pitches from generateShotPitches, and removes one item from the
 * stack.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.entity.RoyalSpearProjectileEntity;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.Ingredient;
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

public class RoyalSpearItem extends SwordItem {

    //General Details
    public static final float DISTANCE_BONUS_PER_BLOCK = 0.05F;
    /**
     * Passed with the other distance constants to ModUtils.calculateDistanceBonus, which decides
     * how each one shapes the bonus.
     */
    public static final float CRITICAL_BONUS_MULTIPLIER = 2.0F;
    /**
     * Also caps the distance that counts toward the durability cost in applyDamageBonuses, so that
     * cost is at most ceil(6 × 0.5) = 3 extra points.
     */
    public static final float MAX_BONUS_BLOCKS = 6.0F;
    public static final float MIN_DISTANCE_BLOCKS = 2.0F;
    /**
     * Half a point per counted block, rounded up: 3 blocks cost ceil(1.5) = 2.
     */
    public static final float DISTANCE_DURABILITY_COST_PER_BLOCK = 0.5F;
    public static final int BONUS_DURABILITY_COST = 1;
    /**
     * A flat fraction of base damage, added when ModUtils.isFlyingEntity accepts the target: a
     * base of 10 gives 3 extra.
     */
    public static final float FLYING_BONUS_MULTIPLIER = 0.3F;
    public static final double FLYING_MIN_DISTANCE = 2.0;

    //Dismount
    public static final float DISMOUNT_CHANCE_SNEAKING = 0.45F;
    /**
     * Picked by whether the attacker sneaks, and rolled only on fully charged hits.
     */
    public static final float DISMOUNT_CHANCE_NORMAL = 0.25F;
    /**
     * A critical doubles the chance: 0.45 becomes 0.9 and 0.25 becomes 0.5, so both stay below 1.
     */
    public static final float CRITICAL_DISMOUNT_MULTIPLIER = 2.0F;
    /**
     * Charged only when a target is actually unseated.
     */
    public static final int DURABILITY_COST_DISMOUNT = 4;

    //Projectile Details
    public static final int MAX_DRAW_DURATION = 20;
    /**
     * Bounds for calculateProjectileSpeed: power 0 gives 0.5 and power 1 gives 2.0.
     */
    public static final float MIN_PROJECTILE_SPEED = 0.5F;
    public static final float MAX_PROJECTILE_SPEED = 2.0F;

    /**
     * The tier is an anonymous class of constants, so every spear shares the same values; 3 and
     * -2.6f go straight to the SwordItem constructor.
     */
    public RoyalSpearItem() {
        super(new Tier() {
            public int m_6609_() {
                return 1600;
            }
            public float m_6624_() {
                return 8f;
            }
            public float m_6631_() {
                return 6.0f;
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
        }, 3, -2.6f, new Item.Properties());
    }

    /**
     * m_5551_ subtracts its tick argument from this constant to get remainingDuration, so changing
     * it shifts the computed draw.
     */
    @Override
    public int m_8105_(ItemStack itemstack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.SPEAR;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only SWORD_DIG is accepted, so every other tool action, sword sweep included, is
        // refused.
        return toolAction.equals(ToolActions.SWORD_DIG);
    }

    // Decide which enchantments can be applied to the spear
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {

        // Always allow these enchantments
        if (enchantment == Enchantments.f_44955_ ||
                enchantment == Enchantments.f_44961_ ||
                enchantment == Enchantments.f_44959_) {
            // m_5551_ reads the levels of the second and third of these as pierce level and
            // multishot, so allowing them here lets those throw features come from the table.
            return true;
        }
        // Prevent Sweeping Edge
        if (enchantment == Enchantments.f_44983_) {
            return false;
        }
        // Defer other enchantments to the default rules
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    public Rarity m_41460_(ItemStack stack) {
        return Rarity.UNCOMMON;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Prevent re-equip animation when durability changes
        return false;
    }

    /**
     * If the damage value is within one of the maximum, the stack comes back with the other result
     * and no hold starts; otherwise m_6672_ starts the hold that m_5551_ later handles.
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

    /**
     * Whatever the extra effects below do, a non-null hit returns the result of the super call
     * unchanged.
     */
    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        if (entity == null || sourceentity == null) {
            return false;
        }
        // Check if the attack was critical
        boolean isCritical = sourceentity instanceof Player player && ModUtils.isCritical(player, entity, player.m_36403_(0.5F));

        // Check if the attack was fully charged
        boolean isFullyCharged = sourceentity instanceof Player player && player.m_36403_(0.5F) >= 1.0F;

        // Both flags need a Player and read m_36403_(0.5F), so no other attacker gets bonus
        // damage, a dismount roll or the extra durability cost. An attacker without the capability
        // still gets the dismount roll.
        if (isFullyCharged) {
            // Apply bonuses and effects for fully charged hits
            sourceentity.getCapability(AmountProvider.AMOUNT).ifPresent(value ->
                    applyDamageBonuses(itemstack, entity, sourceentity, value.getDamage(), isCritical));

            // Handle dismount logic with visual effects (limited to fully charged hits)
            boolean isSneaking = isSneaking(sourceentity);
            // Example: a sneaking critical gives 0.45 × 2 = 0.9, and a normal non-critical hit
            // stays at 0.25.
            float baseDismountChance = isSneaking ? DISMOUNT_CHANCE_SNEAKING : DISMOUNT_CHANCE_NORMAL;
            float dismountChance = isCritical ? baseDismountChance * CRITICAL_DISMOUNT_MULTIPLIER : baseDismountChance;
            handleDismount(entity, sourceentity, itemstack, dismountChance);
        }

        return retval;

    }

    // Helper method to check if the attacker is sneaking
    private boolean isSneaking(LivingEntity sourceentity) {
        if (sourceentity instanceof Player player) {
            return player.m_6144_();
        } else {
            // Non-player entities count as sneaking at random
            return sourceentity.m_9236_().f_46441_.m_188501_() < 0.5f; // 50% chance
        }
    }

    /**
     * baseDamage is the capability value from m_7579_. The two bonuses are summed as fractions of
     * it before one piercing hit is dealt.
     */
    public void applyDamageBonuses(ItemStack itemstack, LivingEntity entity, LivingEntity attacker, float baseDamage, boolean isCritical) {
        float distanceBonus = ModUtils.calculateDistanceBonus(
                attacker,
                entity,
                isCritical,
                MAX_BONUS_BLOCKS,
                MIN_DISTANCE_BLOCKS,
                DISTANCE_BONUS_PER_BLOCK,
                CRITICAL_BONUS_MULTIPLIER
        );

        float totalBonusDamage = 0;

        // Apply distance bonus
        if (distanceBonus > 0) {
            // distanceBonus is a fraction of baseDamage: 0.15 with a base of 10 adds 1.5.
            totalBonusDamage += distanceBonus * baseDamage;
        }

        // Apply flying entity bonus
        if (ModUtils.isFlyingEntity(entity, (float) FLYING_MIN_DISTANCE)) {
            totalBonusDamage += FLYING_BONUS_MULTIPLIER * baseDamage;
        }

        // Apply total bonus damage if any bonus was achieved
        if (totalBonusDamage > 0) {
            // Apply piercing damage
            ModUtils.applyPiercingDamage(attacker, entity, itemstack, totalBonusDamage);

            // Calculate the distance to determine additional durability cost
            double dx = attacker.m_20185_() - entity.m_20185_();
            // These run only when some bonus was earned; a hit that earns neither costs no extra
            // durability.
            double dz = attacker.m_20189_() - entity.m_20189_();
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            double heightDifference = Math.abs(attacker.m_20188_() - entity.m_20188_());
            // The counted distance is the larger of the horizontal gap and the gap between
            // m_20188_ values, capped at MAX_BONUS_BLOCKS: dx 3, dz 4 and a height gap of 2 give 5
            // blocks.
            float totalBlocks = (float) Math.min(Math.max(horizontalDistance, heightDifference), MAX_BONUS_BLOCKS);

            // 5 blocks × 0.5 = 2.5, rounded up to 3; adding BONUS_DURABILITY_COST gives 4.
            int distanceDurabilityCost = (int) Math.ceil(totalBlocks * DISTANCE_DURABILITY_COST_PER_BLOCK);

            // Apply durability cost of attacking enemy with bonus
            if (attacker instanceof Player) {

                // Only players pay this cost, although the bonus damage above applies to any
                // attacker that reaches here.
                itemstack.m_41622_(BONUS_DURABILITY_COST + distanceDurabilityCost, attacker, (p) -> {
                    p.m_21190_(p.m_7655_());
                });

            }
        }
    }

    public void handleDismount(LivingEntity entity, LivingEntity sourceentity, ItemStack itemstack, float dismountChance) {
        // The random draw comes before the riding check, so one value is taken from the level's
        // random source even when the target is not riding.
        if (entity.m_9236_().f_46441_.m_188501_() < dismountChance && entity.m_20159_()) {
            entity.m_8127_();
            if (itemstack != null && sourceentity instanceof LivingEntity) {
                itemstack.m_41622_(DURABILITY_COST_DISMOUNT, sourceentity, (p) -> {
                    p.m_21190_(sourceentity.m_7655_());
                });
            }
            // The single particle, with no spread, is sent only on the server level, at half the
            // target's m_20206_ above its m_20186_.
            if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123766_,
                        entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(),
                        1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    /**
     * The whole throw runs from here: only players throw, and each step below happens once per
     * release, except those inside the per-projectile loop.
     */
    @Override
    public void m_5551_(ItemStack itemstack, Level level, LivingEntity entity, int durationUsed) {
        if (!(entity instanceof Player player)) return;

        int remainingDuration = m_8105_(itemstack) - durationUsed;
        // A remainingDuration under 5 cancels the throw at no cost. The client side also returns,
        // so projectiles, durability and stack changes happen once, on the server.
        if (remainingDuration < 5 || level.f_46443_) return;

        // Example: remainingDuration 10 gives power 0.4167 and speed 0.5 + 1.5 × 0.1736 ≈ 0.76; 20
        // or more gives power 1 and speed 2.0.
        float power = getPowerForTime(remainingDuration);
        float speed = calculateProjectileSpeed(power);

        boolean isCreative = player.m_150110_().f_35937_;
        boolean hasMultishot = EnchantmentHelper.m_44843_(Enchantments.f_44959_, itemstack) > 0;

        // Determine how many projectiles to fire
        int projectileCount = hasMultishot ? 3 : 1;
        // Drawn up front, one per projectile, and matched to each shot by loop index.
        float[] shotPitches = generateShotPitches(level.m_213780_(), projectileCount);
        int pierceLevel = EnchantmentHelper.m_44843_(Enchantments.f_44961_, itemstack);

        // Reduce item durability for non-creative players
        if (!isCreative && itemstack != null) {
            // Runs once per release, before any projectile is built from the stack, so the
            // copies carry it and multishot costs the same as a single throw. It is skipped in
            // creative.
            itemstack.m_41622_(1, player, (brokenItemStack) -> brokenItemStack.m_21190_(entity.m_7655_()));
        }

        for (int i = 0; i < projectileCount; i++) {
            // Each copy is taken before the reduction at the end of the method, so every
            // projectile's stack keeps the full count.
            RoyalSpearProjectileEntity spearProjectile = new RoyalSpearProjectileEntity(level, player, itemstack.m_41777_());
            // Store the original inventory slot
            int slotIndex = entity.m_7655_() == InteractionHand.MAIN_HAND
                    ? player.m_150109_().f_35977_
                    : 40; // Offhand slot
            // The main hand records the index from player.m_150109_().f_35977_, and the off hand
            // always records 40.
            spearProjectile.setOriginalSlotIndex(slotIndex);

            // Set critical hit
            if (ModUtils.isProjectileCritical(player, power)) {
                // Decided separately for each projectile, so with multishot the three spears can
                // differ.
                spearProjectile.setCritical(true);
            }

            // Set pierce level
            spearProjectile.setPiercingLevel(spearProjectile.getPiercingLevel() + pierceLevel);

            // Set pickup permissions
            if (hasMultishot) {
                // In survival only the first spear can be picked up; the other two are flagged
                // IsMultishotClone in persistent data. In creative all three use CREATIVE_ONLY.
                spearProjectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY :
                        (i == 0 ? AbstractArrow.Pickup.ALLOWED : AbstractArrow.Pickup.DISALLOWED);
                if (i != 0) {
                    spearProjectile.getPersistentData().m_128379_("IsMultishotClone", true);
                }

                // Adjust shooting angles for multishot
                float spreadAngle = 10.0F;
                // i = 0 flies straight, and i = 1 and i = 2 turn 10 degrees to opposite sides
                // about the player's up vector; the degrees are converted to radians for
                // setAngleAxis.
                float rotation = (i == 0) ? 0.0F : (i == 1 ? -spreadAngle : spreadAngle);

                // Get the player's up vector
                Vec3 upVector = player.m_20289_(1.0F);

                // Create the Quaternionf rotation around the Up-vector
                Quaternionf rotationQuaternion = new Quaternionf().setAngleAxis(
                        rotation * (float)Math.PI / 180.0F,
                        (float)upVector.f_82479_,
                        (float)upVector.f_82480_,
                        (float)upVector.f_82481_
                );

                // Get the player's base direction vector
                Vec3 viewVector = player.m_20252_(1.0F);

                // Rotate the view vector using the quaternion
                Vector3f rotatedVector = new Vector3f(
                        (float)viewVector.f_82479_,
                        (float)viewVector.f_82480_,
                        (float)viewVector.f_82481_
                ).rotate(rotationQuaternion);

                // Adjust projectile position for multi-shot
                if (i == 0) {
                    // Only the centre spear is moved one block along the view vector from the
                    // player's x, m_20188_ and z; the side spears keep the position the
                    // constructor gave them.
                    float forwardOffset = 1.0F; // Adjust the offset distance as needed
                    Vec3 offset = viewVector.m_82490_(forwardOffset);
                    spearProjectile.m_6034_(
                            player.m_20185_() + offset.f_82479_,
                            player.m_20188_() + offset.f_82480_,
                            player.m_20189_() + offset.f_82481_
                    );
                }

                // Shoot the projectile
                spearProjectile.m_6686_(rotatedVector.x(), rotatedVector.y(), rotatedVector.z(), speed, 1.0F);
            } else {
                // Single spear, shot directly
                spearProjectile.f_36705_ = isCreative ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
                // A single throw aims from the player's own two rotation angles, and it passes the
                // same speed and final 1.0F as the multishot path.
                spearProjectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);
            }

            // Set the weapon item to be used on hit
            spearProjectile.setWeaponItem(itemstack.m_41777_());

            // Add the projectile to the level
            level.m_7967_(spearProjectile);

            // Play the sound
            SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:royal_spear_throw"));
            // The registry lookup runs on every loop pass; a null result falls back to a built-in
            // sound.
            if (shootSound == null) {
                shootSound = SoundEvents.f_12520_; // Fallback sound
            }
            // Each sound plays at the projectile's new position, using that projectile's pitch
            // from shotPitches.
            level.m_6263_(null, spearProjectile.m_20185_(), spearProjectile.m_20186_(), spearProjectile.m_20189_(),
                    shootSound, SoundSource.PLAYERS, 1.0F, shotPitches[i]);
        }

        // Consume the item for non-creative players
        if (!isCreative && itemstack != null) {
            // This runs after the loop, so one item leaves the stack whether one or three spears
            // flew.
            itemstack.m_41774_(1);
        }

        // Increment player statistics
        player.m_36246_(Stats.f_12982_.m_12902_(this));
    }

    /**
     * Ticks are turned into seconds and eased by (f² + 2f) / 3, which reaches 1 at 20 ticks and is
     * capped there: 10 ticks give 0.5 → 0.4167, and 5 ticks give 0.25 → 0.1875.
     */
    public static float getPowerForTime(int duration) {
        float f = duration / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    public float calculateProjectileSpeed(float power) {
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        // Squaring keeps weak draws near the minimum: power 0.5 gives 0.5 + 1.5 × 0.25 = 0.875.
        float scaledPower = power * power;
        return MIN_PROJECTILE_SPEED + speedRange * scaledPower;
    }

    // Helper method to generate shot pitches for multi-shot
    public static float[] generateShotPitches(RandomSource random, int projectileCount) {
        float[] pitches = new float[projectileCount];
        for (int i = 0; i < projectileCount; i++) {
            // Randomly pick a high or low pitch
            boolean highPitch = random.m_188499_();
            // For a draw r from 0 to 1, the first term lies between about 0.435 and 0.556. Adding
            // 0.63 puts high pitches near 1.07 to 1.19, and adding 0.43 puts low ones near 0.87 to
            // 0.99.
            pitches[i] = 1.0F / (random.m_188501_() * 0.5F + 1.8F) + (highPitch ? 0.63F : 0.43F);
        }
        return pitches;
    }

}
