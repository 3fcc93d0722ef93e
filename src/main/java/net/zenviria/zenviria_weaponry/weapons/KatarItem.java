package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.capability.amount.IAmount;
import net.zenviria.zenviria_weaponry.handler.mechanics.BackstabHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/**
 * Sword-based weapon: fully charged hits can add armor-piercing damage, and its entity interaction
 * performs a backstab with its own multipliers and cooldown.
 */
public class KatarItem extends SwordItem {

    /**
     * These rates multiply the number of filled armor slots, not the armor value: 4 pieces give
     * 0.20, or 0.28 on a critical.
     */
    public static final float ARMOR_BONUS_PERCENTAGE = 0.05F;         // Armor bonus percentage (5%) per piece of armor
    public static final float CRITICAL_BONUS_PERCENTAGE = 0.07F;      // Critical bonus percentage (7%) per piece of armor
    public static final int BASE_ARMOR_PENALTY_DURABILITY = 1;        // Base durability penalty when applying armor bonus
    public static final int ARMOR_PIECE_PENALTY_DURABILITY = 1;       // Durability penalty per armor piece applied
    public static final float MINIMUM_ARMOR_VALUE = 4.0F;             // Total armor value the target must exceed for the bonus
    /**
     * Multiplies the summed percentage, so 4 pieces on a critical reach 0.28 × 1.8 = 0.504 of base
     * damage.
     */
    public static final float BACKSTAB_PIERCING_AMPLIFIER = 1.8F;     // Piercing damage amplification on backstab
    public static final float BACKSTAB_MULTIPLIER_NORMAL = 2.5F;      // Damage multiplier for normal backstab
    public static final float BACKSTAB_MULTIPLIER_SNEAKING = 3.0F;    // Damage multiplier for sneaking backstab
    public static final float BACKSTAB_MULTIPLIER_INVISIBLE = 3.5F;   // Damage multiplier for invisible backstab
    public static final float BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE = 4.0F; // Damage multiplier for sneaking invisible backstab
    /**
     * The HURT_ENEMY_* set feeds melee hits; the BACKSTAB_MULTIPLIER_* set feeds the interaction
     * backstab.
     */
    public static final float HURT_ENEMY_BACKSTAB_MULTIPLIER_NORMAL = 2.0F;  // Normal backstab multiplier on a regular hit
    public static final float HURT_ENEMY_BACKSTAB_MULTIPLIER_SNEAKING = 2.4F; // Sneaking backstab multiplier on a regular hit
    public static final float HURT_ENEMY_BACKSTAB_MULTIPLIER_INVISIBLE = 2.8F; // Invisible backstab multiplier on a regular hit
    public static final float HURT_ENEMY_BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE = 3.4F; // Sneaking invisible backstab multiplier on a regular hit
    public static final float BACKSTAB_DURABILITY_PENALTY = 5.0F;     // Durability penalty for performing a backstab
    public static final float RIGHT_CLICK_DURABILITY_MULTIPLIER = 2.0F; // Durability multiplier when right-clicking
    public static final float RIGHT_CLICK_FORWARD_IMPULSE = 0.8F;     // Forward impulse when right-clicking
    public static final double BACKSTAB_MAX_DISTANCE = 2.0;           // Maximum distance for a backstab
    public static final double BACKSTAB_MAX_ANGLE = Math.toRadians(45.0); // Maximum angle for a backstab (in radians)
    public static final float WEAKNESS_CHANCE = 0.1F;                 // Chance to apply weakness on backstab
    public static final int WEAKNESS_DURATION = 60;                   // Duration of weakness effect in ticks
    public static final int WEAKNESS_LEVEL = 1;                       // Level of weakness effect
    /**
     * 40 ticks is two seconds at the standard 20 ticks per second.
     */
    public static final int RIGHT_CLICK_COOLDOWN = 40;                // Cooldown for right-click attack in ticks
    public static final float DARKNESS_BONUS = 0.5F;                  // Bonus damage multiplier in darkness
    public static final float MOVING_TARGET_PENALTY = 0.2F;           // Penalty multiplier for damage against moving targets
    public static final double GRACE_PERIOD_SECONDS = 0.2;            // Grace period in seconds for recent movement detection
    /**
     * Passed only to the interaction backstab; BackstabHandler decides how it is used.
     */
    public static final float RIGHT_CLICK_DAMAGE_BONUS = 3.0F;

