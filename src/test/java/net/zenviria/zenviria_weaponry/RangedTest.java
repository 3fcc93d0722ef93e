/*
 * JUnit tests that drive the mod's ranged weapons through a booted game: bows drawn and released
 * for set tick counts, crossbows loaded by one use and fired by the next, gun storage menus opened
 * from a client right-click, and guns fired from a client copy of the player. Each test gets a
 * fresh UseTest.HeardLevel holding a server player, plus a listener that records into zombieHits
 * the damage of each attack event on a zombie. leave() unregisters that listener, releases held
 * keys, clears the client fields on Minecraft and puts every configuration value the tests change
 * back to fixed values. Helpers put stacks in hand or in a free backpack slot, spawn zombies along
 * z, and list the level's entities by class so a test can find the projectiles a shot created.
 */
package net.zenviria.zenviria_weaponry;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.StandInConnection;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenviria.zenviria_weaponry.client.GunInventoryScreen;
import net.zenviria.zenviria_weaponry.components.BaseBulletProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryClientConfiguration;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.entity.BulletProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.StakeProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.item.inventory.GunInventoryMenu;
import net.zenviria.zenviria_weaponry.util.ModEnums;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.*;

/** Bows, crossbows, gun storage and firing from the client's right-click. */
class RangedTest {
    /**
     * Key codes handed to InputConstants.setKeyDown to hold a modifier; leave() releases these
     * together with three more codes after every test.
     */
    private static final int LEFT_ALT = 342, RIGHT_ALT = 346, LEFT_SHIFT = 340;
    /**
     * UseTest's level, whose sounds list holds the names of sounds played in order; the storage
     * test compares that list entry by entry.
     */
    private UseTest.HeardLevel level;
    private ServerPlayer player;
    /**
     * Damage of each LivingAttackEvent aimed at a zombie, in the order the hits land; JUnit builds
     * a new test instance per test method, so the list starts empty each time.
     */
    private final List<Float> zombieHits = new ArrayList<>();
    /**
     * Kept in a field because leave() must pass to unregister the same instance that scene()
     * registered.
     */
    private final Consumer<LivingAttackEvent> recorder = e -> {
        if (e.getEntity() instanceof Zombie) zombieHits.add(e.getAmount());
    };

    @BeforeEach
    void scene() {
        Game.boot();
        // Registered per test and removed in leave(), so hits from one test never reach another's
        // list.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingAttackEvent.class, recorder);
        level = new UseTest.HeardLevel();
        player = new ServerPlayer(level);
        level.m_7967_(player);
        StandInConnection.connect(player);
    }

    @AfterEach
    void leave() {
        MinecraftForge.EVENT_BUS.unregister(recorder);
        // Releases a fixed list of key codes, the three named constants among them, so a key still
        // down from one test cannot change the next test's right-click.
        for (int key : new int[]{340, 341, 342, 344, 345, 346}) InputConstants.setKeyDown(key, false);
        // Drops the client player, client level and screen that client() and the storage tests put
        // on the shared Minecraft instance.
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().f_91073_ = null;
        Minecraft.m_91087_().f_91080_ = null;
        // Each configuration value a test may change is set back here, so every test starts with
        // automatic short-bow shots, the gun inventory on with Alt as its key, storage sounds on
        // and empty-click messages off.
        ZenviriaWeaponryCommonConfiguration.SHORTBOWAUTO.set(true);
        ZenviriaWeaponryCommonConfiguration.STAKECROSSBOWALT.set(false);
        ZenviriaWeaponryCommonConfiguration.ENABLEGUNINVENTORY.set(true);
        ZenviriaWeaponryClientConfiguration.GUNINVKEY.set(ModEnums.KeyOption.ALT);
        ZenviriaWeaponryClientConfiguration.GUNINVSOUNDS.set(true);
        ZenviriaWeaponryClientConfiguration.EMPTYCLICK.set(false);
    }

