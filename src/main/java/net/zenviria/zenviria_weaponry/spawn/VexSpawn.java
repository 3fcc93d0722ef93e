/*
 * Equips each newly joined, unnamed Vex with a weapon chosen by world difficulty, then randomly
 * damages that weapon and on Normal or Hard may enchant it. onVexJoinLevel filters the event,
 * creates a VexSpawn and calls the inherited equipEntity. The overrides getEquipChance,
 * getEquipmentList and applyCustomNBT give the base class the per-difficulty equip chance, the
 * candidate entries and the per-stack changes. The three tier lists are built once at class load
 * and shared by every handler instance. A boolean in the Vex's persistent data marks it as done,
 * so it is handled at most once.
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
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// This file handles conditional equipment spawning and enchantment configuration for Vex in ZenviriaWeaponry.
// It equips Vex based on game difficulty and manages spawn chances for various tiers when ZenviriaWeaponry and other mods are loaded.

@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VexSpawn extends EntityEquipmentHandler {
    /**
     * Built during static initialisation. Each builder ends with List.copyOf, so these tiers are
     * unmodifiable, and getEquipmentList copies them into new lists rather than adding to them.
     */
    private static final List<EquipmentProperties.EquipmentEntry> LOW_TIER_WEAPONS = buildLowTierWeapons();
    private static final List<EquipmentProperties.EquipmentEntry> MID_TIER_WEAPONS = buildMidTierWeapons();
    private static final List<EquipmentProperties.EquipmentEntry> HIGH_TIER_WEAPONS = buildHighTierWeapons();

    /**
     * All three are 1.0, so getEquipChance gives 1.0 on Easy, Normal and Hard, and 0.0 only for
     * any other Difficulty value such as PEACEFUL.
     */
    private static final double EQUIP_CHANCE_EASY = 1.0;
    private static final double EQUIP_CHANCE_NORMAL = 1.0;
    private static final double EQUIP_CHANCE_HARD = 1.0;

    /**
     * Persistent-data key set after equipping and checked early in onVexJoinLevel, so a Vex that
     * joins a level again keeps what it was given instead of being rolled anew.
     */
    private static final String EQUIPPED_TAG = "Equipped";

    private static List<EquipmentProperties.EquipmentEntry> buildLowTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_machete", 0.14, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_dagger", 0.15, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_knuckle", 0.15, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_kama", 0.15, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_claw", 0.15, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_sickle", 0.15, 0.0f, 1, 1));
        // Each eight-argument entry repeats an item already listed with five arguments, so
        // iron_claw, iron_kama and iron_knuckle each appear in two entries with separate chances.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_claw", "zenviria_weaponry:iron_claw", 0.05, 0.0f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_kama", "zenviria_weaponry:iron_kama", 0.05, 0.0f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_knuckle", "zenviria_weaponry:iron_knuckle", 0.05, 0.0f, 1, 1, 1, 1));
        return List.copyOf(weapons);
    }

    private static List<EquipmentProperties.EquipmentEntry> buildMidTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        // minecraft:iron_axe is the only entry outside the zenviria_weaponry namespace, and like
        // every entry it still passes through the isModLoaded filter in getEquipmentList.
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:iron_axe", 0.08, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_sickle", 0.15, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_machete", 0.14, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_katar", 0.08, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_kama", 0.15, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_ring", 0.08, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_dagger", "zenviria_weaponry:iron_dagger", 0.05, 0.0f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_claw", "zenviria_weaponry:iron_claw", 0.04, 0.0f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_kama", "zenviria_weaponry:iron_kama", 0.04, 0.0f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_knuckle", "zenviria_weaponry:iron_knuckle", 0.04, 0.0f, 1, 1, 1, 1));
        return List.copyOf(weapons);
    }

    private static List<EquipmentProperties.EquipmentEntry> buildHighTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_battle_axe", 0.14, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_twinblade", 0.08, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_cleaver", 0.12, 0.0f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_battle_axe", "zenviria_weaponry:iron_battle_axe", 0.05, 0.0f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_machete", "zenviria_weaponry:iron_machete", 0.05, 0.0f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_katar", "zenviria_weaponry:iron_katar", 0.05, 0.0f, 1, 1, 1, 1));
        return List.copyOf(weapons);
    }

    @Override
    protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, Random random) {
        // Only the path of the item's registry key is kept, so the checks below are plain
        // substring tests. For example, "axe" matches both iron_axe and iron_battle_axe, and
        // "ring" matches iron_ring.
        String itemPath = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();

        // Apply random durability to damageable items
        if (stack.m_41763_()) {
            int maxDamage = stack.m_41776_();
            // nextInt needs a positive bound; for example, a maxDamage of 250 yields a damage
            // value from 0 to 249.
            stack.m_41721_(random.nextInt(maxDamage)); // 0 to maxDamage-1 damage
        }

        // Apply enchantments for non-stackable enchantable items on Normal/Hard
        if (!stack.m_41753_() && stack.m_41792_() && difficulty != Difficulty.EASY) {
            // Loyalty for Cleavers/Axes/Spears/Rings
            if ((itemPath.contains("cleaver") || itemPath.contains("axe") || itemPath.contains("spear") || itemPath.contains("ring"))
                    && Enchantments.f_44955_.m_6081_(stack)) {
                // Level runs from 1 to m_6586_(), so a maximum of 3 gives 1, 2 or 3. This is
                // applied before the random enchant roll and does not depend on it, so a matching
                // stack that m_6081_ accepts gets f_44955_ on every Normal or Hard spawn.
                int loyaltyLevel = random.nextInt(Enchantments.f_44955_.m_6586_()) + 1;
                stack.m_41663_(Enchantments.f_44955_, loyaltyLevel);
            }

            // Only gates the four extra candidates added below; the candidates from m_44817_ are
            // gathered for every item.
            boolean isConventionalWeapon = itemPath.contains("sword") || itemPath.contains("axe") || itemPath.contains("dagger") || itemPath.contains("katar") || itemPath.contains("kama") || itemPath.contains("ring") || itemPath.contains("claw") || itemPath.contains("sickle") || itemPath.contains("scythe") || itemPath.contains("twinblade");

            // Difficulty-based enchant chance
            double enchantChance = switch (difficulty) {
                // Easy never reaches here because of the enclosing check, so the default covers
                // only other values such as PEACEFUL.
                case NORMAL -> 0.25; // 1/4 of the time
                case HARD -> 0.35;  // 35% of the time
                default -> 0.0;
            };
            // Feeds enchantCount below: Hard draws 1 to 3 enchantments, Normal 1 to 2.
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
            // combined stream below applies the same test again to every candidate.
            if (isConventionalWeapon) {
                if (ZenviriaWeaponryModEnchantments.SECURE_GRIP.get().m_6081_(stack)) {
                    customEnchantments.add(ZenviriaWeaponryModEnchantments.SECURE_GRIP.get());
                }
                if (ZenviriaWeaponryModEnchantments.OVERDRIVE.get().m_6081_(stack)) {
                    customEnchantments.add(ZenviriaWeaponryModEnchantments.OVERDRIVE.get());
                }
                if (Enchantments.f_44981_.m_6081_(stack)) {
                    customEnchantments.add(Enchantments.f_44981_);
                }
                if (Enchantments.f_44978_.m_6081_(stack)) {
                    customEnchantments.add(Enchantments.f_44978_);
                }
            }

            // Combine vanilla and custom enchantments
            validEnchantments = Stream.concat(validEnchantments.stream(), customEnchantments.stream())
                    .filter(ench -> ench.m_6081_(stack))
                    .toList();

            // The empty check runs first, so an empty pool consumes no random draw. For example, a
            // nextDouble() of 0.30 enchants on Hard (below 0.35) but not on Normal (not below
            // 0.25).
            if (!validEnchantments.isEmpty() && random.nextDouble() < enchantChance) {
                List<Enchantment> selectedEnchantments = new ArrayList<>();
                int enchantCount = random.nextInt(maxEnchantments) + 1; // 1 to maxEnchantments

                // Select enchantments, ensuring compatibility
                List<Enchantment> availableEnchantments = new ArrayList<>(validEnchantments);
                // Stops early once the pool is empty, so fewer than enchantCount enchantments can
                // end up applied.
                for (int i = 0; i < enchantCount && !availableEnchantments.isEmpty(); i++) {
                    Enchantment selected = availableEnchantments.get(random.nextInt(availableEnchantments.size()));
                    // allMatch over an empty list is true, so the first pick is always accepted;
                    // each later pick must pass m_44695_ against every earlier pick.
                    boolean isCompatible = selectedEnchantments.stream().allMatch(e -> e.m_44695_(selected));
                    if (isCompatible) {
                        selectedEnchantments.add(selected);
                        // Higher levels for Hard, lower for Normal, capped by max level
                        int level = switch (difficulty) {
                            // Normal bounds the level by half the maximum plus one. A maximum of 5
                            // gives nextInt(3)+1, so 1 to 3, and a maximum of 1 gives
                            // nextInt(1)+1, so 1. Hard uses the full range from 1 to the maximum.
                            case NORMAL -> random.nextInt(selected.m_6586_() / 2 + 1) + 1; // Lower levels
                            case HARD -> random.nextInt(selected.m_6586_()) + 1; // Full range
                            default -> 1;
                        };
                        // With the ranges above, the level never exceeds m_6586_(), so Math.min
                        // acts only as a guard on that cap.
                        stack.m_41663_(selected, Math.min(level, selected.m_6586_()));
                        // Remove incompatible enchantments from the pool
                        availableEnchantments.removeIf(e -> !e.m_44695_(selected));
                    } else {
                        // Remove the incompatible enchantment to prevent re-selection
                        availableEnchantments.remove(selected);
                    }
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
            // Normal combines the low and mid tiers, each passed through adjustSpawnChances with
            // 0.5, into one new mutable list.
            case NORMAL -> {
                List<EquipmentProperties.EquipmentEntry> tierEntries = new ArrayList<>();
                tierEntries.addAll(adjustSpawnChances(LOW_TIER_WEAPONS, 0.5));
                tierEntries.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                yield tierEntries;
            }
            // Hard swaps the low tier for the high tier and again scales both halves with 0.5.
            case HARD -> {
                List<EquipmentProperties.EquipmentEntry> tierEntries = new ArrayList<>();
                tierEntries.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                tierEntries.addAll(adjustSpawnChances(HIGH_TIER_WEAPONS, 0.5));
                yield tierEntries;
            }
            // Easy returns the low tier as built, with no scaling and no second tier.
            case EASY -> LOW_TIER_WEAPONS;
            default -> List.of();
        };
        // The isModLoaded filter runs after every branch, so failing entries are dropped at any
        // difficulty. The default branch yields an empty list.
        return entries.stream().filter(EquipmentProperties.EquipmentEntry::isModLoaded).toList();
    }

    // Event handler to equip Vex on spawn
    @SubscribeEvent
    public static void onVexJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Vex vex)) return;
        // Skip entities with a custom name
        if (vex.m_8077_()) return;

        // Check if already processed
        CompoundTag entityData = vex.getPersistentData();
        if (entityData.m_128471_(EQUIPPED_TAG)) return;

        Level level = event.getLevel();
        Difficulty difficulty = level.m_46791_();
        if (difficulty == null) return;

        // Returns before any random draw or tag write when vex.f_19797_ is above 20, so such a Vex
        // stays untagged and is checked again if it joins later.
        if (vex.f_19797_ > 20) return;

        // A java.util.Random is seeded with one value drawn from level.m_213780_(), so each event
        // gets its own seed. A new VexSpawn per event is enough because the overrides read only
        // static fields.
        Random random = new Random(level.m_213780_().m_188505_());
        VexSpawn handler = new VexSpawn();
        handler.equipEntity(vex, level, difficulty, random);

        // Written only after equipEntity returns, so if equipEntity throws, the Vex stays
        // untagged.
        entityData.m_128379_(EQUIPPED_TAG, true);
    }
}
