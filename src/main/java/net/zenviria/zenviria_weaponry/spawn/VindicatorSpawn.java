/*
 * Equips each newly joined, unnamed Vindicator with a tier weapon chosen by world difficulty, then
 * randomly damages it and on Normal or Hard may enchant it. onVindicatorJoinLevel filters the
 * event, creates a VindicatorSpawn and calls the inherited equipEntity. The overrides supply the
 * equip chance, the candidate entries and the per-stack changes. Beyond the random enchant pass,
 * applyCustomNBT offers AFTERMATH to cleaver, axe and hammer items and makes a separate 50% roll
 * for f_44955_ on Hard. A boolean in persistent data stops a Vindicator from being handled twice.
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
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// This file handles conditional equipment spawning and enchantment configuration for Vindicators in ZenviriaWeaponry.
// It equips Vindicators based on game difficulty and manages spawn chances for various tiers when ZenviriaWeaponry and other mods are loaded.

@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VindicatorSpawn extends EntityEquipmentHandler {
    /**
     * Each builder ends with List.copyOf, so these shared tiers are unmodifiable, and
     * getEquipmentList copies them into new lists rather than adding to them.
     */
    private static final List<EquipmentProperties.EquipmentEntry> LOW_TIER_WEAPONS = buildLowTierWeapons();
    private static final List<EquipmentProperties.EquipmentEntry> MID_TIER_WEAPONS = buildMidTierWeapons();
    private static final List<EquipmentProperties.EquipmentEntry> HIGH_TIER_WEAPONS = buildHighTierWeapons();

    /**
     * All 1.0, so any Easy, Normal or Hard Vindicator gets the full equip chance; other Difficulty
     * values fall to 0.0 in getEquipChance.
     */
    private static final double EQUIP_CHANCE_EASY = 1.0;
    private static final double EQUIP_CHANCE_NORMAL = 1.0;
    private static final double EQUIP_CHANCE_HARD = 1.0;

    /**
     * Set after equipping and checked before anything that draws randomness, so a Vindicator that
     * joins again is not rolled anew.
     */
    private static final String EQUIPPED_TAG = "Equipped";

    private static List<EquipmentProperties.EquipmentEntry> buildLowTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        // The low and mid tiers hold the same two items with swapped chances: cleaver 0.15 and
        // machete 0.25 here, against 0.25 and 0.15 in the mid tier. Normal's combined list
        // therefore holds each item twice.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_cleaver", 0.15, 0.1f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_machete", 0.25, 0.08f, 1, 1));
        return List.copyOf(weapons);
    }

    private static List<EquipmentProperties.EquipmentEntry> buildMidTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_cleaver", 0.25, 0.1f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_machete", 0.15, 0.08f, 1, 1));
        return List.copyOf(weapons);
    }

    private static List<EquipmentProperties.EquipmentEntry> buildHighTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        // Only Hard reaches this tier, and it is the only source of iron_battle_axe and
        // iron_hammer.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_battle_axe", 0.25, 0.1f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_hammer", 0.15, 0.08f, 1, 1));
        return List.copyOf(weapons);
    }

    @Override
    protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, Random random) {
        // Only the path of the registry key is kept, so the checks below are substring tests; for
        // example, "axe" also matches iron_battle_axe.
        String itemPath = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();

        // Apply random durability to damageable items
        if (stack.m_41763_()) {
            int maxDamage = stack.m_41776_();
            // nextInt needs a positive bound; for example, a maxDamage of 250 gives a damage value
            // from 0 to 249.
            stack.m_41721_(random.nextInt(maxDamage)); // 0 to maxDamage-1 damage
        }

        // Apply enchantments for non-stackable enchantable items on Normal/Hard
        if (!stack.m_41753_() && stack.m_41792_() && difficulty != Difficulty.EASY) {
            // Aftermath for Cleavers/Axes/Hammers
            boolean isAftermathEligible = itemPath.contains("cleaver") || itemPath.contains("axe") || itemPath.contains("hammer");
            // A superset of isAftermathEligible that adds machete. So iron_machete gets
            // SECURE_GRIP, OVERDRIVE and f_44981_ as candidates but not AFTERMATH, while
            // iron_hammer and iron_battle_axe can get all four.
            boolean isConventionalWeapon = itemPath.contains("cleaver") || itemPath.contains("axe") || itemPath.contains("hammer") || itemPath.contains("machete");

            // Difficulty-based enchant chance
            double enchantChance = switch (difficulty) {
                // Easy is excluded by the enclosing check, so the default covers only values such
                // as PEACEFUL.
                case NORMAL -> 0.25; // 1/4 of the time
                case HARD -> 0.35;  // 35% of the time
                default -> 0.0;
            };
            // Hard draws 1 to 3 enchantments, Normal 1 to 2.
            int maxEnchantments = difficulty == Difficulty.HARD ? 3 : 2; // Normal: up to 2, Hard: up to 3

            // Collect all valid enchantments (vanilla + custom for conventional weapons)
            List<Enchantment> validEnchantments = EnchantmentHelper.m_44817_(1, stack, false)
                    .stream()
                    .map(e -> e.f_44947_)
                    .filter(ench -> ench.m_6081_(stack))
                    .toList();

            // Add custom enchantments for conventional weapons
            List<Enchantment> customEnchantments = new ArrayList<>();
            // Each extra candidate is added only if its own m_6081_ accepts the stack, and the
            // concat below repeats that test for the whole pool.
            if (isConventionalWeapon) {
                if (ZenviriaWeaponryModEnchantments.SECURE_GRIP.get().m_6081_(stack)) {
                    customEnchantments.add(ZenviriaWeaponryModEnchantments.SECURE_GRIP.get());
                }
                if (ZenviriaWeaponryModEnchantments.OVERDRIVE.get().m_6081_(stack)) {
                    customEnchantments.add(ZenviriaWeaponryModEnchantments.OVERDRIVE.get());
                }
            }
            if (isAftermathEligible) {
                if (ZenviriaWeaponryModEnchantments.AFTERMATH.get().m_6081_(stack)) {
                    customEnchantments.add(ZenviriaWeaponryModEnchantments.AFTERMATH.get());
                }
            }
            // Uses the same four substrings as isConventionalWeapon, so f_44981_ is offered to
            // exactly the items that are also offered SECURE_GRIP and OVERDRIVE.
            if (itemPath.contains("cleaver") || itemPath.contains("axe") || itemPath.contains("hammer") || itemPath.contains("machete")) {
                if (Enchantments.f_44981_.m_6081_(stack)) {
                    customEnchantments.add(Enchantments.f_44981_);
                }
            }

            // Combine vanilla and custom enchantments
            validEnchantments = Stream.concat(validEnchantments.stream(), customEnchantments.stream())
                    .filter(ench -> ench.m_6081_(stack))
                    .toList();

            // The empty check comes first, so an empty pool uses no random draw. For example, a
            // nextDouble() of 0.30 enchants on Hard but not on Normal.
            if (!validEnchantments.isEmpty() && random.nextDouble() < enchantChance) {
                List<Enchantment> selectedEnchantments = new ArrayList<>();
                int enchantCount = random.nextInt(maxEnchantments) + 1; // 1 to maxEnchantments

                // Select enchantments, ensuring compatibility
                List<Enchantment> availableEnchantments = new ArrayList<>(validEnchantments);
                // Stops early once the pool empties, so fewer than enchantCount enchantments can
                // be applied.
                for (int i = 0; i < enchantCount && !availableEnchantments.isEmpty(); i++) {
                    Enchantment selected = availableEnchantments.get(random.nextInt(availableEnchantments.size()));
                    // allMatch over no earlier picks is true, so the first pick always stays.
                    boolean isCompatible = selectedEnchantments.stream().allMatch(e -> e.m_44695_(selected));
                    if (isCompatible) {
                        selectedEnchantments.add(selected);
                        // Higher levels for Hard, lower for Normal, capped by max level
                        int level = switch (difficulty) {
                            // On Normal, a maximum of 5 gives nextInt(3)+1, so 1 to 3, and a
                            // maximum of 1 gives 1. Hard spans 1 to the maximum.
                            case NORMAL -> random.nextInt(selected.m_6586_() / 2 + 1) + 1; // Lower levels
                            case HARD -> random.nextInt(selected.m_6586_()) + 1; // Full range
                            default -> 1;
                        };
                        // Neither range exceeds m_6586_(), so Math.min only guards that cap.
                        stack.m_41663_(selected, Math.min(level, selected.m_6586_()));
                        // Remove incompatible enchantments from the pool
                        availableEnchantments.removeIf(e -> !e.m_44695_(selected));
                    } else {
                        // Remove the incompatible enchantment to prevent re-selection
                        availableEnchantments.remove(selected);
                    }
                }
            }

            // Loyalty for Cleavers/Axes on Hard (50% chance)
            if (difficulty == Difficulty.HARD && (itemPath.contains("cleaver") || itemPath.contains("axe"))
                    && Enchantments.f_44955_.m_6081_(stack)) {
                // Runs after the enchant pass and does not depend on it, so a Hard cleaver or axe
                // can get f_44955_ even when the 35% roll failed. This draw is made only when the
                // outer condition holds, and the level runs from 1 to m_6586_().
                if (random.nextDouble() < 0.5) {
                    int loyaltyLevel = random.nextInt(Enchantments.f_44955_.m_6586_()) + 1;
                    stack.m_41663_(Enchantments.f_44955_, loyaltyLevel);
                }
            }
        }
    }

    @Override
    protected double getEquipChance(Difficulty difficulty) {
        return switch (difficulty) {
            case NORMAL -> EQUIP_CHANCE_NORMAL;
            case HARD -> EQUIP_CHANCE_HARD;
            case EASY -> EQUIP_CHANCE_EASY;
            default -> 0.0;
        };
    }

    @Override
    protected List<EquipmentProperties.EquipmentEntry> getEquipmentList(Difficulty difficulty) {
        // Return only mod-loaded items
        List<EquipmentProperties.EquipmentEntry> entries = switch (difficulty) {
            // Normal merges the low and mid tiers, each scaled through adjustSpawnChances with
            // 0.5, into one new mutable list.
            case NORMAL -> {
                List<EquipmentProperties.EquipmentEntry> tierEntries = new ArrayList<>();
                tierEntries.addAll(adjustSpawnChances(LOW_TIER_WEAPONS, 0.5)); // 50% low
                tierEntries.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5)); // 50% mid
                yield tierEntries;
            }
            case HARD -> {
                List<EquipmentProperties.EquipmentEntry> tierEntries = new ArrayList<>();
                tierEntries.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5)); // 50% mid
                tierEntries.addAll(adjustSpawnChances(HIGH_TIER_WEAPONS, 0.5)); // 50% high
                yield tierEntries;
            }
            // Easy uses the low tier as built, with no scaling.
            case EASY -> LOW_TIER_WEAPONS;
            default -> List.of();
        };
        // Entries failing isModLoaded are dropped after every branch; the default branch gives an
        // empty list.
        return entries.stream().filter(EquipmentProperties.EquipmentEntry::isModLoaded).toList();
    }

    // Event handler to equip Vindicators on spawn
    @SubscribeEvent
    public static void onVindicatorJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Vindicator vindicator)) return;
        // Skip entities with a custom name
        if (vindicator.m_8077_()) return;

        // Check if already processed
        CompoundTag entityData = vindicator.getPersistentData();
        if (entityData.m_128471_(EQUIPPED_TAG)) return;

        Level level = event.getLevel();
        Difficulty difficulty = level.m_46791_();
        if (difficulty == null) return;

        // Returns before any random draw or tag write when f_19797_ is above 20, so such a
        // Vindicator stays untagged.
        if (vindicator.f_19797_ > 20) return;

        // The seed is one value drawn from level.m_213780_(). A fresh handler per event is enough
        // because the overrides use only static fields.
        Random random = new Random(level.m_213780_().m_188505_());
        VindicatorSpawn handler = new VindicatorSpawn();
        handler.equipEntity(vindicator, level, difficulty, random);

        // Set only after equipEntity returns, so if it throws, the Vindicator stays untagged.
        entityData.m_128379_(EQUIPPED_TAG, true);
    }
}