    /**
     * Looks an item up by its path in the zenviria_weaponry namespace.
     */
    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("zenviria_weaponry", id));
    }

    /**
     * Puts a new stack of the item in the main hand and returns that same stack, so the test can
     * enchant it afterwards and read its wear.
     */
    private ItemStack hold(String id) {
        ItemStack stack = new ItemStack(item(id));
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** Puts the stack into the next free backpack slot and returns it (the very stack the bow will use). */
    private ItemStack give(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        // Starts at 9 so the first nine slots are skipped and the first empty slot from there is
        // taken: two give calls in a row use slots 9 and 10. The storage test depends on this to
        // know which menu slot holds what.
        int slot = 9;
        while (!player.m_150109_().m_8020_(slot).m_41619_()) slot++;
        player.m_150109_().m_6836_(slot, stack);
        return stack;
    }

    /**
     * Spawns at x 0, y 0 and the given z. Positive z lies along the player's look, as the recoil
     * test shows with its push to negative z, so z 10 puts a bow target ten blocks ahead.
     */
    private Zombie zombieAt(double z) {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.m_6034_(0, 0, z);
        level.m_7967_(zombie);
        return zombie;
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        // Keeps the order of getAllEntities. Tests read get(0) as the first shot and the last
        // elements as the newest, so they rely on that order following spawn order.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * Adds up the stack sizes of every inventory slot holding the item, so a total stays correct
     * when rounds move between slots.
     */
    private int count(Item item) {
        int n = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(item)) n += player.m_150109_().m_8020_(i).m_41613_();
        }
        return n;
    }

    private static double speed(Entity e) {
        // Length of the motion vector, read right after a shot to compare with the weapon's launch
        // speed.
        return e.m_20184_().m_82553_();
    }

    /** Draws the held bow or crossbow for the given ticks and lets go. */
    private void draw(int ticks) {
        // If the use does not put the player into the using state, for example with no ammunition,
        // the test fails here. Otherwise the level ticks the given count and the use is released.
        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(player.m_6117_(), "the draw begins");
        level.tick(ticks);
        player.m_21253_();
    }

    private static IItemHandler storage(ItemStack gun) {
        // Turns a gun without an item handler capability into an immediate AssertionError rather
        // than an empty optional.
        return gun.getCapability(ForgeCapabilities.ITEM_HANDLER).orElseThrow(AssertionError::new);
    }

    /** The client's copy of the player, holding the same kind of gun. */
    private LocalPlayer client(String gun) {
        // Builds a separate client level and player and gives the local player the server player's
        // m_19879_ value through m_20234_, so it stands for that same player. Its hand gets a new
        // stack of the same item, not the server's stack, and Minecraft is pointed at both.
        ClientLevel clientLevel = new ClientLevel();
        LocalPlayer local = new LocalPlayer(clientLevel);
        clientLevel.m_7967_(local);
        local.m_20234_(player.m_19879_());
        local.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item(gun)));
        Minecraft.m_91087_().f_91074_ = local;
        Minecraft.m_91087_().f_91073_ = clientLevel;
        return local;
    }

    // ---- bows ----

    @Test
    void aShortBowShootsByItselfWhenItsThirtyTickDrawRunsOutAndTheArrowHits() {
        // Aftermath 2 is expected to be copied onto the arrow as the AftermathLevel persistent
        // tag.
        ItemStack bow = hold("short_bow");
        bow.m_41663_(ZenviriaWeaponryModEnchantments.AFTERMATH.get(), 2);
        ItemStack arrows = give(Items.f_42412_, 5);
        Zombie zombie = zombieAt(10);
        float health = zombie.m_21223_();

        // The bow is only put to use, never released: with SHORTBOWAUTO on, it fires by itself
        // once 30 ticks pass, so 29 ticks leave no arrow and the 30th tick spawns one.
        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(29);
        assertTrue(all(Arrow.class).isEmpty());
        level.tick(1);
        Arrow arrow = all(Arrow.class).get(0);
        assertFalse(player.m_6117_());
        assertTrue(arrow.m_36792_(), "always critical");
        assertEquals(2.4, arrow.m_36789_(), 1e-9, "2 + 0.4 even without Power");
        assertEquals(2.0, speed(arrow), 0.05);
        assertEquals(2, arrow.getPersistentData().m_128451_("AftermathLevel"));
        // The arrow is taken from the very stack give() returned, so 5 becomes 4, and the shot
        // wears the bow by one point.
        assertEquals(4, arrows.m_41613_());
        assertEquals(1, bow.m_41773_());

        // Six ticks let an arrow moving at about 2 per tick cover the 10 blocks to the zombie; the
        // recorder must have caught exactly one hit.
        level.tick(6);
        assertEquals(1, zombieHits.size());
        assertTrue(zombie.m_21223_() < health);
        assertTrue(arrow.m_213877_());
    }

    @Test
    void inManualModeTheShortBowShootsWithItsDrawPowerAndNothingBelowATenth() {
        ZenviriaWeaponryCommonConfiguration.SHORTBOWAUTO.set(false);
        hold("short_bow");
        ItemStack arrows = give(Items.f_42412_, 5);

        // One tick gives power 0.03, under the 0.1 floor, so no arrow spawns and the stack keeps
        // all five.
        draw(1);
        assertTrue(all(Arrow.class).isEmpty(), "one tick gives 0.03 power");
        assertEquals(5, arrows.m_41613_());

        draw(10);
        Arrow half = all(Arrow.class).get(0);
        // Ten ticks give (0.25 + 1.0) / 3 = 0.4167 of the full speed 1.5, so about 0.625. That is
        // neither critical nor Power-boosted.
        assertEquals((0.25 + 1.0) / 3 * 1.5, speed(half), 0.05);
        assertFalse(half.m_36792_());
        assertEquals(2.0, half.m_36789_(), 1e-9, "no bonus without Power");

        // Twenty ticks reach full power: speed 1.5 and a critical arrow. Two shots so far leave 3
        // of the 5 arrows.
        draw(20);
        // The new arrow is found by excluding the half-power one, not by list index.
        Arrow full = all(Arrow.class).stream().filter(a -> a != half).findFirst().orElseThrow();
        assertEquals(1.5, speed(full), 0.05);
        assertTrue(full.m_36792_());
        assertEquals(3, arrows.m_41613_());
    }

    @Test
    void eachBowReachesFullPowerAtItsOwnDrawTimeAndShootsAtItsOwnSpeed() {
        // tooltips: max draw time 1.75 / 1.25 / 2.0 / 1.25 s, draw speed 1.0 / 1.0 / 0.5 / 1.0
        Object[][] bows = {{"flat_bow", 35, 1.0}, {"hunters_bow", 25, 1.0}, {"compound_bow", 40, 0.5}, {"royal_bow", 25, 1.0}};
        give(Items.f_42412_, 64);
        // Each row holds the bow id, its ticks to full draw (tooltip seconds times 20, e.g. 1.75 s
        // gives 35) and its expected full-draw speed. The one stack of 64 feeds all eight shots.
        for (Object[] b : bows) {
            hold((String) b[0]);
            int drawTicks = (Integer) b[1];
            // A draw one tick short must not be critical, while a draw of exactly the full time
            // must be.
            draw(drawTicks - 1);
            draw(drawTicks);
            List<Arrow> arrows = all(Arrow.class);
            Arrow early = arrows.get(arrows.size() - 2), full = arrows.get(arrows.size() - 1);
            assertFalse(early.m_36792_(), b[0] + " one tick early");
            assertTrue(full.m_36792_(), b[0] + " at full draw");
            assertEquals((Double) b[2], speed(full), 0.05, (String) b[0]);
            // m_146870_ is called on both arrows and the level ticked once before the next bow,
            // whose two shots are again read from the tail of the list.
            early.m_146870_();
            full.m_146870_();
            level.tick(1);
        }
    }

    @Test
    void withoutArrowsOnlyACreativePlayerDrawsAndInfinityKeepsTheArrow() {
        ItemStack bow = hold("flat_bow");
        // Setting f_35937_ is what lets this draw start with no arrows in the inventory. The arrow
        // can only be picked up in creative, and the flag is cleared before the next shot so that
        // one is a normal player's.
        player.m_150110_().f_35937_ = true;
        draw(35);
        assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, all(Arrow.class).get(0).f_36705_);
        player.m_150110_().f_35937_ = false;
        assertEquals(0, bow.m_41773_(), "creative shots cost no durability");

        // With f_44952_ on the bow, the single arrow stays in its stack after the shot, and the
        // second arrow spawned can again be picked up only in creative.
        bow.m_41663_(Enchantments.f_44952_, 1);
        ItemStack arrows = give(Items.f_42412_, 1);
        draw(35);
        assertEquals(1, arrows.m_41613_());
        assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, all(Arrow.class).get(1).f_36705_);
    }

    @Test
    void infinitySparesOnlyPlainArrowsWhenTheShortBowShootsByItself() {
        ItemStack bow = hold("short_bow");
        bow.m_41663_(Enchantments.f_44952_, 1);
        // Infinity on the self-firing short bow still uses up a tipped arrow, so 3 becomes 2.
        ItemStack tipped = give(Items.f_42738_, 3);
        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(30);
        assertEquals(1, all(Arrow.class).size());
        assertEquals(2, tipped.m_41613_(), "a tipped arrow is used up, as with a drawn shot");
    }

    @Test
    void powerAddsMoreOnTheShortBowsOwnShotThanOnADrawnOneAndFlameSetsTheArrowAlight() {
        ItemStack shortBow = hold("short_bow");
        shortBow.m_41663_(Enchantments.f_44988_, 2);
        give(Items.f_42412_, 10);
        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(30);
        // Power 2 adds 1.2 on the short bow's own shot (0.6 per level); on the drawn flat bow
        // below it adds 0.6 (0.3 per level).
        assertEquals(2.0 + 1.2, all(Arrow.class).get(0).m_36789_(), 1e-9);

        // f_44990_ is the second enchantment on the flat bow, and the drawn arrow must come out
        // with m_6060_ true.
        ItemStack flat = hold("flat_bow");
        flat.m_41663_(Enchantments.f_44988_, 2);
        flat.m_41663_(Enchantments.f_44990_, 1);
        draw(35);
        Arrow drawn = all(Arrow.class).get(1);
        assertEquals(2.0 + 0.6, drawn.m_36789_(), 1e-9);
        assertTrue(drawn.m_6060_());
    }

    @Test
    void aCancelledArrowLooseEventStopsTheShotAtNoCost() {
        // Cancels every ArrowLooseEvent. The finally block removes the listener even if an
        // assertion fails, so later tests can still shoot.
        Consumer<ArrowLooseEvent> cancel = e -> e.setCanceled(true);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ArrowLooseEvent.class, cancel);
        try {
            ItemStack bow = hold("hunters_bow");
            ItemStack arrows = give(Items.f_42412_, 2);
            draw(25);
            assertTrue(all(Arrow.class).isEmpty());
            assertEquals(2, arrows.m_41613_());
            assertEquals(0, bow.m_41773_());
        } finally {
            MinecraftForge.EVENT_BUS.unregister(cancel);
        }
    }

    // ---- crossbows ----

    @Test
    void aHuntersCrossbowLoadsWhenReleasedAfterItsDrawAndTheNextUseShootsABoltThatHits() {
        ItemStack crossbow = hold("hunters_crossbow");
        ItemStack arrows = give(Items.f_42412_, 3);
        Zombie zombie = zombieAt(10);

        // A 15-tick draw loads the crossbow: one arrow leaves the stack (3 to 2), yet nothing
        // flies until the next use.
        draw(15);
        assertTrue(CrossbowItem.m_40932_(crossbow));
        assertEquals(2, arrows.m_41613_());
        assertTrue(all(Arrow.class).isEmpty());

        // The second use fires at once, with no draw. It empties the ChargedProjectiles list in
        // the tag and shoots a critical bolt at about 2 for one point of wear.
        player.useItem(InteractionHand.MAIN_HAND);
        assertFalse(CrossbowItem.m_40932_(crossbow));
        assertEquals(0, crossbow.m_41783_().m_128437_("ChargedProjectiles", 10).size());
        Arrow bolt = all(Arrow.class).get(0);
        assertTrue(bolt.m_36792_());
        assertEquals(2.0, speed(bolt), 0.05);
        assertEquals(1, crossbow.m_41773_());

        level.tick(6);
        assertEquals(1, zombieHits.size());
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
    }

    @Test
    void releasedBeforeItsLoadTimeACrossbowLoadsNothingAndQuickChargeShortensIt() {
        ItemStack crossbow = hold("hunters_crossbow");
        ItemStack arrows = give(Items.f_42412_, 3);
        // Fourteen ticks fall one short of the 15-tick load, so nothing is loaded or taken. Quick
        // Charge 3 then cuts the load to 15 - 3 × 2 = 9 ticks.
        draw(14);
        assertFalse(CrossbowItem.m_40932_(crossbow));
        assertEquals(3, arrows.m_41613_());

        crossbow.m_41663_(Enchantments.f_44960_, 3);
        draw(9);
        assertTrue(CrossbowItem.m_40932_(crossbow), "15 - 3 x 2 ticks");
    }

    @Test
    void multishotLoadsThreeBoltsFromOneArrowAndFansThemOut() {
        ItemStack crossbow = hold("royal_crossbow");
        crossbow.m_41663_(Enchantments.f_44959_, 1);
        // One arrow (2 becomes 1) loads three bolts. Only the first in the list flies straight and
        // can be picked up; the two side bolts leave with opposite x motion of more than 0.5 each.
        ItemStack arrows = give(Items.f_42412_, 2);
        draw(15);
        assertEquals(1, arrows.m_41613_());
        player.useItem(InteractionHand.MAIN_HAND);
        List<Arrow> bolts = all(Arrow.class);
        assertEquals(3, bolts.size());
        assertEquals(AbstractArrow.Pickup.ALLOWED, bolts.get(0).f_36705_);
        assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, bolts.get(1).f_36705_, "side bolts are copies");
        assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, bolts.get(2).f_36705_);
        assertEquals(0, bolts.get(0).m_20184_().f_82479_, 0.1);
        assertTrue(Math.abs(bolts.get(1).m_20184_().f_82479_) > 0.5, "10 degrees aside at 4.5");
        assertEquals(-bolts.get(1).m_20184_().f_82479_, bolts.get(2).m_20184_().f_82479_, 0.2);
        assertEquals(3, crossbow.m_41773_(), "each bolt costs one");
    }

    @Test
    void aFireworkRocketInTheOtherHandIsLoadedAndFliesSlowlyAtTheCostOfThreeDurability() {
        ItemStack crossbow = hold("hunters_crossbow");
        // Two rockets in the off hand: loading takes one of them before any arrow, leaving one.
        // The rocket flies at about 0.7 and costs three points.
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42688_, 2));
        give(Items.f_42412_, 5);
        draw(15);
        assertEquals(1, player.m_21206_().m_41613_(), "the held rocket comes before the arrows");
        player.useItem(InteractionHand.MAIN_HAND);
        FireworkRocketEntity rocket = all(FireworkRocketEntity.class).get(0);
        assertEquals(0.7, speed(rocket), 0.05);
        assertEquals(3, crossbow.m_41773_());
        assertTrue(all(Arrow.class).isEmpty());
    }

    @Test
    void theRoyalCrossbowShootsFasterAndItsPowerWeighsMoreThanTheHuntersOne() {
        // At full load the royal crossbow shoots at 4.5, and Power 2 adds 1.5 (0.75 per level).
        // The hunters crossbow gets 0.9 (0.45 per level) and draws on the same arrow stack.
        ItemStack royal = hold("royal_crossbow");
        royal.m_41663_(Enchantments.f_44988_, 2);
        give(Items.f_42412_, 4);
        draw(15);
        player.useItem(InteractionHand.MAIN_HAND);
        Arrow royalBolt = all(Arrow.class).get(0);
        assertEquals(4.5, speed(royalBolt), 0.1);
        assertEquals(2.0 + 1.5, royalBolt.m_36789_(), 1e-9);

        ItemStack hunters = hold("hunters_crossbow");
        hunters.m_41663_(Enchantments.f_44988_, 2);
        draw(15);
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(2.0 + 0.9, all(Arrow.class).get(1).m_36789_(), 1e-9);
    }

    @Test
    void theHuntersCrossbowHitsAsAClubForOneMoreAndWearsByOne() {
        ItemStack crossbow = hold("hunters_crossbow");
        // At z 1.5 the zombie is in reach. The 20 ticks let the attack recharge before the hit,
        // which must be recorded as 2.0 and cost one point.
        Zombie zombie = zombieAt(1.5);
        level.tick(20);
        player.m_5706_(zombie);
        assertEquals(List.of(2.0F), zombieHits);
        assertEquals(1, crossbow.m_41773_());
    }

    @Test
    void theHuntersCrossbowWearsByOneForABlockItBreaksUnlessTheBlockBreaksAtOnce() {
        ItemStack crossbow = hold("hunters_crossbow");
        BlockPos pos = new BlockPos(0, 0, 3);
        // Breaking this first block costs one point. Grass placed at the same spot breaks with the
        // damage still at 1.
        level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        assertTrue(player.breakBlock(pos));
        assertEquals(1, crossbow.m_41773_());
        level.m_7731_(pos, Blocks.GRASS.m_49966_(), 3);
        assertTrue(player.breakBlock(pos));
        assertEquals(1, crossbow.m_41773_(), "grass has no hardness");
    }

    @Test
    void theGreatCrossbowNeedsFortyTicksToLoad() {
        ItemStack crossbow = hold("great_crossbow");
        give(Items.f_42412_, 2);
        // One tick under 40 loads nothing, and exactly 40 loads. The shot then flies at about 2.
        draw(39);
        assertFalse(CrossbowItem.m_40932_(crossbow));
        draw(40);
        assertTrue(CrossbowItem.m_40932_(crossbow));
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(2.0, speed(all(Arrow.class).get(0)), 0.05);
    }

    @Test
    void aStakeCrossbowLoadsStakesButNoArrowsAndWithAlternativeFiringShootsAsSoonAsItLoads() {
        ItemStack crossbow = hold("stake_crossbow");
        give(Items.f_42412_, 5);
        // With only arrows in the inventory the use does not even start, so the next step adds
        // stakes.
        player.useItem(InteractionHand.MAIN_HAND);
        assertFalse(player.m_6117_(), "arrows are no stakes");

        ItemStack stakes = give(item("stake"), 2);
        draw(20);
        assertTrue(CrossbowItem.m_40932_(crossbow));
        assertEquals(1, stakes.m_41613_());
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(1, all(StakeProjectileEntity.class).size());
        assertTrue(all(Arrow.class).isEmpty());

        // With alternative firing on, the stake leaves as soon as the load finishes. No charge is
        // left, and both stakes given are now used.
        ZenviriaWeaponryCommonConfiguration.STAKECROSSBOWALT.set(true);
        draw(20);
        assertFalse(CrossbowItem.m_40932_(crossbow), "fired on loading");
        assertEquals(2, all(StakeProjectileEntity.class).size());
        assertEquals(0, count(item("stake")));
    }

    // ---- gun storage ----

    @Test
    void withTheKeyHeldARightClickOpensTheGunsInventoryWhoseSlotsTakeWhatFitsWithTheSoundsOnTheirSwitch() {
        ItemStack pistol = hold("golden_pistol");
        // Ten bullets go straight into slot 1 of the server stack's storage; the client's stack
        // stays empty.
        storage(pistol).insertItem(1, new ItemStack(item("bullet"), 10), false);
        ItemStack shotgun = new ItemStack(item("diamond_shotgun"));
        player.m_21008_(InteractionHand.OFF_HAND, shotgun);
        give(item("copper_muzzle"), 1);
        give(item("shotshell"), 4);
        LocalPlayer local = client("golden_pistol");
        local.m_21008_(InteractionHand.OFF_HAND, new ItemStack(item("diamond_shotgun")));
        // LEFT_ALT matches the ALT key option that leave() restores, so this right-click opens
        // storage instead of firing.
        InputConstants.setKeyDown(LEFT_ALT, true);

        assertEquals(InteractionResult.SUCCESS, local.useItem(InteractionHand.MAIN_HAND).m_19089_());
        AbstractContainerMenu menu = assertInstanceOf(GunInventoryMenu.class, player.f_36096_);
        assertInstanceOf(GunInventoryScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(all(BaseBulletProjectileEntity.class).isEmpty(), "nothing is fired");
        // Menu slots: 0-2 the gun's, 3-29 the backpack, 30-38 the hotbar.
        menu.m_150399_(3, 0, ClickType.QUICK_MOVE, player);
        // Menu slot 3 is the first backpack slot, inventory slot 9, where give() put the muzzle;
        // quick-moving it lands in the pistol's slot 0. Menu slot 4 holds the shells from slot 10.
        assertSame(item("copper_muzzle"), storage(pistol).getStackInSlot(0).m_41720_());
        menu.m_150399_(4, 0, ClickType.QUICK_MOVE, player);
        assertEquals(4, count(item("shotshell")), "a pistol has no slot for shells");
        // A left pickup lifts all ten rounds onto the cursor, and the right click (button 1) puts
        // one back. That leaves one in the gun and nine on the cursor.
        menu.m_150399_(1, 0, ClickType.PICKUP, player);
        menu.m_150399_(1, 1, ClickType.PICKUP, player);
        assertEquals(1, storage(pistol).getStackInSlot(1).m_41613_());
        // Closing the screen closes the server menu and returns the nine carried rounds to the
        // inventory, which count() sees.
        Minecraft.m_91087_().f_91080_.m_7379_();
        assertNull(player.f_36096_);
        assertEquals(9, count(item("bullet")), "the cursor's rounds go back on closing");
        // One sound for each of open, attachment moved, bullet moved and close, in that order.
        assertEquals(List.of("gun_system_pistol_open", "gun_system_pistol_attachment", "gun_system_pistol_bullet", "gun_system_pistol_closed"), level.sounds);

        // With storage sounds off, the off-hand shotgun's storage is opened and the four shells
        // are moved into its slot 1.
        ZenviriaWeaponryClientConfiguration.GUNINVSOUNDS.set(false);
        local.useItem(InteractionHand.OFF_HAND);
        player.f_36096_.m_150399_(4, 0, ClickType.QUICK_MOVE, player);
        assertEquals(4, storage(shotgun).getStackInSlot(1).m_41613_());
        // A tick is needed before the bulletamount tag shows the four stored shells.
        level.tick(1);
        assertEquals(4.0, shotgun.m_41783_().m_128459_("bulletamount"));
        // Emptying the off hand and ticking once closes both the server menu and the client
        // screen. The sound list is still the four from before.
        player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        level.tick(1);
        assertNull(player.f_36096_, "the gun left the hand");
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(4, level.sounds.size(), "no sound with the switch off");
    }

    @Test
    void onlyTheConfiguredKeyOpensTheStorageAndWithTheGunInventoryOffTheClickDoesNothing() {
        ItemStack gun = hold("golden_pistol");
        LocalPlayer local = client("golden_pistol");
        // With SHIFT as the configured key, holding Alt makes the click a shot attempt. The gun
        // item then has a cooldown on the client.
        ZenviriaWeaponryClientConfiguration.GUNINVKEY.set(ModEnums.KeyOption.SHIFT);
        InputConstants.setKeyDown(LEFT_ALT, true);
        local.useItem(InteractionHand.MAIN_HAND);
        assertNull(player.f_36096_, "alt is not the key now: it was a shot");
        assertTrue(local.m_36335_().m_41519_(gun.m_41720_()));

        InputConstants.setKeyDown(LEFT_SHIFT, true);
        // Ten ticks on both levels let that cooldown run out, 10 ticks as in the empty-gun test,
        // before the Shift click opens storage.
        level.tick(10);
        local.m_9236_().tick(10);
        local.useItem(InteractionHand.MAIN_HAND);
        assertInstanceOf(GunInventoryMenu.class, player.f_36096_);

        player.m_6915_();
        // With the gun inventory off and no key held, the click returns PASS: no menu and no
        // projectile.
        ZenviriaWeaponryCommonConfiguration.ENABLEGUNINVENTORY.set(false);
        InputConstants.setKeyDown(LEFT_SHIFT, false);
        assertEquals(InteractionResult.PASS, local.useItem(InteractionHand.MAIN_HAND).m_19089_(), "no shot either");
        assertNull(player.f_36096_);
        assertTrue(all(BaseBulletProjectileEntity.class).isEmpty());
    }

    // ---- firing from the client ----

    @Test
    void aClientRightClickFiresTheServersGunAndTheRecoilKicksTheViewAndPushesTheShooter() {
        ItemStack gun = hold("golden_pistol");
        // Five bullets in storage slot 1 of the server's gun; the client stack stays empty and
        // only starts the shot.
        storage(gun).insertItem(1, new ItemStack(item("bullet"), 5), false);
        Zombie zombie = zombieAt(8);
        LocalPlayer local = client("golden_pistol");

        // One client click sets a client cooldown and makes the server spawn one bullet. Storage
        // drops 5 to 4 and the tag follows.
        local.useItem(InteractionHand.MAIN_HAND);
        assertTrue(local.m_36335_().m_41519_(local.m_21205_().m_41720_()), "the client's provisional cooldown");
        assertEquals(1, all(BulletProjectileEntity.class).size());
        assertEquals(4, storage(gun).getStackInSlot(1).m_41613_());
        assertEquals(4.0, gun.m_41783_().m_128459_("bulletamount"), "the count tag follows the shot");
        // Recoil sets the client pitch to -1.75 and pushes the server player -0.35 along z with no
        // x part.
        assertEquals(-1.75F, local.m_146909_(), 1e-5, "the view kicks up");
        Vec3 push = player.m_20184_();
        assertEquals(-0.35, push.f_82481_, 1e-6, "pushed back against the look");
        assertEquals(0.0, push.f_82479_, 1e-6);

        // Five ticks carry the bullet the 8 blocks to the zombie. One hit of 8.0 is recorded and
        // the bullet is gone.
        level.tick(5);
        assertEquals(List.of(8.0F), zombieHits);
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        assertTrue(all(BulletProjectileEntity.class).isEmpty(), "a bullet without piercing stops at its first mob");
    }

    @Test
    void anEmptyGunClicksWithoutRecoilAndTakesOnlyTheProvisionalCooldown() {
        ItemStack gun = hold("iron_scattergun");
        LocalPlayer local = client("iron_scattergun");
        // The empty scattergun spawns nothing and moves neither the view nor the player, but the
        // server item gets a cooldown.
        local.useItem(InteractionHand.MAIN_HAND);
        assertTrue(all(BaseBulletProjectileEntity.class).isEmpty());
        assertEquals(0.0F, local.m_146909_());
        assertEquals(Vec3.f_82478_, player.m_20184_());
        assertTrue(player.m_36335_().m_41519_(gun.m_41720_()));
        // Ten server ticks clear the cooldown, and no message was shown while EMPTYCLICK was off.
        level.tick(10);
        assertFalse(player.m_36335_().m_41519_(gun.m_41720_()), "10 ticks, as the client set");
        assertNull(player.displayedMessage);
        ZenviriaWeaponryClientConfiguration.EMPTYCLICK.set(true);
        // A new client copy is built because the first one's level was never ticked, so its own
        // cooldown would still block the click.
        client("iron_scattergun").useItem(InteractionHand.MAIN_HAND);
        assertEquals("message.gun.empty", player.displayedMessage.getString(), "with Empty Click Messages on");
    }

    @Test
    void whileTheClientsCooldownRunsAClickSendsNothing() {
        ItemStack gun = hold("golden_pistol");
        storage(gun).insertItem(1, new ItemStack(item("bullet"), 5), false);
        LocalPlayer local = client("golden_pistol");
        // The first click fires. The 30 ticks reach only the server, whose cooldown ends, while
        // the client's stays on.
        local.useItem(InteractionHand.MAIN_HAND);
        // The client's cooldown still blocks the second click, so storage stays at 4.
        level.tick(30);
        assertFalse(player.m_36335_().m_41519_(gun.m_41720_()));
        local.useItem(InteractionHand.MAIN_HAND);
        assertEquals(4, storage(gun).getStackInSlot(1).m_41613_());
    }

    @Test
    void crouchingSoftensBackblastStrengthensAndAimingDownLiftsThePhysicalRecoil() {
        ItemStack gun = hold("diamond_shotgun");
        storage(gun).insertItem(1, new ItemStack(item("shotshell"), 5), false);
        LocalPlayer local = client("diamond_shotgun");

        // While crouching, the shotgun pushes -1.0 × 0.6 along z and kicks the view to -4 degrees.
        player.m_20260_(true);
        local.useItem(InteractionHand.MAIN_HAND);
        assertEquals(-1.0 * 0.6, player.m_20184_().f_82481_, 1e-6);
        assertEquals(-4.0F, local.m_146909_(), 1e-5);

        // Crouching ends and motion is zeroed, so only the next push is read. Backblast 2 is added
        // and pitch set to 90, looking down.
        player.m_20260_(false);
        player.m_20256_(Vec3.f_82478_);
        gun.m_41663_(ZenviriaWeaponryModEnchantments.BACKBLAST.get(), 2);
        player.m_146926_(90.0F);
        // Sixty ticks on both levels clear both cooldowns. Motion is zeroed again, since the ticks
        // may have moved the player.
        level.tick(60);
        local.m_9236_().tick(60);
        player.m_20256_(Vec3.f_82478_);
        local.useItem(InteractionHand.MAIN_HAND);
        assertEquals(1.5 * 0.45, player.m_20184_().f_82480_, 1e-6, "looking down, the push goes up");
    }
}
