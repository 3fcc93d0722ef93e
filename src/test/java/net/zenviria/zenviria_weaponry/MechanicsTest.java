/*
 * Tests the mod's combat mechanics by driving real items and the handler classes' static entry
 * points against a live server level. Each test gets a fresh level containing only the player,
 * then spawns zombies and gear as needed. Tests that depend on random rolls repeat the action in a
 * bounded loop until the expected effect appears, and then assert the exact amounts. The mod boots
 * once for the whole class before any scene is built, because the items, enchantments and config
 * looked up here come from it.
 */
package net.zenviria.zenviria_weaponry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.handler.mechanics.BackstabHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.BreakingHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.DecapitationHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.DisarmHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.ItemSwitchHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.PullTowardsHandler;
import net.zenviria.zenviria_weaponry.handler.mechanics.SlamAttackHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Rules of the mechanics handlers (backstab, gear breaking, disarm, pull, decapitation, slam, form switch). */
class MechanicsTest {
    /**
     * Both fields are replaced before every test, so entities, cooldowns and motion from one test
     * never carry into the next.
     */
    private ServerLevel level;
    private ServerPlayer player;

    /**
     * Runs once per class. The registries must hold the mod's items before weapon() or any
     * registry lookup below can find them.
     */
    @BeforeAll
    static void boot() {
        Game.boot();
    }

    /**
     * The player is added to the level as well as created, so level-wide entity queries and area
     * effects can reach it.
     */
    @BeforeEach
    void scene() {
        level = new ServerLevel();
        player = new ServerPlayer(level);
        level.m_7967_(player);
    }

    /**
     * Spawns the zombie into the current level at the given coordinates and returns it so the test
     * can equip or damage it.
     */
    private Zombie zombie(double x, double y, double z) {
        Zombie zombie = EntityType.ZOMBIE.m_20615_(level);
        zombie.m_6034_(x, y, z);
        level.m_7967_(zombie);
        return zombie;
    }

    /**
     * Collects the stacks of every dropped item entity inside a 100-block cube centred on the
     * origin. All tests place their entities near the origin, so this covers every drop the scene
     * can produce.
     */
    private List<ItemStack> drops() {
        return level.m_45976_(ItemEntity.class, new AABB(new Vec3(-50, -50, -50), new Vec3(50, 50, 50))).stream()
                .map(ItemEntity::m_32055_).toList();
    }

