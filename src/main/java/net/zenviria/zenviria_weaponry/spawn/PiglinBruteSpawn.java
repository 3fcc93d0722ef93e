/*
 * Gives each newly spawned PiglinBrute, at most once, a weapon drawn from difficulty-based tier
 * lists, and randomises the weapon's durability, a colour tag and its enchantments. The static
 * join-event handler filters the entity, then runs a fresh instance's inherited equipEntity with a
 * seeded java.util.Random. It then sets the persistent "Equipped" flag. The overridden hooks
 * getEquipChance, getEquipmentList and applyCustomNBT give the base handler the chance, the
 * candidate entries and the changes made to each stack.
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
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PiglinBruteSpawn extends EntityEquipmentHandler {
    /**
     * The tier lists are built once at class load as immutable copies. golden_katar and
     * golden_battle_axe are in both the low and mid lists, and golden_pistol is in both the mid
     * and high lists, so the NORMAL and HARD merges hold those ids twice.
     */
    private static final List<EquipmentProperties.EquipmentEntry> LOW_TIER_WEAPONS = buildLowTierWeapons();
    private static final List<EquipmentProperties.EquipmentEntry> MID_TIER_WEAPONS = buildMidTierWeapons();
    private static final List<EquipmentProperties.EquipmentEntry> HIGH_TIER_WEAPONS = buildHighTierWeapons();
    /**
     * All three difficulties equip at chance 1.0; only difficulties outside EASY, NORMAL and HARD
     * fall to 0.0 in getEquipChance.
     */
    private static final double EQUIP_CHANCE_EASY = 1.0;
    private static final double EQUIP_CHANCE_NORMAL = 1.0;
    private static final double EQUIP_CHANCE_HARD = 1.0;
    private static final String EQUIPPED_TAG = "Equipped";

    private static List<EquipmentProperties.EquipmentEntry> buildLowTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_battle_axe", 0.15, 0.1f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_cleaver", 0.12, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_claw", 0.05, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_knuckle", 0.12, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_katar", 0.08, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_machete", 0.12, 0.08f, 1, 1));
        return List.copyOf(weapons);
    }

    private static List<EquipmentProperties.EquipmentEntry> buildMidTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_hammer", 0.12, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_longsword", 0.12, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_butterfly_sword", 0.12, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_greatsword", 0.05, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_broadsword", 0.08, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_katar", 0.12, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_battle_axe", 0.12, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_pistol", 0.05, 0.06f, 1, 1));
        return List.copyOf(weapons);
    }

    private static List<EquipmentProperties.EquipmentEntry> buildHighTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_hook_sword", 0.12, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_saw_cleaver", 0.12, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_zweihander", 0.08, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_buster_sword", 0.05, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_greathammer", 0.08, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_twinblade", 0.12, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:golden_pistol", 0.08, 0.06f, 1, 1));
        return List.copyOf(weapons);
    }

    @Override
    protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, java.util.Random random) {
        // Every later item test is a substring check on itemPath, so a path such as
        // "golden_battle_axe" counts as "axe". Only the gauntlet test needs an exact match.
        String itemPath = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();

        // Handle gauntlet item with nbt
        boolean isGauntlet = itemPath.equals("gauntlet");
        // A gauntlet gets a colour half the time, written as an int from 0 up to, but not
        // including, 0xFFFFFF into the "color" entry of the tag returned by m_41784_.
        if (isGauntlet && random.nextDouble() < 0.5) {
            CompoundTag tag = stack.m_41784_();
            int color = random.nextInt(0xFFFFFF);
            tag.m_128405_("color", color);
        }

        // Set durability
        if (stack.m_41763_()) {
            int maxDamage = stack.m_41776_();
            // The new damage is a random value from 0 to maxDamage-1. nextInt needs maxDamage
            // above zero.
            stack.m_41721_(random.nextInt(maxDamage));
        }

        // Enchantments
        if (!stack.m_41753_() && stack.m_41792_() && difficulty != Difficulty.EASY) {
            boolean isAftermathEligible = itemPath.contains("spear") ||
                    itemPath.contains("axe") ||
                    itemPath.contains("katar") ||
                    itemPath.contains("kama") ||
                    itemPath.contains("mace");
            boolean isRangedWeapon = itemPath.contains("pistol");
            // Every path counts as conventional unless it contains "bullet".
            boolean isConventionalWeapon = !itemPath.contains("bullet");
            double enchantChance = switch (difficulty) {
                case NORMAL -> 0.35;
                case HARD -> 0.45;
                default -> 0.0;
            };
            int maxEnchantments = difficulty == Difficulty.HARD ? 4 : 3;

            // Collects the candidates from EnchantmentHelper.m_44817_ with 1 and false, maps each
            // to its Enchantment through f_44947_, and keeps those whose m_6081_ accepts the
            // stack.
            List<Enchantment> validEnchantments = EnchantmentHelper.m_44817_(1, stack, false).stream()
                    .map(instance -> instance.f_44947_)
                    .filter(enchantment -> enchantment.m_6081_(stack))
                    .toList();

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
            if (isRangedWeapon && Enchantments.f_44961_.m_6081_(stack)) {
                customEnchantments.add(Enchantments.f_44961_);
            }
            if ((itemPath.contains("sword") || itemPath.contains("axe") || itemPath.contains("hammer") ||
                    itemPath.contains("katar") || itemPath.contains("kama") || itemPath.contains("mace") ||
                    itemPath.contains("spear")) && Enchantments.f_44981_.m_6081_(stack)) {
                customEnchantments.add(Enchantments.f_44981_);
            }
            // The merged list is filtered through m_6081_ once more. An enchantment found in both
            // lists appears twice, which doubles its chance of being drawn.
            validEnchantments = Stream.concat(validEnchantments.stream(), customEnchantments.stream())
                    .filter(enchantment -> enchantment.m_6081_(stack))
                    .toList();

            if (!validEnchantments.isEmpty() && random.nextDouble() < enchantChance) {
                List<Enchantment> selectedEnchantments = new ArrayList<>();
                // On HARD, nextInt(4)+1 gives 1 to 4 picks; on NORMAL, nextInt(3)+1 gives 1 to 3.
                int enchantCount = random.nextInt(maxEnchantments) + 1;
                List<Enchantment> availableEnchantments = new ArrayList<>(validEnchantments);

                // Each pass uses up one of the enchantCount slots, whether or not its pick is
                // kept. The loop also stops early once no candidates remain, so fewer than
                // enchantCount may be applied.
                for (int i = 0; i < enchantCount && !availableEnchantments.isEmpty(); i++) {
                    Enchantment enchantment = availableEnchantments.get(random.nextInt(availableEnchantments.size()));
                    // allMatch on the empty list is true, so the first pick is always kept. Later
                    // picks must pass m_44695_ against every enchantment already chosen.
                    boolean isCompatible = selectedEnchantments.stream()
                            .allMatch(e -> e.m_44695_(enchantment));
                    if (isCompatible) {
                        selectedEnchantments.add(enchantment);
                        int level = switch (difficulty) {
                            // For example, if m_6586_() is 5, NORMAL uses nextInt(3)+1, giving
                            // levels 1 to 3, and HARD uses nextInt(5)+1, giving levels 1 to 5.
                            // Math.min below caps the level at m_6586_().
                            case NORMAL -> random.nextInt(enchantment.m_6586_() / 2 + 1) + 1;
                            case HARD -> random.nextInt(enchantment.m_6586_()) + 1;
                            default -> 1;
                        };
                        stack.m_41663_(enchantment, Math.min(level, enchantment.m_6586_()));
                        // Drops every candidate that fails m_44695_ against the new pick, so later
                        // draws are more likely to pass the compatibility check.
                        availableEnchantments.removeIf(remainingEnchantment -> !remainingEnchantment.m_44695_(enchantment));
                    } else {
                        // A rejected pick is removed so it cannot be drawn again.
                        availableEnchantments.remove(enchantment);
                    }
                }
            }

            // The HARD bonus runs apart from the random roll above: at a 75% chance it applies
            // Enchantments.f_44955_ to eligible paths at a level from 1 to m_6586_(). It can add
            // to a stack that was already enchanted.
            if (difficulty == Difficulty.HARD) {
                boolean isLoyaltyEligible = itemPath.contains("spear") ||
                        itemPath.contains("axe") ||
                        itemPath.contains("katar") ||
                        itemPath.contains("kama") ||
                        itemPath.contains("mace");
                if (isLoyaltyEligible && Enchantments.f_44955_.m_6081_(stack) && random.nextDouble() < 0.75) {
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
        // NORMAL merges the low and mid tiers, and HARD merges the mid and high tiers, each
        // through adjustSpawnChances with 0.5. EASY uses the low tier as it stands. Any other
        // difficulty gets an empty list.
        List<EquipmentProperties.EquipmentEntry> entries = switch (difficulty) {
            case NORMAL -> {
                List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
                weapons.addAll(adjustSpawnChances(LOW_TIER_WEAPONS, 0.5));
                weapons.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                yield weapons;
            }
            case HARD -> {
                List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
                weapons.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                weapons.addAll(adjustSpawnChances(HIGH_TIER_WEAPONS, 0.5));
                yield weapons;
            }
            case EASY -> LOW_TIER_WEAPONS;
            default -> List.of();
        };
        // Drops every entry whose isModLoaded returns false, so the result can be shorter than the
        // tier lists, or empty.
        return entries.stream()
                .filter(EquipmentProperties.EquipmentEntry::isModLoaded)
                .toList();
    }

    @SubscribeEvent
    public static void onPiglinBruteJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof PiglinBrute piglinBrute)) return;

        // Entities for which m_8077_ is true are left as they are.
        if (piglinBrute.m_8077_()) return;

        CompoundTag entityData = piglinBrute.getPersistentData();
        // The flag lives in the entity's persistent data, so a brute whose join event fires again
        // is not re-equipped.
        if (entityData.m_128471_(EQUIPPED_TAG)) return;

        Level level = event.getLevel();
        Difficulty difficulty = level.m_46791_();
        if (difficulty == null) return;

        // Only entities whose f_19797_ is 20 or below are equipped.
        if (piglinBrute.f_19797_ > 20) return;

        // The hooks take a java.util.Random, so one is seeded from a value drawn through the
        // level's m_213780_ source.
        java.util.Random random = new java.util.Random(level.m_213780_().m_188505_());
        new PiglinBruteSpawn().equipEntity(piglinBrute, level, difficulty, random);
        // The flag is set only after equipEntity returns; if that call throws, the brute stays
        // unflagged.
        entityData.m_128379_(EQUIPPED_TAG, true);
    }
}
