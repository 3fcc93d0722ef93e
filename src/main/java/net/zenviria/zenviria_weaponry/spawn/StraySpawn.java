/*
 * Equips each stray that joins a level with weapons chosen by difficulty, by handing it to the
 * inherited equipEntity routine. Three fixed tier lists are built once at class load;
 * getEquipmentList mixes them per difficulty through adjustSpawnChances with a factor of 0.5, and
 * getEquipChance supplies the chance for that difficulty. applyCustomNBT then adjusts each chosen
 * stack: gauntlet colour, random wear, difficulty-gated enchantments, loyalty on Hard and a potion
 * on tipped arrows. A persistent "Equipped" flag on the stray keeps the join handler from
 * equipping the same stray twice.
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
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StraySpawn extends EntityEquipmentHandler {

    /**
     * Built once during static initialisation and shared by every call to getEquipmentList; each
     * builder returns List.copyOf, so these pools cannot be modified afterwards.
     */
    private static final List<EquipmentProperties.EquipmentEntry> LOW_TIER_WEAPONS = buildLowTierWeapons();
    private static final List<EquipmentProperties.EquipmentEntry> MID_TIER_WEAPONS = buildMidTierWeapons();
    private static final List<EquipmentProperties.EquipmentEntry> HIGH_TIER_WEAPONS = buildHighTierWeapons();

    // Equipment chance constants for each difficulty
    private static final double EQUIP_CHANCE_EASY = 1.0;
    private static final double EQUIP_CHANCE_NORMAL = 1.0;
    private static final double EQUIP_CHANCE_HARD = 1.0;

    /**
     * Key in the stray's Forge persistent data, which is stored with the entity, so the flag still
     * blocks re-equipping after the stray leaves and rejoins a level.
     */
    private static final String EQUIPPED_TAG = "Equipped";

    private static List<EquipmentProperties.EquipmentEntry> buildLowTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:short_bow", 0.5, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:flat_bow", 0.5, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_bow", 0.5, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:compound_bow", 0.1, 0.05f, 1, 1));
        // The longer constructor form takes a second item id plus two further integers after the
        // same four values the short form uses.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_kama", "zenviria_weaponry:iron_kama", 0.02, 0.05f, 1, 1, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:short_bow", "zenviria_weaponry:gauntlet", 0.02, 0.05f, 1, 1, 3, 16));
        // Returning an unmodifiable copy protects the shared static pool; merging for Normal and
        // Hard builds fresh ArrayLists instead of adding to these lists.
        return List.copyOf(weapons);
    }

    private static List<EquipmentProperties.EquipmentEntry> buildMidTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:short_bow", 0.3, 0.1f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:flat_bow", 0.3, 0.1f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_bow", 0.3, 0.1f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_boomerang", 0.15, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scythe", 0.04, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scattergun", 0.02, 0.08f, 1, 1));

        // Tipped arrows listed here get their potion from applyCustomNBT, which gives a potion to
        // every tipped arrow stack it receives.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_bow", "minecraft:tipped_arrow", 0.05, 0.05f, 1, 1, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_bow", "zenviria_weaponry:gauntlet", 0.05, 0.05f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scattergun", "zenviria_weaponry:heavy_bullet", 0.02, 0.05f, 1, 1, 6, 46));
        return List.copyOf(weapons);
    }

    private static List<EquipmentProperties.EquipmentEntry> buildHighTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_bow", 0.25, 0.1f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:compound_bow", 0.25, 0.1f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_boomerang", 0.15, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scythe", 0.04, 0.08f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_spear", 0.04, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scattergun", 0.02, 0.05f, 1, 1));
        
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:short_bow", "minecraft:tipped_arrow", 0.05, 0.05f, 1, 1, 3, 56));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_bow", "minecraft:tipped_arrow", 0.05, 0.05f, 1, 1, 3, 56));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:compound_bow", "minecraft:tipped_arrow", 0.05, 0.05f, 1, 1, 3, 56));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scattergun", "zenviria_weaponry:sharp_bullet", 0.02, 0.05f, 1, 1, 3, 56));
        return List.copyOf(weapons);
    }

    /**
     * Runs on each stack chosen for a stray: colour and wear come first, then either an early exit
     * (already enchanted, not enchantable, or Easy) or the enchantment roll, the Hard-only loyalty
     * roll and the tipped-arrow potion.
     */
    @Override
    protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, Random random) {
        // Apply a random color to stray gauntlets (0-16777214)
        boolean isGauntlet = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_().equals("gauntlet");
        // Exact match on "gauntlet", and only half of the matching stacks get a colour.
        if (isGauntlet && random.nextDouble() < 0.5) {
            CompoundTag tag = stack.m_41784_();
            int color = random.nextInt(0xFFFFFF);
            tag.m_128405_("color", color);
        }

        // Add random durability for damageable items
        if (stack.m_41763_()) {
            int maxDamage = stack.m_41776_();
            // nextInt(maxDamage) yields 0 to maxDamage-1, so the damage stays below maxDamage;
            // with maxDamage 384 it lands in 0..383.
            stack.m_41721_(random.nextInt(maxDamage));
        }

        // Skip enchanting if item is already enchanted, not enchantable or on Easy
        if (stack.m_41753_() || !stack.m_41792_() || difficulty == Difficulty.EASY) {
            // Apply potion even if not enchanted
            if (stack.m_150930_(Items.f_42738_)) {
                // Duplicated here because the return below would otherwise skip the potion step at
                // the end of the method.
                Potion[] potions = new Potion[]{Potions.f_43593_, Potions.f_43615_};
                Potion potion = potions[random.nextInt(potions.length)];
                PotionUtils.m_43549_(stack, potion);
            }
            return;
        }

        String itemPath = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();

        // Substring tests, so any path containing "axe", such as one containing "pickaxe", also
        // qualifies.
        boolean isAftermathEligible = itemPath.contains("spear") ||
                                     itemPath.contains("cleaver") ||
                                     itemPath.contains("broom") ||
                                     itemPath.contains("axe");

        // Every item whose path does not contain "broom" may receive SECURE_GRIP and OVERDRIVE.
        boolean isConventionalWeapon = !itemPath.contains("broom");

        // Enchanting parameters
        double enchantChance = switch (difficulty) {
            case NORMAL -> 0.25;  // 25% chance on Normal
            case HARD -> 0.35;    // 35% chance on Hard
            default -> 0.0;
        };

        // Combined with nextInt(maxEnchantments) + 1 this gives 1..3 attempts on Hard and 1..2 on
        // Normal.
        int maxEnchantments = difficulty == Difficulty.HARD ? 3 : 2;

        // Get vanilla enchantments valid for the item
        List<Enchantment> validEnchantments = EnchantmentHelper.m_44817_(1, stack, false)
                .stream()
                .map(instance -> instance.f_44947_)
                .filter(enchant -> enchant.m_6081_(stack))
                .toList();

        // Add custom enchantments
        List<Enchantment> customEnchantments = new ArrayList<>();
        if (isConventionalWeapon) {
            // Custom enchantments join the pool only when they accept this stack, matching the
            // filter applied to the vanilla ones.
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

        // Combine all valid enchantments
        List<Enchantment> combinedEnchantments = Stream.concat(validEnchantments.stream(), customEnchantments.stream())
                .filter(enchant -> enchant.m_6081_(stack))
                .toList();

        // The chance roll happens only when the pool is non-empty, so for items with no candidates
        // no random value is consumed here.
        if (!combinedEnchantments.isEmpty() && random.nextDouble() < enchantChance) {
            List<Enchantment> selectedEnchantments = new ArrayList<>();
            // This counts attempts, not results: an incompatible pick uses up an iteration without
            // adding an enchantment.
            int enchantCount = random.nextInt(maxEnchantments) + 1;
            List<Enchantment> availableEnchantments = new ArrayList<>(combinedEnchantments);

            // Stops early once pruning has emptied the pool.
            for (int i = 0; i < enchantCount && !availableEnchantments.isEmpty(); i++) {
                Enchantment enchantment = availableEnchantments.get(random.nextInt(availableEnchantments.size()));

                // allMatch on an empty selection is true, so the first pick is always accepted.
                boolean isCompatible = selectedEnchantments.stream()
                        .allMatch(selected -> selected.m_44695_(enchantment));

                if (isCompatible) {
                    selectedEnchantments.add(enchantment);

                    int level = switch (difficulty) {
                        // With an m_6586_() value of 5, Normal rolls nextInt(3) + 1 for a level of
                        // 1..3, while Hard rolls nextInt(5) + 1 for 1..5.
                        case NORMAL -> random.nextInt(enchantment.m_6586_() / 2 + 1) + 1;
                        case HARD -> random.nextInt(enchantment.m_6586_()) + 1;
                        default -> 1;
                    };

                    // Math.min keeps the applied level at or below the value from m_6586_().
                    stack.m_41663_(enchantment, Math.min(level, enchantment.m_6586_()));
                    // Prunes from the pool every candidate that reports incompatibility with the
                    // new pick, so later iterations draw only from what is left.
                    availableEnchantments.removeIf(other -> !other.m_44695_(enchantment));
                } else {
                    availableEnchantments.remove(enchantment);
                }
            }
        }

        // Apply loyalty only on Hard
        if (difficulty == Difficulty.HARD) {
            // Unlike the aftermath check, paths containing only "axe" are left out here.
            boolean isLoyaltyEligible = itemPath.contains("spear") ||
                                        itemPath.contains("cleaver") ||
                                        itemPath.contains("broom");
            // Independent of the enchantment roll above, so loyalty can be added on top of other
            // enchantments; the level is 1 up to the value from m_6586_().
            if (isLoyaltyEligible && Enchantments.f_44955_.m_6081_(stack) && random.nextDouble() < 0.5) {
                int levelLimit = Enchantments.f_44955_.m_6586_();
                int loyaltyLevel = random.nextInt(levelLimit) + 1;
                stack.m_41663_(Enchantments.f_44955_, loyaltyLevel);
            }
        }

        // Apply a random potion to tipped arrows
        if (stack.m_150930_(Items.f_42738_)) {
            // Reached only by tipped arrows that passed the enchantability check; the branch above
            // handles the rest.
            Potion[] potions = new Potion[]{Potions.f_43593_, Potions.f_43615_};
            Potion potion = potions[random.nextInt(potions.length)];
            PotionUtils.m_43549_(stack, potion);
        }
    }

    @Override
    protected double getEquipChance(Difficulty difficulty) {
        // Every difficulty above Peaceful maps to its constant, and Peaceful falls to 0.0.
        return switch (difficulty) {
            case EASY -> EQUIP_CHANCE_EASY;
            case NORMAL -> EQUIP_CHANCE_NORMAL;
            case HARD -> EQUIP_CHANCE_HARD;
            default -> 0.0;
        };
    }

    @Override
    protected List<EquipmentProperties.EquipmentEntry> getEquipmentList(Difficulty difficulty) {
        // Easy uses the low tier as is; Normal merges low and mid tiers, and Hard merges mid and
        // high tiers, each passed through adjustSpawnChances with a factor of 0.5.
        List<EquipmentProperties.EquipmentEntry> entries = switch (difficulty) {
            case EASY -> LOW_TIER_WEAPONS;
            case NORMAL -> {
                List<EquipmentProperties.EquipmentEntry> list = new ArrayList<>();
                list.addAll(adjustSpawnChances(LOW_TIER_WEAPONS, 0.5));
                list.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                yield list;
            }
            case HARD -> {
                List<EquipmentProperties.EquipmentEntry> list = new ArrayList<>();
                list.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                list.addAll(adjustSpawnChances(HIGH_TIER_WEAPONS, 0.5));
                yield list;
            }
            default -> List.of();
        };
        // Drops entries whose isModLoaded check fails; toList returns an unmodifiable list.
        return entries.stream().filter(EquipmentProperties.EquipmentEntry::isModLoaded).toList();
    }

    @SubscribeEvent
    public static void onStrayJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Stray stray)) return;
        // Strays for which either of these checks is true are left unequipped and are not flagged,
        // so each later join checks them again.
        if (stray.m_8077_()) return;
        if (stray.m_6162_()) return;

        CompoundTag entityData = stray.getPersistentData();
        // Stops a stray that was already handled from being equipped a second time.
        if (entityData.m_128471_(EQUIPPED_TAG)) return;

        Level level = event.getLevel();
        Difficulty difficulty = level.m_46791_();
        if (difficulty == null) return;

        // Only strays whose f_19797_ counter is 20 or less get equipped.
        if (stray.f_19797_ > 20) return;

        // A fresh java.util.Random is seeded from a value drawn from the level's own random
        // source, so each stray gets a different sequence.
        Random random = new Random(level.m_213780_().m_188505_());
        // StraySpawn declares no instance fields, so a new instance for each event only serves to
        // call the inherited equipEntity.
        new StraySpawn().equipEntity(stray, level, difficulty, random);

        // The flag is set only after equipEntity returns; if it throws, the stray stays unflagged.
        entityData.m_128379_(EQUIPPED_TAG, true);
    }
}
