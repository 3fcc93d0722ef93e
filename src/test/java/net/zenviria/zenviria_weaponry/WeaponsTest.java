package net.zenviria.zenviria_weaponry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenviria.zenviria_weaponry.weapons.ButterflySwordItem;
import net.zenviria.zenviria_weaponry.weapons.GreatswordItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.*;

class WeaponsTest {
    /**
     * Built fresh by scene for every test, but shared by all the hits within one test, so state
     * such as the zombie's health carries over; tests call m_21153_(20.0F) on it between hits so
     * each hit's whole damage shows.
     */
    private ServerLevel level;
    private ServerPlayer player;
    private Zombie zombie;

    @BeforeEach
    void scene() {
        Game.boot();
        level = new ServerLevel();
        player = new ServerPlayer(level);
        level.m_7967_(player);
        // 1.5 blocks is the distance the longsword and zweihander treat as giving no distance
        // bonus, so the bonus in j12 is worked from 4.5 - 1.5 = 3 blocks.
        zombie = mob(EntityType.ZOMBIE, 1.5);
    }

    static Item item(String id) {
        // An id without a colon is taken as this mod's, so "stone_greathammer" looks up
        // zenviria_weaponry:stone_greathammer, while a full id such as
        // zenviria_weaponry:heavy_compressed_stone passes through unchanged.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.contains(":") ? id : "zenviria_weaponry:" + id));
    }

    /** A mob this far ahead of the player, facing it. */
    private <T extends LivingEntity> T mob(EntityType<T> type, double z) {
        T mob = type.m_20615_(level);
        mob.m_6034_(0, 0, z);
        mob.m_146922_(180.0F);
        level.m_7967_(mob);
        // No spawn equipment (EntityEquipmentHandler arms some mobs as they join).
        for (EquipmentSlot slot : EquipmentSlot.values()) mob.m_8061_(slot, ItemStack.f_41583_);
        return mob;
    }

    private ItemStack wield(String id) {
        // The returned stack is the very object put in the hand, so tests read its NBT counters
        // and m_41773_ from it after the hits.
        ItemStack stack = new ItemStack(item(id));
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        level.tick(20);
        return stack;
    }

    /** A fully charged hit; returns the health the target lost. */
    private float hit(LivingEntity target) {
        // The 60-tick wait gives the full charge that the charged-hit rules need. Loss is health
        // before minus after, so a kill shows as no more than the health the target had
        // (royalSword's 20.48 reads as 20).
        level.tick(60);
        float before = target.m_21223_();
        player.m_5706_(target);
        return before - target.m_21223_();
    }

    /** A fully charged hit with the level's rolls seeded just before it. */
    private float hit(LivingEntity target, long seed) {
        level.tick(60);
        // Seeding after the wait and right before the strike means no tick uses up rolls first, so
        // the strike's chance checks see the seed's first rolls.
        level.f_46441_.m_188584_(seed);
        float before = target.m_21223_();
        player.m_5706_(target);
        return before - target.m_21223_();
    }

    private static double shown(ItemStack stack, Attribute attribute, double base) {
        // Adds the amounts of the stack's main-hand modifiers for one attribute to a base the
        // caller supplies. With base 1.0 for attack damage, modifiers summing to 12.0 give
        // stone_greathammer's 13.0; with base 4.0 for speed, -3.6 gives 0.4.
        return base + stack.m_41638_(EquipmentSlot.MAINHAND).get(attribute).stream().mapToDouble(AttributeModifier::m_22218_).sum();
    }

    // ---- tier weapons ----

