/*
 * Defines a sword whose m_7579_ callback, after the superclass handling, pulls the struck entity
 * through PullTowardsHandler and, on a fully charged swing, may disarm either the target or the
 * wielder. The public constants are the tuning values for both paths: pull strengths and limits
 * are forwarded unchanged to PullTowardsHandler.pullTowardsEnemy, while disarm and self-disarm
 * chances are rolled here against the level's random source. Pull and disarm run only when the
 * f_46443_ flag of the target's level is false, and the superclass result is returned either way.
 */
package net.zenviria.zenviria_weaponry.weapons;

import net.zenviria.zenviria_weaponry.handler.mechanics.DisarmHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.PullTowardsHandler;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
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

public class HookSwordItem extends SwordItem {

    /**
     * Disarm probabilities per fully charged hit are 0.1 normally and 0.2 when sneaking, and a
     * critical doubles them.
     */
    public static final float DISARM_CHANCE_SNEAKING = 0.2f;
    public static final float DISARM_CHANCE_NORMAL = 0.1f;
    public static final float CRITICAL_DISARM_MULTIPLIER = 2.0f;
    /**
     * Checked only after a disarm roll succeeds, so a player's overall self-disarm chance on a
     * normal charged hit is 0.1 × 0.15 = 0.015.
     */
    public static final float SELF_DISARM_CHANCE_PLAYER = 0.15f;
    public static final float SELF_DISARM_CHANCE_MOB = 0.05f;

    /**
     * Sneaking selects the smaller 4.0 base pull, otherwise 6.0; these and the limits below are
     * only passed through to PullTowardsHandler.
     */
    public static final float BASE_PULL_STRENGTH_ATTACKER = 6.0f;
    public static final float BASE_PULL_STRENGTH_ENEMY = 4.0f;
    public static final float ATTACK_STRENGTH_PULL_MODIFIER = 0.5f;
    public static final double BASE_MOVEMENT_SPEED = 0.1;

    public static final float MAX_PULL_DISTANCE = 8.0f;
    public static final double MAX_PULL_SPEED = 0.8;
    public static final float MAX_VERTICAL_PULL = 3.5f;
    public static final float VERTICAL_PULL_DAMPENING = 0.15f;
    public static final float PULL_DISTANCE_SCALING = 0.75f;

    /**
     * The disarm cost is charged in this class; the pull cost is only handed to the pull handler.
     */
    public static final int DURABILITY_COST_DISARM = 3;
    public static final int DURABILITY_COST_PULL = 1;

    public HookSwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only SWORD_DIG is reported as supported, so every other tool action, sword sweeping
        // included, is refused for this item.
        return toolAction.equals(ToolActions.SWORD_DIG);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // One enchantment, f_44983_, is blocked at the enchanting table; all others defer to the
        // superclass.
        if (enchantment == Enchantments.f_44983_) {
            return false;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Returning false suppresses the re-equip animation whenever the held stack changes, for
        // instance after durability loss.
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // A missing target or attacker returns false before the superclass is called.
        if (entity == null || sourceentity == null) {
            return false;
        }

        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        boolean isPlayer = sourceentity instanceof Player;
        // Non-player attackers count as full strength 1.0, so they always reach the disarm roll,
        // and only players can land a critical.
        float attackStrength = isPlayer ? ((Player) sourceentity).m_36403_(0.5F) : 1.0F;
        boolean isCritical = isPlayer && ModUtils.isCritical((Player) sourceentity, entity, attackStrength);
        boolean isFullyCharged = attackStrength >= 1.0F;
        Level level = entity.m_9236_();

        // The pull runs regardless of charge, but disarm needs attackStrength of at least 1.0.
        if (!level.f_46443_) {
            applyPull(entity, sourceentity, itemstack, attackStrength);

            if (isFullyCharged) {
                float baseDisarmChance = isSneaking(sourceentity) ? DISARM_CHANCE_SNEAKING : DISARM_CHANCE_NORMAL;
                // Example: a sneaking player landing a full-strength critical gets 0.2 × 2.0 =
                // 0.4, while a standing non-critical hit gets 0.1.
                float disarmChance = isCritical ? baseDisarmChance * CRITICAL_DISARM_MULTIPLIER : baseDisarmChance;
                handleDisarm(entity, sourceentity, itemstack, disarmChance);
            }
        }
        return retval;
    }

