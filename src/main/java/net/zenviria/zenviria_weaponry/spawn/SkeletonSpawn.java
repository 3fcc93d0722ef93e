/*
 * Equips newly joined skeletons with weapons drawn from difficulty-based tiers, then randomizes
 * each chosen stack. onSkeletonJoinLevel skips skeletons that are not plain adults, are already
 * tagged or exceed the age cutoff. For the rest it seeds a Random from the level and calls
 * equipEntity, inherited from EntityEquipmentHandler. This class supplies that handler's
 * overridden hooks for equip chance, candidate list and per-stack NBT. Difficulty picks the tier
 * mix: easy takes the low tier alone, normal mixes low and mid, and hard mixes mid and high. A
 * persistent "Equipped" flag, set after equipping, keeps one skeleton from being handled twice.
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
import net.minecraft.world.entity.monster.Skeleton;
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

// Entity's equipment configuration
@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkeletonSpawn extends EntityEquipmentHandler {

    // Define equipment tiers
    private static final List<EquipmentProperties.EquipmentEntry> LOW_TIER_WEAPONS = buildLowTierWeapons();
    /**
     * Each tier is built once when the class loads and then shared by every call to
     * getEquipmentList.
     */
    private static final List<EquipmentProperties.EquipmentEntry> MID_TIER_WEAPONS = buildMidTierWeapons();
    private static final List<EquipmentProperties.EquipmentEntry> HIGH_TIER_WEAPONS = buildHighTierWeapons();

    // Define equip chance per difficulty
    private static final double EQUIP_CHANCE_EASY = 1.0;
    /**
     * Easy, normal and hard all hold 1.0, so only a difficulty reaching the default branch of
     * getEquipChance gets a different chance, 0.0.
     */
    private static final double EQUIP_CHANCE_NORMAL = 1.0;
    private static final double EQUIP_CHANCE_HARD = 1.0;

    // NBT tag to track if the entity has already been equipped
    private static final String EQUIPPED_TAG = "Equipped";

    // Helper methods to build equipment lists
    private static List<EquipmentProperties.EquipmentEntry> buildLowTierWeapons() {
        // A mutable list is filled and then frozen with List.copyOf, so a later caller that tries
        // to add or remove entries gets an UnsupportedOperationException instead of altering the
        // shared tier.
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:short_bow", 0.5, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:flat_bow", 0.5, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_bow", 0.5, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:compound_bow", 0.1, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:wooden_slingshot", 0.1, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_slingshot", 0.1, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:sharp_stone", 0.08, 0.1F, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:shuriken", 0.08, 0.1F, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:kunai", 0.08, 0.1F, 3, 16));
        // The eight-argument form takes a second item id with its own trailing integer pair; here
        // sharp_stone is named in both id slots, with pairs 2,16 and 3,16.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:sharp_stone", "zenviria_weaponry:sharp_stone", 0.07, 0.05F, 2, 16, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_kama", "zenviria_weaponry:sharp_stone", 0.07, 0.05F, 1, 1, 3, 16));
        return List.copyOf(weapons); // Immutable list
    }

    private static List<EquipmentProperties.EquipmentEntry> buildMidTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:short_bow", 0.3, 0.1F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:flat_bow", 0.3, 0.1F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_bow", 0.3, 0.1F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_slingshot", 0.4, 0.1F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:wooden_slingshot", 0.4, 0.1F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:sharp_stone", 0.07, 0.1F, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:dynamite", 0.05, 0.05F, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:pronged_kunai", 0.15, 0.1F, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:giant_shuriken", 0.15, 0.1F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_boomerang", 0.15, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:stone_scythe", 0.02, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scattergun", 0.04, 0.05F, 1, 1));
        // Tipped arrow stacks from entries like this one get a random potion in applyCustomNBT, so
        // the tier list never has to name a potion.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:short_bow", "minecraft:tipped_arrow", 0.05, 0.05F, 1, 1, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:flat_bow", "minecraft:tipped_arrow", 0.05, 0.05F, 1, 1, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_bow", "minecraft:tipped_arrow", 0.05, 0.05F, 1, 1, 3, 16));
        // The gauntlet paired here is the stack that applyCustomNBT may tint with a random color.
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_bow", "zenviria_weaponry:gauntlet", 0.05, 0.05F, 1, 1, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scattergun", "zenviria_weaponry:fire_bullet", 0.02, 0.05F, 1, 1, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scattergun", "zenviria_weaponry:heavy_bullet", 0.02, 0.05F, 1, 1, 3, 16));
        return List.copyOf(weapons); // Immutable list
    }

    private static List<EquipmentProperties.EquipmentEntry> buildHighTierWeapons() {
        List<EquipmentProperties.EquipmentEntry> weapons = new ArrayList<>();
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_bow", 0.25, 0.1F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:compound_bow", 0.25, 0.1F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:slingshot", 0.15, 0.1F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:pronged_kunai", 0.15, 0.1F, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:giant_shuriken", 0.15, 0.1F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_boomerang", 0.15, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:dynamite", 0.08, 0.05F, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scythe", 0.04, 0.08F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scattergun", 0.02, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_spear", 0.04, 0.05F, 1, 1));
        weapons.add(new EquipmentProperties.EquipmentEntry("minecraft:bow", "minecraft:tipped_arrow", 0.05, 0.05F, 1, 1, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:hunters_bow", "minecraft:tipped_arrow", 0.05, 0.05F, 1, 1, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:compound_bow", "minecraft:tipped_arrow", 0.05, 0.05F, 1, 1, 3, 16));
        weapons.add(new EquipmentProperties.EquipmentEntry("zenviria_weaponry:iron_scattergun", "zenviria_weaponry:glowing_bullet", 0.02, 0.05F, 1, 1, 3, 16));
        return List.copyOf(weapons); // Immutable list
    }

    // Add stack contents
    @Override
    protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, Random random) {
        // Check item's registry name
        boolean isGauntlet = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_().equals("gauntlet");

        // Give the gauntlet a color
        if (isGauntlet) {

            // Add a color on gauntlet 50% of the time
            if (random.nextDouble() < 0.5) {
                // Only a stack whose registry path equals "gauntlet" exactly reaches this point; a
                // path that merely contains the word is not tinted.
                CompoundTag tag = stack.m_41784_();
                // nextInt(0xFFFFFF) yields 0 up to 0xFFFFFE, so the top value 0xFFFFFF itself is
                // never produced.
                int color = random.nextInt(0xFFFFFF); // Generate a random rgb color
                tag.m_128405_("color", color);        // Add the tag to the gauntlet
            }
        }

        if (stack.m_41763_()) {
            int maxDamage = stack.m_41776_(); // Total durability of the item
            // The damage is drawn from 0 to maxDamage - 1, so the stack never ends up at full
            // damage; with maxDamage 100 the value falls in 0..99. maxDamage has to be above zero
            // here, since nextInt rejects a bound of zero or less.
            int randomDamage = random.nextInt(maxDamage); // Random damage below max durability
            stack.m_41721_(randomDamage);
        }

        // Add random enchantments to some items
        if (!stack.m_41753_()
                && stack.m_41792_()
                && difficulty != Difficulty.EASY) {

            // Check if item's registry name contains weapon string
            String itemPath = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();
            // Matching is by substring, so a path such as "iron_spear" qualifies, and so does any
            // path that merely contains "axe".
            boolean isAftermathEligible = itemPath.contains("spear") || itemPath.contains("cleaver") || itemPath.contains("broom") || itemPath.contains("axe");
            // Brooms are kept out of the two conventional custom enchantments below, but can still
            // receive the aftermath one through the check above.
            boolean isConventionalWeapon = !itemPath.contains("broom");

            // Determine enchantment chance and number of enchantments based on difficulty
            double chance;
            // Easy never reaches this switch because of the outer condition, so the default branch
            // only covers any other difficulty, and a chance of 0.0 makes the roll at the apply
            // step always fail.
            switch (difficulty) {
                case NORMAL -> chance = 0.25;
                case HARD -> chance = 0.35;
                default -> chance = 0.0; // No enchantments on easy
            }

            double enchantChance = chance;
            // Hard allows up to three enchantments and every other difficulty here allows two; the
            // count is drawn later as nextInt(maxEnchantments) + 1.
            int maxEnchantments = difficulty == Difficulty.HARD ? 3 : 2;

            // Get valid enchantments for the item
            List<Enchantment> validEnchantments = EnchantmentHelper.m_44817_(1, stack, false).stream()
                    .map(instance -> instance.f_44947_) // Access the `enchantment` field
                    .filter(enchantment -> enchantment.m_6081_(stack))
                    .toList();

            // Check if conditions custom enchantments and add to the list on custom items
            List<Enchantment> customEnchantments = new ArrayList<>();
            // Each custom enchantment is tested against the stack first, so only ones that accept
            // this item join the pool.
            if (isConventionalWeapon) {
                if (ZenviriaWeaponryModEnchantments.SECURE_GRIP.get().m_6081_(stack)) {
                    customEnchantments.add(ZenviriaWeaponryModEnchantments.SECURE_GRIP.get());
                }
                if (ZenviriaWeaponryModEnchantments.OVERDRIVE.get().m_6081_(stack)) {
                    customEnchantments.add(ZenviriaWeaponryModEnchantments.OVERDRIVE.get());
                }
            }

            // Aftermath needs both the path match and the enchantment's own check on the stack.
            if (isAftermathEligible && ZenviriaWeaponryModEnchantments.AFTERMATH.get().m_6081_(stack)) {
                customEnchantments.add(ZenviriaWeaponryModEnchantments.AFTERMATH.get());
            }

            // Merge valid vanilla and custom enchantments, keeping those that apply to the stack
            List<Enchantment> combinedEnchantments = Stream.concat(validEnchantments.stream(), customEnchantments.stream())
                    .filter(enchantment -> enchantment.m_6081_(stack))
                    .toList();

            // Apply enchantments if there are any valid ones
            if (!combinedEnchantments.isEmpty() && random.nextDouble() < enchantChance) {
                // The pool is copied so that entries can be removed while drawing without touching
                // combinedEnchantments.
                List<Enchantment> selectedEnchantments = new ArrayList<>();
                // On hard this gives 1 to 3 (nextInt(3) + 1), on normal 1 to 2.
                int enchantCount = random.nextInt(maxEnchantments) + 1; // Random enchantment count
                List<Enchantment> availableEnchantments = new ArrayList<>(combinedEnchantments);

                // An incompatible draw still uses up one iteration, so fewer than enchantCount
                // enchantments may be applied; the loop also stops early once the pool is empty.
                for (int i = 0; i < enchantCount && !availableEnchantments.isEmpty(); i++) {
                    Enchantment enchantment = availableEnchantments.get(random.nextInt(availableEnchantments.size()));
                    // allMatch over an empty list is true, so the first draw is always accepted.
                    boolean isCompatible = selectedEnchantments.stream()
                            .allMatch(selected -> selected.m_44695_(enchantment));

                    if (isCompatible) {
                        selectedEnchantments.add(enchantment);

                        // Set enchantment level based on difficulty
                        int level;
                        switch (difficulty) {
                            // Normal caps the roll near half of m_6586_(): with m_6586_() = 5 the
                            // level is nextInt(3) + 1, so 1 to 3, while hard draws nextInt(5) + 1,
                            // so 1 to 5.
                            case NORMAL -> level = random.nextInt(enchantment.m_6586_() / 2 + 1) + 1;
                            case HARD -> level = random.nextInt(enchantment.m_6586_()) + 1;
                            default -> level = 1; // Easy has minimal levels
                        }
                        // Math.min keeps the applied level at or below m_6586_() whatever the
                        // switch produced.
                        stack.m_41663_(enchantment, Math.min(level, enchantment.m_6586_()));

                        // Drop the chosen enchantment and everything incompatible with it
                        availableEnchantments.removeIf(e -> !e.m_44695_(enchantment));
                    } else {
                        // A rejected enchantment is removed so later iterations cannot draw it
                        // again.
                        availableEnchantments.remove(enchantment);
                    }
                }
            }

            // Loyalty for spears, cleavers and brooms on hard difficulty
            if (difficulty == Difficulty.HARD) {
                // Unlike the aftermath check, "axe" is not in this list. This roll is independent
                // of whether the random enchantment step above ran or succeeded.
                boolean isLoyaltyEligible = itemPath.contains("spear") || itemPath.contains("cleaver") || itemPath.contains("broom");
                // 50% chance to apply loyalty
                if (isLoyaltyEligible
                        && net.minecraft.world.item.enchantment.Enchantments.f_44955_.m_6081_(stack)
                        && random.nextDouble() < 0.5) {
                    // The level is drawn uniformly from 1 up to m_6586_() of that enchantment.
                    int loyaltyLevel = random.nextInt(net.minecraft.world.item.enchantment.Enchantments.f_44955_.m_6586_()) + 1;
                    stack.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44955_,
                            loyaltyLevel);
                }
            }
        }

        // Add a random potion effect to the tipped arrow
        if (stack.m_150930_(net.minecraft.world.item.Items.f_42738_)) {
            // Each of the three potions is picked with equal odds, one in three. This step runs
            // for any tipped arrow stack passed in, whatever the difficulty.
            Potion[] potions = {Potions.f_43584_, Potions.f_43593_, Potions.f_43615_};
            Potion selectedPotion = potions[random.nextInt(potions.length)];
            PotionUtils.m_43549_(stack, selectedPotion); // Apply the potion
        }
    }

    @Override
    protected double getEquipChance(Difficulty difficulty) {
        // Any difficulty not listed, such as peaceful, falls to the default branch and gets a
        // chance of 0.0.
        return switch (difficulty) {
            case EASY -> EQUIP_CHANCE_EASY;
            case NORMAL -> EQUIP_CHANCE_NORMAL;
            case HARD -> EQUIP_CHANCE_HARD;
            default -> 0.0;
        };
    }

    @Override
    protected List<EquipmentProperties.EquipmentEntry> getEquipmentList(Difficulty difficulty) {
        // Create list based on difficulty level
        List<EquipmentProperties.EquipmentEntry> entries = switch (difficulty) {
            // Easy returns the shared immutable low tier directly, while normal and hard build a
            // fresh list on every call.
            case EASY -> LOW_TIER_WEAPONS;
            case NORMAL -> {
                List<EquipmentProperties.EquipmentEntry> tierWeapons = new ArrayList<>();
                // Both tiers pass through adjustSpawnChances with 0.5 before being joined, so the
                // combined list carries entries from both.
                tierWeapons.addAll(adjustSpawnChances(LOW_TIER_WEAPONS, 0.5));
                tierWeapons.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                yield tierWeapons;
            }
            case HARD -> {
                List<EquipmentProperties.EquipmentEntry> tierWeapons = new ArrayList<>();
                tierWeapons.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                tierWeapons.addAll(adjustSpawnChances(HIGH_TIER_WEAPONS, 0.5));
                yield tierWeapons;
            }
            // Any other difficulty gets an empty list, which the filter below leaves empty.
            default -> List.of();
        };

        // Filter based on mod loaded status
        return entries.stream()
                .filter(EquipmentProperties.EquipmentEntry::isModLoaded)
                .toList();
    }

    // Listen for entities joining the level
    @SubscribeEvent
    public static void onSkeletonJoinLevel(EntityJoinLevelEvent event) {
        // Only handle skeletons
        if (!(event.getEntity() instanceof Skeleton skeleton)) {
            // Every other entity type joining the level is ignored.
            return;
        }

        // Skip skeletons with a custom name
        if (skeleton.m_8077_()) {
            // Named skeletons keep whatever gear they already have.
            return;
        }

        // Skip baby skeletons
        if (skeleton.m_6162_()) {
            return;
        }

        // Check if entity is already equipped
        CompoundTag entityData = skeleton.getPersistentData();
        // The flag lives in the entity's Forge persistent data, which is saved with the entity, so
        // the join event firing again after a reload returns here instead of rolling new
        // equipment.
        if (entityData.m_128471_(EQUIPPED_TAG)) {
            return;
        }

        // Get current level difficulty
        Level level = event.getLevel();
        // A null difficulty ends handling without setting the flag, so a later join event can
        // still equip the skeleton.
        Difficulty difficulty = level.m_46791_();
        if (difficulty == null) {
            return;
        }

        // Only equip entities that have just spawned
        if (skeleton.f_19797_ > 20) {
            // A skeleton whose f_19797_ exceeds 20 is left alone and not tagged.
            return;
        }

        // Create an instance a seeded Random for level
        Random random = new Random(level.m_213780_().m_188505_());

        // Equip current entity
        SkeletonSpawn spawner = new SkeletonSpawn();
        // A fresh SkeletonSpawn is made per event because equipEntity is an instance method. The
        // class has no instance fields, so every instance behaves alike. The Equipped flag is only
        // written after this call returns, so if equipEntity throws, the skeleton stays untagged.
        spawner.equipEntity(skeleton, level, difficulty, random);

        // Mark the skeleton as equipped adding a tag
        entityData.m_128379_(EQUIPPED_TAG, true);
    }
}