    /**
     * Looks up an item by path in the mod's own namespace. Vanilla items are looked up directly in
     * the tests instead.
     */
    private static ItemStack weapon(String id) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("zenviria_weaponry", id)));
    }

    /**
     * From the front the use must pass and leave the zombie at full health (20). From behind it
     * must hurt the zombie, cost the dagger 6 durability, start the item's cooldown and push the
     * player toward +z, where the target is.
     */
    @Test
    void j04_aDaggerRightClickedBehindATargetStabsIt() {
        Zombie zombie = zombie(0, 0, 0);
        ItemStack dagger = weapon("iron_dagger");
        player.m_21008_(InteractionHand.MAIN_HAND, dagger);
        player.m_6034_(0, 0, 1.5);
        assertEquals(InteractionResult.PASS, dagger.m_41647_(player, zombie, InteractionHand.MAIN_HAND), "from the front");
        assertEquals(20, zombie.m_21223_());

        player.m_6034_(0, 0, -1.5);
        dagger.m_41647_(player, zombie, InteractionHand.MAIN_HAND);
        assertTrue(zombie.m_21223_() < 20);
        assertEquals(6, dagger.m_41773_(), "3 x 2 for a right-click stab");
        assertTrue(player.m_36335_().m_41519_(dagger.m_41720_()));
        assertTrue(player.m_20184_().f_82481_ > 0, "lunge toward the target");
    }

    /**
     * The mob holds the pick and the player wears the gear, so this checks the handler when the
     * wielder is not a player.
     */
    @Test
    void j05_aMobsWarPickWearsItsTargetsGear() {
        Zombie zombie = zombie(1, 0, 0);
        zombie.m_8061_(EquipmentSlot.MAINHAND, weapon("war_pick"));
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42383_));
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
        // Swings up to 40 times until the helmet takes its first damage. The message puts the
        // chance at 0.8 a hit. Each swing first resets the player's state and health, so every
        // swing is a fresh hit on a living target.
        for (int i = 0; i < 40 && player.m_6844_(EquipmentSlot.HEAD).m_41773_() == 0; i++) {
            player.f_19802_ = 0;
            player.m_21153_(20);
            zombie.m_7327_(player);
        }
        assertTrue(player.m_6844_(EquipmentSlot.HEAD).m_41773_() > 0, "armour worn (0.8 a hit)");
        // The pick either broke or lost at least 3 durability from the hits it landed.
        assertTrue(zombie.m_21205_().m_41619_() || zombie.m_21205_().m_41773_() >= 3, "the pick wears");
    }

    /**
     * A plain vanilla hoe gets the stab because of its tag, not because it is a mod item. The cost
     * is 5 x 2 = 10 durability, against 6 for the dagger.
     */
    @Test
    void aVanillaHoeRightClickedBehindATargetStabsItAsTheHoesTagHolds() {
        Zombie zombie = zombie(0, 0, 0);
        ItemStack hoe = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("iron_hoe")));
        player.m_21008_(InteractionHand.MAIN_HAND, hoe);
        player.m_6034_(0, 0, -1.5);
        assertEquals(InteractionResult.SUCCESS, player.m_36157_(zombie, InteractionHand.MAIN_HAND));
        assertTrue(zombie.m_21223_() < 20);
        assertEquals(10, hoe.m_41773_(), "5 x 2 for a right-click stab");
        assertTrue(player.m_36335_().m_41519_(hoe.m_41720_()));
    }

    /**
     * The player attacks here, so the gear loss lands on the mob's armour. Both worn pieces must
     * lose the same 6.
     */
    @Test
    void aChargedHitWithAVanillaPickaxeWearsEveryArmourPieceOfTheTarget() {
        Zombie zombie = zombie(0, 0, 1.5);
        zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        zombie.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("stone_pickaxe"))));
        // Up to 20 charged swings until the helmet is hit. Ticking the level 20 times between
        // swings lets the attack recharge. The zombie is moved back to z=1.5 and healed because
        // the previous swing may have knocked it away or hurt it.
        for (int i = 0; i < 20 && zombie.m_6844_(EquipmentSlot.HEAD).m_41773_() == 0; i++) {
            level.tick(20);
            zombie.m_6034_(0, 0, 1.5);
            zombie.f_19802_ = 0;
            zombie.m_21153_(20);
            player.m_5706_(zombie);
        }
        assertEquals(6, zombie.m_6844_(EquipmentSlot.HEAD).m_41773_(), "6 a piece on a roll of 0.5");
        assertEquals(6, zombie.m_6844_(EquipmentSlot.CHEST).m_41773_());
    }

    /**
     * Ticking 40 times charges the first attack. Position and motion are then zeroed, so the only
     * motion left is the pull toward the zombie at x=3. That pull must be along +x with no z part.
     */
    @Test
    void j06_aHookSwordHitPullsItsWielderToTheTarget() {
        player.m_21008_(InteractionHand.MAIN_HAND, weapon("iron_hook_sword"));
        level.tick(40);
        player.m_6034_(0, 0, 0);
        player.m_20334_(0, 0, 0);
        Zombie zombie = zombie(3, 0, 0);
        player.m_5706_(zombie);
        assertTrue(player.m_20184_().f_82479_ > 0, "pulled along +x");
        assertEquals(0.0, player.m_20184_().f_82481_, 1e-9);
    }

    /**
     * Up to 40 attempts, each on a fresh zombie with 1 health, so every hit kills. The player
     * sprints on each attempt to get the larger chance, 0.2 + 0.3 = 0.5. The first drop must be a
     * zombie head.
     */
    @Test
    void j07_aScytheKillCanDropTheVictimsHead() {
        player.m_21008_(InteractionHand.MAIN_HAND, weapon("iron_scythe"));
        for (int i = 0; i < 40 && drops().isEmpty(); i++) {
            level.tick(40);
            player.m_6034_(0, 0, 0);
            Zombie zombie = zombie(1, 0, 0);
            zombie.m_21153_(1);
            player.m_6858_(true);
            player.m_5706_(zombie);
        }
        assertSame(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:zombie_head")), drops().get(0).m_41720_(),
                "0.2 + 0.3 for a sprinting kill");
    }

    /**
     * Only the sneaking, on-ground use on the top face of the block below triggers the slam. The
     * zombie stands 1.5 blocks away on the same height, inside the hit area. The player must get
     * upward motion from the leap, and the item must be on cooldown afterward.
     */
    @Test
    void j09_aSneakingGreathammerUseOnTheGroundSlamsIt() {
        ItemStack hammer = weapon("iron_greathammer");
        player.m_21008_(InteractionHand.MAIN_HAND, hammer);
        level.tick(40);
        player.m_6034_(0.5, 1, 0.5);
        player.m_20334_(0, 0, 0);
        player.m_6853_(true);
        player.m_20260_(true);
        Zombie zombie = zombie(2, 1, 0.5);
        BlockPos ground = new BlockPos(0, 0, 0);
        hammer.m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5, 1, 0.5), Direction.UP, ground, false)));
        assertTrue(zombie.m_21223_() < 20);
        assertTrue(player.m_20184_().f_82480_ > 0, "the leap");
        assertTrue(player.m_36335_().m_41519_(hammer.m_41720_()), "then the slam cools down");
    }

    @Test
    void backstabNeedsTheAttackerBehindTheTargetWithinReach() {
        // The zombie looks along +z (yaw 0), so behind it is -z.
        Zombie zombie = zombie(0, 0, 0);
        // Maximum angle off the target's back, in radians, used with a reach of 2.0 blocks.
        double angle = Math.toRadians(45);
        player.m_6034_(0, 0, -1.5);
        assertTrue(BackstabHandler.isBackstab(player, zombie, 2.0, angle));
        // Offset (0.5, -1.5) gives atan(0.5 / 1.5) ≈ 18.4 degrees, under 45.
        player.m_6034_(0.5, 0, -1.5);
        assertTrue(BackstabHandler.isBackstab(player, zombie, 2.0, angle), "18 degrees off the back");
        // Offset (1.5, -1.0) is only about 1.8 blocks away, so it is the angle, atan(1.5 / 1.0) ≈
        // 56.3 degrees, that fails.
        player.m_6034_(1.5, 0, -1.0);
        assertFalse(BackstabHandler.isBackstab(player, zombie, 2.0, angle), "56 degrees off the back");
        player.m_6034_(0, 0, 1.5);
        assertFalse(BackstabHandler.isBackstab(player, zombie, 2.0, angle), "in front");
        // Straight behind but 2.5 blocks away, beyond the reach of 2.0.
        player.m_6034_(0, 0, -2.5);
        assertFalse(BackstabHandler.isBackstab(player, zombie, 2.0, angle), "out of reach");
        // Turning the zombie by 180 degrees moves its back to +z, so the spot that was "in front"
        // now passes.
        zombie.m_146922_(180);
        player.m_6034_(0, 0, 1.5);
        assertTrue(BackstabHandler.isBackstab(player, zombie, 2.0, angle), "turned around");
        // Removal alone makes the check fail, with the geometry unchanged.
        zombie.m_146870_();
        assertFalse(BackstabHandler.isBackstab(player, zombie, 2.0, angle), "not alive");
    }

    @Test
    void backstabMultiplierFollowsSneakingInvisibilityDarknessAndMovement() {
        // The values follow the helper's arguments: 2.0 plain, 2.5 sneaking, 3.0 invisible, 3.5
        // both.
        Zombie zombie = zombie(0, 0, 0);
        assertEquals(2.0F, multiplier(zombie));
        player.m_20260_(true);
        assertEquals(2.5F, multiplier(zombie));
        player.m_6842_(true);
        assertEquals(3.5F, multiplier(zombie));
        player.m_20260_(false);
        assertEquals(3.0F, multiplier(zombie));
        player.m_6842_(false);

        // Darkness on the target adds 1.5 to the plain 2.0, giving 3.5.
        zombie.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0));
        assertEquals(3.5F, multiplier(zombie), "darkness bonus");
        // Knockback velocity alone does not count as movement. Only the next self-move does, and
        // that lowers 3.5 by the 0.5 penalty to 3.0.
        zombie.m_147240_(0.4, 0, -1);
        assertEquals(3.5F, multiplier(zombie), "the knockback of the hit being judged is not moving");
        zombie.m_6478_(MoverType.SELF, new Vec3(0.2, 0, 0));
        assertEquals(3.0F, multiplier(zombie), "moving target penalty");
        // Every bonus here is 1 or 0 against a 0.5 penalty, yet the result stays at 1.0.
        assertEquals(1.0F, BackstabHandler.calculateBackstabMultiplier(player, zombie(5, 0, 5), level, 1.0F, 1, 1, 1, 0, 0.5F),
                "never below 1");
        // This zombie only moves straight down, and the result stays at the plain 2.0.
        Zombie falling = zombie(0, 5, 0);
        falling.m_6478_(MoverType.SELF, new Vec3(0, -0.08, 0));
        assertEquals(2.0F, multiplier(falling), "falling is not moving");
    }

    /**
     * Argument order is attacker, target, level, then the multipliers for plain, sneaking,
     * invisible and both, then the darkness bonus and the moving penalty.
     */
    private float multiplier(LivingEntity target) {
        return BackstabHandler.calculateBackstabMultiplier(player, target, level, 2.0F, 2.5F, 3.0F, 3.5F, 1.5F, 0.5F);
    }

    /**
     * The player stands 1.5 blocks behind the zombie so the stab applies. The leading 3 matches
     * the durability loss asserted below, and with chance 1.0 the weakness is always applied.
     */
    @Test
    void backstabsHurtWearTheWeaponAndWeaken() {
        Zombie zombie = zombie(0, 0, 0);
        player.m_6034_(0, 0, -1.5);
        ItemStack dagger = new ItemStack(Items.f_42383_);
        player.m_21008_(InteractionHand.MAIN_HAND, dagger);

        BackstabHandler.performBackstab(player, zombie, dagger, level, 3, 1.0F, 60, 1, 2.0F, 2.5F, 3.0F, 3.5F, 1.5F, 0.5F);
        float afterMelee = zombie.m_21223_();
        assertTrue(afterMelee < 20, "the multiplied part is dealt on top of the hit");
        assertEquals(3, dagger.m_41773_());
        // Expects a weakness amplifier of 1 on the target.
        assertEquals(1, zombie.m_21124_(MobEffects.f_19613_).m_19564_(), "weakness at chance 1");
    }

    @Test
    void gearBreakingWearsOnlyTheNamedArmourSlotsAndBothHands() {
        // Loadout covering each case: named slots with and without durability, an unnamed slot,
        // and both hands.
        Zombie zombie = zombie(0, 0, 0);
        zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42383_));
        zombie.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42415_));
        zombie.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42383_));
        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
        zombie.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));

        // The named CHEST slot is empty, so the call must simply skip it.
        BreakingHandler.damageArmorPieces(zombie, 4, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS);
        assertEquals(4, zombie.m_6844_(EquipmentSlot.HEAD).m_41773_());
        assertEquals(0, zombie.m_6844_(EquipmentSlot.FEET).m_41773_(), "slot not named");
        assertEquals(Items.f_42415_, zombie.m_6844_(EquipmentSlot.LEGS).m_41720_(), "no durability, untouched");
        assertEquals(0, zombie.m_6844_(EquipmentSlot.MAINHAND).m_41773_());

        // Held-item damage hits the offhand as well as the main hand, so a shield loses the same
        // 5.
        BreakingHandler.damageHeldItem(zombie, 5);
        assertEquals(5, zombie.m_6844_(EquipmentSlot.MAINHAND).m_41773_());
        assertEquals(5, zombie.m_6844_(EquipmentSlot.OFFHAND).m_41773_(), "the shield too");

        // 1000 is far above what the piece can take, so the stack must be empty afterward, not
        // left at full damage.
        BreakingHandler.damageArmorPieces(zombie, 1000, EquipmentSlot.HEAD);
        assertTrue(zombie.m_6844_(EquipmentSlot.HEAD).m_41619_(), "worn out, it breaks");
    }

    @Test
    void disarmTakesWhatIsNotProtectedAndDropsIt() {
        // The empty stack counts as having nothing to take.
        assertFalse(DisarmHandler.canBeDisarmed(ItemStack.f_41583_));
        ItemStack sword = new ItemStack(Items.f_42383_);
        assertTrue(DisarmHandler.canBeDisarmed(sword));
        ItemStack gripped = new ItemStack(Items.f_42383_);
        gripped.m_41663_(ZenviriaWeaponryModEnchantments.SECURE_GRIP.get(), 1);
        assertFalse(DisarmHandler.canBeDisarmed(gripped), "secure grip");
        // The config value is static and shared by every test, so it is restored in finally, even
        // if an assertion fails.
        ZenviriaWeaponryCommonConfiguration.NONDISARMABLEITEMS.set(List.of("minecraft:iron_sword"));
        try {
            assertFalse(DisarmHandler.canBeDisarmed(sword), "listed in the config");
            assertTrue(DisarmHandler.canBeDisarmed(new ItemStack(Items.f_42386_)));
        } finally {
            ZenviriaWeaponryCommonConfiguration.NONDISARMABLEITEMS.set(List.of());
        }

        // The gripped stack goes in the offhand, so one zombie covers both a successful and a
        // refused disarm.
        Zombie zombie = zombie(2, 0, 0);
        zombie.m_8061_(EquipmentSlot.MAINHAND, sword);
        zombie.m_8061_(EquipmentSlot.OFFHAND, gripped);
        assertTrue(DisarmHandler.disarmSlot(zombie, player, EquipmentSlot.MAINHAND));
        assertTrue(zombie.m_21205_().m_41619_());
        // The refused slot keeps the very same stack instance, not a copy.
        assertFalse(DisarmHandler.disarmSlot(zombie, player, EquipmentSlot.OFFHAND));
        assertSame(gripped, zombie.m_21206_());
        // Searches within 2 blocks of the zombie's box for the dropped sword. The zombie is at x=2
        // and the player at the origin, so negative x motion means the drop flies toward the
        // player.
        ItemEntity drop = level.m_45976_(ItemEntity.class, zombie.m_20191_().m_82400_(2)).get(0);
        assertSame(Items.f_42383_, drop.m_32055_().m_41720_());
        assertTrue(drop.m_20184_().f_82479_ < 0, "flung toward the attacker");
    }

    @Test
    void pullMovesTheRightEntityAlongTheLineWithinItsCaps() {
        // The zombie is 4 blocks out on +x, half of the maximum pull distance of 8 used below.
        Zombie zombie = zombie(4, 0, 0);
        ItemStack hook = new ItemStack(Items.f_42383_);
        player.m_21008_(InteractionHand.MAIN_HAND, hook);

        // Full charge (1.0) on the first call. The trailing 1 matches the single point of
        // durability the hook is asserted to lose.
        PullTowardsHandler.pullTowardsEnemy(zombie, player, 1.0F, hook, 6.0F, 8, 0.8, 0.5F, 0.1, 3.5F, 0.15F, 0.75F, 1);
        Vec3 pulled = player.m_20184_();
        // 6 x 0.1 x (4 / 8) ^ 0.75 at full charge and normal speed.
        assertEquals(0.6 * Math.pow(0.5, 0.75), pulled.f_82479_, 1e-6);
        assertEquals(Vec3.f_82478_, zombie.m_20184_(), "the hook pulls its wielder");
        assertEquals(1, hook.m_41773_());

        player.m_20334_(0, 0, 0);
        // Charge 0 scales the pull by the 0.5 argument. Motion is zeroed first, so the result is
        // compared against a clean start.
        PullTowardsHandler.pullTowardsEnemy(zombie, player, 0.0F, hook, 6.0F, 8, 0.8, 0.5F, 0.1, 3.5F, 0.15F, 0.75F, 0);
        assertEquals(0.5 * pulled.f_82479_, player.m_20184_().f_82479_, 1e-6, "half the pull without charge");

        // With strength raised to 100, both axes of the raw pull exceed the caps passed in (0.6
        // horizontal, 0.4 vertical). The zombie is moved up 3 so the vertical cap is also tested,
        // and the result must equal the caps with the sign pointing back toward the player.
        zombie.m_6034_(4, 3, 0);
        PullTowardsHandler.pullEnemyTowardsPlayer(zombie, player, 1.0F, hook, 100.0F, 8, 0.6, 0.4F, 0.1, 0.4F, 0.3F, 0.75F, 0);
        assertEquals(-0.6, zombie.m_20184_().f_82479_, 1e-6, "horizontal cap");
        assertEquals(-0.4, zombie.m_20184_().f_82480_, 1e-6, "vertical cap");

        zombie.m_20334_(0, 0, 0);
        // At 9 blocks the zombie is past the distance of 8, and its zeroed motion must stay zero.
        zombie.m_6034_(9, 0, 0);
        PullTowardsHandler.pullEnemyTowardsPlayer(zombie, player, 1.0F, hook, 6.0F, 8, 0.8, 0.5F, 0.1, 3.5F, 0.15F, 0.75F, 0);
        assertEquals(Vec3.f_82478_, zombie.m_20184_(), "beyond the pull distance");

        zombie.m_6034_(4, 0, 0);
        // Back inside range, knockback resistance set to 1.0 must cancel the pull completely.
        zombie.m_21051_(Attributes.f_22278_).m_22100_(1.0);
        PullTowardsHandler.pullEnemyTowardsPlayer(zombie, player, 1.0F, hook, 6.0F, 8, 0.8, 0.5F, 0.1, 3.5F, 0.15F, 0.75F, 0);
        assertEquals(0.0, zombie.m_20184_().m_82553_(), 1e-9, "full knockback resistance");
    }

    @Test
    void decapitationDropsTheVictimsHeadAtItsChance() {
        Zombie zombie = zombie(0, 0, 0);
        // Chance 0 must produce no drop at all, whatever the other arguments are.
        DecapitationHandler.handleDecapitation(level, 0, 0, 0, zombie, player, 0, 0, 0, 0, 0, 0, 0, 0, 0.3);
        assertTrue(drops().isEmpty(), "chance 0");

        // A player victim's head carries its owner. The killer sprints so the kill counts as
        // critical, and the head's SkullOwner must match the victim's name.
        ServerPlayer victim = new ServerPlayer(level);
        level.m_7967_(victim);
        player.m_6858_(true);
        DecapitationHandler.handleDecapitation(level, 0, 0, 0, victim, player, 0, 0, 0, 0, 0, 0, 0, 0, 1.0);
        ItemStack head = drops().stream().filter(s -> s.m_41782_()).findFirst().orElseThrow();
        CompoundTag tag = head.m_41783_();
        assertEquals(victim.m_7755_().getString(), tag.m_128461_("SkullOwner"), "a sprinting kill is critical");

        // Every chance is 1, yet the drop count stays at the one head already dropped, because a
        // stray has no head to drop.
        DecapitationHandler.handleDecapitation(level, 0, 0, 0, EntityType.STRAY.m_20615_(level), player, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        assertEquals(1, drops().size(), "strays have no head");
    }

    @Test
    void formSwitchKeepsTheStackAndCoolsTheOtherHandOnly() {
        // Damage 7 on the sword checks that the switched-to item keeps the same damage.
        ItemStack sword = new ItemStack(Items.f_42383_);
        sword.m_41721_(7);
        player.m_21008_(InteractionHand.MAIN_HAND, sword);
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));

        // The switch target is on the exempt list, so only the shield in the other hand goes on
        // cooldown.
        ItemSwitchHandler.switchItem(level, 0, 0, 0, player, Items.f_42383_, Items.f_42386_, 20, 30, "zenviria_weaponry:switch",
                List.of(Items.f_42386_), null);
        assertSame(Items.f_42386_, player.m_21205_().m_41720_());
        assertEquals(7, player.m_21205_().m_41773_());
        assertFalse(player.m_36335_().m_41519_(Items.f_42386_), "exempt");
        assertTrue(player.m_36335_().m_41519_(Items.SHIELD));

        Zombie zombie = zombie(0, 0, 0);
        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        // When the entity is a mob, this call leaves the held item unchanged.
        ItemSwitchHandler.switchItem(level, 0, 0, 0, zombie, Items.f_42383_, Items.f_42386_, 20, 20, "zenviria_weaponry:switch", null, null);
        assertSame(Items.f_42383_, zombie.m_21205_().m_41720_(), "mobs switch through ItemSwitchBehavior");
    }

    @Test
    void slamThrowsTheCrowdAroundTheBlock() {
        // The block at the origin is the slam centre. The near zombie is 1 block from it, and the
        // far zombie is 8 blocks away, outside the affected area.
        player.m_6034_(0.5, 1, 0.5);
        ItemStack hammer = new ItemStack(Items.f_42383_);
        player.m_21008_(InteractionHand.MAIN_HAND, hammer);
        Zombie near = zombie(1.5, 1, 0.5);
        Zombie far = zombie(8.5, 1, 0.5);

        SlamAttackHandler.applyAreaAttack(player, level, hammer, new BlockPos(0, 0, 0), 1.0F, 5.0F, 150, 35, 3.0F,
                0.15F, 0.6F, 0.04F, 10, 5, 12, 4, 1200, 0.5F, 1.0F, 4, 160, 8, 1000, false, 0.9F, 0.7F);
        assertTrue(near.m_20184_().f_82479_ > 0 && near.m_20184_().f_82480_ > 0, "thrown away and up");
        assertEquals(20, far.m_21223_());
        assertEquals(Vec3.f_82478_, far.m_20184_());
        // The player's upward motion must equal the 0.9 argument exactly.
        assertEquals(0.9, player.m_20184_().f_82480_, 1e-6);
        // Only the near zombie is hit, so the hammer takes the base 4 plus 1.
        assertEquals(4 + 1, hammer.m_41773_(), "base plus one per entity hit");
    }

    @Test
    void aGunsInventoryTickKeepsTheBulletCountOfItsAmmoSlot() {
        // The pistol starts with no ammo. Ticking it once must not write a bullet count, and its
        // Durability tag must equal its maximum damage.
        ItemStack pistol = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("zenviria_weaponry:golden_pistol")));
        pistol.m_41666_(level, player, 0, true);
        assertFalse(pistol.m_41783_().m_128441_("bulletamount"), "an empty gun writes no count");
        assertEquals(pistol.m_41776_(), pistol.m_41783_().m_128451_("Durability"), "so the tick still finds it tagless");

        IItemHandler storage = pistol.getCapability(ForgeCapabilities.ITEM_HANDLER).orElseThrow();
        // Slot 1 of the item-handler capability is the slot whose count the tick copies. Inserting
        // 5 bullets and ticking records 5.0.
        storage.insertItem(1, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("zenviria_weaponry:bullet")), 5), false);
        pistol.m_41666_(level, player, 0, true);
        assertEquals(5.0, pistol.m_41783_().m_128459_("bulletamount"));
        // Emptying the slot and ticking again brings the stored count back down to 0.0; the key is
        // kept, not removed.
        storage.extractItem(1, 5, false);
        pistol.m_41666_(level, player, 0, true);
        assertEquals(0.0, pistol.m_41783_().m_128459_("bulletamount"));
    }
}
