/*
 * A PickaxeItem-based hammer whose hit handler adds height-based smash effects and critical
 * knocked-up effects by passing the tuning constants declared here to SmashAttackHandler. On each
 * hit, m_7579_ works out the attack strength and fall distance: players supply real readings,
 * while other attackers get a fixed strength and a synthetic distance. It then plays a bonk sound
 * for a specific display name and runs the smash logic when the fall threshold and two attacker
 * checks pass. It always finishes with applyAttackEffects. As a crafting ingredient the hammer
 * leaves behind a copy of itself, and it widens its enchantment list.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.handler.mechanics.SmashAttackHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class FlintHammerItem extends PickaxeItem {

    // General Attack and Knockback Settings
    public static final float DAMAGE_PER_BLOCK = 0.5F;           // Additional damage per block fallen
    public static final float MAX_BONUS_DAMAGE = 55.0F;           // Maximum additional damage from height
    public static final float RESIDUAL_DAMAGE_BASE = 1.0F;        // Base residual damage
    public static final float RESIDUAL_DAMAGE_PER_BLOCK = 0.2F;   // Residual damage added per block fallen
    public static final float MAX_RESIDUAL_DAMAGE = 20.0F;        // Maximum residual damage
    public static final float SMASH_RADIUS = 1.0F;                // Smash radius
    public static final float MIN_KNOCKBACK_STRENGTH = 0.1F;      // Minimum knockback strength
    public static final float MAX_KNOCKBACK_STRENGTH = 0.2F;      // Maximum knockback strength
    public static final float KNOCKBACK_SCALING_FACTOR = 0.01F;   // Knockback scaling factor
    public static final int PARTICLE_COUNT = 5;                   // Number of particles spawned for smash effect
    public static final int CRIT_PARTICLE_COUNT = 10;             // Number of particles for critical smash attacks
    public static final float MIN_FALL_DISTANCE = 2.0F;           // Minimum fall distance for smash logic
    /**
     * Only SmashAttackHandler reads this cap and the other constants in this block. Changing any
     * of them changes smash behavior without touching this class's logic.
     */
    public static final float MAX_EFFECTIVE_FALL_DISTANCE = 100.0F; // Maximum effective fall distance
    public static final float SHAKE_INTENSITY = 1.5F;             // Camera shake intensity
    public static final int SHAKE_RESET_DELAY = 5;                // Delay for resetting camera shake (ticks)
    public static final float ALLY_DAMAGE_MULTIPLIER = 0.1F;      // Damage multiplier for allies

    // Smash-specific Durability and Knockback
    public static final int SMASH_DURABILITY_DAMAGE_BASE = 5;     // Base durability damage per smash
    public static final float SMASH_DURABILITY_DAMAGE_PER_BLOCK = 1.0F; // Durability damage per block fallen
    public static final int SMASH_MAX_DURABILITY_DAMAGE = 1000;   // Maximum durability damage
    public static final int KNOCKED_UP_DURATION = 60;              // Duration of knocked-up effect in ticks
    public static final int KNOCKED_UP_LEVEL = 1;                 // Level of the knocked-up effect
    public static final float KNOCKED_UP_BASE_CHANCE = 0.05F;     // Base chance for knocked-up effect
    public static final float KNOCKED_UP_CHANCE_PER_BLOCK = 0.01F; // Additional chance per block fallen
    public static final float KNOCKED_UP_CRITICAL_CHANCE = 0.1F;  // Chance for knocked-up from critical hit

    // Status Effect Settings
    public static final int DEPLETION_DURATION = 80;               // Duration of depletion effect in ticks
    public static final int DEPLETION_LEVEL = 0;                  // Level of depletion effect
    public static final float DEPLETION_CHANCE = 0.5F;            // Base probability for depletion
    public static final float DEPLETION_BLOCKS_PER_LEVEL = 40.0F; // Blocks fallen per depletion level
    public static final float DEPLETION_TICKS_PER_BLOCK = 8.0F;   // Depletion duration per block fallen
    public static final int DEPLETION_MAX_LEVEL = 3;              // Maximum depletion level
    public static final int DEPLETION_MAX_DURATION = 1200;        // Maximum depletion duration

    // Toggle for depletion effects
    public static final boolean ENABLE_DEPLETION = false;           // Toggle to enable/disable depletion effect

    public FlintHammerItem() {
        super(new Tier() {
            public int m_6609_() {
                return 56;
            }

            public float m_6624_() {
                return 4F;
            }

            public float m_6631_() {
                return 1.0F;
            }

            public int m_6604_() {
                return 0;
            }

            public int m_6601_() {
                return 5;
            }

            public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack(Items.f_42484_));
            }
        }, 3, -3f, new Item.Properties());
    }

    /**
     * Only these two actions are reported as supported. Every other ToolAction returns false, even
     * ones PickaxeItem would otherwise allow.
     */
    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        return toolAction.equals(ToolActions.PICKAXE_DIG) || toolAction.equals(ToolActions.SWORD_SWEEP);
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    /**
     * Works on a copy, so the stack being crafted with is left unchanged. The copy gets the value
     * of m_41773_ plus one. Once that reaches m_41776_, the empty constant ItemStack.f_41583_ is
     * returned instead. For example, with 55 and 56, the copy is set to 56, and 56 >= 56 means
     * nothing is left behind.
     */
    @Override
    public ItemStack getCraftingRemainingItem(ItemStack itemstack) {
        ItemStack retval = itemstack.m_41777_();
        retval.m_41721_(itemstack.m_41773_() + 1);
        if (retval.m_41773_() >= retval.m_41776_()) {
            return ItemStack.f_41583_;
        }
        return retval;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // These six enchantments are accepted outright. Any other enchantment falls through to
        // PickaxeItem's own rule.
        if (enchantment == Enchantments.f_44983_ ||
                enchantment == Enchantments.f_44978_ ||
                enchantment == Enchantments.f_44979_ ||
                enchantment == Enchantments.f_44982_ ||
                enchantment == Enchantments.f_44980_ ||
                enchantment == Enchantments.f_44981_) {
            return true;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    /**
     * Returns false for every stack change, including slot changes, so updates to the held hammer
     * never replay the equip animation.
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // super runs before the null check, so its side effects happen even when this method then
        // returns false for a null target or attacker.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        if (entity == null || sourceentity == null) {
            return false;
        }

        boolean isPlayer = sourceentity instanceof Player;
        // Players use ModUtils' critical test with the current attack strength. Any other attacker
        // counts as critical when the level's f_46441_ value from m_188501_ falls below 0.05F.
        boolean isCritical = isPlayer
                ? ModUtils.isCritical((Player) sourceentity, entity, ((Player) sourceentity).m_36403_(0.5F))
                : sourceentity.m_9236_().f_46441_.m_188501_() < 0.05F;
        // Non-players are always treated as attacking at full strength 1.0.
        float attackStrength = isPlayer ? ((Player) sourceentity).m_36403_(0.5F) : 1.0F;
        // Non-players have no usable fall reading here, so a synthetic distance is built: the
        // value from m_188501_ is multiplied by 98 and then 2 is added. Any non-negative result is
        // therefore at least 2, which meets MIN_FALL_DISTANCE.
        float fallDistance = isPlayer
                ? ((Player) sourceentity).f_19789_
                : sourceentity.m_9236_().f_46441_.m_188501_() * 98.0F + 2.0F;

        Level world = entity.m_9236_();

        // Lowercasing followed by equalsIgnoreCase means any capitalization of "[bonk]" matches.
        // The whole name must equal it exactly, so a name with any extra text plays no sound.
        String displayName = itemstack.m_41611_().getString().toLowerCase();
        if (displayName.equalsIgnoreCase("[bonk]")) {
            ModUtils.playSound(entity, "zenviria_weaponry:bonk", SoundSource.HOSTILE, 1.0f, 1.0f);
        }

        // A player who has fallen 1.5 blocks fails this check and gets no smash. They still reach
        // applyAttackEffects below. Both m_20069_ and m_20077_ must be false for the smash to run.
        if (fallDistance >= MIN_FALL_DISTANCE && !sourceentity.m_20069_() && !sourceentity.m_20077_()) {
            applySmashLogic(sourceentity, entity, itemstack, attackStrength, fallDistance);
        }

        // Runs on every hit that gets past the null check, whether or not a smash happened.
        applyAttackEffects(sourceentity, entity, itemstack, attackStrength);

        return retval;
    }

    /**
     * A pure pass-through. The handler receives dozens of same-typed float and int arguments by
     * position, so reordering them here or in SmashAttackHandler still compiles but silently swaps
     * settings.
     */
    public void applySmashLogic(LivingEntity sourceentity, LivingEntity entity, ItemStack itemstack, float attackStrength, float fallDistance) {
        SmashAttackHandler.applySmashLogic(
                sourceentity,
                entity,
                itemstack,
                attackStrength,
                fallDistance,
                DAMAGE_PER_BLOCK,
                MAX_BONUS_DAMAGE,
                RESIDUAL_DAMAGE_BASE,
                RESIDUAL_DAMAGE_PER_BLOCK,
                MAX_RESIDUAL_DAMAGE,
                SMASH_RADIUS,
                MIN_KNOCKBACK_STRENGTH,
                MAX_KNOCKBACK_STRENGTH,
                KNOCKBACK_SCALING_FACTOR,
                PARTICLE_COUNT,
                MAX_EFFECTIVE_FALL_DISTANCE,
                SHAKE_INTENSITY,
                SHAKE_RESET_DELAY,
                ALLY_DAMAGE_MULTIPLIER,
                SMASH_DURABILITY_DAMAGE_BASE,
                SMASH_DURABILITY_DAMAGE_PER_BLOCK,
                SMASH_MAX_DURABILITY_DAMAGE,
                KNOCKED_UP_BASE_CHANCE,
                KNOCKED_UP_CHANCE_PER_BLOCK,
                KNOCKED_UP_DURATION,
                KNOCKED_UP_LEVEL,
                DEPLETION_CHANCE,
                DEPLETION_LEVEL,
                DEPLETION_DURATION,
                DEPLETION_BLOCKS_PER_LEVEL,
                DEPLETION_TICKS_PER_BLOCK,
                DEPLETION_MAX_LEVEL,
                DEPLETION_MAX_DURATION,
                ENABLE_DEPLETION
        );
    }

    /**
     * Recomputes the critical state from the attackStrength it is given. For players, m_7579_
     * passes m_36403_(0.5F), so the inputs match that method's own check. For non-players this is
     * a separate 0.05F roll, independent of any roll made earlier in m_7579_.
     */
    public void applyAttackEffects(LivingEntity sourceentity, LivingEntity entity, ItemStack itemstack, float attackStrength) {
        boolean isCritical = sourceentity instanceof Player
                ? ModUtils.isCritical((Player) sourceentity, entity, attackStrength)
                : sourceentity.m_9236_().f_46441_.m_188501_() < 0.05F;

        // Only critical hits reach the knocked-up effect here, and they use the flat
        // KNOCKED_UP_CRITICAL_CHANCE of 0.1 rather than the fall-based chances passed in the smash
        // path.
        if (isCritical) {
            SmashAttackHandler.applyCriticalKnockedUpEffect(
                    sourceentity,
                    entity,
                    KNOCKED_UP_CRITICAL_CHANCE,
                    KNOCKED_UP_DURATION,
                    KNOCKED_UP_LEVEL
            );
        }
    }
}