    @ParameterizedTest
    @CsvSource({
            "stone_greathammer, 13.0, 0.4, 171, 5, zenviria_weaponry:heavy_compressed_stone"})
    void j03_eachMaterialsTierWeaponHasItsTiersStats(String id, double damage, double speed, int durability, int enchantability, String repair) {
        ItemStack stack = new ItemStack(item(id));
        assertEquals(damage, shown(stack, Attributes.f_22281_, 1.0), 1.0E-6, "attack damage");
        assertEquals(speed, shown(stack, Attributes.f_22283_, 4.0), 1.0E-6, "attack speed");
        assertEquals(durability, stack.m_41776_());
        assertEquals(enchantability, stack.m_41720_().m_6473_());
        TieredItem tiered = (TieredItem) stack.m_41720_();
        // The tier's repair ingredient must accept the named material and reject the vanilla
        // Items.f_42383_ stack.
        assertTrue(tiered.m_43314_().m_6282_().test(new ItemStack(item(repair))), "repaired with " + repair);
        assertFalse(tiered.m_43314_().m_6282_().test(new ItemStack(Items.f_42383_)));
    }

    // ---- hit counters ----

    @Test
    void j11_theThirdChargedTwinbladeHitStrikesAgainForHalfTheDamage() {
        ItemStack blade = wield("iron_twinblade");
        // 1 + 3 + the iron tier's 1.5.
        assertEquals(5.5F, hit(zombie), 1.0E-4);
        assertEquals(1, blade.m_41784_().m_128451_("TwinbladeHits"));
        assertEquals(5.5F, hit(zombie), 1.0E-4);
        assertEquals(2, blade.m_41784_().m_128451_("TwinbladeHits"));
        // Two hits have taken 11, so health is reset to let the third hit show in full: 5.5 plus a
        // half-damage strike of 2.75, 8.25 in all, after which the counter goes back to 0.
        zombie.m_21153_(20.0F);
        assertEquals(5.5F * 1.5F, hit(zombie), 1.0E-4);
        assertEquals(0, blade.m_41784_().m_128451_("TwinbladeHits"));
        assertEquals(0, zombie.f_19802_, "the through-strike outlasts the afterstrike's hurt");
    }

    @Test
    void butterflySpeedGrowsWithChargedHitsAndTheFourthResetsIt() {
        ItemStack sword = wield("iron_butterfly_sword");
        double speed = player.m_21133_(Attributes.f_22283_);
        hit(zombie);
        zombie.m_21153_(20.0F);
        hit(zombie);
        // After two charged hits, attack speed is 0.4 above its starting value; it is read only
        // after a further tick, as it is again after the reset.
        level.tick();
        assertEquals(speed + 0.4, player.m_21133_(Attributes.f_22283_), 1.0E-5);
        zombie.m_21153_(20.0F);
        hit(zombie);
        zombie.m_21153_(20.0F);
        hit(zombie);
        // The fourth charged hit zeroes both the hit count and the stored speed modifier, and a
        // tick later the player's speed is back to where it began.
        assertEquals(0, sword.m_41784_().m_128451_(ButterflySwordItem.getNbtHitsKey()));
        assertEquals(0.0F, sword.m_41784_().m_128457_(ButterflySwordItem.getNbtSpeedModKey()));
        level.tick();
        assertEquals(speed, player.m_21133_(Attributes.f_22283_), 1.0E-5);
    }

    @Test
    void greatswordHitsGrowTheNextHitAndShredTheTargetsWeaponUntilTheThirdResets() {
        ItemStack sword = wield("iron_greatsword");
        ItemStack held = new ItemStack(Items.f_42383_);
        zombie.m_21008_(InteractionHand.MAIN_HAND, held);
        // Each counted hit adds 2.5 to the next, starting from 10. The third resets the counter,
        // so the fourth is back to 10; the counter reads 1, 2, 0, 1.
        float[] expected = {10.0F, 12.5F, 15.0F, 10.0F};
        for (int i = 0; i < 4; i++) {
            zombie.m_21153_(20.0F);
            // Wear before the hit, so on the third hit the difference is what the strike took from
            // the zombie's weapon.
            int worn = held.m_41773_();
            assertEquals(expected[i], hit(zombie), 1.0E-4, "hit " + (i + 1));
            if (i == 2) assertEquals(16, held.m_41773_() - worn, "the third hit always wears 4 + 4 x 3");
            assertEquals(new int[]{1, 2, 0, 1}[i], sword.m_41784_().m_128451_(GreatswordItem.getNbtHitsKey()));
        }
        zombie.m_21153_(20.0F);
        level.tick(20);
        // Only 20 ticks of wait and then m_36334_, so this swing is uncharged and the counter
        // stays at the fourth hit's 1.
        player.m_36334_();
        player.m_5706_(zombie);
        assertEquals(1, sword.m_41784_().m_128451_(GreatswordItem.getNbtHitsKey()), "an uncharged hit is not counted");
    }

