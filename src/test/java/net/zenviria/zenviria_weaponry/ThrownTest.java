/*
 * Drives the mod's thrown weapons, throwables, returning weapons, slingshots, dynamite and smoke
 * bombs the way a player would. hold puts an item in a hotbar slot, and throwAfter starts using
 * it, ticks the level for the hold time and lets go. The level is then ticked while assertions
 * look at spawned projectile entities, mob health, dropped items and inventory slots. Each test
 * gets a fresh boot, level and player from scene(), and zombieHits is filled by a listener that is
 * on the global event bus only between scene() and stopRecording(). Tests that change a config
 * value set it back in a finally block so later tests start from the values they expect.
 */
package net.zenviria.zenviria_weaponry;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenviria.zenviria_weaponry.components.BaseWeaponProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.entity.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.*;

/** Thrown weapons, throwables, returning weapons, slingshots, dynamite and smoke bombs, from the player's use and release. */
class ThrownTest {
    /**
     * Replaced in every scene(); zombies, blocks and items from one lane of a test stay in this
     * level for that test's later lanes.
     */
    private ServerLevel level;
    private ServerPlayer player;
    /** Damage dealt to zombies, as each hit is made (before armor). */
    private final List<Float> zombieHits = new ArrayList<>();
    /**
     * Held in a field so that stopRecording can unregister this same instance; a new lambda there
     * would not match the registered one.
     */
    private final Consumer<LivingAttackEvent> recorder = e -> {
        if (e.getEntity() instanceof Zombie) zombieHits.add(e.getAmount());
    };

    @BeforeEach
    void scene() {
        Game.boot();
        // Registered without cancelled events, so an attack that another listener cancels first is
        // not recorded in zombieHits.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingAttackEvent.class, recorder);
        level = new ServerLevel();
        player = new ServerPlayer(level);
        level.m_7967_(player);
    }

    @AfterEach
    void stopRecording() {
        // Without this, each test's listener would stay on the global bus and keep appending to
        // its own old list, so the bus would grow with every test.
        MinecraftForge.EVENT_BUS.unregister(recorder);
    }

    private static Item mod(String id) {
        // Tests pass only ids the mod registers; the Item returned is used directly to build
        // stacks.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("zenviria_weaponry", id));
    }

    private Zombie zombieAt(double x, double z) {
        // Zombies stand at height 0; throws with no turn set go along +z, so a z of 6 puts the
        // target six blocks ahead of a player at the origin.
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.m_6034_(x, 0, z);
        level.m_7967_(zombie);
        return zombie;
    }

    /** Puts the stack in the selected hotbar slot. */
    private ItemStack hold(int slot, ItemStack stack) {
        // Selecting the slot first makes the main hand point at it, so the next line writes the
        // stack into that slot; pickups are later checked against the same slot index.
        player.m_150109_().f_35977_ = slot;
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** Right click, hold for the ticks (the level runs), let go. */
    private void throwAfter(int ticks) {
        // The level ticks between starting and letting go, so ticks is the draw time: 4 for the
        // axe and 9 for the trident are too short in the tests below, while 20 counts as a full
        // draw.
        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(ticks);
        player.m_21253_();
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        // Filters with isInstance, so subclasses match too, which lets
        // BaseWeaponProjectileEntity.class find any of the thrown weapons.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static float attackModifier(ItemStack stack) {
        // Takes the first positive modifier this attribute gets in the main hand, or 1.0 if there
        // is none; the tests expect (base + this) × 1.5, so with base 3 and a modifier of 5 that
        // is (3 + 5) × 1.5 = 12.
        return (float) stack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).stream()
                .mapToDouble(AttributeModifier::m_22218_).filter(d -> d > 0).findFirst().orElse(1.0);
    }

    // ---- thrown weapons ----

    @Test
    void anAxeHeldAndLetGoFliesFromTheHandStrikesCriticallyAndIsPickedBackIntoItsSlot() {
        Zombie zombie = zombieAt(0, 6);
        hold(2, new ItemStack(Items.f_42386_));
        throwAfter(20);

        assertTrue(player.m_21205_().m_41619_(), "the axe left the hand");
        AxeProjectileEntity thrown = all(AxeProjectileEntity.class).get(0);
        // Fifteen ticks cover the six-block flight; the list must hold exactly one value, so a
        // second strike on the same zombie fails the assertion.
        level.tick(15);
        // Axe base 3 plus the axe's attack modifier, x1.5 for a full draw.
        assertEquals(List.of((3.0F + attackModifier(new ItemStack(Items.f_42386_))) * 1.5F), zombieHits);
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        // More ticks let the axe settle; it must still exist here, or there would be nothing to
        // pick up below.
        level.tick(20);
        assertFalse(thrown.m_213877_(), "it dropped at the zombie's feet");

        // Putting the player on the axe's x and z makes it collect the axe within two ticks; the
        // axe has to land back in slot 2, the slot it was thrown from.
        player.m_6034_(thrown.m_20185_(), 0, thrown.m_20189_());
        level.tick(2);
        assertTrue(thrown.m_213877_());
        assertSame(Items.f_42386_, player.m_150109_().m_8020_(2).m_41720_());
    }

