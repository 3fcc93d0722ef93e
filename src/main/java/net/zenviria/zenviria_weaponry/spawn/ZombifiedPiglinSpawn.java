/*
 * Gives zombified piglins a chance to carry golden weapons when they join a level, with the
 * candidates drawn from low, mid and high tiers by world difficulty. The static event handler
 * screens each joining entity, marks it with a persistent "Equipped" flag, and passes it to the
 * inherited equipEntity on a fresh instance, using a Random seeded from the level. The three
 * overrides give EntityEquipmentHandler the equip chance, the tier-mixed candidate list and the
 * per-item changes: a random "color" tag for gauntlets, a random value below maxDamage, and
 * enchantments scaled by difficulty.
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
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;

/**
 * Registering on the Forge bus lets the static onZombifiedPiglinJoinLevel receive
 * EntityJoinLevelEvent without any instance being created.
 */
@Mod.EventBusSubscriber(modid = "zenviria_weaponry", bus = Bus.FORGE)
public class ZombifiedPiglinSpawn extends EntityEquipmentHandler {

   /**
    * Each tier list is built once when the class loads and wrapped with List.copyOf, so it is
    * unmodifiable and shared by every instance.
    */
   private static final List<EquipmentEntry> LOW_TIER_WEAPONS = buildLowTierWeapons();
   private static final List<EquipmentEntry> MID_TIER_WEAPONS = buildMidTierWeapons();
   private static final List<EquipmentEntry> HIGH_TIER_WEAPONS = buildHighTierWeapons();
   /**
    * The EASY chance is used only by getEquipChance, because applyCustomNBT skips EASY entirely.
    */
   private static final double EQUIP_CHANCE_EASY = 0.15;
   private static final double EQUIP_CHANCE_NORMAL = 0.25;
   private static final double EQUIP_CHANCE_HARD = 0.35;
   /**
    * Persistent-data key for piglins that have already been handled; the handler writes the same
    * literal directly.
    */
   private static final String EQUIPPED_TAG = "Equipped";

   private static List<EquipmentEntry> buildLowTierWeapons() {
      List<EquipmentEntry> weapons = new ArrayList<>();
      // The golden sword and axe entries also appear in the mid tier, so the combined NORMAL list
      // holds two entries for each of them.
      weapons.add(new EquipmentEntry("minecraft:golden_sword", 0.2, 0.1F, 1, 1));
      weapons.add(new EquipmentEntry("minecraft:golden_axe", 0.15, 0.1F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_dagger", 0.15, 0.1F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_cleaver", 0.1, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_claw", 0.15, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_kama", 0.12, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_machete", 0.12, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_ring", 0.12, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_sickle", 0.12, 0.05F, 1, 1));
      return List.copyOf(weapons);
   }

   private static List<EquipmentEntry> buildMidTierWeapons() {
      List<EquipmentEntry> weapons = new ArrayList<>();
      weapons.add(new EquipmentEntry("minecraft:golden_sword", 0.2, 0.1F, 1, 1));
      weapons.add(new EquipmentEntry("minecraft:golden_axe", 0.15, 0.1F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_hammer", 0.15, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_butterfly_sword", 0.12, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_broadsword", 0.08, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_battle_axe", 0.12, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_ring", 0.08, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_spear", 0.12, 0.08F, 1, 1));
      return List.copyOf(weapons);
   }

   private static List<EquipmentEntry> buildHighTierWeapons() {
      List<EquipmentEntry> weapons = new ArrayList<>();
      // High-tier entries reach only HARD difficulty, through getEquipmentList.
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_greatsword", 0.05, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_hook_sword", 0.12, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_buster_sword", 0.05, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_greathammer", 0.03, 0.08F, 1, 1));
      weapons.add(new EquipmentEntry("zenviria_weaponry:golden_twinblade", 0.12, 0.08F, 1, 1));
      return List.copyOf(weapons);
   }