    // ---- distance bonus ----

    /** Charges the attack, sets the target at (0, y, z) and strikes; returns the health it lost. */
    private float strikeAt(LivingEntity target, double y, double z) {
        level.tick(60);
        // Moving the target here rather than in mob lets one zombie be struck at several
        // distances; z counts from the player at the origin, so z = 4.5 is 3 blocks past the 1.5
        // that gives no bonus.
        target.m_6034_(0, y, z);
        float before = target.m_21223_();
        player.m_5706_(target);
        return before - target.m_21223_();
    }

    private void fallingCharged() {
        // Leaves the player charged and set up so that the next strike is critical; the
        // zweihander, gauntlet and cleaver tests rely on it.
        level.tick(60);
        player.f_19789_ = 1.0F;
        player.m_6853_(false);
    }

    @Test
    void j12_aChargedLongswordHitFromAfarAddsItsDistanceAndHeightBonus() {
        ItemStack sword = wield("iron_longsword");
        // The absolute value makes a target above or below the player add the same height part, at
        // 0.1 a block.
        double gap = Math.abs(player.m_20188_() - zombie.m_20188_());
        // 8 landed, plus 8 x ((4.5 - 1.5) x 0.1 + gap x 0.1).
        assertEquals(8.0 + 8.0 * (0.3 + gap * 0.1), strikeAt(zombie, 0, 4.5), 1.0E-4);
        assertEquals(1 + 1, sword.m_41773_(), "the sword's 1, plus ceil(min(4.5 + gap, 12) x 0.1)");
    }

    @Test
    void longswordAddsForTallTargetsAndOnlyOnAFullCharge() {
        ItemStack sword = wield("iron_longsword");
        LivingEntity enderman = mob(EntityType.f_20566_, 1.5);
        double gap = Math.abs(player.m_20188_() - enderman.m_20188_());
        // The zombie beside it is swept; the bonus still scales from the enderman's 8.
        assertEquals(8.0 + 8.0 * (0.2 + gap * 0.1), strikeAt(enderman, 0, 1.5), 1.0E-4);
        assertTrue(zombie.m_21223_() < 20.0F, "swept");
        assertEquals(1 + 2 + 1, sword.m_41773_(), "2 more for a tall target");
        level.tick(60);
        player.m_36334_();
        level.tick(5);
        float before = enderman.m_21223_();
        player.m_5706_(enderman);
        // Half of 8 is the bound: an uncharged swing lands well under the full 8 and takes no
        // bonus, so the sword's wear rises only by the hit's 1, from 4 to 5.
        assertTrue(before - enderman.m_21223_() < 8.0F * 0.5F, "an uncharged hit gets no bonus");
        assertEquals(5, sword.m_41773_());
    }

    @Test
    void zweihanderCountsDistanceAloneAndACriticalHitMultipliesIt() {
        ItemStack sword = wield("iron_zweihander");
        assertEquals(8.0F, strikeAt(zombie, 0, 1.5), 1.0E-4, "no height part, no bonus within 1.5 blocks");
        assertEquals(1, sword.m_41773_());
        zombie.m_21153_(20.0F);
        fallingCharged();
        zombie.m_6034_(0, 0, 4.5);
        player.m_5706_(zombie);
        // 8 x 1.5 = 12 landed, plus 12 x 0.3 x 1.8.
        assertEquals(20.0F - (12.0F + 12.0F * 0.3F * 1.8F), zombie.m_21223_(), 1.0E-4);
        // The critical hit adds 2 wear, 1 for the hit and 1 for its bonus, on top of the first
        // hit's 1.
        assertEquals(1 + 1 + 1, sword.m_41773_());
    }

