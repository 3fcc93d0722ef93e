/*
 * Implements a sword whose fully charged player hits deal extra damage to armed or aggressive
 * targets and can wear down the target's own weapons. m_7579_ checks the charge and hands off to
 * applyBonusDamage. That method reads a base damage from the attacker's AmountProvider capability,
 * multiplies in each bonus that applies, and deals the excess through ModUtils.applyBonusDamage.
 * It then charges the sword's durability, rolls damageEnemyHeldItems for armed targets, and picks
 * a sound in spawnParticlesAndSound.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.capability.amount.AmountProvider;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public class RoyalSwordItem extends SwordItem {

    // Constants (adjust as needed)
    public static final float HELD_ITEM_DAMAGE_CHANCE = 0.6F;
    /**
     * Taken from each weapon the target holds when the 0.6 roll succeeds.
     */
    public static final int HELD_ITEM_DAMAGE_AMOUNT = 6;
    /**
     * These three are not final, so any assignment to them changes the bonus or penalty for every
     * sword from then on.
     */
    public static float ARMED_BONUS_MULTIPLIER = 0.6F;
    public static float AGGRESSIVE_BONUS_MULTIPLIER = 0.6F;
    public static int DURABILITY_PENALTY = 3;
    /**
     * Gates the sounds played in spawnParticlesAndSound.
     */
    public static final boolean ENABLE_PARTICLES = true;

    /**
     * Same tier shape as the spear's, with 1200 and 4.0f in place of 1600 and 6.0f.
     */
    public RoyalSwordItem() {
        super(new Tier() {
            public int m_6609_() {
                return 1200;
            }
            public float m_6624_() {
                return 8f;
            }
            public float m_6631_() {
                return 4.0f;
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

    @Override
    public int m_8105_(ItemStack itemstack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.BLOCK;
    }

    public Rarity m_41460_(ItemStack stack) {
        return Rarity.UNCOMMON;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Prevent re-equip animation when durability changes
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player entity, InteractionHand hand) {
        ItemStack itemstack = entity.m_21120_(hand);
        // Both branches return CONSUME, but only outside battle mode does m_6672_ start using the
        // item.
        if (!ModUtils.isEntityInBattleMode(entity)) {
            entity.m_6672_(hand);
            return new InteractionResultHolder<>(InteractionResult.CONSUME, entity.m_21120_(hand));
        } else {
            return new InteractionResultHolder<>(InteractionResult.CONSUME, entity.m_21120_(hand));
        }
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        // Only players get past this check, which also makes the Player casts in applyBonusDamage
        // hold.
        if (entity == null || sourceentity == null || !(sourceentity instanceof Player)) {
            return false;
        }
        // Check if the attack was fully charged
        boolean isFullyCharged = sourceentity instanceof Player player && player.m_36403_(0.5F) >= 1.0F;

        Level level = entity.m_9236_();

        if (isFullyCharged) {
            // Only apply bonuses for fully charged hits
            applyBonusDamage(sourceentity, entity, itemstack, level);
        }

        return retval;
    }

    private void applyBonusDamage(LivingEntity sourceentity, LivingEntity entity, ItemStack itemstack, Level level) {
        sourceentity.getCapability(AmountProvider.AMOUNT).ifPresent(value -> {
            // If the attacker lacks the capability, nothing in this block runs: no bonus, no
            // durability cost, no sound.
            float baseDamage = value.getDamage();
            float totalMultiplier = 1.0F;

            boolean isArmed = ModUtils.isEntityArmed(entity);
            boolean isAggressive = ModUtils.isMobAggressive(entity, (Player) sourceentity);

            if (isArmed) {
                // The bonuses multiply: armed alone gives 1.6, and both together give 1.6 × 1.6 =
                // 2.56.
                totalMultiplier *= (1.0F + ARMED_BONUS_MULTIPLIER);
            }
            if (isAggressive) {
                totalMultiplier *= (1.0F + AGGRESSIVE_BONUS_MULTIPLIER);
            }

            // Only the part above 1 is dealt as extra: a base of 8 gives 4.8 when the target is
            // armed alone and 12.48 with both bonuses. With neither, the bonus is 0.
            float bonusDamage = baseDamage * (totalMultiplier - 1.0F);

            // Apply the bonus damage
            ModUtils.applyBonusDamage((Player) sourceentity, entity, itemstack, bonusDamage);

            // Reduce the durability of the weapon
            if (sourceentity instanceof Player) {
                // Charged on every fully charged hit that gets this far, including one whose bonus
                // is 0.
                itemstack.m_41622_(
                        DURABILITY_PENALTY,
                        (Player) sourceentity,
                        e -> e.m_21166_(EquipmentSlot.MAINHAND)
                );
            }

            // Chance to damage the enemy's held weapons if the entity is armed
            if (isArmed) {
                // Only armed targets risk damage to their held items.
                damageEnemyHeldItems(entity, level);
            }

            // Play the hit sound
            spawnParticlesAndSound(entity, level, isArmed, isAggressive);
        });
    }

    private void damageEnemyHeldItems(LivingEntity entity, Level level) {
        // One roll covers both hands: below 0.6 each hand is checked, otherwise neither is.
        if (level.f_46441_.m_188501_() < HELD_ITEM_DAMAGE_CHANCE) {
            ItemStack mainHandItem = entity.m_21205_();
            ItemStack offHandItem = entity.m_21206_();

            // Each hand is charged only if ModUtils.isItemWeapon accepts its item, and the
            // callback gets that hand's slot.
            if (ModUtils.isItemWeapon(mainHandItem)) {
                mainHandItem.m_41622_(
                        HELD_ITEM_DAMAGE_AMOUNT,
                        entity,
                        e -> e.m_21166_(EquipmentSlot.MAINHAND)
                );
            }
            if (ModUtils.isItemWeapon(offHandItem)) {
                offHandItem.m_41622_(
                        HELD_ITEM_DAMAGE_AMOUNT,
                        entity,
                        e -> e.m_21166_(EquipmentSlot.OFFHAND)
                );
            }
        }
    }

    private void spawnParticlesAndSound(LivingEntity entity, Level level, boolean isArmed, boolean isAggressive) {
        // Runs only on the server level.
        if (ENABLE_PARTICLES && level instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) level;
            // The combined case uses the aggressive-only sound at pitch 0.9 instead of 1.0. A
            // target that is neither armed nor aggressive gets no sound.
            if (isArmed && isAggressive) {
                serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0F, 0.9F);
            } else if (isArmed) {
                serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12316_,
                        SoundSource.PLAYERS, 1.0F, 1.0F);
            } else if (isAggressive) {
                serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12313_,
                        SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

}
