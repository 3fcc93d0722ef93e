/*
 * Drives a booted game through right clicks, held uses, releases and ticks of the mod's weapons,
 * blades and bottles, checking health, wear, cooldowns, effects, forms and sounds afterwards. Each
 * test gets a fresh HeardLevel and player from scene, so recorded sounds and placed blocks never
 * carry from one test to the next. The helpers set both hands, spawn AI-less unarmed zombies,
 * place blocks and click their top faces. Items are looked up by id in the mod's namespace, so
 * tests can compare them by identity.
 */
package net.zenviria.zenviria_weaponry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMobEffects;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Held uses, weapon forms, plant cutting, the stake and the bottles: right clicks, holds, releases and ticks. */
class UseTest {
    /** A server level that keeps the ids of the sounds played in it. */
    static class HeardLevel extends ServerLevel {
        /**
         * Both overrides append to this one list in the order sounds are played, and several tests
         * compare it with List.of, so both order and count matter.
         */
        final List<String> sounds = new ArrayList<>();

        /**
         * Records only the sound's id string and ignores the excluded player, position, volume and
         * pitch; tests compare the strings with bare names such as katana_slash, without a
         * namespace.
         */
        @Override
        public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
            if (sound != null) sounds.add(sound.m_11660_().m_135815_());
        }

