package net.zenviria.zenviria_weaponry.properties;

import net.minecraftforge.fml.ModList;

/**
 * Represents a single equipment entry configuration.
 * Supports a main hand item and an optional off hand item (dual wielding).
 */
public class EquipmentProperties {

    /**
     * A hand is filled either by a direct item id or by a tag, never both. Empty strings mean "not
     * set".
     */
    public static class EquipmentEntry {
        private final String mainHandItemId;
        private final String offHandItemId;
        private final String mainHandTag;
        private final String offHandTag;
        private final String modid;
        private final double spawnChance;
        private final float dropChance;
        private final int mainHandMinStack;
        private final int mainHandMaxStack;
        private final int offHandMinStack;
        private final int offHandMaxStack;

        public EquipmentEntry(String itemId, double spawnChance, float dropChance, int minStack, int maxStack) {
            // Single-hand form. An empty off hand with zero stack bounds makes isDualWield() false
            // and leaves no mod requirement.
            this(itemId, "", spawnChance, dropChance, minStack, maxStack, 0, 0, "");
        }

        public EquipmentEntry(String itemId, double spawnChance, float dropChance, int minStack, int maxStack, String modid) {
            // A null modid is turned into "", which isModLoaded() treats as always available.
            this(itemId, "", spawnChance, dropChance, minStack, maxStack, 0, 0, modid != null ? modid : "");
        }

        public EquipmentEntry(String mainHand, String offHand, double spawnChance, float dropChance,
                              int mainHandMinStack, int mainHandMaxStack, int offHandMinStack, int offHandMaxStack) {
            this(mainHand, offHand, spawnChance, dropChance, mainHandMinStack, mainHandMaxStack, offHandMinStack, offHandMaxStack, "");
        }

        public EquipmentEntry(String mainHand, String offHand, double spawnChance, float dropChance,
                              int mainHandMinStack, int mainHandMaxStack, int offHandMinStack, int offHandMaxStack,
                              String modid) {
            // Normalize nulls up front so downstream logic never NPEs.
            String safeMainHand = mainHand != null ? mainHand : "";
            String safeOffHand = offHand != null ? offHand : "";

            // Parse main hand - check if it's a tag (starts with #) or direct ID
            this.mainHandItemId = safeMainHand.startsWith("#") ? "" : safeMainHand;
            // A leading "#" marks a tag, and the "#" is removed. For example, "#forge:swords"
            // gives tag "forge:swords" and item id "". A bare "#" leaves both empty.
            this.mainHandTag = safeMainHand.startsWith("#") ? safeMainHand.substring(1) : "";

            // Parse off hand - check if it's a tag (starts with #) or direct ID
            this.offHandItemId = safeOffHand.startsWith("#") ? "" : safeOffHand;
            this.offHandTag = safeOffHand.startsWith("#") ? safeOffHand.substring(1) : "";

            // An empty modid means no mod requirement. Otherwise isModLoaded() asks the Forge
            // ModList.
            this.modid = modid != null ? modid : "";

            // Chances and stack bounds are stored exactly as passed. Each hand has its own min/max
            // pair.
            this.spawnChance = spawnChance;
            this.dropChance = dropChance;
            this.mainHandMinStack = mainHandMinStack;
            this.mainHandMaxStack = mainHandMaxStack;
            this.offHandMinStack = offHandMinStack;
            this.offHandMaxStack = offHandMaxStack;
        }

        public String getMainHandItemId() { return mainHandItemId; }
        public String getOffHandItemId() { return offHandItemId; }
        public String getMainHandTag() { return mainHandTag; }
        public String getOffHandTag() { return offHandTag; }
        public double getSpawnChance() { return spawnChance; }
        public float getDropChance() { return dropChance; }
        public int getMainHandMinStack() { return mainHandMinStack; }
        public int getMainHandMaxStack() { return mainHandMaxStack; }
        public int getOffHandMinStack() { return offHandMinStack; }
        public int getOffHandMaxStack() { return offHandMaxStack; }

        /** True if this entry applies items to both hands. */
        public boolean isDualWield() { return !offHandItemId.isEmpty() || !offHandTag.isEmpty(); }

        public String getModid() { return modid; }

        /** Entries with a modid are only usable when that mod is present. */
        public boolean isModLoaded() { return modid.isEmpty() || ModList.get().isLoaded(modid); }
    }
}