   @Override
   protected void applyCustomNBT(ItemStack stack, Difficulty difficulty, Random random) {
      // All the item-type checks below test substrings of this path, so no item list has to be
      // kept up to date.
      String itemPath = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();
      boolean isGauntlet = itemPath.equals("gauntlet");
      // Only a path that is exactly "gauntlet" qualifies, and then only on half of the rolls; the
      // stored color is a random int in [0, 16777215).
      if (isGauntlet && random.nextDouble() < 0.5) {
         CompoundTag tag = stack.m_41784_();
         int color = random.nextInt(16777215);
         tag.m_128405_("color", color);
      }

      // When the stack passes m_41763_, it gets a random value from 0 to maxDamage - 1 through
      // m_41721_.
      if (stack.m_41763_()) {
         int maxDamage = stack.m_41776_();
         stack.m_41721_(random.nextInt(maxDamage));
      }

      // Enchanting runs only above EASY and only when both stack checks pass.
      if (!stack.m_41753_() && stack.m_41792_() && difficulty != Difficulty.EASY) {
         // Substring matching is broad: a path such as golden_battle_axe contains "axe", so it
         // counts as eligible.
         boolean isAftermathEligible = itemPath.contains("spear") || itemPath.contains("axe") || itemPath.contains("katar") || itemPath.contains("kama");
         boolean isRangedWeapon = itemPath.contains("slingshot") || itemPath.contains("pistol");
         // A path containing "blackstone" or "bullet" never gets SECURE_GRIP or OVERDRIVE.
         boolean isConventionalWeapon = !itemPath.contains("blackstone") && !itemPath.contains("bullet");
         // Uses the same odds as getEquipChance; PEACEFUL falls to 0.0, so no enchanting roll can
         // succeed there.
         double baseChance = switch (difficulty) {
            case NORMAL -> EQUIP_CHANCE_NORMAL;
            case HARD -> EQUIP_CHANCE_HARD;
            default -> 0.0;
         };
         double enchantChance = baseChance;
         int maxEnchantments = difficulty == Difficulty.HARD ? 3 : 2;
         // Vanilla candidates: the enchantment of each instance that EnchantmentHelper returns for
         // this stack, kept only if it passes m_6081_.
         List<Enchantment> validEnchantments = EnchantmentHelper.m_44817_(1, stack, false)
            .stream()
            .map(instance -> instance.f_44947_)
            .filter(enchantment -> enchantment.m_6081_(stack))
            .toList();
         List<Enchantment> customEnchantments = new ArrayList<>();
         if (isConventionalWeapon) {
            if (((Enchantment) ZenviriaWeaponryModEnchantments.SECURE_GRIP.get()).m_6081_(stack)) {
               customEnchantments.add((Enchantment)ZenviriaWeaponryModEnchantments.SECURE_GRIP.get());
            }

            if (((Enchantment) ZenviriaWeaponryModEnchantments.OVERDRIVE.get()).m_6081_(stack)) {
               customEnchantments.add((Enchantment)ZenviriaWeaponryModEnchantments.OVERDRIVE.get());
            }
         }

         if (isAftermathEligible && ((Enchantment) ZenviriaWeaponryModEnchantments.AFTERMATH.get()).m_6081_(stack)) {
            customEnchantments.add((Enchantment)ZenviriaWeaponryModEnchantments.AFTERMATH.get());
         }

         if (isRangedWeapon && Enchantments.f_44961_.m_6081_(stack)) {
            customEnchantments.add(Enchantments.f_44961_);
         }

         // Merges the vanilla and custom candidates into one pool, so both kinds compete in the
         // same random draw.
         validEnchantments = Stream.concat(validEnchantments.stream(), customEnchantments.stream())
            .filter(enchantment -> enchantment.m_6081_(stack))
            .toList();
         // A single roll decides whether any enchanting happens; an empty pool skips it whatever
         // the roll.
         if (!validEnchantments.isEmpty() && random.nextDouble() < enchantChance) {
            List<Enchantment> selectedEnchantments = new ArrayList<>();
            // Gives 1–3 draws on HARD (nextInt(3)+1) and 1–2 on NORMAL.
            int enchantCount = random.nextInt(maxEnchantments) + 1;
            List<Enchantment> availableEnchantments = new ArrayList<>(validEnchantments);

            // The counter also advances on rejected draws, so fewer than enchantCount enchantments
            // may be applied.
            for (int i = 0; i < enchantCount && !availableEnchantments.isEmpty(); i++) {
               Enchantment enchantment = availableEnchantments.get(random.nextInt(availableEnchantments.size()));
               // A draw is accepted only if m_44695_ holds against every enchantment already
               // chosen.
               boolean isCompatible = selectedEnchantments.stream().allMatch(selected -> selected.m_44695_(enchantment));
               if (isCompatible) {
                  selectedEnchantments.add(enchantment);
                  // For an enchantment whose m_6586_ is 5, NORMAL gives nextInt(3)+1, so 1–3, and
                  // HARD gives nextInt(5)+1, so 1–5; Math.min caps the result at m_6586_.
                  int level = switch (difficulty) {
                        case NORMAL -> random.nextInt(enchantment.m_6586_() / 2 + 1) + 1;
                        case HARD -> random.nextInt(enchantment.m_6586_()) + 1;
                        default -> 1;
                     };
                  stack.m_41663_(enchantment, Math.min(level, enchantment.m_6586_()));
                  // Drops every candidate that fails m_44695_ against the new pick, which keeps
                  // later draws from choosing a conflicting one.
                  availableEnchantments.removeIf(e -> !e.m_44695_(enchantment));
               } else {
                  // A rejected candidate leaves the pool so that it is not drawn again.
                  availableEnchantments.remove(enchantment);
               }
            }
         }

         // A separate HARD-only roll at even odds, independent of whether the general roll above
         // succeeded.
         if (difficulty == Difficulty.HARD) {
            boolean isLoyaltyEligible = itemPath.contains("spear") || itemPath.contains("axe") || itemPath.contains("katar") || itemPath.contains("kama");
            if (isLoyaltyEligible && Enchantments.f_44955_.m_6081_(stack) && random.nextDouble() < 0.5) {
               // Level runs from 1 to the enchantment's m_6586_ value and is added on top of
               // anything the loop applied.
               int loyaltyLevel = random.nextInt(Enchantments.f_44955_.m_6586_()) + 1;
               stack.m_41663_(Enchantments.f_44955_, loyaltyLevel);
            }
         }
      }
   }