    public KatarItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only SWORD_DIG is reported, so every other action, sweeping included, is refused.
        return toolAction.equals(ToolActions.SWORD_DIG);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // This one enchantment is kept off the table; every other enchantment is left to the
        // parent.
        if (enchantment == Enchantments.f_44983_) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Always false, so the re-equip animation is suppressed even when the stack's data, such
        // as durability, changes.
        return false;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = player.m_9236_();

        // The backstab runs only when f_46443_ is false; otherwise the method falls through to
        // PASS.
        if (!level.f_46443_) {
            if (BackstabHandler.isBackstab(player, target, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE)) {
                // A Player target for which m_7500_ is true is left alone: no damage and no
                // cooldown.
                if (target instanceof Player targetPlayer && targetPlayer.m_7500_()) {
                    return InteractionResult.PASS;
                }

                // When m_41519_ reports this item, nothing happens and PASS is returned.
                if (!player.m_36335_().m_41519_(this)) {
                    // Half of the player's f_22281_ value is added to the item modifier: a
                    // modifier of 6 and a value of 8 give 6 + 4 = 10.
                    float baseDamage = calculateDamage(stack) + (float) (player.m_21133_(Attributes.f_22281_) / 2.0);

                    BackstabHandler.performRightClickBackstab(
                        player, target, stack, level, baseDamage, BACKSTAB_DURABILITY_PENALTY, RIGHT_CLICK_DURABILITY_MULTIPLIER,
                        RIGHT_CLICK_FORWARD_IMPULSE, WEAKNESS_CHANCE, WEAKNESS_DURATION, WEAKNESS_LEVEL,
                        BACKSTAB_MULTIPLIER_NORMAL, BACKSTAB_MULTIPLIER_SNEAKING, BACKSTAB_MULTIPLIER_INVISIBLE,
                        BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE, DARKNESS_BONUS, MOVING_TARGET_PENALTY, RIGHT_CLICK_DAMAGE_BONUS
                    );

                    // The cooldown starts only after a backstab is performed, so failed attempts
                    // cost nothing.
                    player.m_36335_().m_41524_(this, RIGHT_CLICK_COOLDOWN);
                    player.m_6674_(hand);

                    // SUCCESS is returned only here; every other path returns PASS so that other
                    // interaction handling can still run.
                    return InteractionResult.SUCCESS;
                }
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Only Player attackers get katar effects; any other attacker returns false without
        // super.m_7579_ being called.
        if (target != null && attacker != null && attacker instanceof Player player) {
            // Bonuses need this value to reach 1.0, so partially charged hits get neither piercing
            // nor a backstab.
            boolean isFullyCharged = player.m_36403_(0.5F) >= 1.0F;
            boolean isCritical = ModUtils.isCritical(player, target, player.m_36403_(0.5F));
            Level level = target.m_9236_();

            if (isFullyCharged) {
                boolean isBackstab = BackstabHandler.isBackstab(player, target, BACKSTAB_MAX_DISTANCE, BACKSTAB_MAX_ANGLE);
                // On a hit that is not a backstab the multiplier stays 1.0, which keeps the
                // piercing amplifier off.
                float backstabMultiplier = isBackstab ? BackstabHandler.calculateBackstabMultiplier(
                    player, target, level,
                    HURT_ENEMY_BACKSTAB_MULTIPLIER_NORMAL, HURT_ENEMY_BACKSTAB_MULTIPLIER_SNEAKING,
                    HURT_ENEMY_BACKSTAB_MULTIPLIER_INVISIBLE, HURT_ENEMY_BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE,
                    DARKNESS_BONUS, MOVING_TARGET_PENALTY
                ) : 1.0F;

                // Armor piercing applies on every fully charged hit, amplified on backstab
                applyArmorPiercingDamage(stack, target, player, isCritical, backstabMultiplier, isBackstab);

                // Perform backstab only if fully charged and backstab criteria met
                if (isBackstab) {
                    BackstabHandler.performBackstab(
                        player, target, stack, level, BACKSTAB_DURABILITY_PENALTY,
                        WEAKNESS_CHANCE, WEAKNESS_DURATION, WEAKNESS_LEVEL,
                        HURT_ENEMY_BACKSTAB_MULTIPLIER_NORMAL, HURT_ENEMY_BACKSTAB_MULTIPLIER_SNEAKING,
                        HURT_ENEMY_BACKSTAB_MULTIPLIER_INVISIBLE, HURT_ENEMY_BACKSTAB_MULTIPLIER_SNEAKING_INVISIBLE,
                        DARKNESS_BONUS, MOVING_TARGET_PENALTY
                    );
                }
            }

            // super.m_7579_ runs after the bonus damage and supplies the return value.
            return super.m_7579_(stack, target, attacker);
        }
        return false;
    }

    /**
     * Adds damage scaled by filled armor slots. Each time it triggers the stack loses 1 + pieces
     * durability, e.g. 5 for full armor.
     */
    public void applyArmorPiercingDamage(ItemStack stack, LivingEntity target, LivingEntity attacker, boolean isCritical, float backstabMultiplier, boolean isBackstab) {
        int armorPieces = countArmorPieces(target);
        float armorValue = (float) target.m_21133_(Attributes.f_22284_);

        // No bonus if target is unarmored or has armor value <= MINIMUM_ARMOR_VALUE
        if (armorPieces == 0 || armorValue <= MINIMUM_ARMOR_VALUE) {
            return;
        }

        // Randomly decide if the piercing damage should apply (25% chance)
        Level level = target.m_9236_();
        RandomSource random = level.m_213780_();
        float randomChance = random.m_188501_();
        if (randomChance >= 0.25F) {
            return;
        }

        // Calculate bonus damage based on number of armor pieces
        float baseDamage = attacker.getCapability(AmountProvider.AMOUNT)
            .map(IAmount::getDamage)
            .orElse(calculateDamage(stack));

        float percentagePerPiece = isCritical ? CRITICAL_BONUS_PERCENTAGE : ARMOR_BONUS_PERCENTAGE;
        float totalBonusPercentage = armorPieces * percentagePerPiece;

        // Amplification depends on the multiplier, not on isBackstab, so a backstab whose
        // multiplier comes out at or below 1.0 is not amplified.
        if (backstabMultiplier > 1.0F) {
            totalBonusPercentage *= BACKSTAB_PIERCING_AMPLIFIER;  // Additional piercing amplification on backstab
        }

        // Example: base 8, 3 pieces, no critical, backstab: 3 × 0.05 × 1.8 = 0.27, giving 2.16
        // extra damage.
        float totalBonusDamage = baseDamage * totalBonusPercentage;

        // Apply piercing bonus damage
        ModUtils.applyPiercingDamage(attacker, target, stack, totalBonusDamage);

        // Apply durability penalty
        int totalPenalty = BASE_ARMOR_PENALTY_DURABILITY + (armorPieces * ARMOR_PIECE_PENALTY_DURABILITY);
        // Only Player attackers pay durability.
        if (attacker instanceof Player player) {
            stack.m_41622_(totalPenalty, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
        }
    }

    /**
     * Counts non-empty stacks in the four armor slots, so the result is 0 to 4. The quality of the
     * armor is ignored.
     */
    public int countArmorPieces(LivingEntity entity) {
        int count = 0;
        for (EquipmentSlot slot : new EquipmentSlot[] { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
            ItemStack armor = entity.m_6844_(slot);
            if (!armor.m_41619_()) { // Check if the armor slot is not empty
                count++;
            }
        }
        return count;
    }

    /**
     * Takes the first f_22281_ modifier the stack gives in the main hand and ignores the rest;
     * returns 1.0 when there is none.
     */
    public float calculateDamage(ItemStack itemStack) {
        AttributeModifier modifier = itemStack.m_41638_(EquipmentSlot.MAINHAND)
            .get(Attributes.f_22281_)
            .stream()
            .findFirst()
            .orElse(null);

        return modifier != null ? (float) modifier.m_22218_() : 1.0F;
    }

}
