/*
 * Checks the gear mobs get when they spawn and how they use weapons, in a booted game. Each test
 * builds a fresh ServerLevel at a chosen difficulty through level(). It then spawns mobs one by
 * one, through geared() with the mob already marked, or in bulk through spawnMany(), and checks
 * their gear or what they do over ticks. Random outcomes are checked against count windows over
 * hundreds of spawns rather than exact values, so the bounds allow for sampling spread. The
 * "Equipped" flag in a mob's persistent data is the shared marker, and tests that count arrows
 * listen on the global Forge event bus.
 */
package net.zenviria.zenviria_weaponry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.weapons.GunBaseItem;
import net.zenviria.zenviria_weaponry.weapons.SlingshotItem;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class MobsTest {
    /**
     * Item paths an easy skeleton's main hand may hold; they are compared against path() output,
     * so entries carry no namespace.
     */
    private static final Set<String> SKELETON_EASY = Set.of("short_bow", "flat_bow", "hunters_bow", "compound_bow",
            "wooden_slingshot", "stone_slingshot", "sharp_stone", "shuriken", "kunai", "stone_kama");

    /**
     * Every scene starts here, so the boot runs before any level is built or any registry is
     * looked up, and each call returns a new level with its own difficulty and entities.
     */
    private static ServerLevel level(Difficulty difficulty) {
        Game.boot();
        ServerLevel level = new ServerLevel();
        level.setDifficulty(difficulty);
        return level;
    }

    /**
     * Registry text for the stack's item, used for set membership, substring checks such as
     * "broom" or "spear", and readable assertion messages.
     */
    private static String path(ItemStack stack) {
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();
    }

    /**
     * Looks up an item by its full id string, such as "zenviria_weaponry:iron_dagger", in the
     * Forge item registry.
     */
    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    /** A mob that has already been through the spawn gear, so a scene keeps only what the test gives it. */
    private static <T extends Mob> T geared(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        T mob = type.m_20615_(level);
        // The flag is written before the mob is placed, as the javadoc requires; if it were
        // written afterwards, spawn gear could be added on top of what the test gives.
        mob.getPersistentData().m_128379_("Equipped", true);
        mob.m_6034_(x, y, z);
        level.m_7967_(mob);
        return mob;
    }

    /**
     * Mobs stay unmarked at their default position, so each one goes through the spawn equipment
     * step; n of 0 yields an empty list.
     */
    private static <T extends Mob> List<T> spawnMany(EntityType<T> type, ServerLevel level, int n) {
        List<T> mobs = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            T mob = type.m_20615_(level);
            level.m_7967_(mob);
            mobs.add(mob);
        }
        return mobs;
    }

    /**
     * Players serve as targets for mobs, or as bystanders that only need to be present.
     */
    private static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(x, y, z);
        level.m_7967_(player);
        return player;
    }

    // ---- spawn equipment ----

    @Test
    void aSkeletonJoiningALevelIsArmedFromItsDifficultyTierAndMarked() {
        ServerLevel level = level(Difficulty.EASY);
        // The 7L call is made before the skeleton is created, so it applies to everything that
        // follows in this scene.
        level.m_213780_().m_188584_(7L);
        Skeleton skeleton = EntityType.SKELETON.m_20615_(level);
        level.m_7967_(skeleton);

        ItemStack main = skeleton.m_6844_(EquipmentSlot.MAINHAND);
        assertFalse(main.m_41619_());
        assertTrue(SKELETON_EASY.contains(path(main)), path(main));
        // Either of two exact values for the main-hand slot is accepted, because the pick between
        // them varies from spawn to spawn.
        assertTrue(skeleton.m_21519_(EquipmentSlot.MAINHAND) == 0.05F || skeleton.m_21519_(EquipmentSlot.MAINHAND) == 0.1F);
        assertTrue(skeleton.getPersistentData().m_128471_("Equipped"));
    }

    @Test
    void markedBabyNamedOlderAndPeacefulMobsGetNoGear() {
        // Four exclusions share one hard level: a pre-marked mob, a baby, a named mob and an old
        // one; a peaceful batch follows.
        ServerLevel hard = level(Difficulty.HARD);
        Skeleton marked = geared(EntityType.SKELETON, hard, 0, 0, 0);
        assertTrue(marked.m_21205_().m_41619_());

        Zombie baby = EntityType.ZOMBIE.m_20615_(hard);
        baby.m_6863_(true);
        hard.m_7967_(baby);
        // For the baby only the flag is checked: it must stay unmarked.
        assertFalse(baby.getPersistentData().m_128471_("Equipped"));

        Skeleton named = EntityType.SKELETON.m_20615_(hard);
        named.m_6593_(Component.m_237113_("Bones"));
        hard.m_7967_(named);
        assertTrue(named.m_21205_().m_41619_());

        Skeleton old = EntityType.SKELETON.m_20615_(hard);
        // Setting f_19797_ to 21 before placement makes the old case; the hand stays empty and,
        // unlike the peaceful case below, the flag stays false.
        old.f_19797_ = 21;
        hard.m_7967_(old);
        assertTrue(old.m_21205_().m_41619_());
        assertFalse(old.getPersistentData().m_128471_("Equipped"));

        // Peaceful: nothing to give, but the mob is marked all the same.
        for (Skeleton skeleton : spawnMany(EntityType.SKELETON, level(Difficulty.PEACEFUL), 20)) {
            assertTrue(skeleton.m_21205_().m_41619_());
            assertTrue(skeleton.getPersistentData().m_128471_("Equipped"));
        }
    }

    @Test
    void equipChanceAndEnchantingGrowWithTheDifficulty() {
        // 400 zombies per difficulty. The armed windows of 20–110 on easy and 90–200 on hard
        // overlap, so each difficulty is held to its own range rather than compared with the
        // other.
        List<Zombie> easy = spawnMany(EntityType.ZOMBIE, level(Difficulty.EASY), 400);
        List<Zombie> hard = spawnMany(EntityType.ZOMBIE, level(Difficulty.HARD), 400);
        long easyArmed = easy.stream().filter(z -> !z.m_21205_().m_41619_()).count();
        long hardArmed = hard.stream().filter(z -> !z.m_21205_().m_41619_()).count();
        assertTrue(easyArmed > 20 && easyArmed < 110, "easy " + easyArmed);
        assertTrue(hardArmed > 90 && hardArmed < 200, "hard " + hardArmed);
        // With 400 hard samples, at least one zombie must carry an item whose path contains
        // "broom".
        assertTrue(hard.stream().anyMatch(z -> path(z.m_21205_()).contains("broom")), "the rescaled brooms tag entry");

        // Easy never enchants.
        for (Zombie zombie : easy) assertFalse(zombie.m_21205_().m_41793_());

        // For every non-empty hand on hard, the stack must not be fully worn, each enchantment
        // must stay within its max level, every pair must be compatible, and f_44955_ may appear
        // only on spears, cleavers or brooms.
        int enchanted = 0;
        for (Zombie zombie : hard) {
            for (ItemStack stack : List.of(zombie.m_21205_(), zombie.m_21206_())) {
                if (stack.m_41619_()) continue;
                if (stack.m_41763_()) assertTrue(stack.m_41773_() < stack.m_41776_());
                List<Enchantment> on = new ArrayList<>();
                for (Enchantment e : ForgeRegistries.ENCHANTMENTS) {
                    int lvl = EnchantmentHelper.m_44843_(e, stack);
                    if (lvl > 0) {
                        assertTrue(lvl <= e.m_6586_());
                        on.add(e);
                    }
                }
                // Every ordered pair is tested, so n enchantments cost n*(n-1) compatibility
                // checks; a stack is never compared with itself.
                for (Enchantment a : on) for (Enchantment b : on) if (a != b) assertTrue(a.m_44695_(b), path(stack));
                if (EnchantmentHelper.m_44843_(Enchantments.f_44955_, stack) > 0) {
                    String p = path(stack);
                    assertTrue(p.contains("spear") || p.contains("cleaver") || p.contains("broom"), p);
                }
                // The count goes up once per enchanted stack, not once per enchantment; the final
                // assert only guards against a run where nothing got enchanted.
                if (!on.isEmpty()) enchanted++;
            }
        }
        assertTrue(enchanted > 0);
    }

    @Test
    void onHardEveryVexCleaverAndRingComesWithLoyaltyAndNoAxe() {
        int loyal = 0;
        // Empty hands are skipped; for the rest, having "cleaver" or "ring" in the path must match
        // exactly whether EnchantmentHelper.m_44928_ reports more than zero.
        for (Mob vex : spawnMany(EntityType.VEX, level(Difficulty.HARD), 300)) {
            ItemStack weapon = vex.m_21205_();
            if (weapon.m_41619_()) continue;
            boolean takesLoyalty = path(weapon).contains("cleaver") || path(weapon).contains("ring");
            assertEquals(takesLoyalty, EnchantmentHelper.m_44928_(weapon) > 0, path(weapon));
            if (takesLoyalty) loyal++;
        }
        // Guards against a vacuous pass in which no vex got a cleaver or ring.
        assertTrue(loyal > 0);
    }

    @Test
    void skeletonsAndStraysTipTheirArrowsWithTheirOwnPotions() {
        Set<String> skeletonPotions = new HashSet<>();
        Set<String> strayPotions = new HashSet<>();
        // 600 of each type give room for off-hand potions to show up; the sets are then checked as
        // subsets, so a stray must never yield minecraft:poison.
        for (Mob mob : spawnMany(EntityType.SKELETON, level(Difficulty.HARD), 600)) collectPotion(mob, skeletonPotions);
        for (Mob mob : spawnMany(EntityType.STRAY, level(Difficulty.HARD), 600)) collectPotion(mob, strayPotions);
        assertFalse(skeletonPotions.isEmpty());
        assertTrue(Set.of("minecraft:poison", "minecraft:weakness", "minecraft:slowness").containsAll(skeletonPotions), skeletonPotions.toString());
        assertFalse(strayPotions.isEmpty());
        assertTrue(Set.of("minecraft:weakness", "minecraft:slowness").containsAll(strayPotions), strayPotions.toString());
    }

    @Test
    void aMobArmedInFinalizeSpawnKeepsItsWeaponAndTheTableOnlyFillsItsOffHand() {
        ServerLevel level = level(Difficulty.HARD);
        int offHands = 0;
        for (int i = 0; i < 100; i++) {
            WitherSkeleton skeleton = EntityType.WITHER_SKELETON.m_20615_(level);
            // m_6518_ gets the level's local difficulty at the mob's block before the mob is
            // placed; the main hand must still be Items.f_42425_ afterwards, so the table may only
            // add to the off hand.
            skeleton.m_6518_(level.m_6436_(skeleton.m_20183_()));
            level.m_7967_(skeleton);
            assertSame(Items.f_42425_, skeleton.m_21205_().m_41720_());
            if (!skeleton.m_21206_().m_41619_()) offHands++;
        }
        // Off-hand items must appear on some of the 100 wither skeletons, but on fewer than half.
        assertTrue(offHands > 0 && offHands < 50, "off hands " + offHands);
    }

    /**
     * Only off-hand stacks of Items.f_42738_ count; each must hold at least 3, and its "Potion"
     * tag string is collected. m_41783_ is used without a null check, so such stacks are expected
     * to carry a tag.
     */
    private static void collectPotion(Mob mob, Set<String> potions) {
        ItemStack off = mob.m_21206_();
        if (off.m_150930_(Items.f_42738_)) {
            assertTrue(off.m_41613_() >= 3);
            potions.add(off.m_41783_().m_128461_("Potion"));
        }
    }

    // ---- skeleton goals and default gear (mixins) ----

    private static int arrowsShot(ServerLevel level, Skeleton skeleton, int ticks) {
        // A one-element array lets the lambda raise a count it cannot reassign. The listener
        // matches this exact level because listeners added by earlier calls stay on the global bus
        // and still see later arrows.
        int[] arrows = {0};
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, EntityJoinLevelEvent.class, e -> {
            if (e.getLevel() == level && e.getEntity() instanceof Arrow) arrows[0]++;
        });
        level.tick(ticks);
        return arrows[0];
    }

    @Test
    void aSkeletonWithAModBowTakesItsBowGoalAndShootsFasterOnHard() {
        // Each difficulty gets its own level and skeleton; over 60 ticks hard must yield exactly 3
        // arrows and normal exactly 1, so any change to shot timing moves these counts.
        for (Difficulty difficulty : List.of(Difficulty.HARD, Difficulty.NORMAL)) {
            ServerLevel level = level(difficulty);
            Skeleton skeleton = geared(EntityType.SKELETON, level, 0, 0, 0);
            // Near enough that the arrows' knockback keeps the player in the bow's range.
            ServerPlayer player = player(level, 0, 0, 5);
            // The bow goes in after the skeleton is placed and marked, so the goal choice has to
            // follow an equipment change rather than spawn gear.
            skeleton.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ZenviriaWeaponryModItems.FLAT_BOW.get()));
            skeleton.m_6710_(player);
            assertEquals(difficulty == Difficulty.HARD ? 3 : 1, arrowsShot(level, skeleton, 60), difficulty.toString());
        }
    }

    @Test
    void aSkeletonWithoutABowFallsBackToItsMeleeGoal() {
        ServerLevel level = level(Difficulty.HARD);
        Skeleton skeleton = geared(EntityType.SKELETON, level, 0, 0, 0);
        ServerPlayer player = player(level, 0, 0, 1);
        // Equipping the mod bow first and then replacing it with Items.f_42383_ checks that the
        // skeleton falls back to melee once the bow leaves its hand, not just that a skeleton that
        // never had a bow melees.
        skeleton.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ZenviriaWeaponryModItems.FLAT_BOW.get()));
        skeleton.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        skeleton.m_6710_(player);
        // Health is read before ticking; over 25 ticks with the player one block away, the
        // skeleton must land a hit without any arrows.
        float before = player.m_21223_();
        assertEquals(0, arrowsShot(level, skeleton, 25));
        assertTrue(player.m_21223_() < before);
    }

    @Test
    void skeletonsAndVexesSpawnWithTheirDefaultWeaponOnlyOneTimeInTen() {
        // m_6518_ is called without the mob ever being placed, so only the default equipment path
        // runs; 300 tries for each type.
        ServerLevel level = level(Difficulty.NORMAL);
        int bows = 0, swords = 0;
        for (int i = 0; i < 300; i++) {
            Skeleton skeleton = EntityType.SKELETON.m_20615_(level);
            skeleton.m_6518_(level.m_6436_(skeleton.m_20183_()));
            ItemStack main = skeleton.m_21205_();
            if (!main.m_41619_()) {
                assertSame(Items.f_42411_, main.m_41720_());
                bows++;
            }
            // Default gear must never include armour, so all four armour slots stay empty on every
            // try.
            for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
                assertTrue(skeleton.m_6844_(slot).m_41619_());
            }
            Mob vex = EntityType.VEX.m_20615_(level);
            vex.m_6518_(level.m_6436_(vex.m_20183_()));
            if (!vex.m_21205_().m_41619_()) {
                assertSame(Items.f_42383_, vex.m_21205_().m_41720_());
                swords++;
            }
        }
        // A window of 8–60 out of 300 brackets the one-in-ten rate, which means 30 expected, with
        // room for spread.
        assertTrue(bows > 8 && bows < 60, "bows " + bows);
        assertTrue(swords > 8 && swords < 60, "swords " + swords);
    }

    // ---- mobs use the weapons ----

    private static Zombie thrower(ServerLevel level, Item item, int count) {
        Zombie zombie = geared(EntityType.ZOMBIE, level, 0, 0, 0);
        // Every thrower gets the same 0.0F from m_146922_, so the ahead and behind placements in
        // the kunai test are measured against the same facing.
        zombie.m_146922_(0.0F);
        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item, count));
        return zombie;
    }

    private static long projectiles(ServerLevel level) {
        // Counts AbstractArrow instances, the type every weapon test here expects its projectiles
        // to share.
        return level.getAllEntities().stream().filter(e -> e instanceof AbstractArrow).count();
    }

    @Test
    void aZombieThrowsOrShootsEachRangedWeaponAtAPlayerInRangeAheadOfAWall() {
        for (String id : List.of("zenviria_weaponry:kunai", "zenviria_weaponry:shuriken", "zenviria_weaponry:sharp_stone",
                "zenviria_weaponry:dynamite", "minecraft:iron_axe", "zenviria_weaponry:royal_spear", "zenviria_weaponry:iron_ring",
                "zenviria_weaponry:hunters_boomerang", "zenviria_weaponry:stone_slingshot", "zenviria_weaponry:golden_pistol",
                "zenviria_weaponry:iron_scattergun", "zenviria_weaponry:diamond_shotgun")) {
            ServerLevel level = level(Difficulty.NORMAL);
            Item weapon = item(id);
            // Stackable weapons get 5 so the stack can drop by one per throw; others get 1 and
            // must leave the hand empty.
            int count = new ItemStack(weapon).m_41753_() ? 5 : 1;
            Zombie zombie = thrower(level, weapon, count);
            // The target stands on a block well above the zombie's eyes; the path check ends at it,
            // so the wall behind it does not stop the throw.
            level.m_46597_(new BlockPos(0, 7, 12), Blocks.f_50069_.m_49966_());
            // A stone column 16 blocks high at z 14, two blocks behind the target's block.
            for (int y = 0; y < 16; y++) level.m_46597_(new BlockPos(0, y, 14), Blocks.f_50069_.m_49966_());
            zombie.m_6710_(player(level, 0, 8, 12));
            // Ticks stop at the first projectile, or after 300 ticks.
            for (int i = 0; i < 300 && projectiles(level) == 0; i++) level.tick();
            assertTrue(projectiles(level) > 0, id);
            // Slingshots and guns are left out of the exact checks. For thrown weapons, exactly
            // one projectile must exist, and the stack must shrink by one: 5 kunai end at 4, and a
            // single iron axe leaves an empty hand, read as 0.
            if (!(weapon instanceof SlingshotItem) && !(weapon instanceof GunBaseItem)) {
                assertEquals(1, projectiles(level), id);
                assertEquals(count - 1, zombie.m_21205_().m_41619_() ? 0 : zombie.m_21205_().m_41613_(), id);
            }
        }
    }

    @Test
    void noKunaiIsThrownAtATargetTooCloseOrBehindOrByAPlayer() {
        ServerLevel close = level(Difficulty.NORMAL);
        // Three separate levels keep the cases apart: a target 3 blocks ahead, a target 12 blocks
        // behind, and two players with no zombie at all.
        thrower(close, ZenviriaWeaponryModItems.KUNAI.get(), 5).m_6710_(player(close, 0, 0, 3));
        ServerLevel behind = level(Difficulty.NORMAL);
        thrower(behind, ZenviriaWeaponryModItems.KUNAI.get(), 5).m_6710_(player(behind, 0, 0, -12));
        ServerLevel players = level(Difficulty.NORMAL);
        ServerPlayer holder = player(players, 0, 0, 0);
        holder.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ZenviriaWeaponryModItems.KUNAI.get(), 5));
        player(players, 0, 0, 12);
        for (ServerLevel level : List.of(close, behind, players)) {
            level.tick(300);
            assertEquals(0, projectiles(level));
        }
        // The holding player's 5 kunai must be untouched after 300 ticks.
        assertEquals(5, holder.m_21205_().m_41613_());
    }

    @Test
    void aZombieNextToItsTargetUsesASmokeBombThenWaits() {
        ServerLevel level = level(Difficulty.NORMAL);
        Zombie zombie = thrower(level, ZenviriaWeaponryModItems.SMOKE_BOMB.get(), 4);
        zombie.m_6710_(player(level, 0, 0, 1));
        int ticks = 0;
        // The loop stops as soon as the count leaves 4, or after 100 ticks; the assert then pins
        // it to exactly 3.
        while (ticks < 100 && zombie.m_21205_().m_41613_() == 4) {
            level.tick();
            ticks++;
        }
        assertEquals(3, zombie.m_21205_().m_41613_());
        // The 200-tick cooldown holds the next bomb back.
        level.tick(150);
        assertEquals(3, zombie.m_21205_().m_41613_());
    }

    @Test
    void aMobsDaggerSwitchesToItsReverseFormWhenAPlayerIsNear() {
        ServerLevel level = level(Difficulty.NORMAL);
        Zombie zombie = thrower(level, item("zenviria_weaponry:iron_dagger"), 1);
        // f_44977_ at level 2 is a marker that must survive the swap to the reverse item.
        zombie.m_21205_().m_41663_(Enchantments.f_44977_, 2);
        // 300 ticks with no player nearby must leave the dagger unchanged, so the switch is tied
        // to a player's presence rather than to time.
        level.tick(300);
        assertSame(item("zenviria_weaponry:iron_dagger"), zombie.m_21205_().m_41720_());

        // A player 4 blocks away; up to 1500 ticks are allowed for the switch.
        player(level, 4, 0, 0);
        for (int i = 0; i < 1500 && zombie.m_21205_().m_41720_() == item("zenviria_weaponry:iron_dagger"); i++) level.tick();
        assertSame(item("zenviria_weaponry:iron_dagger_reverse"), zombie.m_21205_().m_41720_());
        assertEquals(2, EnchantmentHelper.m_44843_(Enchantments.f_44977_, zombie.m_21205_()), "the switched dagger keeps its enchantment");
    }
}
