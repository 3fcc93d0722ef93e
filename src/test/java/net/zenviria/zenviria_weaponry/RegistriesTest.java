/*
 * JUnit tests for what the mod registers and hooks into: a mob effect that can be switched off,
 * Incapable blocking attacks, Overdrive's extra wear, which items enchantments accept, the dye
 * recipe and the colours it gives, extra loot in piglin barters and chest tables, and four combat
 * advancements. Each test boots the game and builds a ServerLevel with a player and a zombie at x
 * 1. Loot rolls go through a LootTable built with one arrow as the table's own loot, so any other
 * stack in a roll is something the mod added. Advancement tests use sturdy zombies from foe() and
 * a 40-tick wait before each hit.
 */
package net.zenviria.zenviria_weaponry;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.handler.events.AdvancementsHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModMobEffects;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.*;

class RegistriesTest {
    private ServerLevel level;
    private ServerPlayer player;
    private Zombie zombie;
    private Item redDye;

    @BeforeEach
    void scene() {
        Game.boot();
        // Vanilla red dye; a ResourceLocation with no namespace falls under minecraft.
        redDye = ForgeRegistries.ITEMS.getValue(new ResourceLocation("red_dye"));
        level = new ServerLevel();
        player = new ServerPlayer(level);
        level.m_7967_(player);
        zombie = EntityType.ZOMBIE.m_20615_(level);
        zombie.m_6034_(1, 0, 0);
        level.m_7967_(zombie);
    }

