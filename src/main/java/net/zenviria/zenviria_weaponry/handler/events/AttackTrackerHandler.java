/*
 * Tracks which non-player living entities have attacked, keyed by the UUID from m_20148_(). Attack
 * events set an entity's flag to true, leaving the level drops its entry, and
 * getAndClearRecentAttack reports the flag and then resets it, so each attack is reported once.
 */
package net.zenviria.zenviria_weaponry.handler.events;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AttackTrackerHandler {

    /**
     * Values are true after an attack and false once read; a missing key also reads as false.
     */
    private static final Map<UUID, Boolean> RECENT_ATTACK_MAP = Collections.synchronizedMap(new HashMap<>());

    @SubscribeEvent
    public static void onRecentLivingAttack(LivingAttackEvent event) {
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && !(attacker instanceof Player)) {
            RECENT_ATTACK_MAP.put(attacker.m_20148_(), true);
        }
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof LivingEntity entity && !(entity instanceof Player)) {
            // Removing the entry on leave keeps the map from holding entities no longer in the
            // level.
            RECENT_ATTACK_MAP.remove(entity.m_20148_());
        }
    }

    public static void clearRecentAttacks() {
        RECENT_ATTACK_MAP.clear();
    }

    /**
     * Checks if an entity attacked something recently, and clears their status.
     *
     * @param entityId UUID of the LivingEntity to check
     * @return true if entity attacked recently and status is cleared, false otherwise
     */
    public static boolean getAndClearRecentAttack(UUID entityId) {
        boolean wasAttacked = RECENT_ATTACK_MAP.getOrDefault(entityId, false);
        if (wasAttacked) {
            // The entry is kept as false rather than removed, so only a later attack makes it true
            // again.
            RECENT_ATTACK_MAP.put(entityId, false);
        }
        return wasAttacked;
    }
}