    // Non-player attackers are treated as sneaking half of the time
    private boolean isSneaking(LivingEntity sourceentity) {
        // For mobs each call rolls afresh, so the pull strength in applyPull and the disarm chance
        // in m_7579_ come from independent rolls on the same hit.
        return sourceentity instanceof Player player ?
                sourceentity.m_6144_() :
                sourceentity.m_9236_().f_46441_.m_188501_() < 0.5f;
    }

    public void applyPull(LivingEntity entity, LivingEntity sourceentity, ItemStack itemstack, float attackStrength) {
        boolean isSneaking = isSneaking(sourceentity);
        float basePullStrength = isSneaking ? BASE_PULL_STRENGTH_ENEMY : BASE_PULL_STRENGTH_ATTACKER;

        PullTowardsHandler.pullTowardsEnemy(entity, sourceentity,
                attackStrength, itemstack,
                basePullStrength,
                MAX_PULL_DISTANCE,
                MAX_PULL_SPEED,
                ATTACK_STRENGTH_PULL_MODIFIER,
                BASE_MOVEMENT_SPEED,
                MAX_VERTICAL_PULL,
                VERTICAL_PULL_DAMPENING,
                PULL_DISTANCE_SCALING,
                DURABILITY_COST_PULL);
    }

    public void handleDisarm(LivingEntity entity, LivingEntity sourceentity, ItemStack itemstack, float disarmChance) {
        // This first roll decides whether any disarm happens; the second, independent roll below
        // chooses self-disarm over disarming the target.
        if (entity.m_9236_().f_46441_.m_188501_() < disarmChance) {
            float selfDisarmChance = sourceentity instanceof Player ? SELF_DISARM_CHANCE_PLAYER : SELF_DISARM_CHANCE_MOB;

            // What gets dropped is the stack from sourceentity.m_21205_(), not itemstack, and only
            // when its item is this sword.
            ItemStack heldItem = sourceentity.m_21205_();

            // If the self-disarm roll passes and the wielder holds this sword type, it drops it
            // and the slot is emptied. Otherwise the target loses an item.
            if (entity.m_9236_().f_46441_.m_188501_() < selfDisarmChance && heldItem.m_41720_() == this) {
                if (sourceentity instanceof Player player) {
                    // Players pay the 3-point disarm cost on itemstack, then a copy of heldItem
                    // goes to m_36176_ before the hand slot is cleared.
                    itemstack.m_41622_(DURABILITY_COST_DISARM, sourceentity, p -> p.m_21190_(sourceentity.m_7655_()));
                    player.m_36176_(heldItem.m_41777_(), true);
                    player.m_21008_(sourceentity.m_7655_(), ItemStack.f_41583_);
                } else {
                    // Mobs drop a copy as an ItemEntity spawned at their own position, with no
                    // durability charge.
                    ItemEntity itemEntity = new ItemEntity(
                            sourceentity.m_9236_(),
                            sourceentity.m_20185_(),
                            sourceentity.m_20186_(),
                            sourceentity.m_20189_(),
                            heldItem.m_41777_()
                    );
                    sourceentity.m_9236_().m_7967_(itemEntity);
                    sourceentity.m_21008_(sourceentity.m_7655_(), ItemStack.f_41583_);
                }
            } else {
                // The short-circuit || tries the main hand first and touches the off hand only if
                // that fails.
                boolean disarmed = DisarmHandler.disarmSlot(entity, sourceentity, EquipmentSlot.MAINHAND) ||
                        DisarmHandler.disarmSlot(entity, sourceentity, EquipmentSlot.OFFHAND);

                // Only player wielders pay durability, and only when DisarmHandler reports
                // success.
                if (disarmed && sourceentity instanceof Player) {
                    itemstack.m_41622_(DURABILITY_COST_DISARM, sourceentity, p -> p.m_21190_(sourceentity.m_7655_()));
                }
            }
        }
    }
}
