/*
 * Runs the mod's gameplay hooks through real attacks, ticks, falls, item use, attribute reads and
 * dig speed on a server level. A client player shares the server player's id and is connected to
 * it, so synced state can be checked on both sides. The helpers set both hands and tick 60 so
 * attributes and charge settle, and they spawn gear-free zombies with a chosen max health. They
 * also read the dual-wield turn and measure fall damage by ticking until the player lands. Each
 * test then compares health, wear, effects, cooldowns or attribute values with figures worked from
 * the weapons' rules.
 */
package net.zenviria.zenviria_weaponry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.StandInConnection;
import net.zenviria.zenviria_weaponry.capability.dualwield.DualWieldProvider;
import net.zenviria.zenviria_weaponry.handler.events.AttackTrackerHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMobEffects;
import net.zenviria.zenviria_weaponry.weapons.GreatswordItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The mod's event handlers and mixins, reached by attacks, ticks, falls, attribute reads and mining. */
class EventsTest {
    private ServerLevel level;
    private ServerPlayer player;
    private LocalPlayer local;

    @BeforeEach
    void scene() {
        Game.boot();
        level = new ServerLevel();
        player = new ServerPlayer(level);
        level.m_7967_(player);
        StandInConnection.connect(player);
        ClientLevel clientLevel = new ClientLevel();
        local = new LocalPlayer(clientLevel);
        local.m_20234_(player.m_19879_());
        clientLevel.m_7967_(local);
        Minecraft.m_91087_().f_91074_ = local;
        Minecraft.m_91087_().f_91073_ = clientLevel;
    }

    /**
     * Unwraps a registry object so that the item lists below stay short.
     */
    private static Item item(net.minecraftforge.registries.RegistryObject<Item> o) { return o.get(); }

    /**
     * A null hand becomes the empty stack. The 60 ticks let both hands' modifiers apply and the
     * charge refill before the next action.
     */
    private void hold(Item main, Item off) {
        player.m_21008_(InteractionHand.MAIN_HAND, main == null ? ItemStack.f_41583_ : new ItemStack(main));
        player.m_21008_(InteractionHand.OFF_HAND, off == null ? ItemStack.f_41583_ : new ItemStack(off));
        level.tick(60);
    }

    /**
     * The max health is raised before health is set, since health cannot go above the max. Zombies
     * at positive z with yaw 180 face a player at the origin.
     */
    private Zombie zombie(double x, double z, float health) {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(health);
        zombie.m_21153_(health);
        zombie.m_7678_(x, 0, z, 180.0F, 0.0F);
        zombie.m_5616_(180.0F);
        level.m_7967_(zombie);
        // No spawn equipment (EntityEquipmentHandler arms some zombies as they join).
        for (EquipmentSlot slot : EquipmentSlot.values()) zombie.m_8061_(slot, ItemStack.f_41583_);
        return zombie;
    }

    private boolean offhandTurn(Player p) {
        // A missing capability throws IllegalStateException, so the test fails at once instead of
        // reading a default.
        return p.getCapability(DualWieldProvider.DUAL_WIELD).orElseThrow(IllegalStateException::new).isOffhandTurn();
    }

    /** Falling from the height onto stone; the health lost on landing. */
    private float fall(double height) {
        player.m_6034_(0, height, 0);
        // The player starts airborne, so the ticks below carry it down.
        player.m_6853_(false);
        float before = player.m_21223_();
        // Stops at 100 ticks even if the player never lands, so the loop always ends.
        for (int i = 0; i < 100 && !player.m_20096_(); i++) level.tick();
        return before - player.m_21223_();
    }

    // ---- fall smash, knocked up, fall damage ----

