package net.zenviria.zenviria_weaponry.spawn;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import net.zenviria.zenviria_weaponry.handler.mechanics.EntityEquipmentHandler;
import net.zenviria.zenviria_weaponry.properties.EquipmentProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The flow matches the piglin handler but uses crossbow-only lists, has no baby check and no
 * colour, and adds no custom or Loyalty enchantments.
 */
@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PillagerSpawn extends EntityEquipmentHandler {
    // Low-tier weapons for EASY and NORMAL
    private static final List<EquipmentProperties.EquipmentEntry> LOW_TIER_WEAPONS = buildLowTierWeapons();
    // Mid-tier weapons for NORMAL and HARD
    private static final List<EquipmentProperties.EquipmentEntry> MID_TIER_WEAPONS = buildMidTierWeapons();
    // High-tier weapons for HARD
    private static final List<EquipmentProperties.EquipmentEntry> HIGH_TIER_WEAPONS = buildHighTierWeapons();
    // Equip chance constants (Pillager-specific fixed chances)
    private static final double EQUIP_CHANCE_EASY = 1.0;   // 100% chance for Pillagers on EASY
    private static final double EQUIP_CHANCE_NORMAL = 1.0; // 100% chance for Pillagers on NORMAL
    private static final double EQUIP_CHANCE_HARD = 1.0;   // 100% chance for Pillagers on HARD
    // Flag to prevent equipping more than once
    private static final String EQUIPPED_TAG = "Equipped";

    // Build low-tier weapons (modifiable to add your own items)
    private static List<EquipmentProperties.EquipmentEntry> buildLowTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        // stake_crossbow is also in the mid tier, so on NORMAL it appears twice in the combined
        // list.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stake_crossbow", 0.25, 0.06F, 1, 1));
        return List.copyOf(weapons);
    }

    // Build mid-tier weapons
    private static List<EquipmentProperties.EquipmentEntry> buildMidTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_crossbow", 0.40, 0.06F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stake_crossbow", 0.25, 0.06F, 1, 1));
        return List.copyOf(weapons);
    }

    // Build high-tier weapons
    private static List<EquipmentProperties.EquipmentEntry> buildHighTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:great_crossbow", 0.20, 0.06F, 1, 1));
        return List.copyOf(weapons);
    }

    @Override
    protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, Random random) {
        // Get item ID to check if it's a crossbow
        String itemPath = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();

        // Randomize durability to avoid all equipment being fresh (100%)
        if (stack.m_41763_()) {
            int maxDamage = stack.m_41776_();
            // The bound must be positive; the result is 0 to maxDamage - 1, so at least one point
            // of durability remains. This runs before the enchantment guard, so EASY items are
            // still worn.
            stack.m_41721_(random.nextInt(maxDamage)); // Random damage between 0 and maxDamage
        }

        // Skip enchantments for stackable items, non-enchantable items, or EASY difficulty
        if (stack.m_41753_() || !stack.m_41792_() || difficulty == Difficulty.EASY) return;

        // Define which items are ranged for enchantment purposes
        boolean isRangedWeapon = itemPath.contains("crossbow");

        // Calculate enchantment chance based on difficulty
        double enchantChance = switch (difficulty) {
            case NORMAL -> 0.25;
            case HARD -> 0.35;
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

        // Add vanilla ranged enchantments for crossbows
        List<Enchantment> customEnchantments = new ArrayList<>();
        // Every item in these lists has "crossbow" in its path; pistols and slingshots are not
        // checked here.
        if (isRangedWeapon) {
            // An enchantment added here may already be in the vanilla list, and a duplicate makes
            // it likelier to be drawn.
            if (Enchantments.f_44960_.m_6081_(stack)) {
                customEnchantments.add(Enchantments.f_44960_);
            }
            if (Enchantments.f_44959_.m_6081_(stack)) {
                customEnchantments.add(Enchantments.f_44959_);
            }
            if (Enchantments.f_44961_.m_6081_(stack)) {
                customEnchantments.add(Enchantments.f_44961_);
            }
        }

        // Combine vanilla and custom enchantments
        validEnchantments = Stream.concat(validEnchantments.stream(), customEnchantments.stream())
                .filter(enchantment -> enchantment.m_6081_(stack))
                .toList();

        // Only NORMAL (25%) and HARD (35%) get here; with the default 0.0, nextDouble() >= 0.0 is
        // always true and nothing is enchanted.
        if (validEnchantments.isEmpty() || random.nextDouble() >= enchantChance) return;

        List<Enchantment> selectedEnchantments = new ArrayList<>();
        // NORMAL gives 1 to 2 picks, HARD 1 to 3; a rejected draw still uses an iteration.
        int enchantCount = random.nextInt(maxEnchantments) + 1; // Select 1 to maxEnchantments
        List<Enchantment> availableEnchantments = new ArrayList<>(validEnchantments);

        // Select random compatible enchantments
        for (int i = 0; i < enchantCount && !availableEnchantments.isEmpty(); i++) {
            Enchantment enchantment = availableEnchantments.get(random.nextInt(availableEnchantments.size()));
            boolean isCompatible = selectedEnchantments.stream()
                    .allMatch(selected -> selected.m_44695_(enchantment));

            if (isCompatible) {
                selectedEnchantments.add(enchantment);
                // Determine enchantment level (1 to max, capped)
                int level = switch (difficulty) {
                    // Max 5 gives 1 to 3, max 3 gives 1 to 2, max 1 gives 1.
                    case NORMAL -> random.nextInt(enchantment.m_6586_() / 2 + 1) + 1; // Lower levels
                    case HARD -> random.nextInt(enchantment.m_6586_()) + 1; // Full range
                    default -> 1;
                };
                // Each pick is written at once, so earlier picks stay if the loop ends early.
                stack.m_41663_(enchantment, Math.min(level, enchantment.m_6586_()));

                // Remove incompatible enchantments
                availableEnchantments.removeIf(e -> !e.m_44695_(enchantment));
            } else {
                availableEnchantments.remove(enchantment);
            }
        }
    }

    @Override
    protected double getEquipChance(Difficulty difficulty) {
        // PEACEFUL falls to 0.0; every other difficulty returns 1.0.
        return switch (difficulty) {
            case EASY -> EQUIP_CHANCE_EASY; // 100% chance - Pillagers always spawn with gear on EASY
            case NORMAL -> EQUIP_CHANCE_NORMAL; // 100% chance - Pillagers always spawn with gear on NORMAL
            case HARD -> EQUIP_CHANCE_HARD; // 100% chance - Pillagers always spawn with gear on HARD
            default -> 0.0;
        };
    }

    @Override
    protected List<EquipmentProperties.EquipmentEntry> getEquipmentList(Difficulty difficulty) {
        List<EquipmentProperties.EquipmentEntry> entries = switch (difficulty) {
            // HARD never offers low-tier items.
            case HARD -> {
                List<EquipmentProperties.EquipmentEntry> combined = new ArrayList<>();
                combined.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5)); // Mid-tier at 50%
                combined.addAll(adjustSpawnChances(HIGH_TIER_WEAPONS, 0.5)); // High-tier at 50%
                yield combined;
            }
            case NORMAL -> {
                List<EquipmentProperties.EquipmentEntry> combined = new ArrayList<>();
                combined.addAll(adjustSpawnChances(LOW_TIER_WEAPONS, 0.5)); // Low-tier at 50%
                combined.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5)); // Mid-tier at 50%
                yield combined;
            }
            case EASY -> LOW_TIER_WEAPONS; // Low-tier at 100%
            default -> List.of();
        };

        // Entries whose mod is absent are dropped, so the result can be empty, and it is
        // unmodifiable.
        return entries.stream()
                .filter(EquipmentProperties.EquipmentEntry::isModLoaded)
                .toList();
    }

    @SubscribeEvent
    public static void onPillagerJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Pillager pillager)) return;
        if (pillager.m_8077_()) return; // Skip if pillager has a custom name

        // Check if Pillager has already been equipped
        CompoundTag entityData = pillager.getPersistentData();
        // Persistent data is saved with the entity, so this flag stops a pillager from being
        // equipped again when it is loaded later.
        if (entityData.m_128471_(EQUIPPED_TAG)) return;

        Level level = event.getLevel();
        Difficulty difficulty = level.m_46791_();
        if (difficulty == null) return;

        // A value above 20 means the pillager is not freshly spawned, and it is skipped even
        // without the flag.
        if (pillager.f_19797_ > 20) return;  // freshly spawned only

        // applyCustomNBT takes java.util.Random, so one is seeded for each spawn from the level's
        // random source.
        Random random = new Random(level.m_213780_().m_188505_());

        new PillagerSpawn().equipEntity(pillager, level, difficulty, random);
        // The flag is set after equipEntity returns, even when nothing was given; if equipEntity
        // throws, the pillager stays unflagged.
        entityData.m_128379_(EQUIPPED_TAG, true); // Mark as equipped
    }
}
