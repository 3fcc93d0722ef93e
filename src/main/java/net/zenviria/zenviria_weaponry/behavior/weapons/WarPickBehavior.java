/*
 * Handles attacks by a Mob whose m_21205_ item is a WarPickItem, on the server side only. A 5%
 * critical roll raises two independent chances: damaging the target's four armor slots by 6 and
 * damaging its held item by 6. The pick wears by 3 only if one of these applied. Past half
 * durability, a separate 30% roll deals 18 to the same targets, breaks the pick and drops one or
 * two sharp stones. The hit sound and particles follow on every qualifying attack, whether or not
 * any damage landed.
 */
package net.zenviria.zenviria_weaponry.behavior.weapons;

import net.zenviria.zenviria_weaponry.handler.mechanics.BreakingHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.item.WarPickItem;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class WarPickBehavior {

    /**
     * A critical roll here only raises the damage chances below; it does not change the damage
     * amounts.
     */
    private static final float CRITICAL_CHANCE = 0.05F;

    @SubscribeEvent
    public static void onWarPickEntityAttack(LivingAttackEvent event) {
        Entity sourceEntity = event.getSource().m_7639_();
        LivingEntity target = event.getEntity();

        if (!(sourceEntity instanceof Mob attacker)) return;

        Level level = attacker.m_9236_();

        if (level.f_46443_) return;

        ItemStack warPickItem = attacker.m_21205_();
        if (!(warPickItem.m_41720_() instanceof WarPickItem)) return;

        boolean isFullyCharged = true;
        boolean isCritical = level.f_46441_.m_188501_() < CRITICAL_CHANCE;

        // Higher probability of damaging armor if the attack is a critical hit
        float armorDamageChance = isCritical ? 0.95F : 0.8F;
        float heldItemDamageChance = isCritical ? 0.85F : 0.6F;

        boolean damageApplied = false;

        // The armor and held-item rolls are independent, so both, one or neither may apply.
        if (level.f_46441_.m_188501_() < armorDamageChance) {
            BreakingHandler.damageArmorPieces(target, 6, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
            damageApplied = true;
        }

        if (level.f_46441_.m_188501_() < heldItemDamageChance) {
            BreakingHandler.damageHeldItem(target, 6);
            damageApplied = true;
        }

        // Apply wear to the WarPick only if some damage was dealt
        if (damageApplied) {
            warPickItem.m_41622_(3, attacker, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        }

        // 30% chance to break the WarPick if it has less than 50% durability left
        if (warPickItem.m_41773_() > warPickItem.m_41776_() / 2 && level.f_46441_.m_188501_() < 0.3F) {
            // This check follows the wear step, so the 3 points just added count toward the
            // threshold; with m_41776_ 250 the integer half is 125, and m_41773_ 126 qualifies.
            // The 18 damage is applied regardless of the earlier rolls.
            BreakingHandler.damageArmorPieces(target, 18, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
            BreakingHandler.damageHeldItem(target, 18);
            ModUtils.handleItemBreak(warPickItem, attacker, 1.0F, 6, "minecraft:item.shield.break");

            Item sharpStone = ZenviriaWeaponryModItems.SHARP_STONE.get();
            int dropAmount = 1 + level.f_46441_.m_188503_(2); // 1 or 2 items
            ItemStack dropStack = new ItemStack(sharpStone, dropAmount);

            // The drop spawns at the attacker's position raised by half of m_20206_.
            Vec3 dropPos = attacker.m_20182_().m_82520_(0, attacker.m_20206_() / 2.0f, 0);
            ItemEntity dropEntity = new ItemEntity(level, dropPos.f_82479_, dropPos.f_82480_, dropPos.f_82481_, dropStack);
            dropEntity.m_32060_();
            level.m_7967_(dropEntity);
        }

        // Play sound
        ModUtils.playSound(target, "zenviria_weaponry:war_pick_hit", SoundSource.HOSTILE, 1.0F, 1.0F);

        // Spawn particles
        if (level instanceof ServerLevel serverLevel) {
            ModUtils.spawnItemParticlesInFront(attacker, warPickItem, 6, 1.0F, true);
        }
    }
}
