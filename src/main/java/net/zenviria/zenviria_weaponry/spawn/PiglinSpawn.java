/*
 * Equips adult, unnamed piglins that join a level within their first 20 ticks by passing them to
 * the inherited equipEntity, and afterwards marks them with a persistent flag so the same piglin
 * is never handled twice. The three static tier lists are built once when the class loads, and
 * every instance shares them. getEquipmentList mixes those tiers by difficulty, and getEquipChance
 * supplies the equip odds. applyCustomNBT rolls dye colour, wear and enchantments on a stack, and
 * its enchantment count, odds and levels all grow with difficulty.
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
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PiglinSpawn extends EntityEquipmentHandler {
    // Low-tier weapons for EASY and NORMAL
    private static final List<EquipmentProperties.EquipmentEntry> LOW_TIER_WEAPONS = buildLowTierWeapons();
    // Mid-tier weapons for NORMAL and HARD
    private static final List<EquipmentProperties.EquipmentEntry> MID_TIER_WEAPONS = buildMidTierWeapons();
    // High-tier weapons for HARD
    private static final List<EquipmentProperties.EquipmentEntry> HIGH_TIER_WEAPONS = buildHighTierWeapons();
    // Equip chance constants (Piglin-specific fixed chances)
    private static final double EQUIP_CHANCE_EASY = 1.0;   // 100% chance for Piglins on EASY
    /**
     * All three constants are 1.0, so getEquipChance gives the same value on EASY, NORMAL and
     * HARD, and only PEACEFUL differs.
     */
    private static final double EQUIP_CHANCE_NORMAL = 1.0; // 100% chance for Piglins on NORMAL
    private static final double EQUIP_CHANCE_HARD = 1.0;   // 100% chance for Piglins on HARD
    // Flag to prevent equipping more than once
    private static final String EQUIPPED_TAG = "Equipped";

    // Build low-tier weapons (modifiable to add your own items)
    private static List<EquipmentProperties.EquipmentEntry> buildLowTierWeapons() {
        // Entries go into a mutable list first and are then frozen at the return, so adding an
        // item only means adding one more line here.
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_dagger", 0.15, 0.1F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_cleaver", 0.10, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_claw", 0.15, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_kama", 0.12, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_machete", 0.12, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_ring", 0.12, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_sickle", 0.12, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:wooden_slingshot", 0.05, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stake_crossbow", 0.07, 0.05F, 1, 1));
        // List.copyOf returns an unmodifiable list, so this shared static tier cannot be changed
        // through the value getEquipmentList hands out on EASY.
        return List.copyOf(weapons);
    }

    // Build mid-tier weapons
    private static List<EquipmentProperties.EquipmentEntry> buildMidTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_hammer", 0.15, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_butterfly_sword", 0.12, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_spear", 0.12, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_broadsword", 0.08, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_katar", 0.12, 0.08F, 1, 1));
        // golden_ring and stake_crossbow are in both the low and mid tiers, so on NORMAL the
        // combined list holds two entries for each of them.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_ring", 0.08, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_slingshot", 0.05, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_crossbow", 0.12, 0.06F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stake_crossbow", 0.15, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_boomerang", 0.06, 0.05F, 1, 1));
        return List.copyOf(weapons);
    }

    // Build high-tier weapons
    private static List<EquipmentProperties.EquipmentEntry> buildHighTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_greatsword", 0.05, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_hook_sword", 0.12, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_buster_sword", 0.05, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_greathammer", 0.03, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_twinblade", 0.12, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:great_crossbow", 0.15, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_pistol", 0.05, 0.06F, 1, 1));
        return List.copyOf(weapons);
    }

    /**
     * Rolls colour, wear and enchantments on a stack just chosen for a piglin, with later steps
     * depending on itemPath and difficulty.
     */
    @Override
    protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, Random random) {
        // Get item ID to check if it's a gauntlet
        String itemPath = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();
        // The comparison uses only the key path, so an item whose path is exactly "gauntlet"
        // matches whatever its namespace, while a longer path such as "golden_gauntlet" does not.
        boolean isGauntlet = itemPath.equals("gauntlet");

        // 50% chance to apply color for gauntlet
        if (isGauntlet && random.nextDouble() < 0.5) {
            CompoundTag tag = stack.m_41784_();
            // nextInt with the bound 0xFFFFFF yields a value from 0 up to 0xFFFFFE, which fits in
            // the 24 bits of an RGB colour.
            int color = random.nextInt(0xFFFFFF); // Random RGB color
            tag.m_128405_("color", color);
        }

        // Randomize durability to avoid all equipment being fresh (100%)
        if (stack.m_41763_()) {
            int maxDamage = stack.m_41776_();
            // nextInt(maxDamage) gives 0 to maxDamage - 1, so with a maximum of 32 the stack gets
            // between 0 and 31 damage.
            stack.m_41721_(random.nextInt(maxDamage)); // Random damage between 0 and maxDamage
        }

        // Skip enchantments for stackable items, non-enchantable items, or EASY difficulty
        if (stack.m_41753_() || !stack.m_41792_() || difficulty == Difficulty.EASY) return;

        // Define which items are melee or ranged for enchantment purposes
        boolean isAftermathEligible = itemPath.contains("spear") || itemPath.contains("axe") || itemPath.contains("katar") || itemPath.contains("kama");
        // These are plain substring tests on the path, so "great_crossbow" and "golden_pistol"
        // count as ranged, while "golden_kama" and "golden_katar" are caught by the aftermath
        // check above.
        boolean isRangedWeapon = itemPath.contains("crossbow") || itemPath.contains("slingshot") || itemPath.contains("pistol");

        // Conventional weapons (including modded, excluding blackstone and bullet)
        boolean isConventionalWeapon = !itemPath.contains("blackstone") && !itemPath.contains("bullet");

        // Calculate enchantment chance based on difficulty
        double enchantChance = switch (difficulty) {
            // The enchantment roll at the guard below succeeds 25% of the time on NORMAL.
            case NORMAL -> 0.25;
            case HARD -> 0.35;
            // EASY has already returned above, so in practice only PEACEFUL reaches this default,
            // and a chance of 0.0 means the roll below never passes.
            default -> 0.0;
        };

        // Calculate max number of enchantments based on difficulty
        int maxEnchantments = (difficulty == Difficulty.HARD) ? 3 : 2;

        // Get vanilla valid enchantments
        List<Enchantment> validEnchantments = EnchantmentHelper.m_44817_(1, stack, false)
                .stream()
                .map(instance -> instance.f_44947_)
                .filter(enchantment -> enchantment.m_6081_(stack))
                .toList();

        // Add custom enchantments (excluding blackstone and bullet)
        List<Enchantment> customEnchantments = new ArrayList<>();
        // Blackstone and bullet items skip Secure Grip and Overdrive, but they are still tested
        // for Aftermath below, because that check does not depend on isConventionalWeapon.
        if (isConventionalWeapon) {
            // Add Secure Grip
            if (ZenviriaWeaponryModEnchantments.SECURE_GRIP.get().m_6081_(stack)) {
                customEnchantments.add(ZenviriaWeaponryModEnchantments.SECURE_GRIP.get());
            }
            // Add Overdrive
            if (ZenviriaWeaponryModEnchantments.OVERDRIVE.get().m_6081_(stack)) {
                customEnchantments.add(ZenviriaWeaponryModEnchantments.OVERDRIVE.get());
            }
        }
        // For example, golden_katar is both conventional and aftermath-eligible, so all three
        // custom enchantments are tested against it.
        if (isAftermathEligible && ZenviriaWeaponryModEnchantments.AFTERMATH.get().m_6081_(stack)) {
            customEnchantments.add(ZenviriaWeaponryModEnchantments.AFTERMATH.get());
        }

        // Add vanilla ranged enchantments for ranged weapons
        if (isRangedWeapon) {
            // Two vanilla enchantments from Enchantments are offered to ranged items, and each is
            // added only if it accepts this stack.
            if (Enchantments.f_44960_.m_6081_(stack)) {
                customEnchantments.add(Enchantments.f_44960_);
            }
            if (Enchantments.f_44961_.m_6081_(stack)) {
                customEnchantments.add(Enchantments.f_44961_);
            }
        }

        // Combine vanilla and custom enchantments
        validEnchantments = Stream.concat(validEnchantments.stream(), customEnchantments.stream())
                .filter(enchantment -> enchantment.m_6081_(stack))
                .toList();

        // The concatenation above keeps duplicates, so an enchantment that appears in both the
        // vanilla and custom lists is twice as likely to be drawn below.
        if (!validEnchantments.isEmpty() && random.nextDouble() < enchantChance) {
            List<Enchantment> selectedEnchantments = new ArrayList<>();
            // The number of draws ranges from 1 to 2 on NORMAL and from 1 to 3 on HARD.
            int enchantCount = random.nextInt(maxEnchantments) + 1; // Select 1 to maxEnchantments
            List<Enchantment> availableEnchantments = new ArrayList<>(validEnchantments);

            // Select random compatible enchantments
            for (int i = 0; i < enchantCount && !availableEnchantments.isEmpty(); i++) {
                // Each draw is uniform over the candidates still left in availableEnchantments.
                Enchantment enchantment = availableEnchantments.get(random.nextInt(availableEnchantments.size()));
                boolean isCompatible = selectedEnchantments.stream()
                        .allMatch(selected -> selected.m_44695_(enchantment));

                // Compatibility is checked against every enchantment already selected, not only
                // the last one.
                if (isCompatible) {
                    selectedEnchantments.add(enchantment);
                    // Determine enchantment level (1 to max, capped)
                    int level = switch (difficulty) {
                        // For a maximum level of 5 this is nextInt(3) + 1, which gives 1 to 3, and
                        // for a maximum of 1 it always gives 1.
                        case NORMAL -> random.nextInt(enchantment.m_6586_() / 2 + 1) + 1; // Lower levels
                        case HARD -> random.nextInt(enchantment.m_6586_()) + 1; // Full range
                        default -> 1;
                    };
                    // Math.min caps the level at the enchantment's maximum whichever branch
                    // produced it.
                    stack.m_41663_(enchantment, Math.min(level, enchantment.m_6586_()));

                    // Remove incompatible enchantments
                    availableEnchantments.removeIf(e -> !e.m_44695_(enchantment));
                } else {
                    // A rejected draw still uses up one of the enchantCount iterations, so fewer
                    // enchantments than enchantCount may end up on the stack.
                    availableEnchantments.remove(enchantment);
                }
            }
        }

        // Add Loyalty separately for HARD difficulty
        if (difficulty == Difficulty.HARD) {
            // The same substring set as isAftermathEligible, tested again here, so the same item
            // types qualify.
            boolean isLoyaltyEligible = itemPath.contains("spear") || itemPath.contains("axe") || itemPath.contains("katar") || itemPath.contains("kama");
            // This 50% roll is separate from the general enchantment roll, so a HARD item can gain
            // this enchantment even when that roll failed.
            if (isLoyaltyEligible && Enchantments.f_44955_.m_6081_(stack) && random.nextDouble() < 0.5) {
                // The level is uniform from 1 up to the enchantment's maximum, and, unlike the
                // general levels above, no extra cap is applied.
                int loyaltyLevel = random.nextInt(Enchantments.f_44955_.m_6586_()) + 1;
                stack.m_41663_(Enchantments.f_44955_, loyaltyLevel);
            }
        }
    }

    @Override
    protected double getEquipChance(Difficulty difficulty) {
        // PEACEFUL falls to the default and gets an equip chance of 0.0.
        return switch (difficulty) {
            case EASY -> EQUIP_CHANCE_EASY; // 100% chance - Piglins always spawn with gear on EASY
            case NORMAL -> EQUIP_CHANCE_NORMAL; // 100% chance - Piglins always spawn with gear on NORMAL
            case HARD -> EQUIP_CHANCE_HARD; // 100% chance - Piglins always spawn with gear on HARD
            default -> 0.0;
        };
    }

    @Override
    protected List<EquipmentProperties.EquipmentEntry> getEquipmentList(Difficulty difficulty) {
        List<EquipmentProperties.EquipmentEntry> entries = switch (difficulty) {
            // HARD draws from the mid and high tiers, so low-tier weapons never appear on HARD.
            case HARD -> {
                List<EquipmentProperties.EquipmentEntry> combined = new ArrayList<>();
                combined.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5)); // Mid-tier at 50%
                combined.addAll(adjustSpawnChances(HIGH_TIER_WEAPONS, 0.5)); // High-tier at 50%
                yield combined;
            }
            // Both tiers pass through adjustSpawnChances with a factor of 0.5 before they are
            // merged, and the shared static lists themselves are left unchanged.
            case NORMAL -> {
                List<EquipmentProperties.EquipmentEntry> combined = new ArrayList<>();
                combined.addAll(adjustSpawnChances(LOW_TIER_WEAPONS, 0.5)); // Low-tier at 50%
                combined.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5)); // Mid-tier at 50%
                yield combined;
            }
            // EASY returns the shared low-tier list unchanged, with no factor applied.
            case EASY -> LOW_TIER_WEAPONS; // Low-tier at 100%
            default -> List.of();
        };

        // Only entries for which isModLoaded returns true are kept, so the returned list can be
        // empty, and toList makes it unmodifiable.
        return entries.stream()
                .filter(EquipmentProperties.EquipmentEntry::isModLoaded)
                .toList();
    }

    @SubscribeEvent
    public static void onPiglinJoinLevel(EntityJoinLevelEvent event) {
        // The pattern match both filters out every other entity type and binds the piglin for the
        // checks that follow.
        if (!(event.getEntity() instanceof Piglin piglin)) return;
        if (piglin.m_8077_()) return; // Skip if piglin has a custom name
        if (piglin.m_6162_()) return; // Skip if piglin is a baby

        // Check if Piglin has already been equipped
        CompoundTag entityData = piglin.getPersistentData();
        // The flag is written only after equipping, so a piglin that joins a level again, for
        // instance when its chunk reloads, returns here.
        if (entityData.m_128471_(EQUIPPED_TAG)) return;

        Level level = event.getLevel();
        Difficulty difficulty = level.m_46791_();
        // The guard keeps the switch statements in the overrides from receiving a null difficulty.
        if (difficulty == null) return;

        // Together with the flag check, this limit restricts equipping to a piglin's first 20
        // ticks, so older piglins joining without the flag are left alone.
        if (piglin.f_19797_ > 20) return;  // freshly spawned only

        // The overrides take java.util.Random, so one is seeded here from a value drawn from the
        // level's own random source.
        Random random = new Random(level.m_213780_().m_188505_());

        // A fresh instance is made only to reach the instance overrides, because the weapon lists
        // it reads are static.
        new PiglinSpawn().equipEntity(piglin, level, difficulty, random);
        // The flag is set after equipEntity returns, so if that call throws, the piglin stays
        // unflagged.
        entityData.m_128379_(EQUIPPED_TAG, true); // Mark as equipped
    }
}
