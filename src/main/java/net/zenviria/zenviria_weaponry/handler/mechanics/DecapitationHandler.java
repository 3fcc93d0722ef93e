/*
 * Picks a vanilla head item and a drop chance from the victim's class. The chance may be raised
 * for a critical player kill. The level's random is rolled once, and on success the head is
 * spawned as an item entity and the decapitation sound plays at the victim. It runs only on the
 * server, and each call is one independent roll with no stored state.
 */
package net.zenviria.zenviria_weaponry.handler.mechanics;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A scythe kill may drop the victim's head. Each victim type has its own chance; a critical kill
 * (same rule as the scythe: critical, gliding or sprinting) adds criticalDecapitationChance.
 * Players drop a head named after them, endermen the "MHF_Enderman" player head. No victim type is
 * known for mimeChance, so it is never used.
 */
public class DecapitationHandler {

    public static void handleDecapitation(Level level, double x, double y, double z, LivingEntity target, LivingEntity attacker,
                                          double playerChance, double zombieChance, double skeletonChance, double witherSkeletonChance,
                                          double creeperChance, double endermanChance, double mimeChance, double piglinChance,
                                          double criticalDecapitationChance) {
        // Only the server spawns the drop, so clients never roll and no duplicate head appears.
        if (level.m_5776_()) return;
        String headId;
        String owner = null;
        double chance;
        if (target instanceof Player player) {
            headId = "player_head";
            // The player's name becomes the head's SkullOwner below.
            owner = player.m_7755_().getString();
            chance = playerChance;
        } else if (target instanceof Zombie) {
            headId = "zombie_head";
            chance = zombieChance;
        } else if (target instanceof WitherSkeleton) {
            headId = "wither_skeleton_skull";
            chance = witherSkeletonChance;
        } else if (target instanceof Skeleton) {
            headId = "skeleton_skull";
            chance = skeletonChance;
        } else if (target instanceof Creeper) {
            headId = "creeper_head";
            chance = creeperChance;
        } else if (target instanceof EnderMan) {
            headId = "player_head";
            owner = "MHF_Enderman";
            chance = endermanChance;
        } else if (target instanceof Piglin) {
            headId = "piglin_head";
            chance = piglinChance;
        } else {
            // Any other victim returns before the roll, so no random number is drawn.
            return;
        }
        // Only a player attacker can raise the chance; a mob kill rolls the base chance alone.
        if (attacker instanceof Player player && (ModUtils.isCritical(player, target, player.m_36403_(0.5F)) || attacker.m_21256_() > 0 || attacker.m_20142_())) {
            chance += criticalDecapitationChance;
        }
        // The roll is in [0, 1). For example, a base of 0.1 plus a critical bonus of 0.15 drops a
        // head when the roll is below 0.25. A chance of 1 or more always drops, and a chance of 0
        // or less never does.
        if (level.f_46441_.m_188500_() >= chance) return;
        ItemStack head = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("minecraft", headId)));
        // Guards against an id that resolves to an empty stack.
        if (head.m_41619_()) return;
        // SkullOwner is stored as a plain name string, which the head uses to show that player's
        // skin.
        if (owner != null) head.m_41784_().m_128359_("SkullOwner", owner);
        // The head appears at the caller's position, raised to the victim's eye height.
        ItemEntity drop = new ItemEntity(level, x, y + target.m_20192_(), z, head);
        // A pickup delay of 10 ticks, half a second.
        drop.m_32010_(10);
        level.m_7967_(drop);
        // Plays only when a head has actually dropped.
        ModUtils.playSound(target, "zenviria_weaponry:scythe_decapitation");
    }
}