    @Test
    void spearBonusPiercesArmourAndGrowsAgainstATargetInTheAir() {
        ItemStack spear = wield("iron_spear");
        zombie.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // 5 through 6 armour lands 4.3; the bonus 5 x (5 - 2) x 0.08 = 1.2 goes through whole.
        assertEquals(4.3F + 1.2F, strikeAt(zombie, 0, 5), 1.0E-4);
        assertEquals(1 + 1 + 3, spear.m_41773_(), "the spear's 1, the bonus's 1, ceil(5 x 0.5)");
        zombie.m_21153_(20.0F);
        level.tick(60);
        // At y = 2 and 1 block ahead it is sqrt(1 + 4) = sqrt 5, about 2.24 blocks away, so the
        // distance part is only (2.24 - 2) x 0.08 beside the 0.3 for being in the air.
        zombie.m_6034_(0, 2, 1);
        zombie.m_6853_(false);
        float before = zombie.m_21223_();
        player.m_5706_(zombie);
        // In the air with 2 blocks of air below: + 5 x 0.3.
        assertEquals(4.3 + 5 * (0.3 + (Math.sqrt(5) - 2) * 0.08), before - zombie.m_21223_(), 1.0E-4);
    }

    @Test
    void royalSpearBonusAndItsDismountingHit() {
        ItemStack spear = wield("royal_spear");
        Zombie mount = mob(EntityType.ZOMBIE, 4);
        zombie.m_7998_(mount, true);
        level.tick(60);
        // The rider is placed at its mount's spot, 4 blocks ahead, only after the charge, and LOW
        // is seeded just before the strike so the roll for knocking it off comes up.
        zombie.m_6034_(0, 0, 4);
        zombie.m_6853_(true);
        level.f_46441_.m_188584_(LOW);
        float before = zombie.m_21223_();
        player.m_5706_(zombie);
        // 10 landed, plus 10 x (4 - 2) x 0.05.
        assertEquals(10.0F + 1.0F, before - zombie.m_21223_(), 1.0E-4);
        assertFalse(zombie.m_20159_(), "knocked off its mount");
        assertEquals(1 + 1 + 2 + 4, spear.m_41773_(), "the hit, the bonus (1 + ceil(4 x 0.5)) and the dismount");
    }

    // ---- other on-hit rules ----

    /** Seeds whose first twelve rolls all come up low (below 0.15) or high (above 0.65). */
    private static final long LOW = 11673432373L, HIGH = 447581L;

    @Test
    void j13_aChargedStakeHitOnAnUndeadAddsSixTimesTheAttackAndBreaksTheStake() {
        wield("stake");
        // 1 + 0.5 landed, plus 1.5 x 6.
        assertEquals(1.5F + 9.0F, hit(zombie), 1.0E-4);
        assertTrue(player.m_21205_().m_41619_(), "a stake always breaks on the undead");
    }

    @Test
    void aStakeAddsNothingToTheLivingOrUnchargedAndBreaksByChanceOnTheLiving() {
        LivingEntity piglin = mob(EntityType.PIGLIN, 1.5);
        wield("stake");
        // HIGH keeps every roll above 0.65, so the 30% break fails and the stake survives; under
        // LOW the next hit breaks it.
        assertEquals(1.5F, hit(piglin, HIGH), 1.0E-4);
        assertFalse(player.m_21205_().m_41619_());
        hit(piglin, LOW);
        assertTrue(player.m_21205_().m_41619_(), "30% on the living");
        // A second stake, because the first one broke on the piglin.
        wield("stake");
        level.tick(60);
        player.m_36334_();
        level.tick(5);
        float before = zombie.m_21223_();
        player.m_5706_(zombie);
        assertTrue(before - zombie.m_21223_() < 1.5F);
        assertTrue(player.m_21205_().m_41619_(), "uncharged, it still breaks on the undead");
    }

