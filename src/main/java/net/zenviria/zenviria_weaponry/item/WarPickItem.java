/*
 * Turns a pickaxe into a weapon that wears down what its target wears and holds. Each hit with
 * non-null parties plays a sound. A fully charged player hit makes two independent rolls, one to
 * damage all four armor slots and one to damage the held item, through BreakingHandler; the pick
 * pays DURABILITY_PENALTY if either lands. Separately, once m_41773_ reaches half of m_41776_,
 * each player hit has BREAK_CHANCE to deal a heavier blow, pass the pick to
 * ModUtils.handleItemBreak and drop SHARP_STONE items.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.handler.mechanics.BreakingHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class WarPickItem extends PickaxeItem {
    /**
     * This amount is passed to damageArmorPieces on a charged hit; the heavy blow instead uses
     * HELD_ITEM_DAMAGE_AMOUNT * 3, which is 18.
     */
    public static final int ARMOR_DAMAGE_AMOUNT = 6;
    /**
     * Each chance is compared with its own roll, so one swing can damage both the armor and the
     * held item.
     */
    public static final float BASE_ARMOR_DAMAGE_CHANCE = 0.8f;
    public static final float CRIT_ARMOR_DAMAGE_CHANCE = 0.95f;
    public static final int HELD_ITEM_DAMAGE_AMOUNT = 6;
    public static final float BASE_HELD_ITEM_DAMAGE_CHANCE = 0.6f;
    public static final float CRIT_HELD_ITEM_DAMAGE_CHANCE = 0.85f;
    /**
     * The pick pays this cost once per hit, however many of the two rolls succeed.
     */
    public static final int DURABILITY_PENALTY = 3;
    /**
     * This chance is checked on each player hit once the pick's m_41773_ is at least half its
     * m_41776_.
     */
    public static final float BREAK_CHANCE = 0.3f;
    /**
     * handleItemBreak receives the full count, while the charged-hit particles use one fewer, 5.
     */
    public static final int ITEM_BREAK_PARTICLE_COUNT = 6;

    public WarPickItem() {
        super(new Tier() {
            @Override
            public int m_6609_() {
                return 151;
            }

            @Override
            public float m_6624_() {
                return 4f;
            }

            @Override
            public float m_6631_() {
                return 6f;
            }

            @Override
            public int m_6604_() {
                return 1;
            }

            @Override
            public int m_6601_() {
                return 2;
            }

            @Override
            public Ingredient m_6282_() {
                // The ingredient is one SHARP_STONE, the same item the pick drops when its heavy
                // blow triggers.
                return Ingredient.m_43927_(new ItemStack(ZenviriaWeaponryModItems.SHARP_STONE.get()));
            }
        }, 1, -2.5f, new Item.Properties());
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Only these two actions are reported; any other ToolAction returns false.
        return toolAction.equals(ToolActions.SWORD_DIG) || toolAction.equals(ToolActions.PICKAXE_DIG);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // These five enchantments are always allowed here; every other one falls back to
        // PickaxeItem's check.
        if (enchantment == Enchantments.f_44978_ || enchantment == Enchantments.f_44979_ || enchantment == Enchantments.f_44977_ || enchantment == Enchantments.f_44981_ || enchantment == Enchantments.f_44982_ ) {
            return true;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Returning false keeps Forge from replaying the re-equip animation when this stack
        // changes, for example as the penalties below damage it.
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // The parent's hit handling runs first, even when a party turns out to be null; in that
        // case the method returns false instead of the parent's result.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        if (entity == null || sourceentity == null) {
            return false;
        }
        Level level = entity.m_9236_();

        // Both flags read m_36403_(0.5f) from the attacker; a non-player attacker makes both
        // false, so it gets only the sound.
        boolean isCritical = sourceentity instanceof Player && ModUtils.isCritical((Player) sourceentity, entity, ((Player) sourceentity).m_36403_(0.5f));
        boolean isFullyCharged = sourceentity instanceof Player && ((Player) sourceentity).m_36403_(0.5f) >= 1.0f;

        // The sound plays on every hit that passes the null check, charged or not.
        ModUtils.playSound(entity, "zenviria_weaponry:war_pick_hit");

        if (isFullyCharged) {
            float armorDamageChance = isCritical ? CRIT_ARMOR_DAMAGE_CHANCE : BASE_ARMOR_DAMAGE_CHANCE;
            float heldItemDamageChance = isCritical ? CRIT_HELD_ITEM_DAMAGE_CHANCE : BASE_HELD_ITEM_DAMAGE_CHANCE;
            // This flag tracks whether either roll succeeded, so the durability penalty is charged
            // at most once per hit.
            boolean damageApplied = false;

            if (level.f_46441_.m_188501_() < armorDamageChance) {
                BreakingHandler.damageArmorPieces(entity, ARMOR_DAMAGE_AMOUNT, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
                damageApplied = true;
            }

            if (level.f_46441_.m_188501_() < heldItemDamageChance) {
                BreakingHandler.damageHeldItem(entity, HELD_ITEM_DAMAGE_AMOUNT);
                damageApplied = true;
            }

            // The penalty and particles run only when level.f_46443_ is false; the ServerLevel
            // cast below is reached only inside this branch.
            if (damageApplied && !level.f_46443_) {
                itemstack.m_41622_(DURABILITY_PENALTY, sourceentity, e -> e.m_21166_(EquipmentSlot.MAINHAND));

                // Particles are skipped once m_41773_ has reached m_41776_ after the penalty;
                // otherwise ITEM_BREAK_PARTICLE_COUNT - 1 = 5 particles are spawned around the
                // target.
                if (itemstack.m_41773_() < itemstack.m_41776_()) {
                    ServerLevel serverLevel = (ServerLevel) level;
                    spawnItemParticles(serverLevel, itemstack, entity, level.f_46441_, ITEM_BREAK_PARTICLE_COUNT - 1);
                }
            }
        }

        // This block does not depend on the charged state, so a charged hit can pay the penalty
        // above and then also trigger the heavy blow.
        if (sourceentity instanceof Player player) {
            // m_41776_() / 2 uses integer division: if it returned 151, the threshold would be 75.
            // Players with m_150110_().f_35937_ set skip the whole block.
            if (!player.m_150110_().f_35937_ && itemstack.m_41773_() >= itemstack.m_41776_() / 2) {
                if (level.f_46441_.m_188501_() < BREAK_CHANCE) {
                    // The heavy blow damages every armor slot and the held item by 18 each, three
                    // times the normal amount.
                    BreakingHandler.damageArmorPieces(entity, HELD_ITEM_DAMAGE_AMOUNT * 3, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
                    BreakingHandler.damageHeldItem(entity, HELD_ITEM_DAMAGE_AMOUNT * 3);

                    ModUtils.handleItemBreak(itemstack, player, 1.0f, ITEM_BREAK_PARTICLE_COUNT, "minecraft:item.shield.break");

                    Item sharpStone = ZenviriaWeaponryModItems.SHARP_STONE.get();
                    int dropAmount = 1 + level.f_46441_.m_188503_(2);
                    ItemStack dropStack = new ItemStack(sharpStone, dropAmount);
                    // The drop spawns at the player's position raised by half of m_20206_, not at
                    // the target.
                    Vec3 dropPos = player.m_20182_().m_82520_(0, player.m_20206_() / 2, 0);
                    ItemEntity dropEntity = new ItemEntity(level, dropPos.f_82479_, dropPos.f_82480_, dropPos.f_82481_, dropStack);
                    dropEntity.m_32060_();
                    level.m_7967_(dropEntity);
                }
            }
        }
        return retval;
    }

    /**
     * Spawns particleCount item particles showing itemstack around the target; a null or empty
     * stack spawns none.
     */
    private void spawnItemParticles(ServerLevel serverLevel, ItemStack itemstack, LivingEntity entity, RandomSource random, int particleCount) {
        if (itemstack == null || itemstack.m_41619_()) return;
        for (int i = 0; i < particleCount; i++) {
            // Each axis adds (roll - 0.5) times a size: m_20205_ for x and z, and half of m_20206_
            // for y around the mid-height point. For example, with m_20205_ 0.6 and a roll of 0.9,
            // x moves by (0.9 - 0.5) * 0.6 = 0.24.
            double xOffset = entity.m_20185_() + (random.m_188500_() - 0.5) * entity.m_20205_();
            double yOffset = entity.m_20186_() + entity.m_20206_() * 0.5 + (random.m_188500_() - 0.5) * entity.m_20206_() * 0.5;
            double zOffset = entity.m_20189_() + (random.m_188500_() - 0.5) * entity.m_20205_();

            // Each loop pass sends one particle, so the count argument is 1 and the loop sets the
            // total.
            serverLevel.m_8767_(
                new ItemParticleOption(ParticleTypes.f_123752_, itemstack),
                xOffset, yOffset, zOffset,
                1,
                0.1, 0.1, 0.1,
                0.05
            );
        }
    }
}
