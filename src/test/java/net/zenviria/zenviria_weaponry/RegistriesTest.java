package net.zenviria.zenviria_weaponry;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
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
import net.zenviria.zenviria_weaponry.weapons.BusterSwordItem;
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
        redDye = ForgeRegistries.ITEMS.getValue(new ResourceLocation("red_dye"));
        level = new ServerLevel();
        player = new ServerPlayer(level);
        level.m_7967_(player);
        zombie = EntityType.ZOMBIE.m_20615_(level);
        zombie.m_6034_(1, 0, 0);
        level.m_7967_(zombie);
    }

    @Test
    void knockedUpStopsMovingAndAttackingUntilItExpires() {
        double speed = zombie.m_21133_(Attributes.f_22279_);
        assertTrue(speed > 0);
        zombie.m_7292_(new MobEffectInstance(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get(), 5, 0, true, false, true));
        assertEquals(0.0, zombie.m_21133_(Attributes.f_22279_));
        assertEquals(0.0, zombie.m_21133_(Attributes.f_22283_));

        level.tick(6);
        assertFalse(zombie.m_21023_(ZenviriaWeaponryModMobEffects.KNOCKED_UP.get()));
        assertEquals(speed, zombie.m_21133_(Attributes.f_22279_));
    }

    @Test
    void aSwitchedOffEffectIsNotApplied() {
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
        assertTrue(ZenviriaWeaponryModEnchantments.OVERDRIVE.get().m_6081_(sword));
        assertTrue(ZenviriaWeaponryModEnchantments.SECURE_GRIP.get().m_6081_(sword));
        assertFalse(ZenviriaWeaponryModEnchantments.GHOST_CLIP.get().m_6081_(sword));
        assertTrue(ZenviriaWeaponryModEnchantments.GHOST_CLIP.get().m_6081_(pistol));
        assertTrue(ZenviriaWeaponryModEnchantments.FRAMEGUARD.get().m_6081_(pistol));
        assertTrue(ZenviriaWeaponryModEnchantments.BACKBLAST.get().m_6081_(pistol));
        assertFalse(ZenviriaWeaponryModEnchantments.OVERDRIVE.get().m_6081_(pistol));
        assertEquals(3, ZenviriaWeaponryModEnchantments.OVERDRIVE.get().m_6586_());
    }

    @Test
    void theDyeRecipeColoursTheOneDyeableStackOfTheGrid() {
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        grid.m_6836_(0, new ItemStack(ZenviriaWeaponryModItems.GAUNTLET.get()));
        grid.m_6836_(4, new ItemStack(redDye));
        Optional<CraftingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level);
        assertTrue(recipe.isPresent());
        ItemStack result = recipe.get().m_5874_(grid, level.m_9598_());

        float[] red = DyeColor.RED.m_41068_();
        int expected = (int) (red[0] * 255.0F) << 16 | (int) (red[1] * 255.0F) << 8 | (int) (red[2] * 255.0F);
        assertSame(ZenviriaWeaponryModItems.GAUNTLET.get(), result.m_41720_());
        assertEquals(expected, result.m_41783_().m_128451_("color"));
        assertFalse(grid.m_8020_(0).m_41782_(), "the grid's own stack is not changed");
    }

    @Test
    void theDyeRecipeNeedsExactlyOneDyeableAndOnlyDyes() {
        assertFalse(matches(new ItemStack(ZenviriaWeaponryModItems.GAUNTLET.get())));
        assertFalse(matches(new ItemStack(redDye)));
        assertFalse(matches(new ItemStack(ZenviriaWeaponryModItems.GAUNTLET.get()), new ItemStack(ZenviriaWeaponryModItems.GAUNTLET.get()), new ItemStack(redDye)));
        assertFalse(matches(new ItemStack(ZenviriaWeaponryModItems.GAUNTLET.get()), new ItemStack(redDye), new ItemStack(Items.f_42412_)));
    }

    private boolean matches(ItemStack... stacks) {
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        for (int i = 0; i < stacks.length; i++) grid.m_6836_(i, stacks[i]);
        return level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level).isPresent();
    }

    @Test
    void bartersAreReplacedByStakesOrARagersBottleAboutOneTimeInThree() {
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
        assertEquals(roll(bartering, 7).get(0).m_41720_(), roll(bartering, 7).get(0).m_41720_());
    }

    @Test
    void chestsGetTheirOwnExtraItemOnTopOfTheirLoot() {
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
        return new LootTable(table, List.of(new ItemStack(Items.f_42412_))).m_230922_(new LootContext(random));
    }

    @Test
    void ruderBusterIsGrantedOnTheThirdStrikeOnOneTarget() {
        BusterSwordItem buster = (BusterSwordItem) ZenviriaWeaponryModItems.IRON_BUSTER_SWORD.get();
        ItemStack stack = new ItemStack(buster);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        zombie.m_21153_(1000);
        zombie.m_6710_(player);

        buster.applyBusterStrikeDamage(player, zombie, stack, level);
        buster.applyBusterStrikeDamage(player, zombie, stack, level);
        assertFalse(AdvancementsHandler.hasAdvancement(player, "ruder_buster"));
        buster.applyBusterStrikeDamage(player, zombie, stack, level);
        assertTrue(AdvancementsHandler.hasAdvancement(player, "ruder_buster"));
        assertTrue(player.m_8960_().m_135996_(player.f_8924_.m_129889_().m_136041_(new ResourceLocation("zenviria_weaponry", "ruder_buster"))).m_8193_());
    }

    @Test
    void strikesCountOnlyOnTheSameTargetAndOnlyAgainstFoesOfThePlayer() {
        BusterSwordItem buster = (BusterSwordItem) ZenviriaWeaponryModItems.IRON_BUSTER_SWORD.get();
        ItemStack stack = new ItemStack(buster);
        Zombie other = EntityType.ZOMBIE.m_20615_(level);
        level.m_7967_(other);
        zombie.m_21153_(1000);
        other.m_21153_(1000);
        other.m_6710_(player);
        zombie.m_6710_(player);

        buster.applyBusterStrikeDamage(player, zombie, stack, level);
        buster.applyBusterStrikeDamage(player, zombie, stack, level);
        buster.applyBusterStrikeDamage(player, other, stack, level);
        assertFalse(AdvancementsHandler.hasAdvancement(player, "ruder_buster"));

        Zombie bystander = EntityType.ZOMBIE.m_20615_(level);
        level.m_7967_(bystander);
        bystander.m_21153_(1000);
        for (int i = 0; i < 3; i++) buster.applyBusterStrikeDamage(player, bystander, stack, level);
        assertFalse(AdvancementsHandler.hasAdvancement(player, "ruder_buster"));
    }

    @Test
    void theSpearCounterGrantsSpearOfJusticeAtThreeAndStopsThere() {
        AdvancementsHandler.incrementCounterAndCheckAdvancement(player, "spear_critical_hits", "spear_of_justice", 3);
        AdvancementsHandler.incrementCounterAndCheckAdvancement(player, "spear_critical_hits", "spear_of_justice", 3);
        assertFalse(AdvancementsHandler.hasAdvancement(player, "spear_of_justice"));
        AdvancementsHandler.incrementCounterAndCheckAdvancement(player, "spear_critical_hits", "spear_of_justice", 3);
        assertTrue(AdvancementsHandler.hasAdvancement(player, "spear_of_justice"));
        assertFalse(AdvancementsHandler.hasAdvancement(player, "no_such_advancement"));
    }
}
