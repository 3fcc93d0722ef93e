/*
 * Sets up weapon equipment for drowned that have just joined a level, with item pools and
 * enchantments that scale with difficulty. The static join-event handler filters out other
 * entities and already-handled drowned, seeds a Random, and passes the drowned to equipEntity on a
 * fresh instance. That instance supplies the EntityEquipmentHandler hooks overridden below: the
 * equip chance per difficulty, the candidate entry list per difficulty, and the per-stack
 * adjustment. The three tier lists are built once at class load and shared read-only. A
 * persistent-data flag written after each attempt keeps a drowned from being handled twice.
 */
package net.zenviria.zenviria_weaponry.spawn;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import net.zenviria.zenviria_weaponry.handler.mechanics.EntityEquipmentHandler;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.properties.EquipmentProperties.EquipmentEntry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DrownedSpawn extends EntityEquipmentHandler {
    /**
     * Each tier is built once when the class loads and kept as an immutable copy. The same item
     * can appear in several entries and tiers, such as the fishing rod in both the low and high
     * tiers.
     */
    private static final List<EquipmentEntry> LOW_TIER_WEAPONS = buildLowTierWeapons();
    private static final List<EquipmentEntry> MID_TIER_WEAPONS = buildMidTierWeapons();
    private static final List<EquipmentEntry> HIGH_TIER_WEAPONS = buildHighTierWeapons();

    /**
     * Equip chances per difficulty. The NORMAL and HARD values are reused in applyCustomNBT as the
     * chance to enchant.
     */
    private static final double EQUIP_CHANCE_EASY = 0.15;
    private static final double EQUIP_CHANCE_NORMAL = 0.25;
    private static final double EQUIP_CHANCE_HARD = 0.35;

    /**
     * Key of a boolean in the drowned's persistent data. Once it is true, later join events for
     * that entity return early.
     */
    private static final String EQUIPPED_TAG = "Equipped";

    private static List<EquipmentEntry> buildLowTierWeapons() {
        List<EquipmentEntry> weapons = new ArrayList<>();

        weapons.add(new EquipmentEntry("minecraft:stone_sword", 0.30, 0.05f, 1, 1));
        weapons.add(new EquipmentEntry("zenviria_weaponry:stone_dagger", 0.30, 0.05f, 1, 1));
        weapons.add(new EquipmentEntry("minecraft:fishing_rod", 0.25, 0.05f, 1, 1));
        weapons.add(new EquipmentEntry("zenviria_weaponry:stone_spear", 0.30, 0.05f, 1, 1));
        weapons.add(new EquipmentEntry("zenviria_weaponry:sharp_stone", 0.30, 0.03f, 1, 6));
        weapons.add(new EquipmentEntry("zenviria_weaponry:stone_dagger", "zenviria_weaponry:sharp_stone", 0.10, 0.02f, 1, 1, 1, 6));

        return List.copyOf(weapons);
    }

    private static List<EquipmentEntry> buildMidTierWeapons() {
        List<EquipmentEntry> weapons = new ArrayList<>();

        weapons.add(new EquipmentEntry("minecraft:trident", 0.05, 0.02f, 1, 1));
        weapons.add(new EquipmentEntry("zenviria_weaponry:stone_spear", 0.15, 0.05f, 1, 1));
        weapons.add(new EquipmentEntry("minecraft:stone_axe", 0.15, 0.05f, 1, 1));
        weapons.add(new EquipmentEntry("zenviria_weaponry:stone_machete", 0.15, 0.05f, 1, 1));
        weapons.add(new EquipmentEntry("zenviria_weaponry:smoke_bomb", 0.03, 0.01f, 3, 16));
        weapons.add(new EquipmentEntry("zenviria_weaponry:stone_machete", "zenviria_weaponry:sharp_stone", 0.10, 0.02f, 1, 1, 3, 16));

        return List.copyOf(weapons);
    }

    private static List<EquipmentEntry> buildHighTierWeapons() {
        List<EquipmentEntry> weapons = new ArrayList<>();

        weapons.add(new EquipmentEntry("zenviria_weaponry:stone_claw", 0.25, 0.05f, 1, 1));
        weapons.add(new EquipmentEntry("zenviria_weaponry:stone_katar", 0.25, 0.05f, 1, 1));
        weapons.add(new EquipmentEntry("zenviria_weaponry:stone_buster_sword", 0.05, 0.05f, 1, 1));
        weapons.add(new EquipmentEntry("minecraft:fishing_rod", 0.25, 0.05f, 1, 1));
        weapons.add(new EquipmentEntry("zenviria_weaponry:stone_claw", "zenviria_weaponry:stone_claw", 0.10, 0.05f, 1, 1, 1, 1));

        return List.copyOf(weapons);
    }

    @Override
    protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, Random random) {
        // Ajustar durabilidad si tiene
        if (stack.m_41763_()) {
            // Any stack that passes the first check gets a random value from 0 to maxDamage - 1;
            // for example, maxDamage 131 gives 0 to 130.
            int maxDamage = stack.m_41776_();
            stack.m_41721_(random.nextInt(maxDamage));
        }

        // No encantar si ya tiene encantamientos, no es encantable o la dificultad es fácil
        if (stack.m_41753_() || !stack.m_41792_() || difficulty == Difficulty.EASY) {
            return;
        }

        // itemLoc is matched by substring below, so "stone_spear" counts as a spear and
        // "stone_axe" as an axe. The trident test needs an exact match.
        String itemLoc = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();
        boolean isAftermathCompatible = itemLoc.contains("spear") || itemLoc.contains("cleaver") || itemLoc.contains("axe");
        boolean isTrident = itemLoc.equals("trident");
        // Left true, so SECURE_GRIP and OVERDRIVE are offered to every stack that their own
        // m_6081_ check accepts.
        boolean isConventionalWeapon = true;

        // Probabilidad y límites por dificultad
        double enchantProb = switch (difficulty) {
            case HARD -> EQUIP_CHANCE_HARD;
            case NORMAL -> EQUIP_CHANCE_NORMAL;
            default -> 0.0;
        };
        // HARD allows up to 3 picks and NORMAL up to 2.
        int maxEnchants = difficulty == Difficulty.HARD ? 3 : 2;

        // Obtener encantamientos vanilla válidos
        List<Enchantment> validEnchants = EnchantmentHelper.m_44817_(1, stack, false)
                .stream()
                .map(ei -> ei.f_44947_)
                .filter(e -> e.m_6081_(stack))
                .toList();

        // Añadir encantamientos mod personalizados y de Minecraft
        List<Enchantment> customEnchants = new ArrayList<>();
        if (isConventionalWeapon) {
            if (ZenviriaWeaponryModEnchantments.SECURE_GRIP.get().m_6081_(stack)) customEnchants.add(ZenviriaWeaponryModEnchantments.SECURE_GRIP.get());
            if (ZenviriaWeaponryModEnchantments.OVERDRIVE.get().m_6081_(stack)) customEnchants.add(ZenviriaWeaponryModEnchantments.OVERDRIVE.get());
        }
        if (isAftermathCompatible && ZenviriaWeaponryModEnchantments.AFTERMATH.get().m_6081_(stack)) {
            customEnchants.add(ZenviriaWeaponryModEnchantments.AFTERMATH.get());
        }
        if (isTrident) {
            if (Enchantments.f_44955_.m_6081_(stack)) customEnchants.add(Enchantments.f_44955_);
            if (Enchantments.f_44956_.m_6081_(stack)) customEnchants.add(Enchantments.f_44956_);
        }
        // Combinar y validar nuevamente
        validEnchants = Stream.concat(validEnchants.stream(), customEnchants.stream())
                .filter(e -> e.m_6081_(stack))
                .toList();

        List<Enchantment> appliedEnchants = new ArrayList<>();
        // A single roll decides whether the stack gets any enchantment at all; on HARD it passes
        // 35% of the time. numEnchants ranges from 1 to maxEnchants, and every loop pass uses up
        // one of those slots even when its pick is rejected, so fewer enchantments may end up
        // applied.
        if (!validEnchants.isEmpty() && random.nextDouble() < enchantProb) {
            int numEnchants = random.nextInt(maxEnchants) + 1;
            List<Enchantment> enchantCandidates = new ArrayList<>(validEnchants);

            for (int i = 0; i < numEnchants && !enchantCandidates.isEmpty(); i++) {
                Enchantment selected = enchantCandidates.get(random.nextInt(enchantCandidates.size()));
                // A pick is kept only if m_44695_ of each already-applied enchantment accepts it;
                // an empty applied list accepts anything.
                boolean compatible = appliedEnchants.stream().allMatch(e -> e.m_44695_(selected));

                if (compatible) {
                    appliedEnchants.add(selected);
                    int maxLvl = selected.m_6586_();
                    // HARD gives a level from 1 to maxLvl. NORMAL gives 1 to maxLvl/2+1; for
                    // example, maxLvl 5 gives nextInt(3)+1, so 1 to 3, and maxLvl 1 gives 1.
                    // Math.min keeps the result within maxLvl.
                    int level = switch (difficulty) {
                        case HARD -> random.nextInt(maxLvl) + 1;
                        case NORMAL -> random.nextInt(maxLvl / 2 + 1) + 1;
                        default -> 1;
                    };
                    stack.m_41663_(selected, Math.min(level, maxLvl));
                    // Dropping the candidates that conflict with the selected enchantment means
                    // later passes waste fewer picks on the compatibility check.
                    enchantCandidates.removeIf(e -> !e.m_44695_(selected));
                } else {
                    // A rejected pick is removed so that it cannot be drawn again.
                    enchantCandidates.remove(selected);
                }
            }
        }

        // Especial para tridente
        if (difficulty == Difficulty.HARD && isTrident && Enchantments.f_44955_.m_6081_(stack)
                && appliedEnchants.stream().allMatch(e -> e.m_44695_(Enchantments.f_44955_))) {
            if (random.nextDouble() < 0.5) {
                int loyaltyLevel = random.nextInt(Enchantments.f_44955_.m_6586_()) + 1;
                stack.m_41663_(Enchantments.f_44955_, loyaltyLevel);
            }
        }
    }


    @Override
    protected double getEquipChance(Difficulty difficulty) {
        // Any other difficulty gets 0.0.
        return switch (difficulty) {
            case EASY -> EQUIP_CHANCE_EASY;
            case NORMAL -> EQUIP_CHANCE_NORMAL;
            case HARD -> EQUIP_CHANCE_HARD;
            default -> 0.0;
        };
    }

    @Override
    protected List<EquipmentEntry> getEquipmentList(Difficulty difficulty) {
        // NORMAL mixes the low and mid tiers and HARD mixes the mid and high tiers, with each list
        // first passed through adjustSpawnChances with 0.5. EASY uses the low tier as it is.
        List<EquipmentEntry> baseList = switch (difficulty) {
            case EASY -> LOW_TIER_WEAPONS;
            case NORMAL -> {
                List<EquipmentEntry> combined = new ArrayList<>();
                combined.addAll(adjustSpawnChances(LOW_TIER_WEAPONS, 0.5));
                combined.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                yield combined;
            }
            case HARD -> {
                List<EquipmentEntry> combined = new ArrayList<>();
                combined.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
                combined.addAll(adjustSpawnChances(HIGH_TIER_WEAPONS, 0.5));
                yield combined;
            }
            default -> List.of();
        };

        // Entries that fail isModLoaded are dropped. The result is an unmodifiable list, and it is
        // empty for any difficulty without a tier.
        return baseList.stream().filter(EquipmentEntry::isModLoaded).toList();
    }

    @SubscribeEvent
    public static void onDrownedJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Drowned drowned)) {
            return;
        }

        // These two boolean checks on the drowned end handling early, and entities skipped here
        // are not flagged.
        if (drowned.m_8077_()) return;
        if (drowned.m_6162_()) return;

        CompoundTag nbt = drowned.getPersistentData();
        if (nbt.m_128471_(EQUIPPED_TAG)) {
            return;
        }

        Level level = event.getLevel();
        Difficulty difficulty = level.m_46791_();
        if (difficulty == null) return;

        // Solo equipar entidades recién generadas (f_19797_ es tickCount)
        if (drowned.f_19797_ > 20) return;

        // The Random is seeded from a long drawn through the level, so each handled spawn gets its
        // own sequence.
        Random random = new Random(level.m_213780_().m_188505_());
        // A new instance per event is enough because the handler keeps its data in static fields.
        DrownedSpawn equipHandler = new DrownedSpawn();
        equipHandler.equipEntity(drowned, level, difficulty, random);

        // The flag is written after equipEntity no matter what it did, so each drowned gets
        // exactly one attempt. A later join event for the same entity, such as when it is loaded
        // again, stops at the flag check.
        nbt.m_128379_(EQUIPPED_TAG, true);
    }
}
