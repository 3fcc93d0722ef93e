/*
 * Checks thrown spears and gun shots by a player in a fresh level built before each test. scene()
 * boots the game, adds recorder to the global event bus so each attack on a zombie appends its
 * amount to zombieHits, places the player and connects it so pullTrigger() can send a
 * GunShootPacket. stopRecording() removes the listener after each test. Guns expose a three-slot
 * item handler through storage(): slot 0 takes a muzzle, slot 1 rounds and slot 2 a magazine.
 * Tests that change the static common configuration set it back in finally blocks, since the
 * values outlive the test.
 */
package net.zenviria.zenviria_weaponry;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.StandInConnection;
import net.zenviria.zenviria_weaponry.components.BaseBulletProjectileEntity;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.entity.BulletProjectileEntity;
import net.zenviria.zenviria_weaponry.entity.SpearProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.packets.GunShootPacket;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.*;

class ProjectileTest {
    private ServerLevel level;
    private ServerPlayer player;
    /** Damage dealt to zombies, as each hit is made (before armor). */
    private final List<Float> zombieHits = new ArrayList<>();
    /**
     * The field holds the same lambda instance that is registered and later unregistered; a new
     * lambda each time could not be removed.
     */
    private final Consumer<LivingAttackEvent> recorder = e -> {
        if (e.getEntity() instanceof Zombie) zombieHits.add(e.getAmount());
    };

    @AfterEach
    void stopRecording() {
        // Without this, each earlier test's recorder would stay on the bus and keep filling its
        // own list during later tests.
        MinecraftForge.EVENT_BUS.unregister(recorder);
    }

