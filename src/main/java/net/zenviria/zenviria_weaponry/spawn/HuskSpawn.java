/*
 * Equips freshly spawned husks with weapons picked from three fixed tiers, then randomly damages
 * and enchants the chosen items. The Forge event handler onHuskJoinLevel screens out unsuitable
 * husks and then calls equipEntity on a new HuskSpawn instance. HuskSpawn overrides three
 * EntityEquipmentHandler hooks: getEquipChance, getEquipmentList and applyCustomNBT. The tier
 * lists are built once in static initialisers and cannot be modified afterwards. Difficulty
 * decides which tiers are merged, and how many enchantments an item may get and how strong they
 * are. A boolean in the husk's persistent data records that the husk has been handled.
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
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HuskSpawn extends EntityEquipmentHandler {
    /**
     * Low tier pool. It is the only pool on EASY and is mixed with the mid tier on NORMAL. Its
     * builder reads no other static field, so the order in which the fields are declared does not
     * affect it.
     */
    private static final List<EquipmentProperties.EquipmentEntry> LOW_TIER_WEAPONS = buildLowTierWeapons();

    private static List<EquipmentProperties.EquipmentEntry> buildLowTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();

        // Item ids are full namespace:path strings; entries from this mod's namespace still pass
        // through the isModLoaded filter in getEquipmentList.
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:stone_sword", 0.08, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:stone_axe", 0.08, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_dagger", 0.12, 0.05f, 1, 1));

        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_knuckle", 0.05, 0.03f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_machete", 0.05, 0.03f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_claw", 0.05, 0.03f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_cleaver", 0.05, 0.03f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:sharp_stone", 0.04, 0.03f, 1, 6));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:rustic_whip", 0.04, 0.01f, 1, 1));

        // The eight-argument form takes two item ids; in this tier each such entry names the same
        // item twice.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_claw", "zenviria_weaponry:stone_claw", 0.05, 0.01f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_knuckle", "zenviria_weaponry:golden_knuckle", 0.01, 0.05f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_dagger", "zenviria_weaponry:golden_dagger", 0.01, 0.02f, 1, 1, 1, 1));

        // List.copyOf returns an unmodifiable list, so the shared static pool cannot be altered
        // later, and it throws if any element is null.
        return List.copyOf(weapons);
    }

    /**
     * Mid tier pool. It is combined with the low tier on NORMAL and with the high tier on HARD, so
     * it is the one pool present on both.
     */
    private static final List<EquipmentProperties.EquipmentEntry> MID_TIER_WEAPONS = buildMidTierWeapons();

    private static List<EquipmentProperties.EquipmentEntry> buildMidTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();

        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:iron_sword", 0.12, 0.10f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:iron_axe", 0.12, 0.10f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:golden_sword", 0.06, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_dagger", 0.12, 0.10f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_dagger", 0.08, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_knuckle", 0.08, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_claw", 0.05, 0.01f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_ring", 0.05, 0.01f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_machete", 0.08, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_spear", 0.06, 0.06f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_butterfly_sword", 0.05, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_longsword", 0.03, 0.06f, 1, 1));

        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:sharp_stone", 0.05, 0.03f, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:smoke_bomb", 0.03, 0.01f, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:dynamite", 0.08, 0.01f, 2, 8));


        // Unlike the low tier, this pair names two different ids: golden_dagger with
        // golden_dagger_reverse.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_dagger", "zenviria_weaponry:golden_dagger_reverse", 0.05, 0.05f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_knuckle", "zenviria_weaponry:golden_knuckle", 0.04, 0.04f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_knuckle", "zenviria_weaponry:golden_knuckle", 0.04, 0.04f, 1, 1, 1, 1));

        return List.copyOf(weapons);
    }

    /**
     * High tier pool, used only on HARD, where it is merged with the mid tier.
     */
    private static final List<EquipmentProperties.EquipmentEntry> HIGH_TIER_WEAPONS = buildHighTierWeapons();

    private static List<EquipmentProperties.EquipmentEntry> buildHighTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();

        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_broadsword", 0.06, 0.10f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_hook_sword", 0.05, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_zweihander", 0.06, 0.06f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_greatsword", 0.05, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_twinblade", 0.05, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_greathammer", 0.01, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_buster_sword", 0.02, 0.12f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_pistol", 0.01, 0.01f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_greathammer", 0.01, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_greatsword", 0.05, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_longsword", 0.05, 0.06f, 1, 1));

        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:dynamite", 0.06, 0.01f, 3, 16));


        // Paired entries in this tier mix different items in the two ids, such as golden_spear
        // with iron_ring.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_spear", "zenviria_weaponry:iron_ring", 0.02, 0.04f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_claw", "zenviria_weaponry:golden_ring", 0.03, 0.05f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_broadsword", "zenviria_weaponry:golden_dagger", 0.01, 0.1f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_butterfly_sword", "zenviria_weaponry:golden_butterfly_sword", 0.04, 0.1f, 1, 1, 1, 1));

        return List.copyOf(weapons);
    }

    /**
     * Values returned by getEquipChance; PEACEFUL and any other difficulty fall through to 0.0
     * there.
     */
    private static final double EQUIP_CHANCE_EASY = 0.15;
    private static final double EQUIP_CHANCE_NORMAL = 0.25;
    private static final double EQUIP_CHANCE_HARD = 0.35;
    /**
     * Key of the boolean flag written into the husk's persistent data after equipping and read
     * back on later joins.
     */
    private static final String EQUIPPED_TAG = "Equipped";

    /**
     * Randomises the stack's damage value. Outside EASY it may also add up to two randomly chosen,
     * mutually compatible enchantments (three on HARD). On HARD it may then add f_44955_ to spear
     * and cleaver items. All changes are made in place on the given stack.
     */
    @Override
    protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, Random random) {
        // random.nextInt(maxDamage) picks from 0 to maxDamage - 1, so the value passed to m_41721_
        // stays below maxDamage; nextInt throws if maxDamage is not positive.
        if (stack.m_41763_()) {
            int maxDamage = stack.m_41776_();
            stack.m_41721_(random.nextInt(maxDamage));
        }

        // EASY skips all enchanting. PEACEFUL passes this test, but its enchantChance stays 0.0
        // and the HARD-only block does not run, so nothing is added.
        if (!stack.m_41753_() && stack.m_41792_() && difficulty != Difficulty.EASY) {
            String itemPath = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();
            // These are plain substring tests on the registry path, so any id containing "axe",
            // "spear" or "cleaver" qualifies, for example stone_axe and stone_cleaver from the low
            // tier.
            boolean isAftermathEligible = itemPath.contains("spear") || itemPath.contains("cleaver") || itemPath.contains("axe");
            boolean isConventionalWeapon = true;

            double enchantChance;
            switch (difficulty) {
                case NORMAL: enchantChance = 0.25; break;
                case HARD: enchantChance = 0.35; break;
                default: enchantChance = 0.0;
            }

            // enchantCount below becomes 1 to maxEnchantments: 1 to 3 on HARD and 1 to 2
            // otherwise.
            int maxEnchantments = (difficulty == Difficulty.HARD) ? 3 : 2;

            // Candidates returned by m_44817_ for the argument 1 are reduced to their Enchantment
            // through f_44947_.
            List<Enchantment> validEnchantments = EnchantmentHelper.m_44817_(1, stack, false).stream()
                    .map(instance -> instance.f_44947_)
                    .filter(enchantmentCandidate -> enchantmentCandidate.m_6081_(stack)) // Keep only enchantments that can apply to this stack
                    .toList();

            // Each mod enchantment is added only if it accepts the stack; AFTERMATH additionally
            // needs an axe, spear or cleaver path.
            List<Enchantment> customEnchantments = new ArrayList<>();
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

            validEnchantments = Stream.concat(validEnchantments.stream(), customEnchantments.stream())
                    .filter(enchantmentCandidate -> enchantmentCandidate.m_6081_(stack)) // Re-filter after combining
                    .toList();

            // The chance roll happens only when at least one candidate exists. For example, on
            // NORMAL a roll below 0.25 enchants, and anything else leaves the stack unenchanted.
            if (!validEnchantments.isEmpty() && random.nextDouble() < enchantChance) {
                List<Enchantment> selectedEnchantments = new ArrayList<>();
                int enchantCount = random.nextInt(maxEnchantments) + 1;

                // A working copy is needed because toList() gave an unmodifiable list, and
                // candidates are removed as picks are made.
                List<Enchantment> availableEnchantments = new ArrayList<>(validEnchantments);

                // The loop runs at most enchantCount times and stops early once no candidates
                // remain, so fewer enchantments than rolled can end up applied.
                for (int i = 0; i < enchantCount && !availableEnchantments.isEmpty(); i++) {
                    Enchantment enchantment = availableEnchantments.get(random.nextInt(availableEnchantments.size()));

                    // A pick is kept only if m_44695_ holds for every already selected enchantment
                    // against it; the first pick always passes because allMatch on an empty stream
                    // is true.
                    boolean isCompatible = selectedEnchantments.stream()
                            .allMatch(selected -> selected.m_44695_(enchantment));

                    if (isCompatible) {
                        selectedEnchantments.add(enchantment);

                        // Worked levels for an enchantment whose m_6586_ is 5: NORMAL gives
                        // nextInt(3) + 1, so 1 to 3; HARD gives nextInt(5) + 1, so 1 to 5. With
                        // m_6586_ of 1, both give 1.
                        int level = switch (difficulty) {
                            case NORMAL -> random.nextInt((enchantment.m_6586_() / 2) + 1) + 1;
                            case HARD -> random.nextInt(enchantment.m_6586_()) + 1;
                            default -> 1;
                        };
                        stack.m_41663_(enchantment, Math.min(level, enchantment.m_6586_()));

                        // Keeps only the remaining candidates that pass m_44695_ against the new
                        // pick, so later iterations draw from a pre-screened set.
                        availableEnchantments.removeIf(e -> !e.m_44695_(enchantment));
                    } else {
                        // A rejected candidate is removed so it is not drawn again; the iteration
                        // still counts toward enchantCount.
                        availableEnchantments.remove(enchantment);
                    }
                }
            }

            // Runs on HARD whether or not the random enchanting above fired. Spear or cleaver
            // paths get a 50% chance of f_44955_ at a level from 1 to its m_6586_.
            if (difficulty == Difficulty.HARD) {
                boolean isLoyaltyEligible = itemPath.contains("spear") || itemPath.contains("cleaver");
                if (isLoyaltyEligible && Enchantments.f_44955_.m_6081_(stack) && random.nextDouble() < 0.5) {
                    int loyaltyLevel = random.nextInt(Enchantments.f_44955_.m_6586_()) + 1;
                    stack.m_41663_(Enchantments.f_44955_, loyaltyLevel);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onHuskJoinLevel(EntityJoinLevelEvent event) {
        // Checks run in order: non-husks, then named or baby husks, then already flagged husks,
        // then husks older than 20 ticks by f_19797_.
        if (!(event.getEntity() instanceof Husk husk)) return;
        if (husk.m_8077_() || husk.m_6162_()) return; // Skip named or baby husks

        CompoundTag data = husk.getPersistentData();
        if (data.m_128471_(EQUIPPED_TAG)) return; // Prevent re-equipping on world reload

        Level level = event.getLevel();
        Difficulty difficulty = level.m_46791_();
        if (difficulty == null) return;
        if (husk.f_19797_ > 20) return; // Only equip husks that have just spawned

        // A new java.util.Random is seeded from the level's random source, because the hooks take
        // java.util.Random rather than the level's own generator.
        Random random = new Random(level.m_213780_().m_188505_());
        // equipEntity is an instance method, so a new HuskSpawn is created for each event; the
        // class declares no instance fields.
        new HuskSpawn().equipEntity(husk, level, difficulty, random);
        // The flag is set after equipEntity returns, whatever it did. A husk that lost the equip
        // roll is therefore flagged too and is never rolled again on a later join.
        data.m_128379_(EQUIPPED_TAG, true); // Mark as equipped
    }

    /**
     * Returns 0.15 for EASY, 0.25 for NORMAL and 0.35 for HARD; any other difficulty yields 0.0.
     */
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
        // NORMAL merges the low and mid tiers, and HARD merges mid and high, each list passed
        // through adjustSpawnChances with 0.5. EASY uses the low tier unchanged. An item present
        // in both merged tiers, such as golden_dagger on NORMAL, appears as separate entries.
        List<EquipmentProperties.EquipmentEntry> entries = switch (difficulty) {
            case NORMAL -> {
                List<EquipmentProperties.EquipmentEntry> tierList = new ArrayList<>();
                tierList.addAll(adjustSpawnChances(LOW_TIER_WEAPONS, 0.5));
                tierList.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                yield tierList;
            }
            case HARD -> {
                List<EquipmentProperties.EquipmentEntry> tierList = new ArrayList<>();
                tierList.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                tierList.addAll(adjustSpawnChances(HIGH_TIER_WEAPONS, 0.5));
                yield tierList;
            }
            case EASY -> LOW_TIER_WEAPONS;
            default -> List.of();
        };
        // Entries whose isModLoaded is false are dropped, and toList() returns an unmodifiable
        // list; PEACEFUL ends up with an empty list.
        return entries.stream().filter(EquipmentProperties.EquipmentEntry::isModLoaded).toList();
    }
}
