/*
 * Adds mod items to four vanilla loot tables as a global loot modifier. doApply returns the loot
 * untouched when the context has no queried table id or any condition fails. Otherwise it matches
 * the id against piglin bartering, simple dungeon, village house and village weaponsmith tables in
 * one else-if chain, so at most one branch adds an item per call. Each branch compares its own
 * m_188501_ roll with a chance constant and asks a private helper for the stack; bartering
 * replaces the whole generated list, while the others append to it.
 */
package net.zenviria.zenviria_weaponry.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public class AddWeaponryItemsModifier extends LootModifier {
    /**
     * Suppliers.memoize builds the codec on the first get() and returns that same instance
     * afterwards; codecStart supplies only the conditions array, which is all the constructor
     * takes.
     */
    public static final Supplier<Codec<AddWeaponryItemsModifier>> CODEC = Suppliers.memoize(() -> 
        RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, AddWeaponryItemsModifier::new))
    );

    // Chances
    public static final float BARTERING_CHANCE = 0.35f;
    /**
     * Each chance is compared with a fresh m_188501_ roll that is drawn only after its table id
     * has matched, since && short-circuits; for example, the dungeon branch adds an item only when
     * its roll is below 0.05.
     */
    public static final float DUNGEON_CHANCE = 0.05f;
    public static final float VILLAGE_HOUSE_CHANCE = 0.05f;
    public static final float WEAPONSMITH_CHANCE = 0.15f;

    public AddWeaponryItemsModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation lootTableId = context.getQueriedLootTableId();
        // Without a queried table id none of the id comparisons below can run, so the loot goes
        // back unchanged.
        if (lootTableId == null) return generatedLoot;

        // Check initial conditions
        for (LootItemCondition condition : this.conditions) {
            if (!condition.test(context)) {
                return generatedLoot;
            }
        }

        RandomSource random = context.m_230907_();

        // Piglin Bartering (gameplay/piglin_bartering)
        if (lootTableId.equals(new ResourceLocation("minecraft", "gameplay/piglin_bartering")) && 
            random.m_188501_() < BARTERING_CHANCE) {

            // Clearing first means a successful roll replaces the vanilla bartering result instead
            // of adding to it; if the helper's stack made m_41619_ true, that barter would yield
            // nothing at all.
            generatedLoot.clear();
            ItemStack item = getPiglinBarteringItem(random);
            if (!item.m_41619_()) {
                generatedLoot.add(item);
            }

        // Simple Dungeon (chests/simple_dungeon)
        } else if (lootTableId.equals(new ResourceLocation("minecraft", "chests/simple_dungeon")) && 
                   random.m_188501_() < DUNGEON_CHANCE) {
            
            ItemStack item = getSimpleDungeonItem(random);
            if (!item.m_41619_()) {
                generatedLoot.add(item);
            }

        // Village Houses (chests/village/...) - Excluding Weaponsmith & Witch Hut
        } else if (lootTableId.m_135815_().startsWith("chests/village/") && 
                   !lootTableId.equals(new ResourceLocation("minecraft", "chests/village/village_weaponsmith")) &&
                   !lootTableId.equals(new ResourceLocation("minecraft", "chests/village/village_witch")) && 
                   random.m_188501_() < VILLAGE_HOUSE_CHANCE) {
            
            // Reached only for tables under chests/village/ other than the weaponsmith and witch
            // ones; the weaponsmith table falls through to the next branch, and the witch table
            // gets no item from this modifier.
            ItemStack item = getVillageHouseItem(random);
            if (!item.m_41619_()) {
                generatedLoot.add(item);
            }

        // Weaponsmith (chests/village/village_weaponsmith)
        } else if (lootTableId.equals(new ResourceLocation("minecraft", "chests/village/village_weaponsmith")) && 
                   random.m_188501_() < WEAPONSMITH_CHANCE) {
            
            ItemStack item = getWeaponsmithItem(random);
            if (!item.m_41619_()) {
                generatedLoot.add(item);
            }
        }

        return generatedLoot;
    }

    // ==============================
    //     ITEM GENERATION LOGIC
    // ==============================

    private ItemStack getPiglinBarteringItem(RandomSource random) {
        // A roll below 50 selects stakes and anything higher selects the bottle; the stake count
        // is 3 plus a second, separate roll.
        int roll = random.m_188503_(100);
        if (roll < 50) {
            // 50% Chance for 3-5 Stakes
            return new ItemStack(ZenviriaWeaponryModItems.STAKE.get(), 3 + random.m_188503_(3));
        } else {
            // 50% Chance for 1 Rager's Bottle
            return new ItemStack(ZenviriaWeaponryModItems.RAGERS_BOTTLE.get(), 1);
        }
    }

    private ItemStack getSimpleDungeonItem(RandomSource random) {
        // A result of 0 picks the archer bottle, and any other value picks the warrior bottle.
        int roll = random.m_188503_(2);
        if (roll == 0) {
            // 50% Chance for 1 Archer's Bottle
            return new ItemStack(ZenviriaWeaponryModItems.ARCHERS_BOTTLE.get());
        } else {
            // 50% Chance for 1 Warrior's Bottle
            return new ItemStack(ZenviriaWeaponryModItems.WARRIORS_BOTTLE.get());
        }
    }

    private ItemStack getVillageHouseItem(RandomSource random) {
        // The random source is not used, so every successful village roll yields a broom stack.
        return new ItemStack(ZenviriaWeaponryModItems.BROOM.get());
    }

    private ItemStack getWeaponsmithItem(RandomSource random) {
        return new ItemStack(ZenviriaWeaponryModItems.FLINT_HAMMER.get());
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