    @Test
    void aSwitchedOffEffectIsNotApplied() {
        // The finally block turns the effect back on even if the assertion fails. With it on
        // again, the same effect applied afterwards is kept.
        ZenviriaWeaponryCommonConfiguration.KNOCKEDUP.set(false);
        try {
            zombie.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get(), 40, 0));
            assertFalse(zombie.m_21023_(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get()));
        } finally {
            ZenviriaWeaponryCommonConfiguration.KNOCKEDUP.set(true);
        }
        zombie.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get(), 40, 0));
        assertTrue(zombie.m_21023_(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get()));
    }

    @Test
    void anIncapablePlayerCannotAttack() {
        // Incapable lasts 100 ticks, so it is still active after the 20-tick wait, and the hit
        // must leave health unchanged. After the effect is removed, the same hit does damage.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        player.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.INCAPABLE.get(), 100, 0));
        level.tick(20);
        float health = zombie.m_21223_();
        player.m_5706_(zombie);
        assertEquals(health, zombie.m_21223_());

        player.m_21195_(ZenviriaWeaponryModMobEffects.INCAPABLE.get());
        player.m_5706_(zombie);
        assertTrue(zombie.m_21223_() < health);
    }

    @Test
    void anOverdriveHitCostsItsExtraDurability() {
        ItemStack sword = new ItemStack(Items.f_42383_);
        sword.m_41663_(ZenviriaWeaponryModEnchantments.OVERDRIVE.get(), 2);
        player.m_21008_(InteractionHand.MAIN_HAND, sword);
        level.tick(20);
        player.m_5706_(zombie);
        // One point for the sword's own hit, plus OverdriveEnchantment.getDurabilityCost(2).
        assertEquals(1 + 2, player.m_21205_().m_41773_());
    }

    @Test
    void enchantmentsGoOnTheItemsTheirCallersGiveThemTo() {
        ItemStack sword = new ItemStack(Items.f_42383_);
        ItemStack pistol = new ItemStack(ZenviriaWeaponryModItems.GOLDEN_PISTOL.get());
        // Each line asserts m_6081_ for one enchantment and one stack. Overdrive and Secure Grip
        // accept the sword, Ghost Clip, Frameguard and Backblast accept the pistol, and Ghost Clip
        // on the sword and Overdrive on the pistol are refused.
        assertTrue(ZenviriaWeaponryModEnchantments.OVERDRIVE.get().m_6081_(sword));
        assertTrue(ZenviriaWeaponryModEnchantments.SECURE_GRIP.get().m_6081_(sword));
        assertFalse(ZenviriaWeaponryModEnchantments.GHOST_CLIP.get().m_6081_(sword));
        assertTrue(ZenviriaWeaponryModEnchantments.GHOST_CLIP.get().m_6081_(pistol));
        assertTrue(ZenviriaWeaponryModEnchantments.FRAMEGUARD.get().m_6081_(pistol));
        assertTrue(ZenviriaWeaponryModEnchantments.BACKBLAST.get().m_6081_(pistol));
        assertFalse(ZenviriaWeaponryModEnchantments.OVERDRIVE.get().m_6081_(pistol));
    }

    @Test
    void theDyeRecipeColoursTheOneDyeableStackOfTheGrid() {
        // The gauntlet in slot 0 and the dye in slot 4 are not next to each other and still match
        // the crafting recipe.
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        grid.m_6836_(0, new ItemStack(ZenviriaWeaponryModItems.GAUNTLET.get()));
        grid.m_6836_(4, new ItemStack(redDye));
        Optional<CraftingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level);
        assertTrue(recipe.isPresent());
        ItemStack result = recipe.get().m_5874_(grid, level.m_9598_());

        float[] red = DyeColor.RED.m_41068_();
        // Packs the dye's float components into 0xRRGGBB. Each channel is multiplied by 255 and
        // truncated, then shifted to bits 16, 8 and 0; a component of 1.0 gives 255 in its byte.
        int expected = (int) (red[0] * 255.0F) << 16 | (int) (red[1] * 255.0F) << 8 | (int) (red[2] * 255.0F);
        assertSame(ZenviriaWeaponryModItems.GAUNTLET.get(), result.m_41720_());
        assertEquals(expected, result.m_41783_().m_128451_("color"));
        assertFalse(grid.m_8020_(0).m_41782_(), "the grid's own stack is not changed");
    }

    @Test
    void aShineriteItemDyedInTheGridShowsItsColourOnItsFirstLayer() {
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        ItemStack katana = new ItemStack(item("shinerite_katana"));
        // Katana in slot 2 and blue dye in slot 5, another layout that is not in the first slots.
        grid.m_6836_(2, katana);
        grid.m_6836_(5, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("blue_dye"))));
        ItemStack dyed = level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level).orElseThrow().m_5874_(grid, level.m_9598_());

        ItemColors colors = Minecraft.m_91087_().itemColors();
        float[] blue = DyeColor.BLUE.m_41068_();
        // Only tint index 0 takes the dye. -1 is the value expected for untinted layers and undyed
        // katanas, while the undyed gauntlet has a fixed colour of its own.
        assertEquals((int) (blue[0] * 255.0F) << 16 | (int) (blue[1] * 255.0F) << 8 | (int) (blue[2] * 255.0F), colors.m_92676_(dyed, 0));
        assertEquals(-1, colors.m_92676_(dyed, 1), "other layers keep their texture");
        assertEquals(-1, colors.m_92676_(katana, 0), "an undyed katana is untinted");
        assertEquals(0xFFA06540, colors.m_92676_(new ItemStack(item("gauntlet")), 0), "the gauntlet's own leather colour");
        assertEquals(-1, colors.m_92676_(new ItemStack(item("iron_katana")), 0));
    }

    @Test
    void theDyeRecipeNeedsExactlyOneDyeableAndOnlyDyes() {
        // A lone gauntlet, a lone dye, two gauntlets with a dye, and gauntlet and dye with an
        // arrow: none may match.
        assertFalse(matches(new ItemStack(ZenviriaWeaponryModItems.GAUNTLET.get())));
        assertFalse(matches(new ItemStack(redDye)));
        assertFalse(matches(new ItemStack(ZenviriaWeaponryModItems.GAUNTLET.get()), new ItemStack(ZenviriaWeaponryModItems.GAUNTLET.get()), new ItemStack(redDye)));
        assertFalse(matches(new ItemStack(ZenviriaWeaponryModItems.GAUNTLET.get()), new ItemStack(redDye), new ItemStack(Items.f_42412_)));
    }

    /**
     * Fills grid slots from 0 up in argument order and reports whether any crafting recipe
     * matches.
     */
    private boolean matches(ItemStack... stacks) {
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        for (int i = 0; i < stacks.length; i++) grid.m_6836_(i, stacks[i]);
        return level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level).isPresent();
    }

    @Test
    void bartersAreReplacedByStakesOrARagersBottleAboutOneTimeInThree() {
        // An arrow is the table's own output in roll(), so a roll that gives an arrow was left
        // alone. Over seeds 0 to 399, replacements must number between 100 and 180 (25% to 45%).
        // Stakes come in 3 to 5 and a bottle singly, and both kinds must appear.
        ResourceLocation bartering = new ResourceLocation("minecraft", "gameplay/piglin_bartering");
        int replaced = 0, stakes = 0;
        for (long seed = 0; seed < 400; seed++) {
            List<ItemStack> loot = roll(bartering, seed);
            assertEquals(1, loot.size());
            ItemStack stack = loot.get(0);
            if (stack.m_41720_() == Items.f_42412_) continue;
            replaced++;
            if (stack.m_41720_() == ZenviriaWeaponryModItems.STAKE.get()) {
                stakes++;
                assertTrue(stack.m_41613_() >= 3 && stack.m_41613_() <= 5);
            } else {
                assertSame(ZenviriaWeaponryModItems.RAGERS_BOTTLE.get(), stack.m_41720_());
                assertEquals(1, stack.m_41613_());
            }
        }
        assertTrue(replaced > 100 && replaced < 180, "replaced " + replaced);
        assertTrue(stakes > 0 && stakes < replaced);
    }

    @Test
    void chestsGetTheirOwnExtraItemOnTopOfTheirLoot() {
        // Over 200 rolls, the witch hut and jungle temple tables give nothing besides the arrow.
        assertEquals(List.of(Items.f_42412_), extras("chests/village/village_witch"));
        assertEquals(List.of(Items.f_42412_), extras("chests/jungle_temple"));
        assertTrue(extras("chests/village/village_plains_house").contains(ZenviriaWeaponryModItems.BROOM.get()));
        List<Item> weaponsmith = extras("chests/village/village_weaponsmith");
        assertTrue(weaponsmith.contains(ZenviriaWeaponryModItems.FLINT_HAMMER.get()));
        assertFalse(weaponsmith.contains(ZenviriaWeaponryModItems.BROOM.get()));
        List<Item> dungeon = extras("chests/simple_dungeon");
        assertTrue(dungeon.contains(ZenviriaWeaponryModItems.ARCHERS_BOTTLE.get()) || dungeon.contains(ZenviriaWeaponryModItems.WARRIORS_BOTTLE.get()));
    }

    /** Every item that any of 200 seeded rolls of the table gives, the table's own arrow first. */
    private List<Item> extras(String table) {
        // The LinkedHashSet keeps first-seen order and drops repeats. Each roll must begin with
        // the arrow, so added items always follow the table's own loot.
        ResourceLocation id = new ResourceLocation("minecraft", table);
        java.util.LinkedHashSet<Item> items = new java.util.LinkedHashSet<>();
        for (long seed = 0; seed < 200; seed++) {
            List<ItemStack> loot = roll(id, seed);
            assertSame(Items.f_42412_, loot.get(0).m_41720_());
            loot.forEach(stack -> items.add(stack.m_41720_()));
        }
        return List.copyOf(items);
    }

    private static ObjectArrayList<ItemStack> roll(ResourceLocation table, long seed) {
        // Spread the seeds: java.util.Random's first draw barely moves between neighbouring seeds.
        RandomSource random = RandomSource.m_216335_(seed * 0x9E3779B97F4A7C15L);
        // Builds the table from its id and a fixed one-arrow list and rolls it with a context
        // holding only the seeded random.
        return new LootTable(table, List.of(new ItemStack(Items.f_42412_))).m_230922_(new LootContext(random));
    }

    private Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("zenviria_weaponry", id));
    }

    /** A zombie that takes many hits, chasing the player unless told otherwise. */
    private Zombie foe(double x, boolean chasing) {
        Zombie mob = EntityType.ZOMBIE.m_20615_(level);
        // Attribute f_22276_ is raised to 1000 and health set to 1000, so dozens of charged hits
        // leave the zombie alive.
        mob.m_21051_(Attributes.f_22276_).m_22100_(1000);
        mob.m_21153_(1000);
        mob.m_6034_(x, 0, 0);
        level.m_7967_(mob);
        // Targeting the player makes the zombie a foe; the zombie made without it is the bystander
        // whose strikes the buster test expects not to count.
        if (chasing) mob.m_6710_(player);
        return mob;
    }

    /** A charged hit, as a player makes it after waiting for the weapon (heavy ones charge for over a second). */
    private void chargedHit(LivingEntity target) {
        // A 40-tick wait before each hit, so even slow weapons hit at full charge.
        level.tick(40);
        player.m_5706_(target);
    }

    private boolean has(String advancement) {
        return AdvancementsHandler.hasAdvancement(player, advancement);
    }

    private int busterStrikes(LivingEntity target) {
        // Counts are kept in the target's persistent data under buster_strike_count, one int per
        // attacker keyed by the string of player.m_20148_(). A target that was never counted reads
        // as 0, as the bystander check shows.
        return target.getPersistentData().m_128469_("buster_strike_count").m_128451_(player.m_20148_().toString());
    }

    @Test
    void ruderBusterIsGrantedByTheThirdBusterStrikeOnOneFoe() {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item("iron_buster_sword")));
        Zombie target = foe(1, true);
        // Hits at most 40 times until the advancement shows. After each hit it must be held
        // exactly when the count is 3 or more, and the loop ending at 3 shows the third strike
        // grants it.
        for (int hit = 0; hit < 40 && !has("ruder_buster"); hit++) {
            chargedHit(target);
            assertEquals(busterStrikes(target) >= 3, has("ruder_buster"), "after " + busterStrikes(target) + " strikes");
        }
        assertEquals(3, busterStrikes(target));
        // Also reads the grant from the player's advancement progress, beside AdvancementsHandler.
        assertTrue(player.m_8960_().m_135996_(player.f_8924_.m_129889_().m_136041_(new ResourceLocation("zenviria_weaponry", "ruder_buster"))).m_8193_());
    }

    @Test
    void busterStrikesCountPerTargetAndOnlyOnFoesOfThePlayer() {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item("iron_buster_sword")));
        // Strikes are driven to 2 on the first foe and 1 on the second. That makes three in all
        // but no three on one foe, so no advancement.
        Zombie first = foe(1, true), second = foe(-1, true), bystander = foe(0, false);
        bystander.m_6034_(0, 0, 1);
        for (int i = 0; i < 40 && busterStrikes(first) < 2; i++) chargedHit(first);
        for (int i = 0; i < 40 && busterStrikes(second) < 1; i++) chargedHit(second);
        for (int i = 0; i < 6; i++) chargedHit(bystander);
        assertTrue(bystander.m_19880_().contains("BusterSwordStrike"), "the first hit on it struck");
        assertEquals(0, busterStrikes(bystander));
        assertEquals(2, busterStrikes(first));
        assertFalse(has("ruder_buster"));
    }

    @Test
    void spearOfJusticeCountsCriticalKillsOfFoesWithTheSpearInHandOrThrown() {
        ItemStack spear = new ItemStack(item("iron_spear"));
        player.m_21008_(InteractionHand.MAIN_HAND, spear);
        // Two critical kills of foes. The bystander kill below uses the same two player fields as
        // criticalKill, and the plain charged kill sets neither; neither of those may count.
        criticalKill(1);
        criticalKill(1);
        Zombie bystander = EntityType.ZOMBIE.m_20615_(level);
        bystander.m_6034_(-1, 0, 0);
        level.m_7967_(bystander);
        bystander.m_21153_(1);
        level.tick(20);
        player.f_19789_ = 1.0F;
        player.m_6853_(false);
        player.m_5706_(bystander);
        assertTrue(bystander.m_21224_());
        Zombie plain = foe(1, true);
        plain.m_21153_(1);
        chargedHit(plain);
        assertTrue(plain.m_21224_());
        assertFalse(has("spear_of_justice"), "two critical kills of foes, one of a bystander, one plain kill");

        // The last foe is 5 ahead along z. The spear is used for 25 ticks and released, and 10
        // ticks of flight reach it, giving the third counted kill.
        Zombie last = foe(0, true);
        last.m_6034_(0, 0, 5);
        last.m_21153_(1);
        player.useItem(InteractionHand.MAIN_HAND);
        level.tick(25);
        player.m_21253_();
        level.tick(10);
        assertTrue(last.m_21224_());
        assertTrue(has("spear_of_justice"), "the thrown spear's critical kill is the third");
    }

    /**
     * Puts the player back at the origin and sets the same two fields before each kill, so every
     * call hits from the same spot in the same state.
     */
    private void criticalKill(double x) {
        Zombie zombie = foe(x, true);
        zombie.m_21153_(1);
        level.tick(20);
        player.m_6034_(0, 0, 0);
        player.f_19789_ = 1.0F;
        player.m_6853_(false);
        player.m_5706_(zombie);
        assertTrue(zombie.m_21224_());
    }

    @Test
    void clavarLaEspadaNeedsTheKillOnTheThirdHitOfTheCombo() {
        // The combo count carries over to the second zombie: its one-hit kill is the third hit
        // overall and earns the advancement, unlike the kill on the second hit.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item("iron_greatsword")));
        Zombie first = foe(1, true);
        chargedHit(first);
        first.m_21153_(1);
        chargedHit(first);
        assertTrue(first.m_21224_());
        assertFalse(has("clavar_la_espada"), "killed by the second hit");

        Zombie second = foe(-1, true);
        second.m_21153_(1);
        chargedHit(second);
        assertTrue(second.m_21224_());
        assertTrue(has("clavar_la_espada"));
    }

    @Test
    void broomsAndPotionsIsGrantedWhenABroomSweepsSixEffectsAway() {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item("broom")));
        Zombie five = foe(1, true);
        // Five lasting effects: hits repeat, up to 300, until all are gone, and that is not enough
        // for the advancement. The same with a sixth effect, Archer's Grace, grants it.
        addEffects(five, MobEffects.f_19597_, MobEffects.f_19610_, MobEffects.f_19613_, MobEffects.f_19619_, MobEffects.f_216964_);
        for (int i = 0; i < 300 && !five.m_21220_().isEmpty(); i++) chargedHit(five);
        assertTrue(five.m_21220_().isEmpty(), "cleansed");
        assertFalse(has("brooms_and_potions"));

        Zombie six = foe(-1, true);
        addEffects(six, MobEffects.f_19597_, MobEffects.f_19610_, MobEffects.f_19613_, MobEffects.f_19619_, MobEffects.f_216964_,
                ZenviriaWeaponryModMobEffects.ARCHERS_GRACE.get());
        for (int i = 0; i < 300 && !six.m_21220_().isEmpty(); i++) chargedHit(six);
        assertTrue(six.m_21220_().isEmpty(), "cleansed");
        assertTrue(has("brooms_and_potions"));
    }

    private static void addEffects(LivingEntity entity, MobEffect... effects) {
        // 100000 ticks outlast the longest loop, 300 hits × 40 ticks = 12000, so every effect is
        // cleared by the broom rather than by running out.
        for (MobEffect effect : effects) entity.m_7292_(new MobEffectInstance(effect, 100000, 0));
    }
}
