/*
 * Picks and prepares hand-held weapons for Wither Skeletons as they enter a level, with the
 * difficulty choosing which tiers are offered. The static handler onWitherSkeletonJoinLevel
 * filters the entity, makes a fresh WitherSkeletonSpawn and calls the inherited equipEntity. That
 * call can then reach the three overrides here: getEquipChance, getEquipmentList and
 * applyCustomNBT. The three tier lists are built once when the class is initialised and shared by
 * every handler instance. A boolean in the entity's persistent data, set only after equipping,
 * stops the same skeleton from being handled twice.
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
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Wither Skeleton weapon spawning based on difficulty.
 * Easy: Low-tier weapons.
 * Normal: Low-tier and mid-tier weapons.
 * Hard: Mid-tier and high-tier weapons.
 */
@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WitherSkeletonSpawn extends EntityEquipmentHandler {

    // Equipment lists based on tiers
    private static final List<EquipmentProperties.EquipmentEntry> LOW_TIER_WEAPONS = buildLowTierWeapons();
    
    /**
     * Built by its own method during static initialisation, as the other tiers are, so every event
     * reuses one unmodifiable list.
     */
    private static final List<EquipmentProperties.EquipmentEntry> MID_TIER_WEAPONS = buildMidTierWeapons();
    
    /**
     * Used only on HARD, mixed with the mid tier.
     */
    private static final List<EquipmentProperties.EquipmentEntry> HIGH_TIER_WEAPONS = buildHighTierWeapons();
    
    // Chances based on difficulty
    private static final double EQUIP_CHANCE_EASY = 1.0;
    /**
     * All three chances are 1.0, so getEquipChance gives 1.0 for EASY, NORMAL and HARD, and 0.0
     * only through its default branch.
     */
    private static final double EQUIP_CHANCE_NORMAL = 1.0;
    private static final double EQUIP_CHANCE_HARD = 1.0;

    /**
     * Key in the entity's persistent data; it is read before equipping and written after, so a
     * skeleton that rejoins a level is skipped.
     */
    private static final String EQUIPPED_TAG = "Equipped";

    /**
     * Lists the EASY pool, which NORMAL also reuses after scaling. Entries use either the
     * five-argument form with one item id or the eight-argument form with two ids, whose meanings
     * are defined by EquipmentProperties.EquipmentEntry.
     */
    private static List<EquipmentProperties.EquipmentEntry> buildLowTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:stone_sword", 0.25, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:stone_axe", 0.25, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_katar", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_cleaver", 0.13, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_dagger", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_knuckle", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_claw", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_sickle", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_katar", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_machete", 0.11, 0.05f, 1, 1));
        // From here on, entries use the eight-argument constructor with two item ids and four
        // trailing integers.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_dagger", "zenviria_weaponry:stone_dagger", 0.05, 0.03f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_kama", "zenviria_weaponry:stone_kama", 0.05, 0.03f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_knuckle", "zenviria_weaponry:stone_knuckle", 0.04,  0.03f, 1, 1, 2, 5));
        
        // List.copyOf returns an unmodifiable list, so the shared static field cannot be changed
        // by a caller.
        return List.copyOf(weapons);
    }

    /**
     * Offered on NORMAL, mixed with the low tier, and on HARD, mixed with the high tier.
     */
    private static List<EquipmentProperties.EquipmentEntry> buildMidTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:sharp_stone", 0.08, 0.05f, 6, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_sickle", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_greatsword", 0.16, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_longsword", 0.14, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_broadsword", 0.13, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_butterfly_sword", 0.16, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_hook_sword", 0.05, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_battle_axe", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_hammer", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:war_pick", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_claw", "zenviria_weaponry:stone_claw", 0.08, 0.03f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_dagger", "zenviria_weaponry:stone_dagger", 0.05, 0.03f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_knuckle", "zenviria_weaponry:stone_knuckle", 0.05, 0.03f, 1, 1, 2, 5));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_butterfly_sword", "zenviria_weaponry:stone_butterfly_sword", 0.08, 0.03f, 1, 1, 2, 5));
        
        return List.copyOf(weapons);
    }

    /**
     * Offered only on HARD, after the mid-tier entries.
     */
    private static List<EquipmentProperties.EquipmentEntry> buildHighTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_greathammer", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_buster_sword", 0.14, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_zweihander", 0.06, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_scythe", 0.12, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_twinblade", 0.06, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_saw_cleaver", 0.08, 0.05f, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_hammer", "zenviria_weaponry:stone_hammer", 0.05, 0.03f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_broadsword", "zenviria_weaponry:stone_broadsword", 0.05, 0.03f, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:war_pick", "zenviria_weaponry:sharp_stone", 0.05, 0.03f, 1, 1, 6, 16));

        return List.copyOf(weapons);
    }

    /**
     * Hook called through the inherited equipment logic for a chosen stack. It sets the stack's
     * damage value, then on any difficulty other than EASY may add random enchantments, plus a
     * separate Loyalty roll on HARD.
     */
    @Override
    protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, Random random) {
        // Get item registry path for path-based checks
        String itemPath = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();
        // Randomise durability
        if (stack.m_41763_()) {
            // random.nextInt(maxDamage) yields 0 to maxDamage - 1, so the value set is always
            // below maxDamage; for example, a maxDamage of 131 gives anything from 0 to 130.
            int maxDamage = stack.m_41776_();
            stack.m_41721_(random.nextInt(maxDamage));
        }

        // Apply enchantments for non-EASY difficulties if item is non-stackable and enchantable
        if (!stack.m_41753_() && stack.m_41792_() && difficulty != Difficulty.EASY) {
            // Check if the item is a conventional weapon using path-based checks
            boolean isConventionalWeapon = itemPath.contains("sword") ||
                    itemPath.contains("axe") ||
                    itemPath.contains("dagger") ||
                    itemPath.contains("hammer") ||
                    itemPath.contains("spear");

            // Enchantment chances for conventional weapons
            double enchantChance;
            // PEACEFUL also passes the EASY check above and lands in default, and a 0.0 chance
            // means random.nextDouble() < enchantChance is never true, so no random enchantments
            // are applied there.
            switch (difficulty) {
                case NORMAL: enchantChance = 0.25; break;
                case HARD: enchantChance = 0.35; break;
                default: enchantChance = 0.0;
            }

            // Maximum number of enchantments for conventional weapons
            int maxEnchantments = difficulty == Difficulty.HARD ? 3 : 2;

            // Get compatible enchantments dynamically from the registry
            List<Enchantment> validEnchantments = EnchantmentHelper.m_44817_(1, stack, false)
                    .stream()
                    .map(instance -> instance.f_44947_)
                    .filter(ench -> ench.m_6081_(stack))
                    .toList();

            // Include custom mod enchantments and vanilla enchantments
            List<Enchantment> customEnchantments = new ArrayList<>();
            // The extra enchantments are offered only when the item path contains one of the
            // substrings listed above, and each is added only if it passes m_6081_ for this stack.
            if (isConventionalWeapon) {
                if (ZenviriaWeaponryModEnchantments.SECURE_GRIP.get().m_6081_(stack)) customEnchantments.add(ZenviriaWeaponryModEnchantments.SECURE_GRIP.get());
                if (ZenviriaWeaponryModEnchantments.OVERDRIVE.get().m_6081_(stack)) customEnchantments.add(ZenviriaWeaponryModEnchantments.OVERDRIVE.get());
                if (Enchantments.f_44981_.m_6081_(stack)) customEnchantments.add(Enchantments.f_44981_);
                if (Enchantments.f_44978_.m_6081_(stack)) customEnchantments.add(Enchantments.f_44978_);
            }

            // Merge all valid enchantments
            validEnchantments = Stream.concat(validEnchantments.stream(), customEnchantments.stream())
                    .filter(ench -> ench.m_6081_(stack))
                    .toList();

            // Enchanting needs both a non-empty pool and a successful roll, for example 25% on
            // NORMAL. enchantCount is 1 to 2 on NORMAL and 1 to 3 on HARD.
            if (!validEnchantments.isEmpty() && random.nextDouble() < enchantChance) {
                List<Enchantment> selectedEnchantments = new ArrayList<>();
                int enchantCount = random.nextInt(maxEnchantments) + 1;

                // Apply conventional weapon enchantments
                List<Enchantment> availableEnchantments = new ArrayList<>(validEnchantments);
                // Every pick, accepted or rejected, uses up one iteration, so fewer than
                // enchantCount enchantments may end up applied. The loop also ends early once the
                // pool is empty.
                for (int i = 0; i < enchantCount && !availableEnchantments.isEmpty(); i++) {
                    // Randomly pick an enchantment
                    Enchantment ench = availableEnchantments.get(random.nextInt(availableEnchantments.size()));

                    // Check compatibility with all previously selected enchantments
                    boolean isCompatible = selectedEnchantments.stream()
                            .allMatch(selected -> selected.m_44695_(ench));

                    // An enchantment is accepted only if m_44695_ holds for it against every
                    // enchantment already selected; a rejected one is removed so it cannot be
                    // drawn again.
                    if (isCompatible) {
                        // Add to selected list
                        selectedEnchantments.add(ench);

                        // Assign a random level based on difficulty
                        int level;
                        // The level is drawn per accepted enchantment from its m_6586_ value. On
                        // NORMAL with a value of 5, nextInt(3) + 1 gives 1 to 3; on HARD,
                        // nextInt(5) + 1 gives 1 to 5; with a value of 1, NORMAL gives nextInt(1)
                        // + 1 = 1.
                        switch (difficulty) {
                            case NORMAL: level = random.nextInt((ench.m_6586_() / 2) + 1) + 1; break; // Level 1 to max level/2 + 1
                            case HARD: level = random.nextInt((ench.m_6586_())) + 1; break; // Level 1 to max level
                            default: level = 1; break;
                        }

                        // Apply the enchantment to the item
                        stack.m_41663_(ench, Math.min(level, ench.m_6586_()));

                        // Remove any enchantments incompatible with this one from availableEnchantments
                        availableEnchantments.removeIf(newEnch ->
                                !newEnch.m_44695_(ench));
                    } else {
                        // If not compatible, remove this enchantment from available pool
                        availableEnchantments.remove(ench);
                    }
                }
            }

            // HARD: 50% chance for Loyalty to any spear
            if (difficulty == Difficulty.HARD && itemPath.contains("spear") && Enchantments.f_44955_.m_6081_(stack) && random.nextDouble() < 0.5) {
                // This roll is separate from enchantChance, so on HARD a spear can gain Loyalty
                // even when the general roll failed. nextInt(max) + 1 gives 1 to max.
                int level = random.nextInt(Enchantments.f_44955_.m_6586_()) + 1;
                stack.m_41663_(Enchantments.f_44955_, level);
            }
        }
    }

    /**
     * Read by the inherited equipping logic to decide whether a skeleton gets a weapon at all.
     */
    @Override
    protected double getEquipChance(Difficulty difficulty) {
        // Any Difficulty value not listed, such as PEACEFUL, returns 0.0.
        switch (difficulty) {
            case NORMAL: return EQUIP_CHANCE_NORMAL;
            case HARD: return EQUIP_CHANCE_HARD;
            case EASY: return EQUIP_CHANCE_EASY;
            default: return 0.0;
        }
    }

    /**
     * Returns the pool the inherited logic draws from for this difficulty. Only entries whose
     * isModLoaded check passes are kept.
     */
    @Override
    protected List<EquipmentProperties.EquipmentEntry> getEquipmentList(Difficulty difficulty) {
        List<EquipmentProperties.EquipmentEntry> entries;
        // NORMAL and HARD each build a fresh list and put two tiers together, each passed to
        // adjustSpawnChances with a factor of 0.5. EASY returns the low tier unscaled.
        switch (difficulty) {
            case NORMAL:
                // 50% low-tier, 50% mid-tier
                List<EquipmentProperties.EquipmentEntry> normalWeapons = new ArrayList<>();
                // Low-tier entries come first and mid-tier entries follow.
                normalWeapons.addAll(adjustSpawnChances(LOW_TIER_WEAPONS, 0.5));
                normalWeapons.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                entries = normalWeapons;
                break;
            case HARD:
                // 50% high-tier, 50% mid-tier
                List<EquipmentProperties.EquipmentEntry> hardWeapons = new ArrayList<>();
                // On HARD the mid tier is added before the high tier.
                hardWeapons.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                hardWeapons.addAll(adjustSpawnChances(HIGH_TIER_WEAPONS, 0.5));
                entries = hardWeapons;
                break;
            case EASY:
                // 100% low-tier
                entries = LOW_TIER_WEAPONS;
                break;
            // For PEACEFUL or any other value the pool is empty, so nothing can be picked.
            default:
                entries = List.of();
        }
        // Filter to include only loaded items
        return entries.stream()
                .filter(EquipmentProperties.EquipmentEntry::isModLoaded)
                .toList();
    }

    /**
     * Registered on the Forge event bus through the class annotation, and runs for every entity
     * that joins a level. The early returns are ordered so that the cheap type check runs first
     * and equipping happens only after every guard has passed.
     */
    @SubscribeEvent
    public static void onWitherSkeletonJoinLevel(EntityJoinLevelEvent event) {
        // The pattern match both rejects other entity types and binds the skeleton for the code
        // below.
        if (!(event.getEntity() instanceof WitherSkeleton witherSkeleton)) return;
        // Skip named entities
        if (witherSkeleton.m_8077_()) return;

        // Check if already equipped
        CompoundTag entityData = witherSkeleton.getPersistentData();
        // Reads the flag written at the end of this method; a skeleton equipped earlier returns
        // here.
        if (entityData.m_128471_(EQUIPPED_TAG)) return;

        Level level = event.getLevel();
        Difficulty difficulty = level.m_46791_();
        // A level without a difficulty is skipped before any difficulty lookup runs.
        if (difficulty == null) return;

        // Ensure recently spawned entity
        if (witherSkeleton.f_19797_ > 20) return;

        // Apply equipment
        Random random = new Random(level.m_213780_().m_188505_());
        // A new handler is created for each event; all shared data lives in static fields, so the
        // instance carries nothing between calls.
        WitherSkeletonSpawn handler = new WitherSkeletonSpawn();
        handler.equipEntity(witherSkeleton, level, difficulty, random);

        // Mark as equipped
        entityData.m_128379_(EQUIPPED_TAG, true);
    }
}