    @Test
    void aShortHoldThrowsNothingAndTheCustomTridentNeedsTenTicksAndKeepsItsCriticalFlag() {
        hold(0, new ItemStack(Items.f_42386_));
        // Four ticks is below the axe's draw, so no projectile spawns and the axe stays in the
        // hand.
        throwAfter(4);
        assertTrue(all(AxeProjectileEntity.class).isEmpty());
        assertSame(Items.f_42386_, player.m_21205_().m_41720_());

        ItemStack trident = hold(1, new ItemStack(Items.f_42713_));
        // Nine ticks is one short of the trident's ten, so no arrow-type entity exists and the
        // very same stack instance is still in the hand.
        throwAfter(9);
        assertTrue(level.getAllEntities().stream().noneMatch(e -> e instanceof AbstractArrow));
        assertSame(trident, player.m_21205_());

        // The zombie is placed only now, so the failed throw above had nothing to hit; the same
        // trident is then thrown with a full draw.
        Zombie zombie = zombieAt(0, 6);
        throwAfter(20);
        assertTrue(player.m_21205_().m_41619_(), "taken out of the inventory");
        assertEquals(1, all(TridentProjectileEntity.class).size());
        assertTrue(all(ThrownTrident.class).isEmpty(), "no vanilla trident");
        level.tick(10);
        // The expected value is (2 + the trident's modifier) × 1.5, with the 1.5 coming from the
        // critical flag.
        assertEquals(List.of((2.0F + attackModifier(trident)) * 1.5F), zombieHits, "trident base 2, critical through the arrow's crit flag");
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
    }

    @Test
    void aRiptideTridentLetGoInTheRainLaunchesThePlayerAlongItsLookAndThrowsNothing() {
        level.setWeather(true, false);
        ItemStack trident = hold(0, new ItemStack(Items.f_42713_));
        trident.m_41663_(Enchantments.f_44957_, 3);
        // No turn is set, so the whole launch lies along z and only that part of the motion is
        // checked.
        throwAfter(20);
        assertEquals(3.0, player.m_20184_().f_82481_, 1.0E-6, "3 x (1 + 3) / 4 along the look");
        assertTrue(all(TridentProjectileEntity.class).isEmpty());
    }

    @Test
    void aCustomTridentLyingInTheGroundDropsAsAnItemWhenItDespawns() {
        // A 100-tick despawn keeps the test short; finally puts back 1200 and turns drop-as-item
        // off again.
        ZenviriaWeaponryCommonConfiguration.TRIDENTDESPAWN.set(100.0);
        ZenviriaWeaponryCommonConfiguration.DROPASITEM.set(true);
        try {
            hold(0, new ItemStack(Items.f_42713_));
            player.m_146926_(90.0F);
            throwAfter(20);
            TridentProjectileEntity thrown = all(TridentProjectileEntity.class).get(0);
            // Moving the player 30 blocks off on both axes keeps it from picking the trident up
            // while the timer runs.
            player.m_6034_(30, 0, 30);
            // Ninety-five ticks is under the 100-tick limit and 10 more pass it, so the two checks
            // bracket the despawn moment.
            level.tick(95);
            assertFalse(thrown.m_213877_());
            level.tick(10);
            assertTrue(thrown.m_213877_());
            assertSame(Items.f_42713_, all(ItemEntity.class).get(0).m_32055_().m_41720_());
        } finally {
            ZenviriaWeaponryCommonConfiguration.TRIDENTDESPAWN.set(1200.0);
            ZenviriaWeaponryCommonConfiguration.DROPASITEM.set(false);
        }
    }

    @Test
    void withTheCustomTridentOffAVanillaTridentThatMayBePickedUpStillDespawnsOnTime() {
        // Turns off the custom trident so the vanilla ThrownTrident is spawned; both settings are
        // put back in finally.
        ZenviriaWeaponryCommonConfiguration.USECUSTOMTRIDENT.set(false);
        ZenviriaWeaponryCommonConfiguration.TRIDENTDESPAWN.set(100.0);
        try {
            hold(0, new ItemStack(Items.f_42713_));
            player.m_146926_(90.0F);
            throwAfter(20);
            ThrownTrident thrown = all(ThrownTrident.class).get(0);
            // ALLOWED means a player could still collect it, yet it must vanish on the configured
            // time and, unlike the custom one, leave no item behind.
            assertEquals(AbstractArrow.Pickup.ALLOWED, thrown.f_36705_);
            player.m_6034_(30, 0, 30);
            level.tick(95);
            assertFalse(thrown.m_213877_());
            level.tick(10);
            assertTrue(thrown.m_213877_(), "ThrownTridentMixin removes it after the configured time");
            assertTrue(all(ItemEntity.class).isEmpty());
        } finally {
            ZenviriaWeaponryCommonConfiguration.USECUSTOMTRIDENT.set(true);
            ZenviriaWeaponryCommonConfiguration.TRIDENTDESPAWN.set(1200.0);
        }
    }