    @Test
    void aHammerHitAfterAFallSmashesTheTargetShakesTheGroundAndKnocksAHelmetedTargetUp() {
        hold(item(ZenviriaWeaponryModItems.IRON_HAMMER), null);
        // 200 health lets the target take the whole smash and live to be checked.
        Zombie target = zombie(0, 1.5, 200);
        target.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        Zombie neighbour = zombie(1.5, 1.5, 20);
        float attack = (float) player.m_21133_(Attributes.f_22281_);
        player.m_6853_(false);
        // A fall distance of 45 feeds every smash figure below.
        player.f_19789_ = 45.0F;

        // The smash is 45 * 2.5 = 112.5, capped at 75. The neighbour takes 1 + 45 * 0.2 = 10. The
        // knock-up chance is 0.1 + 45 * 0.02 = 1.0, so it always happens.
        player.m_5706_(target);

        // A crit of 1.5x, then the smash bonus min(45 * 2.5, 75) (less the helmet's armor).
        assertTrue(200 - target.m_21223_() > attack * 1.5F + 70.0F, "lost " + (200 - target.m_21223_()));
        // The shockwave: min(1 + 45 * 0.2, 20) of smash damage to the zombie beside it.
        assertEquals(10.0F, 20 - neighbour.m_21223_(), 1.0E-4);
        // Knock-up chance 0.1 + 45 * 0.02 is certain for an iron helmet: the target can neither move nor swing.
        assertTrue(target.m_21023_(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get()));
        assertEquals(0.0, target.m_21133_(Attributes.f_22279_), 1.0E-9);
        assertEquals(0.0, target.m_21133_(Attributes.f_22283_), 1.0E-9);
        // The smash uses up the fall distance, so a second hit cannot smash again.
        assertEquals(0.0F, player.f_19789_);
        assertEquals(2 + 1 + Math.round(45 * 0.5F), player.m_21205_().m_41773_(), "2 for a tool's hit, then the smash's 1 + 45 * 0.5");

        // 60 ticks later the knock-up has worn off and the target can move again.
        level.tick(60);
        assertFalse(target.m_21023_(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get()));
        assertTrue(target.m_21133_(Attributes.f_22279_) > 0.0);
    }