   @Override
   protected double getEquipChance(Difficulty difficulty) {
      // PEACEFUL and any other value give 0.0.
      return switch (difficulty) {
         case NORMAL -> EQUIP_CHANCE_NORMAL;
         case HARD -> EQUIP_CHANCE_HARD;
         case EASY -> EQUIP_CHANCE_EASY;
         default -> 0.0;
      };
   }

   @Override
   protected List<EquipmentEntry> getEquipmentList(Difficulty difficulty) {
      // NORMAL mixes low and mid tiers and HARD mixes mid and high, each passed through
      // adjustSpawnChances with 0.5; EASY uses the low tier unchanged.
      List<EquipmentEntry> entries = switch (difficulty) {
         case NORMAL -> {
            List<EquipmentEntry> tierList = new ArrayList<>();
            tierList.addAll(adjustSpawnChances(LOW_TIER_WEAPONS, 0.5));
            tierList.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
            yield tierList;
         }
         case HARD -> {
            List<EquipmentEntry> tierList = new ArrayList<>();
            tierList.addAll(adjustSpawnChances(MID_TIER_WEAPONS, 0.5));
            tierList.addAll(adjustSpawnChances(HIGH_TIER_WEAPONS, 0.5));
            yield tierList;
         }
         case EASY -> LOW_TIER_WEAPONS;
         default -> List.of();
      };
      // Drops entries whose isModLoaded is false, so the result can be empty even for EASY, NORMAL
      // or HARD.
      return entries.stream().filter(EquipmentEntry::isModLoaded).toList();
   }

   @SubscribeEvent
   public static void onZombifiedPiglinJoinLevel(EntityJoinLevelEvent event) {
      if (event.getEntity() instanceof ZombifiedPiglin zombifiedPiglin) {
         // Entities that pass m_8077_ or m_6162_ are left unequipped.
         if (!zombifiedPiglin.m_8077_()) {
            if (!zombifiedPiglin.m_6162_()) {
               CompoundTag entityData = zombifiedPiglin.getPersistentData();
               // The persistent flag stops re-equipping when the same piglin joins a level again,
               // for example after its chunk reloads.
               if (!entityData.m_128471_("Equipped")) {
                  Level level = event.getLevel();
                  Difficulty difficulty = level.m_46791_();
                  if (difficulty == null) {
                     return;
                  } else {
                     // Seeds a java.util.Random from the level's own random source, so the rolls
                     // follow the level's random state.
                     Random random = new Random(level.m_213780_().m_188505_());
                     new ZombifiedPiglinSpawn().equipEntity(zombifiedPiglin, level, difficulty, random);
                     // The flag is set only after equipEntity returns; it is written even if no
                     // weapon was given, so each piglin is handled once.
                     entityData.m_128379_("Equipped", true);
                  }
               }
            }
         }
      }
   }
}
