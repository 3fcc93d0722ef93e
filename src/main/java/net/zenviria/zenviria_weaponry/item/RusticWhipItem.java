/*
 * Defines a whip built on SwordItem. Its hit handler runs the parent hit logic first. It then
 * plays a hit sound, calls ModUtils.cancelDamage, and asks PullTowardsHandler to drag the target
 * toward the attacker using the pull constants below. Only on a fully charged hit does it roll
 * separately for disarm and for dismount. Sneaking raises each chance, a critical hit multiplies
 * it, and each success charges the whip its own durability cost. Targets for which m_5842_ holds
 * also get a few particles.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.handler.mechanics.DisarmHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.PullTowardsHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;

public class RusticWhipItem extends SwordItem {

    // Disarm-related fields
    public static final float DISARM_CHANCE_NORMAL = 0.15f;
    /**
     * Sneaking picks this chance in place of the normal one; it does not add to it.
     */
    public static final float DISARM_CHANCE_SNEAKING = 0.25f;
    /**
     * The chance chosen for sneaking or not is multiplied on a critical hit, so 0.15 becomes 0.225
     * and 0.25 becomes 0.375.
     */
    public static final float CRITICAL_DISARM_MULTIPLIER = 1.5f;
    /**
     * Charged only when a slot was actually disarmed, not on a failed roll.
     */
    public static final int DURABILITY_COST_DISARM = 3;

    // Dismount-related fields
    public static final float DISMOUNT_CHANCE_SNEAKING = 0.3f;
    public static final float DISMOUNT_CHANCE_NORMAL = 0.15f;
    /**
     * On a critical hit, 0.15 becomes 0.30 and the sneaking 0.3 becomes 0.6.
     */
    public static final float CRITICAL_DISMOUNT_MULTIPLIER = 2.0f;
    /**
     * Charged only after the roll passed and the target was dismounted.
     */
    public static final int DURABILITY_COST_DISMOUNT = 2;

    // Pull-related fields
    public static final float BASE_PULL_STRENGTH = 2.5f;
    public static final float MAX_PULL_DISTANCE = 6.0f;
    public static final double MAX_PULL_SPEED = 0.8;
    public static final float ATTACK_STRENGTH_PULL_MODIFIER = 0.6f;
    public static final double BASE_MOVEMENT_SPEED = 0.1;
    public static final float MAX_VERTICAL_PULL = 0.5f;
    public static final float VERTICAL_PULL_DAMPENING = 0.3f;
    public static final float PULL_DISTANCE_SCALING = 0.75f;
    /**
     * The pull itself costs no durability, so only disarm and dismount wear the whip down.
     */
    public static final int DURABILITY_COST_PULL = 0;

    /**
     * Builds an anonymous Tier with fixed values and a repair ingredient. It then hands SwordItem
     * a damage modifier of 0, a speed modifier of -2.2f and default properties.
     */
    public RusticWhipItem() {
        super(new Tier() {
            public int m_6609_() {
                return 132;
            }

            public float m_6624_() {
                return 4f;
            }

            public float m_6631_() {
                return -0.0f;
            }

            public int m_6604_() {
                return 1;
            }

            public int m_6601_() {
                return 2;
            }

            public Ingredient m_6282_() {
                return Ingredient.m_43929_(new ItemLike[]{Items.f_42454_});
            }
        }, 0, -2.2f, new Item.Properties());
    }

    // Block a fixed set of enchantments on the whip
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Reference comparison works because each Enchantments field is a single shared instance.
        // These six are refused at the table, and every other enchantment is left to the parent's
        // decision.
        if (enchantment == Enchantments.f_44977_ ||
                enchantment == Enchantments.f_44983_ ||
                enchantment == Enchantments.f_44980_ ||
                enchantment == Enchantments.f_44982_ ||
                enchantment == Enchantments.f_44978_ ||
                enchantment == Enchantments.f_44979_) {
            return false; // Prevent these enchantments from applying
        }

        return super.canApplyAtEnchantingTable(stack, enchantment); // Allow other enchantments
    }

    /**
     * Always false, so changes to the stack, such as durability loss, never replay the re-equip
     * animation.
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    /**
     * Runs with entity as the target and sourceentity as the attacker, and returns false at once
     * if either is null. Otherwise it returns the parent's result after the sound, the damage
     * cancel, the pull and the chance rolls have run in that order.
     */
    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        if (entity == null || sourceentity == null) {
            return false;
        }

        // Call the parent method to retain base behavior (damage, knockback, etc.)
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);

        // Determine if the player is fully charged
        boolean isPlayer = sourceentity instanceof Player;
        // Non-player attackers count as strength 1.0, so they always pass the full-charge check
        // below.
        float attackStrength = isPlayer ? ((Player) sourceentity).m_36403_(0.5f) : 1.0f;

        // Only players can land a critical hit here, so mob attackers never get the multipliers.
        boolean isCritical = isPlayer && ModUtils.isCritical((Player) sourceentity, entity, attackStrength);
        // A player must reach exactly 1.0 or more. For example, a half-charged swing at 0.5 still
        // pulls the target but skips both rolls.
        boolean isFullyCharged = attackStrength >= 1.0f;

        // Check if the player is sneaking
        boolean isSneaking = sourceentity.m_6144_();

        // Play whip hit sound
        ModUtils.playSound(entity, "zenviria_weaponry:whip_hit");

        // Cancel the damage
        ModUtils.cancelDamage(entity, sourceentity);

        // Handle the pull towards the player
        PullTowardsHandler.pullEnemyTowardsPlayer(
                entity, sourceentity,
                attackStrength, itemstack,
                BASE_PULL_STRENGTH, MAX_PULL_DISTANCE,
                MAX_PULL_SPEED, ATTACK_STRENGTH_PULL_MODIFIER,
                BASE_MOVEMENT_SPEED, MAX_VERTICAL_PULL,
                VERTICAL_PULL_DAMPENING, PULL_DISTANCE_SCALING,
                DURABILITY_COST_PULL
        );

        // Apply disarm and dismount logic only if fully charged
        if (isFullyCharged) {
            // Apply disarm logic
            float baseDisarmChance = isSneaking ? DISARM_CHANCE_SNEAKING : DISARM_CHANCE_NORMAL;
            // For example, a sneaking critical hit gives 0.25 × 1.5 = 0.375.
            float disarmChance = isCritical ? baseDisarmChance * CRITICAL_DISARM_MULTIPLIER : baseDisarmChance;

            // Disarm and dismount each draw their own random roll, so both can succeed on the same
            // hit.
            handleDisarm(entity, sourceentity, itemstack, disarmChance);

            // Apply dismount logic
            float baseDismountChance = isSneaking ? DISMOUNT_CHANCE_SNEAKING : DISMOUNT_CHANCE_NORMAL;
            // For example, a sneaking critical hit gives 0.3 × 2.0 = 0.6, and a normal critical
            // hit gives 0.3.
            float dismountChance = isCritical ? baseDismountChance * CRITICAL_DISMOUNT_MULTIPLIER : baseDismountChance;

            handleDismount(entity, sourceentity, itemstack, dismountChance);
        }

        // Spawn bubble particles when the target is underwater
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            if (entity.m_5842_()) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123795_,
                        entity.m_20185_(),
                        entity.m_20186_() + entity.m_20206_() * 0.5,
                        entity.m_20189_(),
                        4, // Number of particles
                        0.1, 0.1, 0.1, // Offset spread in X, Y, and Z
                        0.0 // Speed of particles
                );
            }
        }

        // The parent's result is returned unchanged, whatever the pull and rolls did.
        return retval;
    }


    /**
     * Makes one roll against the level's random source. If it passes, the main hand is tried
     * first. The || means the off hand is tried only when the main hand yields false, so at most
     * one slot is disarmed per hit.
     */
    public void handleDisarm(LivingEntity entity, LivingEntity sourceentity, ItemStack itemstack, float disarmChance) {
        if (entity.m_9236_().f_46441_.m_188501_() < disarmChance) {
            boolean disarmed = DisarmHandler.disarmSlot(entity, sourceentity, EquipmentSlot.MAINHAND) ||
                    DisarmHandler.disarmSlot(entity, sourceentity, EquipmentSlot.OFFHAND);

            if (disarmed) {
                // The lambda runs with the attacker as owner and passes the attacker's m_7655_
                // hand to m_21190_.
                itemstack.m_41622_(DURABILITY_COST_DISARM, sourceentity, (owner) -> {
                    owner.m_21190_(sourceentity.m_7655_());
                });
            }
        }
    }

    /**
     * The roll is spent even if m_20159_ is false for the target, in which case nothing happens
     * and no durability is charged.
     */
    public void handleDismount(LivingEntity entity, LivingEntity sourceentity, ItemStack itemstack, float dismountChance) {
        if (entity.m_9236_().f_46441_.m_188501_() < dismountChance) {
            if (entity.m_20159_()) {
                entity.m_8127_();

                itemstack.m_41622_(DURABILITY_COST_DISMOUNT, sourceentity, (owner) -> {
                    owner.m_21190_(sourceentity.m_7655_());
                });

                // A single particle at half of m_20206_ above the target, sent only on a
                // ServerLevel.
                if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123766_,
                            entity.m_20185_(),
                            entity.m_20186_() + entity.m_20206_() * 0.5,
                            entity.m_20189_(),
                            1, // Number of particles
                            0.0, 0.0, 0.0, // Offset spread in X, Y, and Z
                            0.0 // Speed of particles
                    );
                }
            }
        }
    }

}
