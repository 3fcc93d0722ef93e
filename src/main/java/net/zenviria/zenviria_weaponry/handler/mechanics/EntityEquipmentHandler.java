package net.zenviria.zenviria_weaponry.handler.mechanics;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.stream.Collectors;

import net.zenviria.zenviria_weaponry.properties.EquipmentProperties;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Base class for mob-specific equipment handling logic.
 */
public abstract class EntityEquipmentHandler {
    /**
     * Gets the equip chance for this handler.
     */
    protected abstract double getEquipChance(Difficulty difficulty);

    /**
     * Gets the equipment list for this handler.
     */
    protected abstract List<EquipmentProperties.EquipmentEntry> getEquipmentList(Difficulty difficulty);

    /**
     * Applies custom NBT data to an ItemStack if supported (can be overridden).
     */
    protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, Random random) {
        // Default implementation does nothing
    }

    /**
     * Selects a random equipment entry based on weighted spawn chances.
     */
    protected EquipmentProperties.EquipmentEntry getRandomEquipmentEntry(Difficulty difficulty, Random random) {
        List<EquipmentProperties.EquipmentEntry> equipment = getEquipmentList(difficulty);
        if (equipment.isEmpty()) return null;

        double totalWeight = equipment.stream()
                .filter(EquipmentProperties.EquipmentEntry::isModLoaded) // Only mod-loaded entries
                .mapToDouble(EquipmentProperties.EquipmentEntry::getSpawnChance)
                .sum();

        // Without this check, a total of zero would make rand 0, and the loop would return the
        // first loaded entry even though its weight is zero.
        if (totalWeight <= 0) return null;

        // rand lies in [0, totalWeight). For weights 1 and 3, the total is 4, so rand 0.5 picks
        // the first entry and rand 2.5 picks the second.
        double rand = random.nextDouble() * totalWeight;
        double currentWeight = 0.0;

        for (EquipmentProperties.EquipmentEntry entry : equipment) {
            // Unloaded entries are skipped here just as in the sum, so the running total lines up
            // with totalWeight.
            if (!entry.isModLoaded()) continue;
            currentWeight += entry.getSpawnChance();
            if (rand <= currentWeight) {
                return entry;
            }
        }
        // Reached only if rounding leaves the loop's running sum below rand.
        return null;
    }

    /**
     * Converts an equipment entry to an ItemStack, supporting both specific items and item tags.
     * For stackable items, applies a randomized stack size between minStack and maxStack.
     * Applies custom NBT if supported by the handler. Returns an empty stack for missing or invalid items.
     */
    protected ItemStack getItemStackFromEntry(String itemId, String tag, Random random, int minStack, int maxStack, Difficulty difficulty) {
        ItemStack stack = ItemStack.f_41583_;

        // An item id wins over a tag, so the tag is ignored whenever an id is given.
        if (!itemId.isEmpty()) {
            // Handle specific item
            try {
                // Any exception while resolving leaves stack at its initial value, so callers get
                // that instead of an error.
                ResourceLocation id = new ResourceLocation(itemId);
                Item item = BuiltInRegistries.f_257033_.m_7745_(id);
                if (item != BuiltInRegistries.f_257033_.m_7745_(BuiltInRegistries.f_257033_.m_122315_())) {
                    stack = new ItemStack(item);
                }
            } catch (Exception e) {
            }
        } else if (!tag.isEmpty()) {
            // Handle item tag
            try {
                ResourceLocation tagId = new ResourceLocation(tag);
                TagKey<Item> tagKey = TagKey.m_203882_(BuiltInRegistries.f_257033_.m_123023_(), tagId);
                Optional<HolderSet.Named<Item>> holderSet = BuiltInRegistries.f_257033_.m_203431_(tagKey);
                if (holderSet.isPresent()) {
                    // Collect valid items (non-default Items)
                    List<Item> validItems = holderSet.get().m_203614_()
                            .map(Holder::m_203334_)
                            .filter(item -> item != BuiltInRegistries.f_257033_.m_7745_(BuiltInRegistries.f_257033_.m_122315_()))
                            .collect(Collectors.toList());
                    if (!validItems.isEmpty()) {
                        // Randomly select from all valid items in the tag
                        Item selectedItem = validItems.get(random.nextInt(validItems.size()));
                        stack = new ItemStack(selectedItem);
                    }
                }
            } catch (Exception e) {
            }
        }

        // Apply stack count and custom NBT if a valid item was found
        if (!stack.m_41619_()) {
            // Apply stack count for stackable items
            if (stack.m_41753_() && minStack > 0 && maxStack >= minStack) {
                // The range is inclusive. For min 2 and max 5, nextInt(4) gives 0..3, so the size
                // is 2..5. The guard keeps the bound at least 1, and minStack > 0 keeps max - min
                // + 1 from overflowing. The result is then capped by m_41741_().
                int stackSize = minStack + random.nextInt(maxStack - minStack + 1);
                stack.m_41764_(Math.min(stackSize, stack.m_41741_()));
            }
            // Apply custom NBT if supported
            applyCustomNBT(stack, difficulty, random);
        }

        return stack;
    }

    /**
     * Equips a mob with a random item if it has empty hands and passes the chance check.
     */
    protected void equipEntity(Mob mob, Level level, Difficulty difficulty, Random random) {
        if (level.m_5776_() || mob == null || difficulty == null || random == null) return;

        double equipChance = getEquipChance(difficulty);

        // A chance of 1 or more always passes and a chance of 0 or less never does.
        if (random.nextDouble() < equipChance) {
            EquipmentProperties.EquipmentEntry entry = getRandomEquipmentEntry(difficulty, random);
            if (entry != null && entry.isModLoaded()) {
                // Both hands are read before either is set, so the off-hand decision depends only
                // on the mob's prior state. A dual-wield entry can fill the off hand even when the
                // main hand was already occupied.
                ItemStack mainHand = mob.m_6844_(EquipmentSlot.MAINHAND);
                ItemStack offHand = mob.m_6844_(EquipmentSlot.OFFHAND);

                // Equip main hand if empty
                if (mainHand.m_41619_()) {
                    ItemStack mainHandStack = getItemStackFromEntry(entry.getMainHandItemId(), entry.getMainHandTag(), random,
                            entry.getMainHandMinStack(), entry.getMainHandMaxStack(), difficulty);
                    if (!mainHandStack.m_41619_()) {
                        mob.m_8061_(EquipmentSlot.MAINHAND, mainHandStack);
                        // Both hands get the same drop chance from the entry.
                        mob.m_21409_(EquipmentSlot.MAINHAND, entry.getDropChance());
                    }
                }

                // Equips off hand only if dual wield is enabled and off hand is empty
                if (offHand.m_41619_() && entry.isDualWield()) {
                    ItemStack offHandStack = getItemStackFromEntry(entry.getOffHandItemId(), entry.getOffHandTag(), random,
                            entry.getOffHandMinStack(), entry.getOffHandMaxStack(), difficulty);
                    if (!offHandStack.m_41619_()) {
                        mob.m_8061_(EquipmentSlot.OFFHAND, offHandStack);
                        mob.m_21409_(EquipmentSlot.OFFHAND, entry.getDropChance());
                    }
                }
            }
        }
    }

    /**
     * Returns copies of the loaded, valid entries with their spawn chances scaled by the multiplier.
     */
    protected List<EquipmentProperties.EquipmentEntry> adjustSpawnChances(List<EquipmentProperties.EquipmentEntry> original, double multiplier) {
        List<EquipmentProperties.EquipmentEntry> result = new ArrayList<>();

        for (EquipmentProperties.EquipmentEntry entry : original) {
            if (!entry.isModLoaded()) continue;

            // Check main hand item or tag
            boolean isValid = !entry.getMainHandItemId().isEmpty() ||
                    (isTagValid(entry.getMainHandTag()));

            // Check off hand item or tag if present
            if (!entry.getOffHandItemId().isEmpty() || !entry.getOffHandTag().isEmpty()) {
                // An off hand that is named but unresolvable drops the whole entry, even if the
                // main hand is fine.
                isValid &= !entry.getOffHandItemId().isEmpty() ||
                        (isTagValid(entry.getOffHandTag()));
            }

            if (isValid) {
                // The copy keeps each hand's item id or "#" tag. For example, a spawn chance of 0.4
                // with multiplier 0.5 becomes 0.2.
                result.add(new EquipmentProperties.EquipmentEntry(
                        entry.getMainHandTag().isEmpty() ? entry.getMainHandItemId() : "#" + entry.getMainHandTag(),
                        entry.getOffHandTag().isEmpty() ? entry.getOffHandItemId() : "#" + entry.getOffHandTag(),
                        entry.getSpawnChance() * multiplier,
                        entry.getDropChance(),
                        entry.getMainHandMinStack(),
                        entry.getMainHandMaxStack(),
                        entry.getOffHandMinStack(),
                        entry.getOffHandMaxStack(),
                        entry.getModid()
                ));
            }
        }

        return result;
    }

    /**
     * Checks if an item tag exists and has valid items.
     */
    private boolean isTagValid(String tag) {
        // An empty tag is invalid, so an entry with neither a main-hand id nor a tag is dropped.
        if (tag.isEmpty()) {
            return false;
        }
        try {
            ResourceLocation tagId = new ResourceLocation(tag);
            TagKey<Item> tagKey = TagKey.m_203882_(BuiltInRegistries.f_257033_.m_123023_(), tagId);
            return BuiltInRegistries.f_257033_.m_203431_(tagKey)
                    .map(holderSet -> !holderSet.m_203614_().toList().isEmpty())
                    .orElse(false);
        } catch (Exception e) {
            return false;
        }
    }
}