    @Test
    void onlyANonLeatherHelmetCanBeKnockedUp() {
        hold(item(ZenviriaWeaponryModItems.IRON_HAMMER), null);
        Zombie leather = zombie(0, 1.5, 200);
        leather.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.LEATHER_HELMET));
        Zombie bare = zombie(-1.5, 0, 200);
        // A leather helmet and a bare head each take the same 45-block smash, and neither is
        // knocked up.
        for (Zombie target : new Zombie[]{leather, bare}) {
            // The charge is refilled and the fall is reset before each swing, since the previous
            // smash cleared the fall distance.
            level.tick(60);
            player.m_6853_(false);
            player.f_19789_ = 45.0F;
            player.m_5706_(target);
            // Losing more than 80 of the 200 shows that the smash landed.
            assertTrue(target.m_21223_() < 120, "smashed");
            assertFalse(target.m_21023_(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get()));
        }
    }

    @Test
    void aShovelHitAfterAFallSmashesThroughTheItemStackMixin() {
        // The vanilla shovel reaches the smash through ItemStackMixin, not through a mod item.
        hold(Items.f_42384_, null);
        Zombie target = zombie(0, 1.5, 200);
        Zombie neighbour = zombie(1.2, 1.5, 20);
        player.m_6853_(false);
        // The shockwave is 0.8 + 10 * 0.15 = 2.3, well under the cap of 15.
        player.f_19789_ = 10.0F;

        player.m_5706_(target);

        // ItemStackMixin's shovel shockwave: min(0.8 + 10 * 0.15, 15) to what stands beside.
        assertEquals(2.3F, 20 - neighbour.m_21223_(), 1.0E-4);
        assertEquals(0.0F, player.f_19789_);
        // Without a fall there is no smash.
        level.tick(20);
        float before = neighbour.m_21223_();
        player.m_5706_(target);
        assertEquals(before, neighbour.m_21223_());
    }

    @Test
    void aGreathammerOrTwoHammersDoubleFallDamageAndASlamLandsSafely() {
        hold(null, null);
        // Bare hands give the baseline: a 10-block fall costs 10 - 3 = 7.
        assertEquals(7.0F, fall(10), 1.0E-4);
        // Health is refilled before each fall so that every loss is measured from 20.
        player.m_21153_(20);
        hold(item(ZenviriaWeaponryModItems.IRON_HAMMER), null);
        assertEquals(7.0F, fall(10), 1.0E-4, "one hammer does not count");
        player.m_21153_(20);
        hold(item(ZenviriaWeaponryModItems.IRON_HAMMER), item(ZenviriaWeaponryModItems.IRON_HAMMER));
        // Two hammers double the 7 to 14, and so does a greathammer, even in the off hand.
        assertEquals(14.0F, fall(10), 1.0E-4);
        player.m_21153_(20);
        hold(null, item(ZenviriaWeaponryModItems.IRON_GREATHAMMER));
        assertEquals(14.0F, fall(10), 1.0E-4);

        // A sneaking slam on the ground marks the leap: the next landing costs nothing, the one after counts again.
        player.m_21153_(20);
        hold(item(ZenviriaWeaponryModItems.IRON_GREATHAMMER), null);
        // Sneaking while using the greathammer on the block below sets HammerSmashActive in the
        // player's persistent data.
        player.m_20260_(true);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0.5, 0, 0.5), Direction.UP, new BlockPos(0, -1, 0), false));
        assertTrue(player.getPersistentData().m_128471_("HammerSmashActive"));
        player.m_20260_(false);
        // The flagged landing costs nothing and removes the flag, so the next fall costs 14 again.
        assertEquals(0.0F, fall(10), 1.0E-4);
        assertFalse(player.getPersistentData().m_128441_("HammerSmashActive"));
        assertEquals(14.0F, fall(10), 1.0E-4);
    }

    // ---- sweeps and disabling ----

    @Test
    void aChargedBattleAxeHitSweepsTheZombieBesideAndDisablesAPlayersRaisedSword() {
        hold(item(ZenviriaWeaponryModItems.IRON_BATTLE_AXE), null);
        Zombie target = zombie(0, 1.5, 200);
        // At 0.8 and 1.8 this zombie stands close enough to the target to be swept.
        Zombie beside = zombie(0.8, 1.8, 20);
        ServerPlayer guard = new ServerPlayer(level);
        guard.m_6034_(-0.8, 0, 1.8);
        level.m_7967_(guard);
        guard.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        // The guard raises the sword by using it, which the assertion after it confirms.
        guard.useItem(InteractionHand.MAIN_HAND);
        assertTrue(guard.m_6117_());

        // Charged by the 60 ticks in hold, with the player on the ground, so this is a sweeping
        // hit.
        player.m_5706_(target);

        assertTrue(beside.m_21223_() < 20, "swept");
        assertTrue(guard.m_21223_() < 20, "swept");
        assertFalse(guard.m_6117_(), "the raised sword is knocked down");
        // The sword goes on cooldown. It is still there after 59 ticks and gone after 61, so it
        // lasts 60 or 61 ticks.
        assertTrue(guard.m_36335_().m_41519_(Items.f_42383_));
        level.tick(59);
        assertTrue(guard.m_36335_().m_41519_(Items.f_42383_));
        level.tick(2);
        assertFalse(guard.m_36335_().m_41519_(Items.f_42383_));
    }

    @Test
    void aCriticalOrUnchargedBattleAxeHitDoesNotSweep() {
        hold(item(ZenviriaWeaponryModItems.IRON_BATTLE_AXE), null);
        Zombie target = zombie(0, 1.5, 200);
        Zombie beside = zombie(0.8, 1.8, 20);
        player.m_6853_(false);
        // First hit: falling and off the ground, so a critical, and a critical does not sweep.
        player.f_19789_ = 1.0F;
        player.m_5706_(target);
        assertEquals(20.0F, beside.m_21223_());
        // Second hit: back on the ground but with only 3 ticks of charge, so uncharged, and that
        // does not sweep either.
        player.m_6853_(true);
        player.f_19789_ = 0.0F;
        level.tick(3);
        player.m_5706_(target);
        assertEquals(20.0F, beside.m_21223_());
    }

    @Test
    void aSweepingEdgeBattleAxeAddsItsBonusOnceAndWearsOnlyForTheZombiesItSweeps() {
        ItemStack axe = new ItemStack(item(ZenviriaWeaponryModItems.IRON_BATTLE_AXE));
        // Sweeping Edge III.
        axe.m_41663_(Enchantments.f_44983_, 3);
        player.m_21008_(InteractionHand.MAIN_HAND, axe);
        level.tick(60);
        Zombie target = zombie(0, 2.5, 200);
        Zombie beside = zombie(0.6, 2.5, 200);
        // This zombie at z 3.3 is past the player's reach.
        Zombie outOfReach = zombie(0, 3.3, 200);

        player.m_5706_(target);

        float landed = 200 - target.m_21223_();
        assertEquals(landed * 0.5F + 3 * 2.0F, 200 - beside.m_21223_(), 1.0E-4, "half the hit plus 2 a Sweeping Edge level");
        assertEquals(200.0F, outOfReach.m_21223_(), "past the player's reach");
        assertEquals(2 + 1, axe.m_41773_(), "the hit itself, then one for the one zombie swept");
    }

    @Test
    void aBattleAxeHitDisablesTheBowDrawnInTheOffHandNotTheIdleSword() {
        hold(item(ZenviriaWeaponryModItems.IRON_BATTLE_AXE), null);
        ServerPlayer archer = new ServerPlayer(level);
        archer.m_6034_(0, 0, 1.5);
        level.m_7967_(archer);
        archer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        archer.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42411_));
        // The arrows in the inventory let the off-hand bow be drawn.
        archer.m_150109_().m_36054_(new ItemStack(Items.f_42412_, 16));
        archer.useItem(InteractionHand.OFF_HAND);
        assertTrue(archer.m_6117_());

        // Only the item in use is disabled: the bow gets a cooldown, and the main-hand sword does
        // not.
        player.m_5706_(archer);

        assertFalse(archer.m_6117_(), "the drawn bow is knocked down");
        assertTrue(archer.m_36335_().m_41519_(Items.f_42411_), "the bow is disabled");
        assertFalse(archer.m_36335_().m_41519_(Items.f_42383_), "the idle sword is not");
    }

    // ---- guard with swords ----

    @Test
    void aRightClickedSwordGuardsAtOnceAgainstHitsFromTheFrontOnly() {
        hold(Items.f_42383_, null);
        player.useItem(InteractionHand.MAIN_HAND);
        // The block starts with the right click, with no warm-up ticks.
        assertTrue(player.m_21254_(), "blocking from the first tick (LivingEntityMixin)");
        Zombie front = zombie(0, 1.5, 20);
        // The zombie in front attacks, and the guard blocks all of it, so health stays at 20.
        front.m_7327_(player);
        assertEquals(20.0F, player.m_21223_());

        level.tick(20);
        Zombie behind = zombie(0, -1.5, 20);
        behind.m_7327_(player);
        assertTrue(player.m_21223_() < 20.0F);
        // A recorded attacker comes back true once and is then cleared. The player never attacked
        // here, so it was never recorded.
        assertTrue(AttackTrackerHandler.getAndClearRecentAttack(behind.m_20148_()), "a mob's attack is remembered once");
        assertFalse(AttackTrackerHandler.getAndClearRecentAttack(behind.m_20148_()));
        assertFalse(AttackTrackerHandler.getAndClearRecentAttack(player.m_20148_()));
    }

    // ---- dual wield ----

    @Test
    void twoClawsAlternateHandsAndTheClientIsToldTheTurn() {
        hold(item(ZenviriaWeaponryModItems.IRON_CLAW), item(ZenviriaWeaponryModItems.IRON_CLAW));
        Zombie target = zombie(0, 1.5, 200);

        // The first hit comes from the main hand.
        player.m_5706_(target);
        float first = 200 - target.m_21223_();
        assertTrue(first > 0);
        // A matching pair passes the turn to the off hand, and DualWieldPacket carries the turn to
        // the client's copy.
        assertTrue(offhandTurn(player));
        assertTrue(offhandTurn(local), "DualWieldPacket reached the client");

        level.tick(60);
        float before = target.m_21223_();
        player.m_5706_(target);
        // The off-hand hit's damage is within 0.5 of the first hit's.
        assertEquals(first, before - target.m_21223_(), 0.5F, "the off-hand claw hits as hard");
        assertFalse(offhandTurn(player));
        assertFalse(offhandTurn(local));
        // Right after the off-hand swing, the charge at 0 partial ticks is 0.
        assertEquals(0.0F, player.m_36403_(0.0F), "the off-hand attack restarts the charge");
        assertTrue(player.m_21206_().m_41773_() > 0, "the off-hand claw wears");
    }

    @Test
    void onlyMatchingWeaponTypesPairAndTheTurnResetsWhenTheyPart() {
        Zombie target = zombie(0, 1.5, 500);
        // Each row gives the main item, the off item, and whether a hit hands the turn to the off
        // hand. A claw with a knuckle pairs, and so do hammers of two tiers. A hammer with a
        // greathammer does not, and neither does a claw with a dagger.
        Object[][] pairs = {
                {ZenviriaWeaponryModItems.IRON_CLAW, ZenviriaWeaponryModItems.IRON_KNUCKLE, true},
                {ZenviriaWeaponryModItems.IRON_HAMMER, ZenviriaWeaponryModItems.FLINT_HAMMER, true},
                {ZenviriaWeaponryModItems.IRON_HAMMER, ZenviriaWeaponryModItems.IRON_GREATHAMMER, false},
                {ZenviriaWeaponryModItems.IRON_CLAW, ZenviriaWeaponryModItems.IRON_DAGGER, false},
        };
        for (Object[] pair : pairs) {
            @SuppressWarnings("unchecked") Item main = item((net.minecraftforge.registries.RegistryObject<Item>) pair[0]);
            @SuppressWarnings("unchecked") Item off = item((net.minecraftforge.registries.RegistryObject<Item>) pair[1]);
            // Emptying both hands first clears any turn left over from the previous pair.
            hold(null, null);
            hold(main, off);
            player.m_5706_(target);
            assertEquals(pair[2], offhandTurn(player), main + " + " + off);
        }
        hold(item(ZenviriaWeaponryModItems.IRON_CLAW), item(ZenviriaWeaponryModItems.IRON_CLAW));
        player.m_5706_(target);
        assertTrue(offhandTurn(player));
        // Taking the off-hand claw away resets the turn on the next tick, on both the server and
        // the client.
        player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        level.tick();
        assertFalse(offhandTurn(player));
        assertFalse(offhandTurn(local));
    }

    @Test
    void onTheOffhandTurnWithAnEmptyMainHandTheChargeFollowsTheOffhandWeapon() {
        hold(item(ZenviriaWeaponryModItems.IRON_CLAW), item(ZenviriaWeaponryModItems.IRON_CLAW));
        Zombie target = zombie(0, 1.5, 200);
        player.m_5706_(target);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // A punch: no pair, so the off hand keeps the turn (PlayerMixin), and the empty main hand's speed is 4.
        player.m_5706_(target);
        assertTrue(offhandTurn(player));
        // The empty main hand's speed of 4 plus the off-hand claw's main-hand attack-speed
        // modifiers gives the speed that the charge follows.
        double speed = 4.0 + player.m_21206_().m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22283_).stream()
                .mapToDouble(m -> m.m_22218_()).sum();
        assertTrue(speed < 4.0);
        // The charge after 5 ticks is 5 / (20 / speed), capped at 1. For example, a speed of 1
        // would give 5 / 20 = 0.25.
        assertEquals(Math.min(1.0F, 5.0F / (float) (1.0 / speed * 20.0)), player.m_36403_(5.0F), 1.0E-5);
    }

    @Test
    void theClientSwingsTheHandWhoseTurnItIs() {
        ClientLevel clientLevel = (ClientLevel) local.m_9236_();
        local.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item(ZenviriaWeaponryModItems.IRON_KAMA)));
        local.m_21008_(InteractionHand.OFF_HAND, new ItemStack(item(ZenviriaWeaponryModItems.IRON_KAMA)));
        Zombie target = new Zombie(EntityType.ZOMBIE, clientLevel);
        target.m_6034_(0, 0, 1.5);
        clientLevel.m_7967_(target);
        // The zombie is set as the client's hit result, so each call below swings at it.
        Minecraft.m_91087_().f_91077_ = new EntityHitResult(target);
        try {
            Minecraft.m_91087_().m_91277_();
            // The first swing uses the main hand and the next the off hand. Once the off hand
            // holds a sword that does not pair, the main hand swings again.
            assertEquals(InteractionHand.MAIN_HAND, local.f_20912_);
            Minecraft.m_91087_().m_91277_();
            assertEquals(InteractionHand.OFF_HAND, local.f_20912_);
            local.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42383_));
            Minecraft.m_91087_().m_91277_();
            assertEquals(InteractionHand.MAIN_HAND, local.f_20912_);
        } finally {
            // Cleared even if an assertion fails, since the Minecraft instance outlives the test.
            Minecraft.m_91087_().f_91077_ = null;
        }
    }

    @Test
    void pairsGiveTheirBuffsAndHammersOrBroadswordsGuardTheFront() {
        hold(item(ZenviriaWeaponryModItems.IRON_CLAW), null);
        double single = player.m_21133_(Attributes.f_22281_);
        hold(item(ZenviriaWeaponryModItems.IRON_CLAW), item(ZenviriaWeaponryModItems.IRON_CLAW));
        // A pair of claws adds 2 to the single claw's attack damage.
        assertEquals(single + 2.0, player.m_21133_(Attributes.f_22281_), 1.0E-9, "claws: +2 damage");

        hold(item(ZenviriaWeaponryModItems.IRON_HAMMER), item(ZenviriaWeaponryModItems.IRON_HAMMER));
        // Two hammers give 0.4 knockback resistance, and a front hit does 0.7 of the damage of a
        // hit from behind.
        assertEquals(0.4, player.m_21133_(Attributes.f_22278_), 1.0E-9, "hammers: knockback resistance");
        assertEquals(0.7F, frontHitRatio(), 1.0E-4);
        // Two broadswords give no resistance and cut front hits to 0.8.
        hold(item(ZenviriaWeaponryModItems.IRON_BROADSWORD), item(ZenviriaWeaponryModItems.IRON_BROADSWORD));
        assertEquals(0.0, player.m_21133_(Attributes.f_22278_), 1.0E-9);
        assertEquals(0.8F, frontHitRatio(), 1.0E-4);
        // A broadsword with a hammer is no pair, so front and back hits are equal.
        hold(item(ZenviriaWeaponryModItems.IRON_BROADSWORD), item(ZenviriaWeaponryModItems.IRON_HAMMER));
        assertEquals(1.0F, frontHitRatio(), 1.0E-4);
    }

    /** Damage of a zombie's hit from the front over one from behind. */
    private float frontHitRatio() {
        // lost[0] is the damage from the zombie in front, lost[1] the damage from the one behind.
        float[] lost = new float[2];
        double[] sides = {1.5, -1.5};
        for (int i = 0; i < 2; i++) {
            // Health and position are reset so that both hits land on the same 20 health from the
            // same spot.
            player.m_21153_(20);
            player.m_6034_(0, 0, 0);
            Zombie zombie = zombie(0, sides[i], 20);
            zombie.m_7327_(player);
            lost[i] = 20 - player.m_21223_();
            zombie.m_146870_();
            level.tick(20);
        }
        // For example, 0.7 means the front hit did 70% of the damage of the rear hit.
        return lost[0] / lost[1];
    }

    @Test
    void heavyWeaponsSlowTheirBearerUnlessPairedWithAnotherHeavyOrHammer() {
        Item longsword = item(ZenviriaWeaponryModItems.IRON_LONGSWORD);
        hold(longsword, null);
        // One longsword leaves the speed at 0.1. Two cut it to 0.08, and a longsword with a dagger
        // in either hand cuts it to 0.09.
        assertEquals(0.1, player.m_21133_(Attributes.f_22279_), 1.0E-9);
        hold(longsword, longsword);
        assertEquals(0.08, player.m_21133_(Attributes.f_22279_), 1.0E-9);
        hold(longsword, item(ZenviriaWeaponryModItems.IRON_DAGGER));
        assertEquals(0.09, player.m_21133_(Attributes.f_22279_), 1.0E-9);
        hold(item(ZenviriaWeaponryModItems.IRON_DAGGER), longsword);
        assertEquals(0.09, player.m_21133_(Attributes.f_22279_), 1.0E-9);
        // The longsword is paired with a hammer, so its own burden is waived.
        hold(longsword, item(ZenviriaWeaponryModItems.IRON_HAMMER));
        assertEquals(0.08, player.m_21133_(Attributes.f_22279_), 1.0E-9, "only the hammer's own -0.02");
        hold(longsword, Items.f_42415_);
        assertEquals(0.1, player.m_21133_(Attributes.f_22279_), 1.0E-9, "a non-weapon is no burden");
    }

    // ---- item attribute modifiers ----

    @Test
    void heldWeaponsChangeSpeedReachAndDamage() {
        hold(item(ZenviriaWeaponryModItems.IRON_GREATHAMMER), null);
        // A greathammer alone takes 0.03 off the 0.1. A hammer with a buster sword reaches the
        // same 0.07 by adding both hands' penalties.
        assertEquals(0.07, player.m_21133_(Attributes.f_22279_), 1.0E-9);
        hold(item(ZenviriaWeaponryModItems.IRON_HAMMER), item(ZenviriaWeaponryModItems.IRON_BUSTER_SWORD));
        assertEquals(0.07, player.m_21133_(Attributes.f_22279_), 1.0E-9, "each hand's penalty counts");

        hold(item(ZenviriaWeaponryModItems.IRON_LONGSWORD), null);
        // A longsword in the main hand sets reach to 4.8. In the off hand it leaves the default
        // 3.0, and the reverse dagger lowers reach to 2.5.
        assertEquals(4.8, player.getEntityReach(), 1.0E-9);
        hold(null, item(ZenviriaWeaponryModItems.IRON_LONGSWORD));
        assertEquals(3.0, player.getEntityReach(), 1.0E-9, "reach only from the main hand");
        hold(item(ZenviriaWeaponryModItems.IRON_DAGGER_REVERSE), null);
        assertEquals(2.5, player.getEntityReach(), 1.0E-9);

        hold(Items.f_42383_, null);
        double speed = player.m_21133_(Attributes.f_22283_);
        ItemStack sword = new ItemStack(Items.f_42383_);
        sword.m_41663_(ZenviriaWeaponryModEnchantments.OVERDRIVE.get(), 2);
        player.m_21008_(InteractionHand.MAIN_HAND, sword);
        // The tick applies the new stack's modifiers before the attribute is read.
        level.tick();
        // Overdrive II adds 2 * 0.2 = 0.4 on top of the sword's speed.
        assertEquals(speed + 0.4, player.m_21133_(Attributes.f_22283_), 1.0E-9, "overdrive +0.2 a level");
        ItemStack gem = new ItemStack(Items.f_42415_);
        gem.m_41663_(ZenviriaWeaponryModEnchantments.OVERDRIVE.get(), 2);
        player.m_21008_(InteractionHand.MAIN_HAND, gem);
        level.tick();
        assertEquals(4.0, player.m_21133_(Attributes.f_22283_), 1.0E-9, "no base attack speed, no overdrive");

        ItemStack greatsword = new ItemStack(item(ZenviriaWeaponryModItems.IRON_GREATSWORD));
        player.m_21008_(InteractionHand.MAIN_HAND, greatsword);
        level.tick();
        double damage = player.m_21133_(Attributes.f_22281_);
        // Two counted hits under the greatsword's hits key add 2 * 2.5 = 5 attack damage once the
        // next tick reapplies the modifiers.
        greatsword.m_41784_().m_128405_(GreatswordItem.getNbtHitsKey(), 2);
        level.tick();
        assertEquals(damage + 5.0, player.m_21133_(Attributes.f_22281_), 1.0E-9, "2.5 a counted hit");
    }

    // ---- break speed ----

    @Test
    void weaponsMineFasterAndTheScytheCutsPlantsLikeAHoe() {
        // This position is passed along with each block state.
        BlockPos pos = new BlockPos(0, -1, 0);
        hold(item(ZenviriaWeaponryModItems.IRON_SCYTHE), null);
        // The scythe digs 12 on the plant block, like a hoe, and gets a sword's 1.5 on top of that
        // on leaves. On the third block it gets no bonus.
        assertEquals(1.5F * 12.0F, player.getDigSpeed(Blocks.OAK_LEAVES.m_49966_(), pos), "a sword's 1.5 on leaves");
        assertEquals(12.0F, player.getDigSpeed(Blocks.f_50335_.m_49966_(), pos));
        assertEquals(1.0F, player.getDigSpeed(Blocks.f_50069_.m_49966_(), pos));
        hold(item(ZenviriaWeaponryModItems.IRON_GREATHAMMER), null);
        // On stone the greathammer digs 6 * 3 and the hammer 6 * 2.
        assertEquals(6.0F * 3.0F, player.getDigSpeed(Blocks.f_50069_.m_49966_(), pos), "its tier's speed on stone");
        hold(item(ZenviriaWeaponryModItems.IRON_HAMMER), null);
        assertEquals(6.0F * 2.0F, player.getDigSpeed(Blocks.f_50069_.m_49966_(), pos));
        hold(item(ZenviriaWeaponryModItems.IRON_KNUCKLE), null);
        // Knuckles give 3 on stone, but only from the main hand.
        assertEquals(3.0F, player.getDigSpeed(Blocks.f_50069_.m_49966_(), pos));
        hold(null, item(ZenviriaWeaponryModItems.IRON_KNUCKLE));
        assertEquals(1.0F, player.getDigSpeed(Blocks.f_50069_.m_49966_(), pos), "the main hand only");
    }
}