        /**
         * Same recording as the overload above, for the variant that takes a BlockPos, so a sound
         * lands in the list whichever overload the mod calls.
         */
        @Override
        public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
            if (sound != null) sounds.add(sound.m_11660_().m_135815_());
        }
    }

    private HeardLevel level;
    private ServerPlayer player;

    @BeforeEach
    void scene() {
        // Game.boot runs before any level or player is built, and again for every test.
        Game.boot();
        level = new HeardLevel();
        player = new ServerPlayer(level);
        // The player is handed to the level with the same call later used for zombies and the
        // guard.
        level.m_7967_(player);
    }

    /**
     * Each lookup returns the registered Item for the id under zenviria_weaponry, so assertSame
     * and == checks against a held stack's item work.
     */
    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("zenviria_weaponry", id));
    }

    /**
     * A null id puts the empty stack in that hand; both hands are set every call, so an earlier
     * off-hand item is always replaced. After 20 ticks the main-hand stack is returned, and tests
     * later read its wear from that same object.
     */
    private ItemStack hold(String main, String off) {
        player.m_21008_(InteractionHand.MAIN_HAND, main == null ? ItemStack.f_41583_ : new ItemStack(item(main)));
        player.m_21008_(InteractionHand.OFF_HAND, off == null ? ItemStack.f_41583_ : new ItemStack(item(off)));
        level.tick(20);
        return player.m_21205_();
    }

    /**
     * Sums the stack sizes of every inventory slot holding the item; with no match the result is
     * 0.
     */
    private int count(String id) {
        int n = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_41720_() == item(id)) n += player.m_150109_().m_8020_(i).m_41613_();
        }
        return n;
    }

    /** An unarmed zombie without AI standing at (x, 0, z). */
    private Zombie zombie(double x, double z) {
        // Disabling AI and clearing each equipment slot keeps the zombie still and lets only the
        // player's attack decide its health.
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.m_6034_(x, 0, z);
        level.m_7967_(zombie);
        zombie.m_21557_(true);
        for (EquipmentSlot slot : EquipmentSlot.values()) zombie.m_8061_(slot, ItemStack.f_41583_);
        return zombie;
    }

    private void plant(BlockPos pos, Block block) {
        level.m_7731_(pos, block.m_49966_(), 3);
    }

    private boolean gone(BlockPos pos) {
        return level.m_8055_(pos).m_60795_();
    }

    private void useOn(BlockPos pos) {
        // Clicks the centre of the block's top face from above; for (0, 0, 2) the hit point is
        // (0.5, 1, 2.5).
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false));
    }

    // ---- held-use moves ----

    @Test
    void aHeldNunchakuSpinsIntoWhatIsInFrontAndWearsDown() {
        // The front zombie stands at +z and the behind one at -z, so only the zone ahead of the
        // player is swept.
        ItemStack nunchaku = hold("nunchaku", null);
        Zombie front = zombie(0, 1.5);
        Zombie behind = zombie(0, -1.5);
        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(player.m_6117_());
        // Over 20 ticks, blows at ticks 5, 10, 15 and 20 with every other one blocked leave two
        // hits of 2, so 20 drops to 16.
        level.tick(20);
        assertEquals(16.0F, front.m_21223_(), "2 every 5 ticks; every other one falls in the hurt immunity");
        assertEquals(20.0F, behind.m_21223_());
        assertEquals(2, nunchaku.m_41773_(), "2 every 20 ticks");
    }

    @Test
    void twoNunchakuReachFartherAndHitTwiceAsHard() {
        hold("nunchaku", null);
        Zombie zombie = zombie(0, 3.5);
        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(1);
        assertEquals(20.0F, zombie.m_21223_(), "beyond the 2.5 of one nunchaku");
        // The first spin ends here, before the second nunchaku goes into the off hand.
        player.m_21253_();

        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(item("nunchaku")));
        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(1);
        assertEquals(16.0F, zombie.m_21223_(), "within 3.75, (2) x 2");
        // The main-hand stack was spun in both uses, 2 wear each, while the off-hand one only in
        // the second.
        assertEquals(4, player.m_21205_().m_41773_());
        assertEquals(2, player.m_21206_().m_41773_(), "each hand wears on its own");
    }

    @Test
    void aRaisedSwordStopsTheSpinAndWearsForIt() {
        hold("nunchaku", null);
        ServerPlayer guard = new ServerPlayer(level);
        // The guard at z 1.5 is turned with yaw 180 so it faces the player and stands in the
        // spin's path.
        guard.m_7678_(0, 0, 1.5, 180.0F, 0.0F);
        level.m_7967_(guard);
        guard.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        guard.useItem(InteractionHand.MAIN_HAND);
        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(1);
        assertEquals(20.0F, guard.m_21223_());
        assertEquals(2, guard.m_21205_().m_41773_());
    }

    @Test
    void aCooldownStopsTheSpin() {
        hold("nunchaku", null);
        Zombie zombie = zombie(0, 1.5);
        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(1);
        // A 40-tick cooldown put on mid-spin ends the use by the next tick; the 18 left shows only
        // the first tick's hit of 2 landed.
        player.m_36335_().m_41524_(item("nunchaku"), 40);
        level.tick(1);
        assertFalse(player.m_6117_());
        level.tick(20);
        assertEquals(18.0F, zombie.m_21223_());
    }

    @Test
    void aSprintingRapierRightClickDashesIntoTheZombieAhead() {
        ItemStack rapier = hold("royal_rapier", null);
        Zombie front = zombie(0, 1.0);
        player.m_6858_(true);
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(20.0F - 5.6F, front.m_21223_(), 1.0E-4, "(5 + 6) x 0.6 - 1");
        assertEquals(1.3, player.m_20184_().f_82481_, 1.0E-6, "1 x the sprinting speed over 0.1");
        assertTrue(player.m_36335_().m_41519_(rapier.m_41720_()));
        // The dash also gives the player DEPLETION at amplifier 1 for 20 ticks and marks on the
        // stack which hand dashed.
        assertEquals(1, player.m_21124_(ZenviriaWeaponryModMobEffects.DEPLETION.get()).m_19564_());
        assertEquals(20, player.m_21124_(ZenviriaWeaponryModMobEffects.DEPLETION.get()).m_19557_());
        assertEquals("main", rapier.m_41783_().m_128461_("rapier_dash_hand"));
        assertEquals(2, rapier.m_41773_());
    }

    @Test
    void theRapierDashNeedsASprintAndHitsHalfAgainAsHardWithTwo() {
        hold("royal_rapier", "royal_rapier");
        Zombie front = zombie(0, 1.0);
        player.useItem(InteractionHand.MAIN_HAND);
        // Without a sprint nothing happens: no motion, no cooldown and no damage.
        assertEquals(Vec3.f_82478_, player.m_20184_());
        assertFalse(player.m_36335_().m_41519_(item("royal_rapier")));
        assertEquals(20.0F, front.m_21223_());

        player.m_6858_(true);
        player.useItem(InteractionHand.MAIN_HAND);
        // With a rapier in each hand the dash deals 5.6 x 1.5 = 8.4.
        assertEquals(20.0F - 8.4F, front.m_21223_(), 1.0E-4);
    }

    @Test
    void aRapierRightClickOnAZombieFacingThePlayerDashesAtIt() {
        ItemStack rapier = hold("royal_rapier", null);
        Zombie zombie = zombie(0, 3.0);
        // Yaw 180 turns the zombie toward the player; interacting with it then returns CONSUME and
        // dashes although it stands at 3.0, beyond the plain dash's 1.5.
        zombie.m_146922_(180.0F);
        player.m_6858_(true);
        assertEquals(InteractionResult.CONSUME, player.m_36157_(zombie, InteractionHand.MAIN_HAND));
        assertEquals(20.0F - 5.6F, zombie.m_21223_(), 1.0E-4, "out of a plain dash's 1.5, the aimed one still hits");
        assertTrue(player.m_20184_().f_82481_ > 1.0);
        assertTrue(player.m_36335_().m_41519_(rapier.m_41720_()));
    }

    @Test
    void aSprintingKatanaRightClickSlashesWhatIsAhead() {
        ItemStack katana = hold("iron_katana", null);
        Zombie front = zombie(0, 1.5);
        // The side zombie, 0.5 off the line, is hit for the same 3.9, so the slash covers a width
        // ahead, not just the point in front.
        Zombie side = zombie(0.5, 1.5);
        Zombie behind = zombie(0, -1.5);
        player.m_6858_(true);
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(20.0F - 3.9F, front.m_21223_(), 1.0E-4, "6.5 x 0.6");
        assertEquals(20.0F - 3.9F, side.m_21223_(), 1.0E-4);
        assertEquals(20.0F, behind.m_21223_());
        assertEquals(1.3, player.m_20184_().f_82481_, 1.0E-6);
        assertTrue(player.m_36335_().m_41519_(katana.m_41720_()));
        // One slash costs one point of wear and plays both the swing and the cut sound.
        assertEquals(1, katana.m_41773_());
        assertTrue(level.sounds.contains("katana_slash"));
        assertTrue(level.sounds.contains("katana_slash_cut"));
    }

    @Test
    void theKatanaSlashNeedsASprintAndNoCooldown() {
        hold("iron_katana", null);
        Zombie front = zombie(0, 1.5);
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(20.0F, front.m_21223_());
        assertFalse(player.m_36335_().m_41519_(item("iron_katana")));

        player.m_6858_(true);
        player.useItem(InteractionHand.MAIN_HAND);
        // Resetting the zombie's hurt timer between the two sprinting uses means only the katana's
        // own 40-tick wait can keep the second slash from landing.
        front.f_19802_ = 0;
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(20.0F - 3.9F, front.m_21223_(), 1.0E-4, "the second is held back for 40 ticks");
    }

    // ---- weapon forms ----

    @Test
    void daggersTurnBackOnlyWhenSneakingAndWoodSoundsOtherwise() {
        hold("wooden_dagger", null);
        // A use without sneaking leaves the dagger as it is and plays no sound, which the
        // two-entry sound list below confirms.
        player.useItem(InteractionHand.MAIN_HAND);
        assertSame(item("wooden_dagger"), player.m_21205_().m_41720_());

        player.m_20260_(true);
        player.useItem(InteractionHand.MAIN_HAND);
        player.useItem(InteractionHand.MAIN_HAND);
        assertSame(item("wooden_dagger"), player.m_21205_().m_41720_(), "there and back");
        assertEquals(List.of("switch_alt", "switch_alt"), level.sounds);

        // The player is still sneaking from above, since hold does not change that. The iron
        // dagger's turn plays switch while the wooden one played switch_alt.
        hold(null, "iron_dagger");
        player.useItem(InteractionHand.OFF_HAND);
        assertSame(item("iron_dagger_reverse"), player.m_21206_().m_41720_(), "the off hand turns its own");
        assertEquals("switch", level.sounds.get(2));
    }

    @Test
    void aSawCleaverUnfoldsAndFoldsWithTheShiftKeyCoolingTheOtherHand() {
        hold("iron_saw_cleaver", null);
        // The off hand gets a vanilla item so the cooldown the unfold puts on the other hand can
        // be seen.
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42383_));
        player.m_20260_(true);
        player.useItem(InteractionHand.MAIN_HAND);
        assertSame(item("iron_saw_cleaver_unfolded"), player.m_21205_().m_41720_());
        assertTrue(player.m_36335_().m_41519_(Items.f_42383_));
        // The other hand's cooldown lasts 30 ticks: still set after 29, cleared after one more.
        level.tick(29);
        assertTrue(player.m_36335_().m_41519_(Items.f_42383_));
        level.tick(1);
        assertFalse(player.m_36335_().m_41519_(Items.f_42383_));

        // Sneaking is still on, so the same use folds the cleaver back.
        player.useItem(InteractionHand.MAIN_HAND);
        assertSame(item("iron_saw_cleaver"), player.m_21205_().m_41720_());
    }

    @Test
    void aTessenFoldsAndOpensWhenSneakingAndIsRaisedOtherwise() {
        hold("tessen", null);
        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(player.m_6117_(), "raised");
        // The raised use is ended here before the sneaking part starts.
        player.m_5810_();

        player.m_20260_(true);
        player.useItem(InteractionHand.MAIN_HAND);
        assertSame(item("tessen_folded"), player.m_21205_().m_41720_());
        assertFalse(player.m_6117_());
        player.useItem(InteractionHand.MAIN_HAND);
        assertSame(item("tessen"), player.m_21205_().m_41720_());
        // Closing and opening each play one sound, in that order.
        assertEquals(List.of("tessen_closed", "tessen_open"), level.sounds);

        player.m_20260_(false);
        // A folded tessen is put in hand directly, without sneaking, to show that raising only
        // applies to the open form.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item("tessen_folded")));
        player.useItem(InteractionHand.MAIN_HAND);
        assertFalse(player.m_6117_(), "a folded tessen is not raised");
    }

    // ---- plant cutting and the stake ----

    @Test
    void aMacheteUsedOnGrassCutsThePlantsAroundIt() {
        ItemStack machete = hold("iron_machete", null);
        BlockPos centre = new BlockPos(0, 0, 2);
        plant(centre, Blocks.GRASS);
        // With centre at (0, 0, 2), the leaves at (1, 0, 3) sit diagonally inside the 3x3 and are
        // cut, the wheat at (-1, 0, 1) is not the machete's kind, and the grass at (0, 0, 4) is
        // two blocks out.
        plant(centre.m_7918_(1, 0, 1), Blocks.OAK_LEAVES);
        plant(centre.m_7918_(-1, 0, -1), Blocks.WHEAT);
        plant(centre.m_7918_(0, 0, 2), Blocks.GRASS);
        useOn(centre);
        assertTrue(gone(centre));
        assertTrue(gone(centre.m_7918_(1, 0, 1)));
        assertFalse(gone(centre.m_7918_(-1, 0, -1)), "crops are not the machete's");
        assertFalse(gone(centre.m_7918_(0, 0, 2)), "outside the 3x3");
        assertEquals(1, machete.m_41773_());
        assertTrue(player.m_36335_().m_41519_(machete.m_41720_()));
    }

    @Test
    void eachBladeCutsItsOwnPlantsAndOnlyFromAPlant() {
        BlockPos centre = new BlockPos(0, 0, 2), wheat = centre.m_7918_(1, 0, 0), leaves = centre.m_7918_(-1, 0, 0);
        // Every blade gets the same layout: grass in the centre, wheat to the east, leaves to the
        // west. The grass is cut by all three, wheat only by the sickle and leaves only by the
        // machete.
        for (String blade : List.of("iron_sickle", "iron_katana", "iron_machete")) {
            hold(blade, null);
            plant(centre, Blocks.GRASS);
            plant(wheat, Blocks.WHEAT);
            plant(leaves, Blocks.OAK_LEAVES);
            // Clicking the ground block under the grass must not cut the grass on it.
            useOn(centre.m_7495_());
            assertFalse(gone(centre), blade + ": the clicked ground is no plant");
            useOn(centre);
            assertTrue(gone(centre), blade);
            assertEquals(blade.equals("iron_sickle"), gone(wheat), blade);
            assertEquals(blade.equals("iron_machete"), gone(leaves), blade);
            // The centre is replanted and clicked again right away; the blade's cooldown keeps it
            // from being cut.
            plant(centre, Blocks.GRASS);
            useOn(centre);
            assertFalse(gone(centre), blade + ": a second cut waits");
        }
    }

    @Test
    void inCreativeACuttingBladeBreaksOnlyItsPlantsAndASwordNothing() {
        BlockPos ground = new BlockPos(0, -1, 2), grass = new BlockPos(0, 0, 2), wheat = new BlockPos(1, 0, 2);
        plant(grass, Blocks.GRASS);
        plant(wheat, Blocks.WHEAT);
        // In creative, the vanilla item breaks nothing, the katana breaks only grass, and the
        // sickle also breaks wheat.
        player.m_150110_().f_35937_ = true;
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        assertFalse(player.breakBlock(grass));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item("iron_katana")));
        assertFalse(player.breakBlock(ground));
        assertFalse(player.breakBlock(wheat));
        assertTrue(player.breakBlock(grass));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item("iron_sickle")));
        assertTrue(player.breakBlock(wheat));

        // Back in survival, the machete breaks even the ground.
        player.m_150110_().f_35937_ = false;
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item("iron_machete")));
        assertTrue(player.breakBlock(ground), "in survival anything");
    }

    @Test
    void theStakeNeedsAStickAndTenTicksOfCarving() {
        ItemStack blade = hold("sharp_stone_blade", null);
        // With no short stick in the off hand the use does not start.
        player.useItem(InteractionHand.MAIN_HAND);
        assertFalse(player.m_6117_(), "no stick, no carving");

        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(item("short_stick"), 2));
        player.useItem(InteractionHand.MAIN_HAND);
        // Released after 5 ticks, short of the 10 needed, so there is no stake, no stick taken and
        // no wear.
        level.tick(5);
        player.m_21253_();
        assertEquals(0, count("stake"));
        assertEquals(0, blade.m_41773_());

        player.useItem(InteractionHand.MAIN_HAND);
        // After 12 ticks the carving is done: one stake, one of the two sticks used, 3 wear and a
        // cooldown on the blade.
        level.tick(12);
        player.m_21253_();
        assertEquals(1, count("stake"));
        assertEquals(1, player.m_21206_().m_41613_());
        assertEquals(3, blade.m_41773_());
        assertTrue(player.m_36335_().m_41519_(blade.m_41720_()));

        // The 25 ticks let the blade's cooldown pass; in creative the held use is never released,
        // yet after 20 ticks a second stake appears and the stick is kept.
        level.tick(25);
        player.m_150110_().f_35937_ = true;
        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(20);
        assertEquals(2, count("stake"));
        assertEquals(1, player.m_21206_().m_41613_(), "creative keeps the stick");
    }

    // ---- bottles and effects ----

    @Test
    void drinkingARagersBottleToTheEndGivesVigorousRage() {
        hold("ragers_bottle", null);
        player.useItem(InteractionHand.MAIN_HAND);
        // The drink takes 32 ticks; the bottle is used up and gives VIGOROUS_RAGE at amplifier 1
        // for 200 ticks.
        level.tick(32);
        assertTrue(player.m_21205_().m_41619_());
        MobEffectInstance rage = player.m_21124_(ZenviriaWeaponryModMobEffects.VIGOROUS_RAGE.get());
        assertEquals(200, rage.m_19557_());
        assertEquals(1, rage.m_19564_());
        // The start sound plays before the break sound, and the expiry sound follows once the 200
        // ticks run out.
        assertEquals(List.of("vigorous_rage_started", "bottle_break"), level.sounds);
        level.tick(200);
        assertFalse(player.m_21023_(ZenviriaWeaponryModMobEffects.VIGOROUS_RAGE.get()));
        assertEquals("vigorous_rage_expires", level.sounds.get(2));
    }

    @Test
    void theGraceBottlesLastLongerAndOnlyAFinishedDrinkCounts() {
        hold("archers_bottle", null);
        player.useItem(InteractionHand.MAIN_HAND);
        // Releasing at 31 ticks, one short of 32, gives no effect and keeps the bottle.
        level.tick(31);
        player.m_21253_();
        assertTrue(player.m_21220_().isEmpty(), "stopped one tick short");
        assertEquals(1, player.m_21205_().m_41613_());

        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(32);
        MobEffectInstance grace = player.m_21124_(ZenviriaWeaponryModMobEffects.ARCHERS_GRACE.get());
        // A finished drink gives ARCHERS_GRACE for 300 ticks at amplifier 2, against the rage
        // bottle's 200 at 1.
        assertEquals(300, grace.m_19557_());
        assertEquals(2, grace.m_19564_());

        // Creative is set before hold, so the warrior's bottle is drunk in creative and stays in
        // the hand.
        player.m_150110_().f_35937_ = true;
        hold("warriors_bottle", null);
        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(32);
        assertEquals(2, player.m_21124_(ZenviriaWeaponryModMobEffects.WARRIORS_GRACE.get()).m_19564_());
        assertEquals(1, player.m_21205_().m_41613_(), "creative keeps the bottle");
        assertTrue(level.sounds.containsAll(List.of("archers_grace_started", "warrior_grace_started")));
    }

    @Test
    void aKnockedUpOrIncapableMobDoesNotSwitchItsWeaponsForm() {
        // A plain ServerLevel is enough here because no sounds are checked; the player 4 blocks
        // away gives the zombie, whose AI stays on, someone near.
        ServerLevel mobLevel = new ServerLevel();
        ServerPlayer near = new ServerPlayer(mobLevel);
        near.m_6034_(4, 0, 0);
        mobLevel.m_7967_(near);
        Zombie zombie = new Zombie(EntityType.ZOMBIE, mobLevel);
        mobLevel.m_7967_(zombie);
        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("iron_dagger")));
        // KNOCKED_UP lasts 800 ticks and INCAPABLE 1600, so the dagger must stay unturned through
        // the whole 1600 ticks.
        zombie.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get(), 800, 0));
        zombie.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.INCAPABLE.get(), 1600, 0));
        mobLevel.tick(1600);
        assertSame(item("iron_dagger"), zombie.m_21205_().m_41720_());
        // Ticks one at a time, up to 1500, and stops as soon as the zombie holds anything but the
        // iron dagger.
        for (int i = 0; i < 1500 && zombie.m_21205_().m_41720_() == item("iron_dagger"); i++) mobLevel.tick();
        assertSame(item("iron_dagger_reverse"), zombie.m_21205_().m_41720_(), "free again");
    }
}
