package net.zenviria.zenviria_weaponry.handler.events;

import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * The mod's advancements (data/zenviria_weaponry/advancements) are granted by code alone: each has
 * one criterion that no game event triggers. Names are paths under zenviria_weaponry; an
 * advancement that is not loaded is never held and never granted.
 */
public class AdvancementsHandler {
    /** Sub-tag of the player's persistent data that Forge carries over death. */
    private static final String PERSISTED = "PlayerPersisted";

    public static boolean hasAdvancement(ServerPlayer player, String name) {
        Advancement advancement = getAdvancement(player, name);
        return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
    }

    public static void grantAdvancement(ServerPlayer player, String name) {
        Advancement advancement = getAdvancement(player, name);
        if (advancement == null) return;
        for (String criterion : player.m_8960_().m_135996_(advancement).m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }

    /**
     * Adds one to the player's counter and grants the advancement once it reaches the threshold.
     * The counter survives death and stops counting once the advancement is held.
     */
    public static void incrementCounterAndCheckAdvancement(ServerPlayer player, String counterKey, String advancementName, int threshold) {
        if (hasAdvancement(player, advancementName)) return;
        CompoundTag persisted = player.getPersistentData().m_128469_(PERSISTED);
        int count = persisted.m_128451_(counterKey) + 1;
        persisted.m_128405_(counterKey, count);
        player.getPersistentData().m_128365_(PERSISTED, persisted);
        if (count >= threshold) {
            grantAdvancement(player, advancementName);
        }
    }

    /**
     * Like incrementCounterAndCheckAdvancement, but the count is this player's on this one entity
     * (kept in the entity's persistent data), so the threshold must be reached on a single target.
     */
    public static void incrementEntityCounterAndCheckAdvancement(ServerPlayer player, LivingEntity entity, String counterKey, String advancementName, int threshold) {
        if (hasAdvancement(player, advancementName)) return;
        CompoundTag counts = entity.getPersistentData().m_128469_(counterKey);
        int count = counts.m_128451_(player.m_20148_().toString()) + 1;
        counts.m_128405_(player.m_20148_().toString(), count);
        entity.getPersistentData().m_128365_(counterKey, counts);
        if (count >= threshold) {
            grantAdvancement(player, advancementName);
        }
    }

    private static Advancement getAdvancement(ServerPlayer player, String name) {
        return player.f_8924_.m_129889_().m_136041_(new ResourceLocation("zenviria_weaponry", name));
    }
}