    @Test
    void piercingLetsAWeaponThroughMobsInLineWhileAPlainOneStopsAtTheFirst() {
        ItemStack piercingAxe = new ItemStack(Items.f_42386_);
        piercingAxe.m_41663_(Enchantments.f_44961_, 1);
        ItemStack[] weapons = {new ItemStack(mod("royal_spear")), new ItemStack(Items.f_42386_), piercingAxe};
        int[] expected = {2, 1, 2};
        for (int lane = 0; lane < 3; lane++) {
            // Cleared per lane so counts never carry over; zombies from earlier lanes stay in the
            // level but stand 10 blocks off the new line.
            zombieHits.clear();
            player.m_6034_(lane * 10, 0, 0);
            zombieAt(lane * 10, 4);
            zombieAt(lane * 10, 6.5);
            hold(0, weapons[lane]);
            throwAfter(20);
            level.tick(20);
            assertEquals(expected[lane], zombieHits.size(), "royal spear pierces 12, a plain axe none, Piercing I adds one: lane " + lane);
        }
    }

    @Test
    void aThrownAxeDisablesARaisedShieldWhileASpearIsOnlyBlocked() {
        // The guard stands six ahead, turned 180 to face the thrower, holding a raised shield
        // before any throw.
        ServerPlayer guard = new ServerPlayer(level);
        guard.m_6034_(0, 0, 6);
        guard.m_146922_(180.0F);
        level.m_7967_(guard);
        guard.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.SHIELD));
        guard.useItem(InteractionHand.MAIN_HAND);

        hold(0, new ItemStack(mod("iron_spear")));
        throwAfter(20);
        level.tick(10);
        // Full health plus still blocking shows the spear was stopped by the shield and nothing
        // more.
        assertEquals(guard.m_21233_(), guard.m_21223_());
        assertTrue(guard.m_21254_(), "still blocking");

        hold(0, new ItemStack(Items.f_42386_));
        throwAfter(20);
        level.tick(10);
        // After the axe, the guard must no longer be using the shield and the shield item must be
        // marked on the guard, which is the disable this test name requires.
        assertFalse(guard.m_6117_(), "the shield is lowered");
        assertTrue(guard.m_36335_().m_41519_(Items.SHIELD));
    }

    @Test
    void aRoyalAxeCallsLightningOnlyWithChannelingInRainAndHurtsMobsAroundItsTarget() {
        Zombie target = zombieAt(0, 6);
        // Beside the flight path where the axe is on the tick it strikes (about z 4.5, y 1.3).
        level.m_46597_(new BlockPos(0, 0, 4), Blocks.f_50069_.m_49966_());
        Zombie beside = new Zombie(EntityType.ZOMBIE, level);
        beside.m_6034_(0.9, 1, 4.5);
        level.m_7967_(beside);
        ItemStack axe = new ItemStack(mod("royal_axe"));
        // Both throws use copies of this enchanted stack, so weather is the only difference
        // between the clear-sky lane and the rain lane.
        axe.m_41663_(Enchantments.f_44958_, 1);
        // A copy each time, because the thrown stack leaves the hand and the second throw needs
        // its own.
        hold(0, axe.m_41777_());
        throwAfter(20);
        level.tick(10);
        // The target is not burning, so no bolt struck in clear weather, while the next two checks
        // show the area hit still hurt both mobs.
        assertFalse(target.m_6060_(), "no lightning in clear weather");
        assertTrue(beside.m_21223_() < beside.m_21233_(), "area damage reaches the mob beside");
        assertTrue(target.m_21223_() < target.m_21233_());

        level.setWeather(true, false);
        // A second lane 10 blocks over with its own target; rain is switched on before this throw
        // only.
        player.m_6034_(10, 0, 0);
        Zombie struck = zombieAt(10, 6);
        hold(0, axe.m_41777_());
        throwAfter(20);
        level.tick(10);
        assertTrue(struck.m_6060_(), "set alight by the bolt");
    }

    @Test
    void withMultishotThreeSpearsFlyOnlyTheMiddleOneCanBePickedUpAndTheOthersBreakOnTheGround() {
        ItemStack spear = new ItemStack(mod("iron_spear"));
        spear.m_41663_(Enchantments.f_44959_, 1);
        hold(0, spear);
        // Thrown at a downward angle so all three spears land near by and lie on the ground.
        player.m_146926_(30.0F);
        throwAfter(20);
        List<SpearProjectileEntity> spears = all(SpearProjectileEntity.class);
        assertEquals(3, spears.size());
        assertEquals(1, spears.stream().filter(s -> s.f_36705_ == AbstractArrow.Pickup.ALLOWED).count());
        // The player moves far away so no spear is picked up; 60 ticks cover the flight plus the
        // 15 ticks the clones last on the ground.
        player.m_6034_(40, 0, 40);
        level.tick(60);
        assertEquals(1, all(SpearProjectileEntity.class).size(), "the clones broke after 15 ticks on the ground");
        assertEquals(AbstractArrow.Pickup.ALLOWED, all(SpearProjectileEntity.class).get(0).f_36705_);
    }

    @Test
    void eachThrownWeaponHitsForItsOwnBaseDamagePlusItsAttackModifier() {
        String[] ids = {"iron_spear", "iron_cleaver", "royal_axe", "royal_spear", "giant_shuriken", "pronged_kunai", "broom"};
        // ids and base are parallel: base[i] is the damage for ids[i] before its modifier, so the
        // cleaver starts from 4, the broom from 2 and the rest from 3.
        float[] base = {3, 4, 3, 3, 3, 3, 2};
        for (int i = 0; i < ids.length; i++) {
            zombieHits.clear();
            player.m_6034_(i * 10, 0, 0);
            zombieAt(i * 10, 5);
            hold(0, new ItemStack(mod(ids[i])));
            throwAfter(20);
            level.tick(10);
            // Only the first recorded hit is compared; the expected value is (base + modifier) ×
            // 1.5 for a full draw.
            assertEquals((base[i] + attackModifier(new ItemStack(mod(ids[i])))) * 1.5F, zombieHits.get(0), ids[i]);
        }
    }

    @Test
    void aThrownAxeCleaverOrBroomIsPickedBackUpOnePointMoreWorn() {
        Item[] weapons = {Items.f_42386_, mod("iron_cleaver"), mod("broom")};
        for (int lane = 0; lane < weapons.length; lane++) {
            // Lanes are 40 apart because these throws go high and far; the player then steps 20
            // blocks aside so it cannot catch the weapon in flight.
            player.m_6034_(lane * 40, 0, 0);
            hold(2, new ItemStack(weapons[lane]));
            player.m_146926_(60.0F);
            throwAfter(20);
            BaseWeaponProjectileEntity thrown = all(BaseWeaponProjectileEntity.class).get(0);
            player.m_6034_(lane * 40 + 20, 0, 20);
            level.tick(20);
            player.m_6034_(thrown.m_20185_(), 0, thrown.m_20189_());
            level.tick(2);
            assertTrue(thrown.m_213877_(), "picked up, lane " + lane);
            // A new stack starts with no damage, so a damage value of 1 after pickup is exactly
            // the one point the throw cost.
            assertEquals(1, player.m_150109_().m_8020_(2).m_41773_(), "the throw costs one point of durability, lane " + lane);
        }
    }

    // ---- throwables ----

    @Test
    void aKunaiThrownFromAStackHitsAndIsPickedBackOntoThatStack() {
        Zombie zombie = zombieAt(0, 6);
        hold(3, new ItemStack(mod("kunai"), 3));
        throwAfter(20);
        // Throwing from a stack of three takes one, leaving two in the hand.
        assertEquals(2, player.m_21205_().m_41613_());
        KunaiProjectileEntity kunai = all(KunaiProjectileEntity.class).get(0);
        level.tick(30);
        // The kunai's 4 × 1.5 = 6 for a full draw; exactly one hit is allowed.
        assertEquals(List.of(4.0F * 1.5F), zombieHits);
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        assertFalse(kunai.m_213877_(), "it pierced on and lies on the ground");

        player.m_6034_(kunai.m_20185_(), 0, kunai.m_20189_());
        level.tick(2);
        assertTrue(kunai.m_213877_());
        // The picked-up kunai joins the stack in slot 3, bringing it back to three.
        assertEquals(3, player.m_150109_().m_8020_(3).m_41613_());
    }

    @Test
    void aLastThrowableComesBackIntoTheSlotItLeftAndOnlyToItsThrower() {
        hold(5, new ItemStack(mod("sharp_stone")));
        player.m_146926_(60.0F);
        // Thrown at a downward angle so it lands near by; the player then steps away so it is not
        // caught at once.
        throwAfter(20);
        SharpStoneProjectileEntity stone = all(SharpStoneProjectileEntity.class).get(0);
        player.m_6034_(20, 0, 20);
        level.tick(20);
        // Selecting slot 0 shows the stone goes back to slot 5, where it left, rather than to the
        // selected slot.
        player.m_150109_().f_35977_ = 0;

        ServerPlayer other = new ServerPlayer(level);
        // Another player standing on the stone for two ticks must not take it.
        other.m_6034_(stone.m_20185_(), 0, stone.m_20189_());
        level.m_7967_(other);
        level.tick(2);
        assertFalse(stone.m_213877_(), "not for another player");

        player.m_6034_(stone.m_20185_(), 0, stone.m_20189_());
        level.tick(2);
        assertTrue(stone.m_213877_());
        assertSame(mod("sharp_stone"), player.m_150109_().m_8020_(5).m_41720_());
    }

    @Test
    void throwablesBreakByTheirOwnRules() {
        // A shuriken breaks at the first mob.
        zombieAt(0, 6);
        // A stack of two, so one shuriken stays in the hand and only the thrown one can break.
        hold(0, new ItemStack(mod("shuriken"), 2));
        throwAfter(20);
        ShurikenProjectileEntity shuriken = all(ShurikenProjectileEntity.class).get(0);
        level.tick(10);
        assertEquals(1, zombieHits.size());
        assertTrue(shuriken.m_213877_());
        // Breaking leaves no item on the ground.
        assertTrue(all(ItemEntity.class).isEmpty());

        // A kunai breaks once its third pierce is spent.
        zombieHits.clear();
        player.m_6034_(10, 0, 0);
        // Three zombies three blocks apart in one line; the kunai must hit all three and be gone
        // after the third.
        zombieAt(10, 6);
        zombieAt(10, 9);
        zombieAt(10, 12);
        hold(0, new ItemStack(mod("kunai")));
        throwAfter(20);
        KunaiProjectileEntity kunai = all(KunaiProjectileEntity.class).get(0);
        level.tick(15);
        assertEquals(3, zombieHits.size());
        assertTrue(kunai.m_213877_());
    }

    @Test
    void aSharpStoneThatSurvivesItsBreakRollHitsTheMobOnceAndLiesToBePickedUp() {
        // A mob that resists knockback (and is put back after each throw), so a stone that hits it is
        // still inside its box on the next tick.
        Zombie zombie = zombieAt(0, 14);
        zombie.m_21051_(Attributes.f_22278_).m_22100_(1.0D);
        SharpStoneProjectileEntity stone = null;
        // Up to ten throws, stopping at the first stone left lying; every round must add exactly
        // one hit, so each throw has to reach the zombie.
        for (int thrown = 1; thrown <= 10 && stone == null; thrown++) {
            hold(5, new ItemStack(mod("sharp_stone")));
            throwAfter(20);
            level.tick(40);
            assertEquals(thrown, zombieHits.size());
            // Put back and healed so each throw meets the same target at z 14.
            zombie.m_6034_(0, 0, 14);
            zombie.m_21153_(20.0F);
            stone = all(SharpStoneProjectileEntity.class).stream().findFirst().orElse(null);
        }
        // If all ten stones break, stone stays null and this fails.
        assertNotNull(stone, "some stone survived its break roll");

        player.m_6034_(stone.m_20185_(), 0, stone.m_20189_());
        level.tick(2);
        assertTrue(stone.m_213877_());
        assertSame(mod("sharp_stone"), player.m_150109_().m_8020_(5).m_41720_());
    }

    @Test
    void aStakeFromTheStakeCrossbowHitsTheUndeadThreeAndAHalfTimesAndBreaks() {
        zombieAt(0, 6);
        hold(0, new ItemStack(mod("stake_crossbow")));
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(mod("stake"), 2));
        // Twenty-two ticks of hold load the crossbow from the stakes in the off hand; the second
        // use below fires it.
        throwAfter(22);
        player.useItem(InteractionHand.MAIN_HAND);
        StakeProjectileEntity stake = all(StakeProjectileEntity.class).get(0);
        level.tick(10);
        // 4 × 1.5 × 3.5 = 21, the stake's damage with the full-draw factor and the undead factor;
        // it then breaks and drops nothing.
        assertEquals(List.of(4.0F * 1.5F * 3.5F), zombieHits);
        assertTrue(stake.m_213877_());
        assertTrue(all(ItemEntity.class).isEmpty());
    }

    @Test
    void aGroundedKunaiTouchedWithAFullInventoryLeavesOneKunaiOnTheGround() {
        hold(3, new ItemStack(mod("kunai")));
        // Thrown at a downward angle so the kunai lands near by, and after 20 ticks it lies on the
        // ground.
        player.m_146926_(60.0F);
        throwAfter(20);
        KunaiProjectileEntity kunai = all(KunaiProjectileEntity.class).get(0);
        player.m_6034_(20, 0, 20);
        level.tick(20);
        // Fills all 36 main slots and the off hand with full stacks, so the kunai has no room to
        // go into.
        for (int slot = 0; slot < 36; slot++) player.m_150109_().m_6836_(slot, new ItemStack(Items.f_42416_, 64));
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42416_, 64));

        player.m_6034_(kunai.m_20185_(), 0, kunai.m_20189_());
        level.tick(5);
        // The counts of all dropped items must sum to 1 after 5 ticks of touching, so the drop
        // happens once, not once per tick.
        assertEquals(1, all(ItemEntity.class).stream().mapToInt(e -> e.m_32055_().m_41613_()).sum(), "one kunai, not one per tick");
        assertTrue(kunai.m_213877_(), "the kunai gave way to a dropped item");
    }

    // ---- returning weapons ----

    @Test
    void aHuntersBoomerangFliesOutToItsRangeTurnsBackAndIsCaughtIntoItsSlot() {
        hold(4, new ItemStack(mod("hunters_boomerang")));
        throwAfter(20);
        HuntersBoomerangProjectileEntity boomerang = all(HuntersBoomerangProjectileEntity.class).get(0);
        double farthest = 0;
        // Capped at 200 ticks so a boomerang that is never caught cannot loop forever; farthest
        // tracks its largest z.
        for (int i = 0; i < 200 && !boomerang.m_213877_(); i++) {
            level.tick();
            farthest = Math.max(farthest, boomerang.m_20189_());
        }
        assertTrue(boomerang.m_213877_(), "caught");
        // Its range is 30 blocks from where its flight began, and the step taken on the tick it
        // passes that range can carry it a little further, so the bound is 30 to under 36.
        assertTrue(farthest >= 30.0 && farthest < 36.0, "out to its 30 blocks from where its flight began, and one more step: " + farthest);
        assertSame(mod("hunters_boomerang"), player.m_150109_().m_8020_(4).m_41720_());
    }

    @Test
    void aRingTurnsBackAtTheFirstMobItHits() {
        zombieAt(0, 6);
        ItemStack ring = hold(0, new ItemStack(mod("iron_ring")));
        throwAfter(20);
        RingProjectileEntity thrown = all(RingProjectileEntity.class).get(0);
        // Eight ticks reach the zombie six ahead; exactly one hit of (3 + modifier) × 1.5 and the
        // ring must already be returning.
        level.tick(8);
        assertEquals(List.of((3.0F + attackModifier(ring)) * 1.5F), zombieHits);
        assertTrue(thrown.isReturning());
        level.tick(20);
        assertTrue(thrown.m_213877_());
        // The ring comes back into the hand, since the slot it left is still the selected one.
        assertSame(mod("iron_ring"), player.m_21205_().m_41720_());
    }

    @Test
    void aReturningBoomerangCarriesUpToThreeItemsItTouchesBackToItsThrower() {
        // Four ingots lying on a ledge in the boomerang's way.
        level.m_46597_(new BlockPos(0, 0, 6), Blocks.f_50069_.m_49966_());
        // Four ingots at z 6.2, 6.4, 6.6 and 6.8, standing at height 1 on the block at z 6.
        for (int i = 0; i < 4; i++) level.m_7967_(new ItemEntity(level, 0.5, 1, 6.2 + i * 0.2, new ItemStack(Items.f_42416_)));
        // x 0.5 puts the player in line with the ledge, so the boomerang passes over the ingots.
        player.m_6034_(0.5, 0, 0);
        hold(0, new ItemStack(mod("hunters_boomerang")));
        throwAfter(20);
        level.tick(80);
        assertTrue(all(HuntersBoomerangProjectileEntity.class).isEmpty(), "caught");
        List<ItemEntity> loot = all(ItemEntity.class);
        // Three ingots within 2.5 of the thrower show the carry limit; the fourth stays beyond z
        // 6.
        assertEquals(3, loot.stream().filter(e -> e.m_20270_(player) < 2.5F).count(), "three came back to the thrower");
        assertEquals(1, loot.stream().filter(e -> e.m_20189_() > 6).count(), "the fourth is left where it lay");
    }

    @Test
    void aBoomerangHitMayKnockTheMobsWeaponLooseAndBringItBack() {
        Zombie zombie = zombieAt(0, 6);
        zombie.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        // Each hit disarms one time in four.
        for (int i = 0; i < 60 && !zombie.m_21205_().m_41619_(); i++) {
            zombie.m_21153_(zombie.m_21233_());
            zombie.m_6034_(0, 0, 6);
            hold(0, new ItemStack(mod("hunters_boomerang")));
            throwAfter(20);
            level.tick(20);
        }
        assertTrue(zombie.m_21205_().m_41619_(), "disarmed");
        // Forty more ticks give the boomerang time to carry the sword back; get(0) takes the first
        // dropped item, so the sword must be the only one.
        level.tick(40);
        ItemEntity sword = all(ItemEntity.class).get(0);
        assertSame(Items.f_42383_, sword.m_32055_().m_41720_());
        assertTrue(sword.m_20270_(player) < 2.5F, "the sword came back with the boomerang: " + sword.m_20182_());
    }

    // ---- slingshots ----

    @Test
    void aSlingshotShootsTheBlockInTheOtherHandAndPlacesAnAnvilAgainstTheWall() {
        // A wall block at z 8, one block up.
        BlockPos wall = new BlockPos(0, 1, 8);
        level.m_46597_(wall, Blocks.f_50069_.m_49966_());
        player.m_6034_(0.5, 0, 0.5);
        ItemStack slingshot = hold(0, new ItemStack(mod("wooden_slingshot")));
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42146_, 2));
        throwAfter(20);
        // One of the two blocks in the off hand is spent, and the slingshot takes one point of
        // damage.
        assertEquals(1, player.m_21206_().m_41613_());
        assertEquals(1, slingshot.m_41773_());
        assertEquals(1, all(SlingshotProjectileEntity.class).size());
        level.tick(10);
        assertTrue(all(SlingshotProjectileEntity.class).isEmpty());
        // The ammo's block must now stand one step toward the player from the wall, at z 7.
        assertSame(((net.minecraft.world.item.BlockItem) Items.f_42146_).m_40614_(), level.m_8055_(wall.m_7918_(0, 0, -1)).m_60734_());
    }

    @Test
    void blockAmmoActsByItsBlock() {
        // Allows only these three blocks as ammo for this test; finally sets the list back to
        // minecraft:anvil alone.
        ZenviriaWeaponryCommonConfiguration.SLINGSHOTAMMO_WHITELIST.set(List.of("minecraft:tnt", "minecraft:magma_block", "minecraft:slime_block"));
        try {
            // Burning TNT (a Flame slingshot) blows up where it strikes; cold TNT just breaks.
            ItemStack flame = new ItemStack(mod("wooden_slingshot"));
            flame.m_41663_(Enchantments.f_44990_, 1);
            BlockPos wall = new BlockPos(0, 1, 6);
            level.m_46597_(wall, Blocks.f_50069_.m_49966_());
            player.m_6034_(0.5, 0, 0.5);
            // A plain slingshot first: the cold TNT breaks and the wall stays.
            hold(0, new ItemStack(mod("wooden_slingshot")));
            player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_41996_));
            throwAfter(20);
            level.tick(10);
            assertTrue(level.m_8055_(wall).m_60713_(Blocks.f_50069_));
            assertTrue(all(SlingshotProjectileEntity.class).isEmpty());
            // Then the Flame slingshot with fresh TNT; the wall block must be gone.
            hold(0, flame);
            player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_41996_));
            throwAfter(20);
            level.tick(10);
            assertTrue(level.m_8055_(wall).m_60795_(), "blown away");

            // Magma sets the mob it hits alight.
            player.m_6034_(10.5, 0, 0.5);
            Zombie zombie = zombieAt(10.5, 5);
            hold(0, new ItemStack(mod("wooden_slingshot")));
            player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42258_));
            throwAfter(20);
            level.tick(10);
            assertTrue(zombie.m_6060_());

            // Slime bounces back off a wall.
            player.m_6034_(20.5, 0, 0.5);
            level.m_46597_(new BlockPos(20, 1, 6), Blocks.f_50069_.m_49966_());
            hold(0, new ItemStack(mod("wooden_slingshot")));
            player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42204_));
            throwAfter(20);
            SlingshotProjectileEntity slime = all(SlingshotProjectileEntity.class).get(0);
            // The ticks bracket each contact: at 4 ticks it is flying back from the wall, at 11 it
            // has bounced off the floor too, and by 16 the third contact has broken it.
            level.tick(4);
            assertFalse(slime.m_213877_());
            assertTrue(slime.m_20184_().f_82481_ < 0, "flying back");
            level.tick(7);
            assertFalse(slime.m_213877_(), "a second bounce, off the floor");
            level.tick(5);
            assertTrue(slime.m_213877_(), "the third contact breaks it");
        } finally {
            ZenviriaWeaponryCommonConfiguration.SLINGSHOTAMMO_WHITELIST.set(List.of("minecraft:anvil"));
        }
    }

    // ---- dynamite and smoke bomb ----

    @Test
    void thrownDynamiteBouncesOnceLiesForItsFuseAndExplodes() {
        Zombie zombie = zombieAt(1.5, 4);
        ItemStack dynamite = hold(0, new ItemStack(mod("dynamite"), 3));
        player.m_146926_(30.0F);
        throwAfter(20);
        // Throwing one from the stack of three leaves two.
        assertEquals(2, dynamite.m_41613_());
        DynamiteProjectileEntity thrown = all(DynamiteProjectileEntity.class).get(0);
        // The player steps away so the blast is only measured on the zombie.
        player.m_6034_(-6, 0, -6);
        // At 30 ticks the stick has landed and is lying with its fuse burning; 20 more ticks pass
        // the fuse and it must be gone with the zombie hurt.
        level.tick(30);
        assertFalse(thrown.m_213877_());
        assertTrue(thrown.hasImpacted());
        level.tick(20);
        assertTrue(thrown.m_213877_());
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
    }

    @Test
    void aSmokeBombMakesMobsHuntingTheThrowerLoseItAndPushesTheThrowerBack() {
        Zombie zombie = zombieAt(0, 1.5);
        // The zombie, 1.5 ahead, is set to hunt the player before the bomb goes.
        zombie.m_6710_(player);
        ItemStack bombs = hold(0, new ItemStack(mod("smoke_bomb"), 2));
        // Six ticks of hold are enough to throw the smoke bomb.
        throwAfter(6);
        assertNull(zombie.m_5448_());
        assertEquals(1, bombs.m_41613_());
        assertTrue(player.m_36335_().m_41519_(mod("smoke_bomb")));
        // The push goes against the look, so along -z for a player facing +z.
        assertTrue(player.m_20184_().f_82481_ < 0, "pushed away from where it looks");
    }

    @Test
    void dynamiteSetsOffTntNearbyAndGoesOffWhenAnotherProjectileTouchesIt() {
        // The stick lands about 1.5 ahead; TNT within three blocks of it goes off too and reaches a
        // mob beyond the stick's own blast.
        level.m_46597_(new BlockPos(2, 0, 3), Blocks.f_50077_.m_49966_());
        // This zombie at x 5.5 is out of the stick's own blast, so its hurt can only come from the
        // TNT.
        Zombie far = zombieAt(5.5, 3);
        hold(0, new ItemStack(mod("dynamite"), 2));
        player.m_146926_(30.0F);
        throwAfter(20);
        // The player moves well away; 60 ticks let the fuse run out and the TNT go off.
        player.m_6034_(-20, 0, -20);
        level.tick(60);
        assertTrue(all(DynamiteProjectileEntity.class).isEmpty());
        assertTrue(far.m_21223_() < far.m_21233_());

        // An arrow touching a lit stick sets it off before its fuse runs out.
        player.m_6034_(20, 0, 0);
        // The second stick from the stack of two, thrown from a new lane.
        throwAfter(20);
        DynamiteProjectileEntity thrown = all(DynamiteProjectileEntity.class).get(0);
        player.m_6034_(40, 0, -20);
        // Twelve ticks is inside the fuse, so the stick is still lying there when the arrow is
        // placed on it.
        level.tick(12);
        assertFalse(thrown.m_213877_());
        Arrow arrow = new Arrow(level, player);
        arrow.m_6034_(thrown.m_20185_(), thrown.m_20186_(), thrown.m_20189_());
        level.m_7967_(arrow);
        // One tick with the arrow touching it sets the stick off; no item is left behind.
        level.tick();
        assertTrue(thrown.m_213877_());
        assertTrue(all(ItemEntity.class).isEmpty());
    }

    @Test
    void dynamiteHittingAMobHurtsItALittleAndExplodesOnlyWhenTheConfigSaysSo() {
        Zombie zombie = zombieAt(0, 5);
        hold(0, new ItemStack(mod("dynamite"), 2));
        throwAfter(20);
        level.tick(5);
        // A hit on the mob records only 0.5 damage and, with the config off, no blast.
        assertEquals(List.of(0.5F), zombieHits);

        ZenviriaWeaponryCommonConfiguration.DYNAMITEEXPLODE.set(true);
        try {
            zombieHits.clear();
            zombie.f_19802_ = 0;
            player.m_6034_(10, 0, 0);
            zombie.m_6034_(10, 0, 5);
            throwAfter(20);
            level.tick(5);
            // With the config on, two attacks are recorded for the same zombie: the 0.5 hit first,
            // then the blast, which is larger.
            assertEquals(2, zombieHits.size(), "the hit, then the blast");
            assertTrue(zombieHits.get(1) > 0.5F);
        } finally {
            ZenviriaWeaponryCommonConfiguration.DYNAMITEEXPLODE.set(false);
        }
    }

    @Test
    void aSmokeBombBlindsANearbyPlayerOnHalfOfItsRolls() {
        ServerPlayer friend = new ServerPlayer(level);
        // The friend stands one block from the thrower, inside the smoke.
        friend.m_6034_(1, 0, 0);
        level.m_7967_(friend);
        hold(0, new ItemStack(mod("smoke_bomb"), 2));
        // Use starts without letting go, so the level random can be seeded right before the bomb
        // goes off.
        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(5);
        // First roll (the thrower, below 0.1 blinds) comes up high, the second (the friend, below 0.5) low.
        level.f_46441_.m_188584_(BLIND_FRIEND);
        player.m_21253_();
        assertFalse(player.m_21023_(MobEffects.f_19610_));
        assertTrue(friend.m_21023_(MobEffects.f_19610_));
    }

    /**
     * Seed for the level random used at release; the test depends on the first roll being at least
     * 0.1 and the second below 0.5.
     */
    private static final long BLIND_FRIEND = 1L;
}
