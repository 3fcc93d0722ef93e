/*
 * Runs on every living-entity tick. It makes a non-player mob swap the zenviria_weaponry dagger,
 * saw cleaver or tessen in its main hand for the paired form, now and then and only when a player
 * is nearby. Three UUID-keyed maps hold state for each mob. onEntityJoinLevel seeds a random
 * cooldown, a switch probability and a back-dated last switch time; the tick handler reads them
 * and stamps the time after a swap; onEntityLeaveLevel drops all three. Each swap goes through
 * ItemSwitchHandler.switchItem, then plays a sound, replaces the stack keeping its count and tag,
 * swings the hand and queues a short delayed task.
 */
package net.zenviria.zenviria_weaponry.behavior.mechanics;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.handler.mechanics.ItemSwitchHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.zenviria.zenviria_weaponry.weapons.DaggerItem;
import net.zenviria.zenviria_weaponry.weapons.DaggerReverseItem;
import net.zenviria.zenviria_weaponry.weapons.SawCleaverItem;
import net.zenviria.zenviria_weaponry.weapons.SawCleaverUnfoldedItem;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ItemSwitchBehavior {
    /**
     * These are the bounds for each mob's cooldown: onEntityJoinLevel draws a value between them,
     * and the tick handler falls back to the MIN value for mobs that were never seeded.
     */
    private static final long SWITCH_BASE_COOLDOWN_MIN = 100L; // 100 ticks
    private static final long SWITCH_BASE_COOLDOWN_MAX = 160L; // 160 ticks, cooldown for entities
    /**
     * These bound the delay before a newly joined mob's first switch, which is applied by
     * back-dating LAST_SWITCH_TIME.
     */
    private static final long INITIAL_SPAWN_COOLDOWN_MIN = 150L; // 150 ticks
    private static final long INITIAL_SPAWN_COOLDOWN_MAX = 250L; // 250 ticks, time until first switch after spawn
    /**
     * These bound each mob's chance to switch on a given tick; the MIN value is the fallback for
     * mobs that were never seeded.
     */
    private static final double BASE_SWITCH_PROBABILITY_MIN = 0.02; // 2% chance to switch form each check
    private static final double BASE_SWITCH_PROBABILITY_MAX = 0.08; // Max 8%, chance to switch
    private static final double PLAYER_PROXIMITY_RADIUS = 16.0; // Entities switch only when players are nearby

    /**
     * Keyed by entity UUID, this holds the game time of the last switch, or for a new mob a
     * back-dated time so that its first switch waits the initial delay instead of the regular
     * cooldown.
     */
    private static final Map<UUID, Long> LAST_SWITCH_TIME = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> ENTITY_SWITCH_COOLDOWN = new ConcurrentHashMap<>();
    private static final Map<UUID, Double> ENTITY_BASE_SWITCH_PROBABILITY = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onItemSwitchMobEntityUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Anything that is not a Mob stops here, as does any entity that fails the m_5776_ check
        // on its level or the m_6084_ check on itself.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_() || !(entity instanceof Mob mob)) return;
        // Players are excluded explicitly, and so are mobs for which m_21525_ returns true.
        if (entity instanceof Player || mob.m_21525_()) return;

        Level level = entity.m_9236_();
        ItemStack heldItem = entity.m_21205_();
        // Switching is blocked by an empty main-hand stack or by an effect that
        // ModUtils.hasRestrictedEffect reports.
        if (heldItem.m_41619_() || ModUtils.hasRestrictedEffect(entity)) return;

        // Check if any players are nearby
        List<Player> players = level.m_45976_(Player.class, entity.m_20191_().m_82400_(PLAYER_PROXIMITY_RADIUS));
        // A player counts only if it passes m_6084_ and fails m_5833_; with no such player in the
        // searched box, the mob does not switch.
        boolean playersNearby = players.stream().anyMatch(player -> player.m_6084_() && !player.m_5833_());
        if (!playersNearby) return;

        long currentTime = level.m_46467_();
        // A mob with no seeded entries gets the MIN cooldown and probability and a last time of 0,
        // so only the random draw gates its first switch.
        long cooldown = ENTITY_SWITCH_COOLDOWN.getOrDefault(entity.m_20148_(), SWITCH_BASE_COOLDOWN_MIN);
        double baseProbability = ENTITY_BASE_SWITCH_PROBABILITY.getOrDefault(entity.m_20148_(), BASE_SWITCH_PROBABILITY_MIN);

        // Both gates must pass. The random draw must fall under the mob's probability (at 0.05,
        // about one tick in twenty passes), and at least cooldown ticks must have passed since
        // LAST_SWITCH_TIME; the cooldown is only checked on ticks where the draw passes.
        if (level.m_213780_().m_188500_() >= baseProbability || currentTime - LAST_SWITCH_TIME.getOrDefault(entity.m_20148_(), 0L) < cooldown)
            return;

        Item currentItem = heldItem.m_41720_();
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(currentItem);
        // Only items registered under the zenviria_weaponry namespace are handled, and the
        // branches below build sibling ids in that namespace from the path.
        if (itemId == null || !itemId.m_135827_().equals("zenviria_weaponry")) return;

        String path = itemId.m_135815_();
        Item targetItem = null;
        String soundEvent = null;
        // Each branch fills either the tag list (daggers, saw cleavers) or the item list (tessen)
        // and leaves the other null; both lists go to switchItem.
        List<ResourceLocation> noCooldownTags = null;
        List<Item> noCooldownItems = null;
        int mainHandCooldown = 20;
        int offHandCooldown = 20;

        // Pairs are found by id suffix: a DaggerItem at path iron_dagger maps to
        // iron_dagger_reverse, and the next branch strips the eight characters of _reverse to go
        // back. The instanceof test and the suffix test must agree, or the chain falls through to
        // the tessen checks and then returns.
        if (currentItem instanceof DaggerItem && !path.endsWith("_reverse")) {
            String reversePath = path + "_reverse";
            ResourceLocation reverseId = new ResourceLocation("zenviria_weaponry", reversePath);
            targetItem = BuiltInRegistries.f_257033_.m_7745_(reverseId);
            // Paths containing wooden or stone use switch_alt and all others use switch; each
            // suffix branch repeats the same rule.
            soundEvent = path.contains("wooden") || path.contains("stone") ? "zenviria_weaponry:switch_alt" : "zenviria_weaponry:switch";
            noCooldownTags = Arrays.asList(new ResourceLocation("zenviria_weaponry:daggers"), new ResourceLocation("zenviria_weaponry:reverse_daggers"));
        } else if (currentItem instanceof DaggerReverseItem && path.endsWith("_reverse")) {
            String originalPath = path.substring(0, path.length() - "_reverse".length());
            ResourceLocation originalId = new ResourceLocation("zenviria_weaponry", originalPath);
            targetItem = BuiltInRegistries.f_257033_.m_7745_(originalId);
            soundEvent = path.contains("wooden") || path.contains("stone") ? "zenviria_weaponry:switch_alt" : "zenviria_weaponry:switch";
            noCooldownTags = Arrays.asList(new ResourceLocation("zenviria_weaponry:daggers"), new ResourceLocation("zenviria_weaponry:reverse_daggers"));
        } else if (currentItem instanceof SawCleaverItem && !path.endsWith("_unfolded")) {
            String unfoldedPath = path + "_unfolded";
            ResourceLocation unfoldedId = new ResourceLocation("zenviria_weaponry", unfoldedPath);
            targetItem = BuiltInRegistries.f_257033_.m_7745_(unfoldedId);
            soundEvent = path.contains("wooden") || path.contains("stone") ? "zenviria_weaponry:switch_alt" : "zenviria_weaponry:switch";
            noCooldownTags = Arrays.asList(new ResourceLocation("zenviria_weaponry:saw_cleavers"), new ResourceLocation("zenviria_weaponry:saw_cleavers_unfolded"));
            // Saw cleavers pass 30 to both hand cooldown arguments instead of the default 20.
            mainHandCooldown = offHandCooldown = 30;
        } else if (currentItem instanceof SawCleaverUnfoldedItem && path.endsWith("_unfolded")) {
            String foldedPath = path.substring(0, path.length() - "_unfolded".length());
            ResourceLocation foldedId = new ResourceLocation("zenviria_weaponry", foldedPath);
            targetItem = BuiltInRegistries.f_257033_.m_7745_(foldedId);
            soundEvent = path.contains("wooden") || path.contains("stone") ? "zenviria_weaponry:switch_alt" : "zenviria_weaponry:switch";
            noCooldownTags = Arrays.asList(new ResourceLocation("zenviria_weaponry:saw_cleavers"), new ResourceLocation("zenviria_weaponry:saw_cleavers_unfolded"));
            mainHandCooldown = offHandCooldown = 30;
        } else if (currentItem == ZenviriaWeaponryModItems.TESSEN.get()) {
            targetItem = ZenviriaWeaponryModItems.TESSEN_FOLDED.get();
            soundEvent = "zenviria_weaponry:tessen_closed";
            noCooldownItems = Arrays.asList(ZenviriaWeaponryModItems.TESSEN.get(), ZenviriaWeaponryModItems.TESSEN_FOLDED.get());
        } else if (currentItem == ZenviriaWeaponryModItems.TESSEN_FOLDED.get()) {
            targetItem = ZenviriaWeaponryModItems.TESSEN.get();
            soundEvent = "zenviria_weaponry:tessen_open";
            noCooldownItems = Arrays.asList(ZenviriaWeaponryModItems.TESSEN.get(), ZenviriaWeaponryModItems.TESSEN_FOLDED.get());
        } else {
            return;
        }

        // Missing registry entries resolve to air
        if (targetItem == ItemStack.f_41583_.m_41720_()) return;

        // This is called before the held stack is replaced, so switchItem receives the original
        // item alongside the target.
        ItemSwitchHandler.switchItem(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity,
                currentItem, targetItem, mainHandCooldown, offHandCooldown, soundEvent, noCooldownItems, noCooldownTags);

        // Play sound for mobs
        if (soundEvent != null) {
            // The same sound id given to switchItem is looked up here. If the lookup gives null,
            // nothing is played; otherwise the volume is 0.35 and the pitch is 0.9 plus up to 0.2
            // of random spread.
            SoundEvent sound = BuiltInRegistries.f_256894_.m_7745_(new ResourceLocation(soundEvent));
            if (sound != null) {
                level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, SoundSource.HOSTILE, 0.35f, 0.9f + level.m_213780_().m_188501_() * 0.2f);
            }
        }

        // Replace the held item with its switched form
        ItemStack switchedStack = new ItemStack(targetItem, heldItem.m_41613_());
        switchedStack.m_41751_(heldItem.m_41783_() == null ? null : heldItem.m_41783_().m_6426_());
        entity.m_21008_(InteractionHand.MAIN_HAND, switchedStack);
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        // This is queued as a TickTask with delay value 2, so the m_26573_ call on the mob's
        // m_21573_ result runs after this tick rather than at once.
        level.m_7654_().m_6937_(new TickTask(2, () -> mob.m_21573_().m_26573_()));

        // The time is stamped only after a completed swap; every early return leaves the previous
        // time in place.
        LAST_SWITCH_TIME.put(entity.m_20148_(), currentTime);
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Only Mobs that are not Players are seeded; other living entities never get entries.
        if (event.getEntity() instanceof Mob && !(event.getEntity() instanceof Player)) {
            LivingEntity entity = (LivingEntity) event.getEntity();
            RandomSource random = event.getLevel().m_213780_();
            // The cast truncates toward zero, so a draw of 0.5 gives 100 + 30 = 130 ticks, and
            // results stay within 100 to 159. The initial delay is built the same way from its own
            // bounds.
            long individualCooldown = SWITCH_BASE_COOLDOWN_MIN + (long) (random.m_188500_() * (SWITCH_BASE_COOLDOWN_MAX - SWITCH_BASE_COOLDOWN_MIN));
            long initialCooldown = INITIAL_SPAWN_COOLDOWN_MIN + (long) (random.m_188500_() * (INITIAL_SPAWN_COOLDOWN_MAX - INITIAL_SPAWN_COOLDOWN_MIN));
            double individualProbability = BASE_SWITCH_PROBABILITY_MIN + random.m_188500_() * (BASE_SWITCH_PROBABILITY_MAX - BASE_SWITCH_PROBABILITY_MIN);

            ENTITY_SWITCH_COOLDOWN.put(entity.m_20148_(), individualCooldown);
            ENTITY_BASE_SWITCH_PROBABILITY.put(entity.m_20148_(), individualProbability);
            // Back-dating makes the first switch wait the initial delay. Joining at tick 1000 with
            // cooldown 130 and initial delay 200 stores 1070, and currentTime - 1070 reaches 130
            // at tick 1200.
            LAST_SWITCH_TIME.put(entity.m_20148_(), event.getLevel().m_46467_() - individualCooldown + initialCooldown);
        }
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        // This clears all three maps for any non-player LivingEntity, a wider test than the Mob
        // check on join; removing an absent key does nothing.
        if (event.getEntity() instanceof LivingEntity entity && !(entity instanceof Player)) {
            LAST_SWITCH_TIME.remove(entity.m_20148_());
            ENTITY_SWITCH_COOLDOWN.remove(entity.m_20148_());
            ENTITY_BASE_SWITCH_PROBABILITY.remove(entity.m_20148_());
        }
    }
}