    @Test
    void royalSwordHitsArmedAndAggressiveTargetsHarder() {
        ItemStack sword = wield("royal_sword");
        assertEquals(8.0F, hit(zombie), 1.0E-4);
        assertEquals(1 + 3, sword.m_41773_(), "3 for every charged hit");
        zombie.m_21153_(20.0F);
        zombie.m_6710_(player);
        assertEquals(8.0F * 1.6F, hit(zombie), 1.0E-4);
        zombie.m_21153_(20.0F);
        zombie.m_6710_(null);
        ItemStack held = new ItemStack(Items.f_42383_);
        zombie.m_21008_(InteractionHand.MAIN_HAND, held);
        // With no target set, the weapon in its hand still earns the 1.6, and under LOW the roll
        // that damages that weapon succeeds, taking 6.
        assertEquals(8.0F * 1.6F, hit(zombie, LOW), 1.0E-4);
        assertEquals(6, held.m_41773_(), "an armed target's weapon takes 6");
        zombie.m_21153_(20.0F);
        zombie.m_6710_(player);
        // Both conditions stack to 20.48, more than the 20 health, so the loss is capped at 20;
        // under HIGH the weapon takes no more and stays at 6.
        assertEquals(20.0F, hit(zombie, HIGH), 1.0E-4, "8 x 1.6 x 1.6 = 20.48 kills");
        assertEquals(6, held.m_41773_());
    }

    @Test
    void bokkenSparringHurtsOnlyTheMobsThatFight() {
        wield("bokken");
        float damage = (float) player.m_21133_(Attributes.f_22281_);
        assertEquals(0.0F, hit(zombie), "a mob that is not fighting back is spared");
        zombie.m_6710_(player);
        // Once the zombie targets the player the whole attack lands, equal to the player's attack
        // damage attribute, as this zombie has no armour.
        assertEquals(damage, hit(zombie), 1.0E-4);
        ServerPlayer sparring = new ServerPlayer(level);
        sparring.m_6034_(0, 0, 1.5);
        level.m_7967_(sparring);
        assertEquals(0.0F, hit(sparring), "players are always spared");
        sparring.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        sparring.m_21153_(12.0F);
        // At 12 health in a chestplate, whatever the hit takes is handed back, so the loss reads
        // 0.
        assertEquals(0.0F, hit(sparring), 1.0E-4, "an armoured one gets back just the health it lost");
    }

    @Test
    void gauntletKnocksBackOnAChargedHitAndHarderOnACriticalOne() {
        wield("gauntlet");
        player.m_36334_();
        level.tick(5);
        player.m_5706_(zombie);
        assertEquals(0.4, zombie.m_20184_().f_82481_, 1.0E-6, "uncharged: only the hit's own knockback");
        level.tick(60);
        // Motion is zeroed and the zombie put back at 1.5 before each charged hit, so its z motion
        // is the formula alone: 0.4 / 2 + 0.5 = 0.7, and on a critical 0.7 / 2 + 0.75 = 1.1.
        zombie.m_20334_(0, 0, 0);
        zombie.m_6034_(0, 0, 1.5);
        player.m_5706_(zombie);
        assertEquals(0.4 / 2 + 0.5, zombie.m_20184_().f_82481_, 1.0E-6);
        zombie.m_21153_(20.0F);
        fallingCharged();
        zombie.m_20334_(0, 0, 0);
        zombie.m_6034_(0, 0, 1.5);
        player.m_5706_(zombie);
        assertEquals((0.4 / 2 + 0.5) / 2 + 0.75, zombie.m_20184_().f_82481_, 1.0E-6);
    }

