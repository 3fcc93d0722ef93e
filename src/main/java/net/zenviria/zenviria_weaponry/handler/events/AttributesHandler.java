/*
 * Adjusts the attribute modifiers Forge collects for a weapon stack in a given equipment slot.
 * onItemAttributeModifier copies the event's current modifiers into a list, appends new ones
 * chosen by item type, slot, an enchantment level and a hit count kept in the stack's CompoundTag,
 * then adds every listed entry back to the event. createEntry builds each new modifier with a UUID
 * taken from a shared name-keyed map, so one name keeps one UUID for the life of the process.
 * hasBaseAttackSpeed limits the enchantment bonus to stacks whose original modifiers include
 * Attributes.f_22283_.
 */
package net.zenviria.zenviria_weaponry.handler.events;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.zenviria.zenviria_weaponry.item.BokkenItem;
import net.zenviria.zenviria_weaponry.item.RoyalSpearItem;
import net.zenviria.zenviria_weaponry.item.RoyalSwordItem;
import net.zenviria.zenviria_weaponry.item.RusticWhipItem;
import net.zenviria.zenviria_weaponry.item.WarPickItem;
import net.zenviria.zenviria_weaponry.weapons.BroadswordItem;
import net.zenviria.zenviria_weaponry.weapons.BroomBaseItem;
import net.zenviria.zenviria_weaponry.weapons.BusterSwordItem;
import net.zenviria.zenviria_weaponry.weapons.ButterflySwordItem;
import net.zenviria.zenviria_weaponry.weapons.DaggerReverseItem;
import net.zenviria.zenviria_weaponry.weapons.GreathammerItem;
import net.zenviria.zenviria_weaponry.weapons.GreatswordItem;
import net.zenviria.zenviria_weaponry.weapons.HammerItem;
import net.zenviria.zenviria_weaponry.weapons.HookSwordItem;
import net.zenviria.zenviria_weaponry.weapons.KatanaItem;
import net.zenviria.zenviria_weaponry.weapons.LongswordItem;
import net.zenviria.zenviria_weaponry.weapons.SawCleaverUnfoldedItem;
import net.zenviria.zenviria_weaponry.weapons.ScytheItem;
import net.zenviria.zenviria_weaponry.weapons.SpearItem;
import net.zenviria.zenviria_weaponry.weapons.ZweihanderItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AttributesHandler {
    /**
     * Maps each modifier name to its UUID; entries are created lazily in createEntry and never
     * removed, so a name reuses its UUID until the game restarts, when new random UUIDs are drawn.
     */
    private static final Map<String, UUID> ATTRIBUTE_UUID_MAP = new ConcurrentHashMap<>();
    /**
     * Main-hand and off-hand penalties use different names, so they get different UUIDs from the
     * map and stay distinct modifiers when two such weapons are held.
     */
    public static final String MOVEMENT_PENALTY_MAINHAND = "Movement Penalty_MAINHAND";
    public static final String MOVEMENT_PENALTY_OFFHAND = "Movement Penalty_OFFHAND";
    public static final String BROOM_ATTACK_DAMAGE = "Broom Attack Damage";
    public static final String OVERDRIVE_ATTACK_SPEED = "Overdrive Attack Speed";
    public static final String GREATSWORD_ATTACK_DAMAGE = "Greatsword Attack Damage";

    /**
     * Runs for every stack and slot Forge queries; when no branch matches, only the copied
     * modifiers are added back.
     */
    @SubscribeEvent
    public static void onItemAttributeModifier(ItemAttributeModifierEvent event) {
        EquipmentSlot slot = event.getSlotType();
        Item item = event.getItemStack().m_41720_();
        ItemStack itemStack = event.getItemStack();
        List<AttributeEntry> attributeEntries = new ArrayList<>();

        // Snapshot of the modifiers present when this handler runs; the final loop adds them to
        // the event again along with the new ones.
        event.getModifiers().entries().forEach(mapEntry ->
            attributeEntries.add(new AttributeEntry(mapEntry.getKey(), mapEntry.getValue())));

        // These three type checks are separate ifs, not an else-if chain, so a stack matching more
        // than one type gets a penalty from each; slots other than the two hands get none.
        if (item instanceof GreathammerItem) {
            if (slot == EquipmentSlot.MAINHAND) {
                // Adds -0.03 to Attributes.f_22279_; the hammer below uses -0.02 and the buster
                // sword -0.01.
                attributeEntries.add(createEntry(MOVEMENT_PENALTY_MAINHAND, Attributes.f_22279_, -0.03, AttributeModifier.Operation.ADDITION));
            } else if (slot == EquipmentSlot.OFFHAND) {
                attributeEntries.add(createEntry(MOVEMENT_PENALTY_OFFHAND, Attributes.f_22279_, -0.03, AttributeModifier.Operation.ADDITION));
            }
        }

        if (item instanceof HammerItem) {
            if (slot == EquipmentSlot.MAINHAND) {
                attributeEntries.add(createEntry(MOVEMENT_PENALTY_MAINHAND, Attributes.f_22279_, -0.02, AttributeModifier.Operation.ADDITION));
            } else if (slot == EquipmentSlot.OFFHAND) {
                attributeEntries.add(createEntry(MOVEMENT_PENALTY_OFFHAND, Attributes.f_22279_, -0.02, AttributeModifier.Operation.ADDITION));
            }
        }

        if (item instanceof BusterSwordItem) {
            if (slot == EquipmentSlot.MAINHAND) {
                attributeEntries.add(createEntry(MOVEMENT_PENALTY_MAINHAND, Attributes.f_22279_, -0.01, AttributeModifier.Operation.ADDITION));
            } else if (slot == EquipmentSlot.OFFHAND) {
                attributeEntries.add(createEntry(MOVEMENT_PENALTY_OFFHAND, Attributes.f_22279_, -0.01, AttributeModifier.Operation.ADDITION));
            }
        }

        // Overdrive is checked only for the main hand and scales linearly: level 3 gives 0.2 × 3 =
        // 0.6 on Attributes.f_22283_, while level 0 adds nothing.
        if (slot == EquipmentSlot.MAINHAND) {
            int overdriveLevel = itemStack.getEnchantmentLevel((Enchantment) ZenviriaWeaponryModEnchantments.OVERDRIVE.get());
            // An enchanted stack whose original modifiers lack Attributes.f_22283_ gets no speed
            // bonus.
            if (overdriveLevel > 0 && hasBaseAttackSpeed(event)) {
                double speedBonus = 0.2 * overdriveLevel;
                attributeEntries.add(createEntry(OVERDRIVE_ATTACK_SPEED, Attributes.f_22283_, speedBonus, AttributeModifier.Operation.ADDITION));
            }
        }

        if (item instanceof GreatswordItem && slot == EquipmentSlot.MAINHAND) {
            // m_41784_ returns the stack's CompoundTag and m_128451_ reads an int under the
            // greatsword hit key; 4 stored hits give 2.5 × 4 = 10.0 on Attributes.f_22281_, and a
            // count of 0 or less adds nothing.
            CompoundTag nbt = itemStack.m_41784_();
            int hits = nbt.m_128451_(GreatswordItem.getNbtHitsKey());
            if (hits > 0) {
                double damageBonus = 2.5 * hits;
                attributeEntries.add(createEntry(GREATSWORD_ATTACK_DAMAGE, Attributes.f_22281_, damageBonus, AttributeModifier.Operation.ADDITION));
            }
        }

        // Reach bonuses only apply when Better Combat is not loaded
        if (slot == EquipmentSlot.MAINHAND) {
            if (!ModList.get().isLoaded("bettercombat")) {
                // The else-if chain gives a stack at most one reach modifier, and the first
                // matching type wins, so reordering branches changes the result for an item that
                // is an instance of several listed types.
                if (item instanceof LongswordItem) {
                    attributeEntries.add(createEntry("Longsword Reach Modifier", ForgeMod.ENTITY_REACH.get(), 1.8, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof ZweihanderItem) {
                    attributeEntries.add(createEntry("Zweihander Reach Modifier", ForgeMod.ENTITY_REACH.get(), 1.8, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof BusterSwordItem) {
                    attributeEntries.add(createEntry("Buster Sword Reach Modifier", ForgeMod.ENTITY_REACH.get(), 1.5, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof GreatswordItem) {
                    attributeEntries.add(createEntry("Greatsword Reach Modifier", ForgeMod.ENTITY_REACH.get(), 1.0, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof KatanaItem) {
                    attributeEntries.add(createEntry("Katana Reach Modifier", ForgeMod.ENTITY_REACH.get(), 1.0, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof BokkenItem) {
                    attributeEntries.add(createEntry("Bokken Reach Modifier", ForgeMod.ENTITY_REACH.get(), 1.0, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof HookSwordItem) {
                    attributeEntries.add(createEntry("HookSword Reach Modifier", ForgeMod.ENTITY_REACH.get(), 1.0, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof ScytheItem) {
                    attributeEntries.add(createEntry("Scythe Reach Modifier", ForgeMod.ENTITY_REACH.get(), 1.0, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof BroadswordItem) {
                    attributeEntries.add(createEntry("Broadsword Reach Modifier", ForgeMod.ENTITY_REACH.get(), 0.5, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof RoyalSwordItem) {
                    attributeEntries.add(createEntry("Royal Sword Reach Modifier", ForgeMod.ENTITY_REACH.get(), 0.5, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof RusticWhipItem) {
                    attributeEntries.add(createEntry("Tamers Whip Reach Modifier", ForgeMod.ENTITY_REACH.get(), 0.5, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof BroomBaseItem) {
                    attributeEntries.add(createEntry("Broom Reach Modifier", ForgeMod.ENTITY_REACH.get(), 0.5, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof GreathammerItem) {
                    attributeEntries.add(createEntry("Greathammer Reach Modifier", ForgeMod.ENTITY_REACH.get(), 0.5, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof ButterflySwordItem) {
                    attributeEntries.add(createEntry("Butterfly Sword Reach Modifier", ForgeMod.ENTITY_REACH.get(), 0.5, AttributeModifier.Operation.ADDITION));
                }
                else if (item instanceof SpearItem) {
                    attributeEntries.add(createEntry("Spear Reach Modifier", ForgeMod.ENTITY_REACH.get(), 1.5, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof RoyalSpearItem) {
                    attributeEntries.add(createEntry("Royal Spear Reach Modifier", ForgeMod.ENTITY_REACH.get(), 1.0, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof WarPickItem) {
                    attributeEntries.add(createEntry("War Pick Reach Modifier", ForgeMod.ENTITY_REACH.get(), 0.5, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof SawCleaverUnfoldedItem) {
                    // The largest values here are 1.5; only the longsword and zweihander branches
                    // above reach 1.8.
                    attributeEntries.add(createEntry("Saw Cleaver Unfold Reach Modifier", ForgeMod.ENTITY_REACH.get(), 1.5, AttributeModifier.Operation.ADDITION));
                } else if (item instanceof DaggerReverseItem) {
                    // The only negative reach entry: it lowers ForgeMod.ENTITY_REACH by 0.5.
                    attributeEntries.add(createEntry("Dagger Reverse Reach Modifier", ForgeMod.ENTITY_REACH.get(), -0.5, AttributeModifier.Operation.ADDITION));
                }
            }
        }

        // Copied entries come first, then new ones in the order the checks above ran.
        for (AttributeEntry entry : attributeEntries) {
            event.addModifier(entry.attribute, entry.modifier);
        }
    }

    /**
     * Checks the event's original modifiers rather than its current ones, and tests only for the
     * key, whatever the modifier's value.
     */
    private static boolean hasBaseAttackSpeed(ItemAttributeModifierEvent event) {
        Multimap<Attribute, AttributeModifier> originalModifiers = event.getOriginalModifiers();
        return originalModifiers.containsKey(Attributes.f_22283_);
    }

    private static AttributeEntry createEntry(String name, Attribute attribute, double value, AttributeModifier.Operation operation) {
        // computeIfAbsent on the concurrent map stores one random UUID per name even when two
        // threads ask at once, so repeated queries for the same name yield equal UUIDs.
        UUID uuid = ATTRIBUTE_UUID_MAP.computeIfAbsent(name, key -> UUID.randomUUID());
        // A fresh modifier is built on every call; only the UUID is shared, so a greatsword with
        // more hits gets the same UUID with a larger value.
        AttributeModifier modifier = new AttributeModifier(uuid, name, value, operation);
        return new AttributeEntry(attribute, modifier);
    }

    /**
     * Pairs an attribute with the modifier to apply to it, letting copied and new modifiers share
     * one list until the final addModifier loop.
     */
    private static class AttributeEntry {
        final Attribute attribute;
        final AttributeModifier modifier;

        AttributeEntry(Attribute attribute, AttributeModifier modifier) {
            this.attribute = attribute;
            this.modifier = modifier;
        }
    }
}
