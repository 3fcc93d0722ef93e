/*
 * Gives newly spawned zombies a chance at a weapon picked by world difficulty, then randomizes
 * that item's dye, wear and enchantments. A Forge join-level listener filters the entity and reads
 * the level's difficulty. It seeds a java.util.Random from the level's own random source and hands
 * off to the inherited equipEntity. The overrides below supply the EntityEquipmentHandler base
 * class with the difficulty-based chance, the weapon list and the per-item changes. Three weapon
 * tiers are built once at class load and mixed per difficulty. A boolean flag in the zombie's
 * persistent data stops this listener from equipping the same zombie twice.
 */
package net.zenviria.zenviria_weaponry.spawn;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import net.zenviria.zenviria_weaponry.handler.mechanics.EntityEquipmentHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.properties.EquipmentProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus for the zenviria_weaponry mod id, so the static
 * onZombieJoinLevel receives EntityJoinLevelEvent without manual registration. Every field is
 * static, so instances carry no state of their own.
 */
@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ZombieSpawn extends EntityEquipmentHandler {

    // Separate lists for different difficulty levels
    private static final List<EquipmentProperties.EquipmentEntry> LOW_TIER_WEAPONS = buildLowTierWeapons();
    private static final List<EquipmentProperties.EquipmentEntry> MID_TIER_WEAPONS = buildMidTierWeapons();
    private static final List<EquipmentProperties.EquipmentEntry> HIGH_TIER_WEAPONS = buildHighTierWeapons();

    // Chance to equip entities at different difficulties
    private static final double EQUIP_CHANCE_EASY = 0.15; // 15% on Easy (mostly unarmed)
    /**
     * These chances are read twice: getEquipChance returns them as the chance to equip at all, and
     * applyCustomNBT reuses the Normal and Hard values as the chance to enchant, so changing one
     * changes both.
     */
    private static final double EQUIP_CHANCE_NORMAL = 0.25; // 25% on Normal
    private static final double EQUIP_CHANCE_HARD = 0.35; // 35% on Hard

    // Tracking tag
    private static final String EQUIPPED_TAG = "Equipped";

    /**
     * Single entries take an id, a double, a float and two ints; the paired form further down
     * takes two ids, a double, a float and four ints. Ids beginning with #, like the brooms entry,
     * use Minecraft's tag notation. List.copyOf at the end returns an unmodifiable list and
     * rejects null elements, so each builder hands back a fixed list that getEquipmentList reuses
     * on every call.
     */
    private static List<EquipmentProperties.EquipmentEntry> buildLowTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();

        // Weak melee weapons for easy difficulty.
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:wooden_sword", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:wooden_axe", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:stone_sword", 0.08, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:stone_axe", 0.08, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:gauntlet", 0.12, 0.10f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:wooden_dagger", 0.12, 0.10f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_dagger", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:wooden_knuckle", 0.08, 0.03f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_knuckle", 0.05, 0.03f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_machete", 0.05, 0.03f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_claw", 0.05, 0.03f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:wooden_ring", 0.05, 0.03f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_cleaver", 0.05, 0.03f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:sharp_stone", 0.04, 0.03f, 1, 6));

        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:rustic_whip", 0.04, 0.01f, 1, 1));

        // Weak brooms
        weapons.add(new EquipmentProperties.EquipmentEntry("#zenviria_weaponry:brooms", 0.22, 0.10f, 1, 1));

        // Low level dual wielded combos
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:gauntlet", "zenviria_weaponry:gauntlet", 0.01, 0.05f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_claw", "zenviria_weaponry:stone_claw", 0.05, 0.01f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:wooden_knuckle", "zenviria_weaponry:wooden_knuckle", 0.01, 0.05f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:wooden_dagger", "zenviria_weaponry:stone_dagger", 0.01, 0.02f, 1, 1, 1, 1));

        return List.copyOf(weapons);
    }

    private static List<EquipmentProperties.EquipmentEntry> buildMidTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();

        // Basic weapons for normal difficulty
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:iron_sword", 0.12, 0.10f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:iron_axe", 0.12, 0.10f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:golden_sword", 0.06, 0.05f, 1, 1));
        
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_dagger", 0.12, 0.10f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_dagger", 0.08, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_knuckle", 0.08, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_claw", 0.05, 0.01f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_ring", 0.05, 0.01f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_machete", 0.08, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_spear", 0.06, 0.06f, 1, 1));

        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_katana", 0.04, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_butterfly_sword", 0.05, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_longsword", 0.03, 0.06f, 1, 1));

        // This sharp_stone entry and the smoke_bomb entry below use 3 and 16 for their last two
        // ints, where the low-tier sharp_stone uses 1 and 6.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:sharp_stone", 0.05, 0.03f, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:smoke_bomb", 0.03, 0.01f, 3, 16));

        // Brooms
        weapons.add(new EquipmentProperties.EquipmentEntry("#zenviria_weaponry:brooms", 0.08, 0.10f, 1, 1));

        // Dual wielded combos for normal difficulty
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:gauntlet", "zenviria_weaponry:broom", 0.04, 0.04f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_dagger", "zenviria_weaponry:iron_dagger_reverse", 0.05, 0.05f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_knuckle", "zenviria_weaponry:iron_knuckle", 0.04, 0.04f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_knuckle", "zenviria_weaponry:golden_knuckle", 0.04, 0.04f, 1, 1, 1, 1));

        return List.copyOf(weapons);
    }

    private static List<EquipmentProperties.EquipmentEntry> buildHighTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();

        // Stronger iron weapons for hard difficulty.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_broadsword", 0.06, 0.10f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_hook_sword", 0.05, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_zweihander", 0.06, 0.06f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_greatsword", 0.05, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_twinblade", 0.05, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_greathammer", 0.03, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_buster_sword", 0.02, 0.12f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scattergun", 0.01, 0.01f, 1, 1));

        // Stronger golden weapons for hard difficulty.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_greathammer", 0.04, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_greatsword", 0.05, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_longsword", 0.05, 0.06f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_butterfly_sword", 0.02, 0.12f, 1, 1));

        // Diamond weapons at the peak of the hard tier.
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:diamond_sword", 0.04, 0.10f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:diamond_axe", 0.04, 0.10f, 1, 1));

        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:diamond_dagger", 0.05, 0.15f, 1, 1));
        // The entries from diamond_claw to diamond_buster_sword carry a float of 0.00, the only
        // zero floats in the three tiers.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:diamond_claw", 0.03, 0.00f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:diamond_ring", 0.03, 0.00f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:diamond_hammer", 0.01, 0.00f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:diamond_buster_sword", 0.01, 0.00f, 1, 1));

        // Stronger dual wielded combos
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_spear", "zenviria_weaponry:gauntlet", 0.04, 0.04f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_claw", "zenviria_weaponry:iron_ring", 0.05, 0.05f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:diamond_knuckle", "zenviria_weaponry:diamond_knuckle", 0.02, 0.10f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_butterfly_sword", "zenviria_weaponry:golden_butterfly_sword", 0.02, 0.10f, 1, 1, 1, 1));

        // Mixed melee and ranged dual wielded combo
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_katana", "zenviria_weaponry:smoke_bomb", 0.04, 0.10f, 1, 1, 6, 16));

        return List.copyOf(weapons);
    }

    /**
     * Runs three independent steps on a stack. First comes a 50% dye for items whose lookup gives
     * exactly "gauntlet". Next is a random wear step guarded by m_41763_. Away from Easy, a roll
     * for random compatible enchantments follows, plus a Hard-only extra roll for
     * Enchantments.f_44955_. All steps draw from the same random in order, so reordering them
     * changes results for a given seed.
     */
    @Override
    protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, Random random) {
        // 50% chance the gauntlet item is dyed a random color

        boolean isGauntlet = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_().equals("gauntlet");
        // The test is exact equality with "gauntlet", so items whose names merely contain that
        // word are not dyed; the color is written under the "color" key of the stack's tag.
        if (isGauntlet && random.nextDouble() < 0.5) {
            CompoundTag tag = stack.m_41784_();
            // nextInt(0xFFFFFF) returns 0 through 0xFFFFFE, so the value always fits in 24 bits.
            int color = random.nextInt(0xFFFFFF); // Random RGB color
            tag.m_128405_("color", color);
        }

        // Randomize durability for damageable items
        if (stack.m_41763_()) {
            int maxDamage = stack.m_41776_();
            // nextInt(maxDamage) yields 0 to maxDamage - 1, so a stack with maxDamage 250 gets a
            // damage value from 0 to 249; nextInt throws IllegalArgumentException if maxDamage is
            // 0 or less.
            stack.m_41721_(random.nextInt(maxDamage));
        }

        // Add random enchantments to non-stackable enchantable items
        if (!stack.m_41753_() && stack.m_41792_() && difficulty != Difficulty.EASY) {

            // The eligibility tests below are substring matches on itemPath: "iron_spear" sets
            // both isAftermathEligible and isLoyaltyEligible, while any path containing "axe",
            // such as "stone_axe", sets only isAftermathEligible.
            String itemPath = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();
            boolean isAftermathEligible = itemPath.contains("spear") || itemPath.contains("cleaver") || itemPath.contains("broom") || itemPath.contains("axe");
            // Broom paths are kept out of SECURE_GRIP and OVERDRIVE but stay eligible for
            // AFTERMATH, so a broom can gain only that custom enchantment.
            boolean isConventionalWeapon = !itemPath.contains("broom");
            // Easy never reaches this switch because the enclosing condition excludes it, so the
            // default branch covers only Peaceful; its 0.0 makes the later nextDouble() <
            // enchantChance roll always fail.
            double enchantChance = switch (difficulty) {
                case NORMAL -> EQUIP_CHANCE_NORMAL; // 25% on Normal difficulty
                case HARD -> EQUIP_CHANCE_HARD; // 35% on Hard difficulty
                default -> 0.0; // No chance on Easy difficulty (already handled by the condition above)
            };
            // Caps the picks: random.nextInt(maxEnchantments) + 1 later gives 1 to 3 on Hard and 1
            // to 2 otherwise.
            int maxEnchantments = difficulty == Difficulty.HARD ? 3 : 2;

            // Get all available enchantments
            List<Enchantment> validEnchantments = EnchantmentHelper.m_44817_(1, stack, false).stream()
                    .map(instance -> instance.f_44947_)
                    .filter(enchantment -> enchantment.m_6081_(stack))
                    .toList();

            // Add custom enchantments if applicable
            List<Enchantment> customEnchantments = new ArrayList<>();
            // Custom candidates join only when their own m_6081_ check passes on this stack; they
            // are appended after the EnchantmentHelper candidates, and the combined list is
            // filtered by m_6081_ once more.
            if (isConventionalWeapon) {
                if (ZenviriaWeaponryModEnchantments.SECURE_GRIP.get().m_6081_(stack)) {
                    customEnchantments.add(ZenviriaWeaponryModEnchantments.SECURE_GRIP.get());
                }
                if (ZenviriaWeaponryModEnchantments.OVERDRIVE.get().m_6081_(stack)) {
                    customEnchantments.add(ZenviriaWeaponryModEnchantments.OVERDRIVE.get());
                }
            }
            if (isAftermathEligible && ZenviriaWeaponryModEnchantments.AFTERMATH.get().m_6081_(stack)) {
                customEnchantments.add(ZenviriaWeaponryModEnchantments.AFTERMATH.get());
            }

            // Combine vanilla and custom enchantments
            validEnchantments = Stream.concat(validEnchantments.stream(), customEnchantments.stream())
                    .filter(enchantment -> enchantment.m_6081_(stack))
                    .toList();

            // The chance roll runs only when at least one candidate exists, so an item with no
            // candidates consumes no random value here, which shifts every later draw.
            if (!validEnchantments.isEmpty() && random.nextDouble() < enchantChance) {
                List<Enchantment> selectedEnchantments = new ArrayList<>();
                int enchantCount = random.nextInt(maxEnchantments) + 1;
                // Picks come from this copy, so removals inside the loop leave validEnchantments
                // intact.
                List<Enchantment> availableEnchantments = new ArrayList<>(validEnchantments);

                // The loop stops after enchantCount iterations or when no candidates remain. A
                // rejected pick still uses up an iteration, so fewer than enchantCount
                // enchantments may be added.
                for (int i = 0; i < enchantCount && !availableEnchantments.isEmpty(); i++) {
                    Enchantment enchantment = availableEnchantments.get(random.nextInt(availableEnchantments.size()));
                    boolean isCompatible = selectedEnchantments.stream()
                            .allMatch(selected -> selected.m_44695_(enchantment));

                    // A pick is kept only if m_44695_ returns true against every enchantment
                    // already chosen; the first pick always passes because allMatch on an empty
                    // stream is true.
                    if (isCompatible) {
                        selectedEnchantments.add(enchantment);
                        // Example with m_6586_ returning 5: Normal draws nextInt(5 / 2 + 1) + 1 =
                        // nextInt(3) + 1, giving 1 to 3, while Hard draws nextInt(5) + 1, giving 1
                        // to 5.
                        int level = switch (difficulty) {
                            case NORMAL -> random.nextInt(enchantment.m_6586_() / 2 + 1) + 1; // Up to half max level
                            case HARD -> random.nextInt(enchantment.m_6586_()) + 1; // Up to max level
                            default -> 1; // Minimal levels for other difficulties
                        };
                        // The level is capped by m_6586_ before m_41663_ applies it to the stack.
                        stack.m_41663_(enchantment, Math.min(level, enchantment.m_6586_()));
                        // After a pick is applied, every remaining candidate that fails m_44695_
                        // against it is dropped, so later picks come only from candidates that
                        // passed that check.
                        availableEnchantments.removeIf(e -> !e.m_44695_(enchantment));
                    } else {
                        // Dropping the rejected pick keeps it from being drawn again on later
                        // iterations.
                        availableEnchantments.remove(enchantment); // Remove incompatible
                    }
                }
            }

            // Add Loyalty enchantment on Hard difficulty
            if (difficulty == Difficulty.HARD) {
                // This roll is separate from the enchantChance roll. On Hard, a spear, cleaver or
                // broom path that passes the f_44955_ m_6081_ check gets it at 50%, even when
                // nothing else was added. Its level is nextInt(m_6586_) + 1, so from 1 up to that
                // value.
                boolean isLoyaltyEligible = itemPath.contains("spear") || itemPath.contains("cleaver") || itemPath.contains("broom");
                if (isLoyaltyEligible && Enchantments.f_44955_.m_6081_(stack) && random.nextDouble() < 0.5) {
                    int loyaltyLevel = random.nextInt(Enchantments.f_44955_.m_6586_()) + 1;
                    stack.m_41663_(Enchantments.f_44955_, loyaltyLevel);
                }
            }
        }
    }

    /**
     * Returns the per-difficulty constants; of Difficulty's four values, only Peaceful reaches the
     * default branch.
     */
    @Override
    protected double getEquipChance(Difficulty difficulty) {
        return switch (difficulty) {
            case NORMAL -> EQUIP_CHANCE_NORMAL; // 25% on Normal difficulty
            case HARD -> EQUIP_CHANCE_HARD; // 35% on Hard difficulty
            case EASY -> EQUIP_CHANCE_EASY; // 15% on Easy difficulty
            default -> 0.0; // Undetermined difficulty, no valid spawn chance
        };
    }

    /**
     * Easy uses the low tier as is, Normal merges the low and mid tiers, and Hard merges the mid
     * and high tiers. Each merged tier first goes through the inherited adjustSpawnChances with a
     * factor of 0.5, and Peaceful gets an empty list. Merged lists are built fresh on each call.
     * The final filter keeps only entries whose isModLoaded returns true, and Stream.toList
     * returns an unmodifiable result.
     */
    @Override
    protected List<EquipmentProperties.EquipmentEntry> getEquipmentList(Difficulty difficulty) {
        List<EquipmentProperties.EquipmentEntry> chosen = switch (difficulty) {
            case EASY -> LOW_TIER_WEAPONS; // Easy difficulty
            case NORMAL -> {
                // Merge low and mid-tier weapons for normal difficulty
                List<EquipmentProperties.EquipmentEntry> combined = new ArrayList<>();
                combined.addAll(adjustSpawnChances(LOW_TIER_WEAPONS, 0.5));
                combined.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                yield combined;
            }
            case HARD -> {
                // Merge mid-tier and high-tier weapons for hard difficulty
                List<EquipmentProperties.EquipmentEntry> combined = new ArrayList<>();
                combined.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                combined.addAll(adjustSpawnChances(HIGH_TIER_WEAPONS, 0.5));
                yield combined;
            }
            default -> List.of(); // Undetermined difficulty, no valid equipment
        };
        return chosen.stream()
        .filter(EquipmentProperties.EquipmentEntry::isModLoaded) // Filter out entries with unloaded mods
        .toList();
    }

    /**
     * Runs for every entity joining a level. It returns early for non-zombies and the excluded
     * subtypes, for entities caught by the m_8077_ and m_6162_ checks, for zombies already
     * flagged, for a null difficulty, and when f_19797_ exceeds 20. Every other zombie is equipped
     * and flagged.
     */
    @SubscribeEvent
    public static void onZombieJoinLevel(EntityJoinLevelEvent event) {
        // Drowned, Husk and ZombifiedPiglin extend Zombie, so they pass the instanceof test and
        // need explicit exclusion.
        if (!(event.getEntity() instanceof Zombie zombie) || zombie instanceof Drowned || zombie instanceof Husk || zombie instanceof ZombifiedPiglin) {
            return;
        }

        // Skip named zombies
        if (zombie.m_8077_()) {
            return;
        }

        // Skip baby zombies
        if (zombie.m_6162_()) {
            return;
        }

        // Check if already equipped
        CompoundTag entityData = zombie.getPersistentData();
        // The flag lives in Forge's persistent entity data, which is saved with the entity, so a
        // zombie that joins again after an unload and reload is skipped here.
        if (entityData.m_128471_(EQUIPPED_TAG)) {
            return;
        }

        Level level = event.getLevel();
        Difficulty difficulty = level.m_46791_();
        if (difficulty == null) {
            return;
        }

        // Only equip freshly spawned zombies
        if (zombie.f_19797_ > 20) { // Skip if older than 1 second
            return;
        }

        // equipEntity takes a java.util.Random, so one is created per zombie and seeded with a
        // long drawn from the level's own random source, tying the outcome to that source's state.
        Random random = new Random(level.m_213780_().m_188505_());
        // A fresh handler per event is enough because ZombieSpawn keeps all its data in static
        // fields.
        ZombieSpawn handler = new ZombieSpawn();
        handler.equipEntity(zombie, level, difficulty, random);
        // The flag is set after equipEntity returns, whatever it chose, so a zombie that ends up
        // unarmed is also never considered again; if equipEntity throws, the flag is not written.
        entityData.m_128379_(EQUIPPED_TAG, true);
    }
}