    @BeforeEach
    void scene() {
        // The boot comes before the listener, level and player, so registries exist when they are
        // built.
        Game.boot();
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingAttackEvent.class, recorder);
        level = new ServerLevel();
        player = new ServerPlayer(level);
        level.m_7967_(player);
        StandInConnection.connect(player);
    }

    /** A zombie standing on the player's line of sight (the player looks along +z). */
    private Zombie zombieAt(double z) {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        // x and y of 0 put the zombie on the player's line, z blocks away.
        zombie.m_6034_(0, 0, z);
        level.m_7967_(zombie);
        return zombie;
    }

    private static IItemHandler storage(ItemStack gun) {
        // A stack without an item handler fails the test with AssertionError.
        return gun.getCapability(ForgeCapabilities.ITEM_HANDLER).orElseThrow(AssertionError::new);
    }

    private ItemStack pistolWith(int bullets) {
        ItemStack gun = new ItemStack(ZenviriaWeaponryModItems.GOLDEN_PISTOL.get());
        // Rounds go in slot 1; passing 0 leaves the gun empty so ammo-source tests start from
        // nothing.
        if (bullets > 0) storage(gun).insertItem(1, new ItemStack(ZenviriaWeaponryModItems.BULLET.get(), bullets), false);
        player.m_21008_(InteractionHand.MAIN_HAND, gun);
        return gun;
    }

    private void pullTrigger() {
        // Main hand, with 10 as the second argument; the tests count projectiles right after this
        // returns, so the shot is expected to be handled by then.
        ZenviriaWeaponryMod.PACKET_HANDLER.sendToServer(new GunShootPacket(InteractionHand.MAIN_HAND, 10));
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        // Each call takes a fresh snapshot of the level's entities of one type, returned as an
        // unmodifiable list.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void aLoyalSpearFliesBackAfterItsHitIntoTheSlotItWasThrownFrom() {
        // A zombie 6 blocks ahead and a spear with f_44955_ at 3 and slot index 2, thrown through
        // m_37251_ with 1.5F as its only non-zero factor; after 60 ticks there must be one hit,
        // the spear entity removed and slot 2 holding a spear.
        Zombie zombie = zombieAt(6);
        ItemStack spear = new ItemStack(ZenviriaWeaponryModItems.IRON_SPEAR.get());
        spear.m_41663_(Enchantments.f_44955_, 3);
        SpearProjectileEntity thrown = new SpearProjectileEntity(level, player, spear);
        thrown.setOriginalSlotIndex(2);
        thrown.m_37251_(player, 0.0F, 0.0F, 0.0F, 1.5F, 0.0F);
        level.m_7967_(thrown);
        level.tick(60);
        assertEquals(1, zombieHits.size());
        assertTrue(thrown.m_213877_(), "caught by its thrower");
        assertSame(spear.m_41720_(), player.m_150109_().m_8020_(2).m_41720_());
    }

    @Test
    void aWeaponStuckInTheGroundDespawnsAfterItsConfiguredTimeAndDropsWhenAllowed() {
        // A despawn time of 100 falls between the 90-tick and 110-tick checks below: the spear
        // must still be there, unmoved, at 90 and gone with one ItemEntity at 110.
        ZenviriaWeaponryCommonConfiguration.SPEARDESPAWN.set(100.0);
        ZenviriaWeaponryCommonConfiguration.DROPASITEM.set(true);
        try {
            SpearProjectileEntity thrown = new SpearProjectileEntity(level, player, new ItemStack(ZenviriaWeaponryModItems.IRON_SPEAR.get()));
            // Pickup is disallowed and the player is moved to (30, 0, 30), so the only ItemEntity
            // can come from the despawn drop.
            thrown.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            thrown.m_37251_(player, 90.0F, 0.0F, 0.0F, 1.0F, 0.0F);
            level.m_7967_(thrown);
            player.m_6034_(30, 0, 30);
            level.tick(50);
            double y = thrown.m_20186_();
            assertEquals(0.0, y, 0.1, "stuck in the stone below");
            level.tick(40);
            assertFalse(thrown.m_213877_());
            assertEquals(y, thrown.m_20186_());
            level.tick(20);
            assertTrue(thrown.m_213877_());
            assertEquals(1, all(ItemEntity.class).size());
        } finally {
            ZenviriaWeaponryCommonConfiguration.SPEARDESPAWN.set(1200.0);
            ZenviriaWeaponryCommonConfiguration.DROPASITEM.set(false);
        }
    }

    @Test
    void aGunsThreeSlotStorageAcceptsOnlyItsPartsAndIsSavedWithTheStack() {
        ItemStack gun = new ItemStack(ZenviriaWeaponryModItems.GOLDEN_PISTOL.get());
        IItemHandler handler = storage(gun);
        ItemStack bullets = new ItemStack(ZenviriaWeaponryModItems.BULLET.get(), 10);
        // A rejected insert returns the same stack instance, which assertSame checks; an accepted
        // one leaves an empty remainder.
        assertSame(bullets, handler.insertItem(0, bullets, false), "bullets are not a muzzle");
        assertTrue(handler.insertItem(1, bullets, false).m_41619_());
        assertTrue(handler.insertItem(0, new ItemStack(ZenviriaWeaponryModItems.COPPER_MUZZLE.get()), false).m_41619_());
        ItemStack shells = new ItemStack(ZenviriaWeaponryModItems.SHOTSHELL.get(), 4);
        assertSame(shells, handler.insertItem(1, shells, false), "a pistol takes no shotshells");

        // Round trip through a new CompoundTag: the reloaded handler must show the 10 bullets and
        // the muzzle, so the contents live in the stack's saved data.
        ItemStack loaded = ItemStack.m_41712_(gun.m_41739_(new CompoundTag()));
        IItemHandler reloaded = storage(loaded);
        assertEquals(10, reloaded.getStackInSlot(1).m_41613_());
        assertSame(ZenviriaWeaponryModItems.COPPER_MUZZLE.get(), reloaded.getStackInSlot(0).m_41720_());
        assertTrue(reloaded.getStackInSlot(2).m_41619_());
        assertEquals(64, reloaded.getSlotLimit(1));
    }

    @Test
    void aBulletBreaksGlassOnItsWayAndIsGoneSoonAfterItSticksInStone() {
        BlockPos glass = new BlockPos(0, 1, 4);
        BlockPos wall = new BlockPos(0, 1, 7);
        // Glass at z 4 and stone at z 7, both at y 1, lie in the shot's path.
        level.m_46597_(glass, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("glass")).m_49966_());
        level.m_46597_(wall, Blocks.f_50069_.m_49966_());
        pistolWith(5);
        pullTrigger();
        BulletProjectileEntity bullet = all(BulletProjectileEntity.class).get(0);
        level.tick(2);
        assertTrue(level.m_8055_(glass).m_60795_(), "the glass is broken");
        assertTrue(level.m_8055_(wall).m_60713_(Blocks.f_50069_));
        assertFalse(bullet.m_213877_());
        // After 2 ticks the glass is gone, the stone remains and the bullet is still present short
        // of z 7; 4 more ticks must remove it.
        assertTrue(bullet.m_20189_() < 7.0, "stopped at the wall");
        level.tick(4);
        assertTrue(bullet.m_213877_());
    }

    @Test
    void aMuzzleAddsDamageAndTheQuickDrawMagazineHalvesTheCooldown() {
        ItemStack gun = pistolWith(5);
        storage(gun).insertItem(0, new ItemStack(ZenviriaWeaponryModItems.COPPER_MUZZLE.get()), false);
        storage(gun).insertItem(2, new ItemStack(ZenviriaWeaponryModItems.COPPER_QUICK_DRAW_MAGAZINE.get()), false);
        pullTrigger();
        // 9.5 is the damage with the copper muzzle fitted; with the quick draw magazine in slot 2,
        // the cooldown must be over after 15 ticks.
        assertEquals(9.5F, all(BulletProjectileEntity.class).get(0).getBulletDamage());
        level.tick(15);
        assertFalse(player.m_36335_().m_41519_(gun.m_41720_()), "30 / 2 = 15 ticks");
    }

    @Test
    void roundsInTheHandAreUsedOnlyWhenTheConfigAllowsAndCostTwentyMoreTicksOfCooldown() {
        // An empty gun and 3 bullets in the off hand: by default no projectile spawns and the off
        // hand keeps all 3.
        ItemStack gun = pistolWith(0);
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ZenviriaWeaponryModItems.BULLET.get(), 3));
        pullTrigger();
        assertTrue(all(BaseBulletProjectileEntity.class).isEmpty(), "by default only the gun's storage feeds it");
        assertEquals(3, player.m_21206_().m_41613_());

        // With hand ammo enabled, one shot takes a round from the off hand, 3 to 2, and the
        // cooldown must still run at 30 ticks and be over by 50.
        ZenviriaWeaponryCommonConfiguration.AMMOFROMHAND.set(true);
        try {
            level.tick(10);
            pullTrigger();
            assertEquals(1, all(BulletProjectileEntity.class).size());
            assertEquals(2, player.m_21206_().m_41613_());
            level.tick(30);
            assertTrue(player.m_36335_().m_41519_(gun.m_41720_()), "30 + 20 ticks");
            level.tick(20);
            assertFalse(player.m_36335_().m_41519_(gun.m_41720_()));
        } finally {
            ZenviriaWeaponryCommonConfiguration.AMMOFROMHAND.set(false);
        }
    }

    @Test
    void withoutAmmoACreativePlayerFiresAStandardRound() {
        pistolWith(0);
        // Setting f_35937_ is the case the test name calls creative; with no rounds anywhere, one
        // bullet must still spawn.
        player.m_150110_().f_35937_ = true;
        pullTrigger();
        assertEquals(1, all(BulletProjectileEntity.class).size());
    }

    @Test
    void eachShotWearsTheAttachmentsAndTheGunUnlessFrameguardSparesThem() {
        ItemStack gun = pistolWith(5);
        storage(gun).insertItem(0, new ItemStack(ZenviriaWeaponryModItems.COPPER_MUZZLE.get()), false);
        pullTrigger();
        // First shot: the slot 0 muzzle and the gun each take 1 damage.
        assertEquals(1, storage(gun).getStackInSlot(0).m_41773_());
        assertEquals(1, gun.m_41773_());

        gun.m_41663_(ZenviriaWeaponryModEnchantments.FRAMEGUARD.get(), 7);
        // 30 ticks lets the first shot's cooldown end.
        level.tick(30);
        pullTrigger();
        // With FRAMEGUARD at 7, the second shot still spends a round, 4 to 3, yet the muzzle and
        // gun damage stay at 1.
        assertEquals(3, storage(gun).getStackInSlot(1).m_41613_());
        assertEquals(1, storage(gun).getStackInSlot(0).m_41773_());
        assertEquals(1, gun.m_41773_());
    }

    @Test
    void ghostClipAtSevenNeverSpendsTheStoredRound() {
        ItemStack gun = pistolWith(5);
        // With GHOST_CLIP at 7, a projectile spawns while slot 1 stays at 5.
        gun.m_41663_(ZenviriaWeaponryModEnchantments.GHOST_CLIP.get(), 7);
        pullTrigger();
        assertEquals(1, all(BulletProjectileEntity.class).size());
        assertEquals(5, storage(gun).getStackInSlot(1).m_41613_());
    }

    @Test
    void aShotgunFiresFourPelletsForOneShell() {
        ItemStack gun = new ItemStack(ZenviriaWeaponryModItems.DIAMOND_SHOTGUN.get());
        // 3 shells go in slot 1; one shot spawns 4 bullet entities and leaves 2 shells.
        storage(gun).insertItem(1, new ItemStack(ZenviriaWeaponryModItems.SHOTSHELL.get(), 3), false);
        player.m_21008_(InteractionHand.MAIN_HAND, gun);
        pullTrigger();
        assertEquals(4, all(BulletProjectileEntity.class).size());
        assertEquals(2, storage(gun).getStackInSlot(1).m_41613_());
    }

    @Test
    void aScattergunNeedsTwoRoundsInOneSource() {
        ItemStack gun = new ItemStack(ZenviriaWeaponryModItems.IRON_SCATTERGUN.get());
        // A single round is not enough, so nothing fires; after 2 more, 3 in total, one shot fires
        // 2 projectiles and leaves 1.
        storage(gun).insertItem(1, new ItemStack(ZenviriaWeaponryModItems.BULLET.get(), 1), false);
        player.m_21008_(InteractionHand.MAIN_HAND, gun);
        pullTrigger();
        assertTrue(all(BaseBulletProjectileEntity.class).isEmpty());

        storage(gun).insertItem(1, new ItemStack(ZenviriaWeaponryModItems.BULLET.get(), 2), false);
        level.tick(10);
        pullTrigger();
        assertEquals(2, all(BulletProjectileEntity.class).size());
        assertEquals(1, storage(gun).getStackInSlot(1).m_41613_());
    }

    @Test
    void aSharpBulletPiercesThroughMobsInItsPath() {
        // Zombies at z 5 and 8 start with equal health; sharp rounds must hit both for 7 each, in
        // path order.
        Zombie first = zombieAt(5);
        Zombie second = zombieAt(8);
        float health = second.m_21223_();
        ItemStack gun = pistolWith(0);
        storage(gun).insertItem(1, new ItemStack(ZenviriaWeaponryModItems.SHARP_BULLET.get(), 2), false);
        pullTrigger();
        level.tick(6);
        assertEquals(List.of(7.0F, 7.0F), zombieHits);
        assertTrue(first.m_21223_() < health);
        assertTrue(second.m_21223_() < health);
    }

    @Test
    void aGunInTheOtherHandGetsTheShortCooldown() {
        // The main-hand pistol fires, and the off-hand ROSEGOLD pistol gets a cooldown that ends
        // within 10 ticks while the main gun's continues; a second trigger in that window spawns
        // nothing, so the count stays at 1.
        ItemStack gun = pistolWith(5);
        ItemStack other = new ItemStack(ZenviriaWeaponryModItems.ROSEGOLD_PISTOL.get());
        player.m_21008_(InteractionHand.OFF_HAND, other);
        pullTrigger();
        assertTrue(player.m_36335_().m_41519_(other.m_41720_()));
        level.tick(10);
        assertFalse(player.m_36335_().m_41519_(other.m_41720_()));
        assertTrue(player.m_36335_().m_41519_(gun.m_41720_()));
        pullTrigger();
        assertEquals(1, all(BulletProjectileEntity.class).size(), "while the gun cools down a request fires nothing");
    }
}