    @Test
    void knuckleAndTwinbladeHitsLeaveNoHurtCooldown() {
        wield("iron_knuckle");
        hit(zombie);
        assertEquals(0, zombie.f_19802_, "a charged hit always");
        for (long seed : new long[]{HIGH, LOW}) {
            wield("iron_twinblade");
            player.m_36334_();
            level.tick(5);
            level.f_46441_.m_188584_(seed);
            player.m_5706_(zombie);
            // Under HIGH the half chance fails and the cooldown stays at 20; under LOW it is
            // cleared to 0.
            assertEquals(seed == LOW ? 0 : 20, zombie.f_19802_, "an uncharged hit by half chance");
            level.tick(60);
        }
        assertEquals(0, player.m_21205_().m_41784_().m_128451_("TwinbladeHits"), "uncharged hits do not count");
    }

    @Test
    void kamaSometimesPiercesArmourByThePieceAtAHighPrice() {
        ItemStack kama = wield("iron_kama");
        zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        zombie.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // The helmet and chestplate give 8 armour, and the weapon's 4.5 halves into the reduction:
        // 4.5 x (1 - (8 - 2.25) / 25) = 4.5 x 0.77, about 3.465.
        float armoured = 4.5F * (1.0F - (8.0F - 4.5F / 2.0F) / 25.0F);
        assertEquals(armoured, hit(zombie, HIGH), 1.0E-4);
        assertEquals(1, kama.m_41773_());
        zombie.m_21153_(20.0F);
        // 15%: 4.5 x 2 pieces x 0.02 through the armour, for 6 + 6 x 2 durability.
        assertEquals(armoured + 4.5F * 2 * 0.02F, hit(zombie, LOW), 1.0E-4);
        assertEquals(1 + 1 + 18, kama.m_41773_());
    }

    @Test
    void katarPiercesOnlyArmourAboveFour() {
        ItemStack katar = wield("iron_katar");
        zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        assertEquals(6.0F * (1.0F - (2.0F * 0.2F) / 25.0F), hit(zombie, LOW), 1.0E-4, "2 armour: no piercing");
        zombie.m_21153_(20.0F);
        zombie.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // With 8 armour the piercing applies: 6 x (1 - 5 / 25) = 4.8, plus 6 x 2 pieces x 0.05 =
        // 0.6, 5.4 in all.
        assertEquals(6.0F * (1.0F - (8.0F - 3.0F) / 25.0F) + 6.0F * 2 * 0.05F, hit(zombie, LOW), 1.0E-4);
        assertEquals(1 + 1 + (1 + 2), katar.m_41773_(), "1 a hit; the piercing 1 + 1 a piece");
    }

    @Test
    void aChargedCleaverHitLocksARaisedSwordLongerOnACritical() {
        ItemStack cleaver = wield("iron_cleaver");
        ServerPlayer guard = new ServerPlayer(level);
        guard.m_6034_(0, 0, 1.5);
        level.m_7967_(guard);
        guard.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        guard.useItem(InteractionHand.MAIN_HAND);
        assertTrue(guard.m_6117_());
        hit(guard);
        assertFalse(guard.m_6117_());
        // The lock lasts about 120 ticks from the strike: it is still set 119 ticks after and gone
        // 2 ticks later.
        level.tick(119);
        assertTrue(guard.m_36335_().m_41519_(Items.f_42383_));
        level.tick(2);
        assertFalse(guard.m_36335_().m_41519_(Items.f_42383_));
        guard.useItem(InteractionHand.MAIN_HAND);
        fallingCharged();
        player.m_5706_(guard);
        // The critical lengthens it by 60, so it still holds 179 ticks after the strike.
        level.tick(179);
        assertTrue(guard.m_36335_().m_41519_(Items.f_42383_), "60 more on a critical");
        assertEquals(2, cleaver.m_41773_());
    }
}
