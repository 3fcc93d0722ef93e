/*
 * Server-side bonuses for holding matching weapons in both hands. A damage listener lowers
 * incoming damage when the source entity passes ModUtils.isInFrontArea and both hands hold hammers
 * or both hold broadswords. A tick listener re-evaluates every bonus for every living entity. It
 * adds an attribute modifier when a pair and its config flag match, and removes it by the same
 * fixed UUID otherwise. Because the UUIDs are shared between the add and remove paths, a bonus
 * disappears on the first tick after the pair is broken or the config flag is turned off.
 */
package net.zenviria.zenviria_weaponry.handler.events;

import java.util.UUID;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.item.GauntletItem;
import net.zenviria.zenviria_weaponry.item.TessenFoldedItem;
import net.zenviria.zenviria_weaponry.item.TessenItem;
import net.zenviria.zenviria_weaponry.util.ModTags;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * With no bus given, the annotation registers the static listeners on Forge's main event bus.
 */
@Mod.EventBusSubscriber
public class DualWieldBuffHandler {

    // --- UUIDs ---
    private static final UUID RING_SPEED_UUID = UUID.fromString("4e5fc601-cf54-499c-83f5-a24561cedfce");
    /**
     * Each bonus has its own UUID, so several bonuses on one attribute, such as the various
     * attack-speed bonuses, coexist and are removed independently without touching each other.
     */
    private static final UUID CLAW_DAMAGE_UUID = UUID.fromString("6a8b2d7e-9f12-4b3a-8c9d-b7f8e2c1d5a0");
    private static final UUID BROADSWORD_KNOCKBACK_UUID = UUID.fromString("15bbdb42-c789-4561-809c-c11d0d48d95b");
    private static final UUID BROADSWORD_TOUGHNESS_UUID = UUID.fromString("a7c9e3f2-5d6b-4a1c-9f3d-8e6a2b4c7d9e");
    private static final UUID GAUNTLET_DAMAGE_UUID = UUID.fromString("771dd983-93c2-46fa-bba9-493e6aabcfc3");
    private static final UUID GAUNTLET_SPEED_UUID = UUID.fromString("004bfcb4-b8a5-4249-ba7e-744895fad5ab");
    private static final UUID KNUCKLES_SPEED_UUID = UUID.fromString("b9e4f7a3-2c1d-4e9b-8a2c-5f6d3e8b7c4a");
    private static final UUID KAMA_SPEED_UUID = UUID.fromString("c8e4a9b2-3d2e-4f8c-9b3d-6f7e4c9a8d5b");
    private static final UUID HAMMER_KNOCKBACK_UUID = UUID.fromString("d2e3f4a5-6b7c-8d9e-0f1a-2b3c4d5e6f78");
    private static final UUID TESSEN_SPEED_UUID = UUID.fromString("e1f2a3b4-c5d6-7e8f-9a0b-1c2d3e4f5a6b");
    private static final UUID TESSEN_FOLDED_DAMAGE_UUID = UUID.fromString("f2a3b4c5-d6e7-4f89-0123-456789abcdef");

    @SubscribeEvent
    public static void onDualWeaponBlockingDamage(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // The same early return as the tick handler, so damage is only changed where m_5776_() is
        // false.
        if (entity.m_9236_().m_5776_()) return;
        ItemStack mainHand = entity.m_21205_();
        ItemStack offHand = entity.m_21206_();
        float originalDamage = event.getAmount();
        // Damage with no causing entity from m_7639_() is never reduced, because the front-area
        // test needs a position to compare.
        Entity source = event.getSource().m_7639_();
        // Hammers are tested first and broadswords only in the else branch, so at most one
        // reduction applies. For example, 10 damage becomes 7 with paired hammers or 8 with paired
        // broadswords. An item in both tags gets the hammer rate.
        if(source != null && ModUtils.isInFrontArea(entity,source)) {
            if (ZenviriaWeaponryCommonConfiguration.HAMMERBONUS.get() && mainHand.m_204117_(ModTags.HAMMERS) && offHand.m_204117_(ModTags.HAMMERS)) {
                float reducedDamage = originalDamage * 0.7f;
                event.setAmount(reducedDamage);
            }
            else if (ZenviriaWeaponryCommonConfiguration.BROADSWORDBONUS.get() && mainHand.m_204117_(ModTags.BROADSWORDS) && offHand.m_204117_(ModTags.BROADSWORDS)) {
                float reducedDamage = originalDamage * 0.8f;
                event.setAmount(reducedDamage);
            }
        }
    }

    @SubscribeEvent
    public static void onDualBonusLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return; // Server-side only logic

        ItemStack mainHand = entity.m_21205_();
        ItemStack offHand = entity.m_21206_();

        // An entity lacking an attribute yields null here. Both helpers return early on null, so
        // such entities just miss that bonus.
        AttributeInstance attackSpeed = entity.m_21051_(Attributes.f_22283_);
        AttributeInstance attackDamage = entity.m_21051_(Attributes.f_22281_);
        AttributeInstance knockbackResistance = entity.m_21051_(Attributes.f_22278_);
        AttributeInstance armorToughness = entity.m_21051_(Attributes.f_22285_);

        // --- Check for each bonus combination ---

        // Rings: Increase Attack Speed
        if (ZenviriaWeaponryCommonConfiguration.RINGBONUS.get() && mainHand.m_204117_(ModTags.RINGS) && offHand.m_204117_(ModTags.RINGS)) {
            // This runs every tick. The absence check stops repeated ticks from stacking the
            // modifier, and the else branch keeps removing it for as long as the pair or flag is
            // missing.
            applyModifierIfAbsent(attackSpeed, RING_SPEED_UUID, "ring_speed", 0.5, AttributeModifier.Operation.ADDITION);
        } else {
            removeModifier(attackSpeed, RING_SPEED_UUID);
        }

        // Claws: Increase Attack Damage
        if (ZenviriaWeaponryCommonConfiguration.CLAWBONUS.get() && mainHand.m_204117_(ModTags.CLAWS) && offHand.m_204117_(ModTags.CLAWS)) {
            applyModifierIfAbsent(attackDamage, CLAW_DAMAGE_UUID, "claw_damage", 2.0, AttributeModifier.Operation.ADDITION);
        } else {
            removeModifier(attackDamage, CLAW_DAMAGE_UUID);
        }

        // Hammers: Increase Knockback Resistance
        if (ZenviriaWeaponryCommonConfiguration.HAMMERBONUS.get() && mainHand.m_204117_(ModTags.HAMMERS) && offHand.m_204117_(ModTags.HAMMERS)) {
            applyModifierIfAbsent(knockbackResistance, HAMMER_KNOCKBACK_UUID, "hammer_knockback", 0.4, AttributeModifier.Operation.ADDITION);
        } else {
            removeModifier(knockbackResistance, HAMMER_KNOCKBACK_UUID);
        }

        // Gauntlets: Increase Attack Damage and Attack Speed
        if (ZenviriaWeaponryCommonConfiguration.GAUNTLETBONUS.get() && (mainHand.m_41720_() instanceof GauntletItem) && (offHand.m_41720_() instanceof GauntletItem)) {
            applyModifierIfAbsent(attackDamage, GAUNTLET_DAMAGE_UUID, "gauntlet_damage", 2.0, AttributeModifier.Operation.ADDITION);
            applyModifierIfAbsent(attackSpeed, GAUNTLET_SPEED_UUID, "gauntlet_speed", 0.5, AttributeModifier.Operation.ADDITION);
        } else {
            removeModifier(attackDamage, GAUNTLET_DAMAGE_UUID);
            removeModifier(attackSpeed, GAUNTLET_SPEED_UUID);
        }

        // Knuckles: Increase Attack Speed
        if (ZenviriaWeaponryCommonConfiguration.KNUCKLESBONUS.get() && mainHand.m_204117_(ModTags.KNUCKLES) && offHand.m_204117_(ModTags.KNUCKLES)) {
            applyModifierIfAbsent(attackSpeed, KNUCKLES_SPEED_UUID, "knuckle_speed", 0.3, AttributeModifier.Operation.ADDITION);
        } else {
            removeModifier(attackSpeed, KNUCKLES_SPEED_UUID);
        }

        // Kamas: Increase Attack Speed
        if (ZenviriaWeaponryCommonConfiguration.KAMABONUS.get() && mainHand.m_204117_(ModTags.KAMAS) && offHand.m_204117_(ModTags.KAMAS)) {
            applyModifierIfAbsent(attackSpeed, KAMA_SPEED_UUID, "kama_speed", 0.3, AttributeModifier.Operation.ADDITION);
        } else {
            removeModifier(attackSpeed, KAMA_SPEED_UUID);
        }

        // Tessen: bonus depends on folded state
        if (ZenviriaWeaponryCommonConfiguration.TESSENBONUS.get()) {
            boolean mainIsTessen = mainHand.m_41720_() instanceof TessenItem;
            boolean mainIsFolded = mainHand.m_41720_() instanceof TessenFoldedItem;
            boolean offIsTessen = offHand.m_41720_() instanceof TessenItem;
            boolean offIsFolded = offHand.m_41720_() instanceof TessenFoldedItem;

            // Speed Bonus for Unfolded x2
            if (mainIsTessen && offIsTessen) {
                applyModifierIfAbsent(attackSpeed, TESSEN_SPEED_UUID, "tessen_speed", 0.5, AttributeModifier.Operation.ADDITION);
            } else {
                removeModifier(attackSpeed, TESSEN_SPEED_UUID);
            }

            // Damage Bonus for Folded x2
            if (mainIsFolded && offIsFolded) {
                applyModifierIfAbsent(attackDamage, TESSEN_FOLDED_DAMAGE_UUID, "tessen_folded_damage", 2.0, AttributeModifier.Operation.ADDITION);
            } else {
                removeModifier(attackDamage, TESSEN_FOLDED_DAMAGE_UUID);
            }
        } else {
            removeModifier(attackSpeed, TESSEN_SPEED_UUID);
            removeModifier(attackDamage, TESSEN_FOLDED_DAMAGE_UUID);
        }

    }

    // --- Helper Methods ---
    private static void applyModifierIfAbsent(AttributeInstance attribute, UUID uuid, String name, double amount, AttributeModifier.Operation operation) {
        if (attribute == null) return;

        // A new modifier object is built on every call. Only the UUID ties it to the one already
        // on the attribute, so the UUID must stay the same across ticks.
        AttributeModifier modifier = new AttributeModifier(uuid, name, amount, operation);
        if (!attribute.m_22109_(modifier)) { // m_22109_ = hasModifier
            attribute.m_22118_(modifier); // m_22118_ = addPermanentModifier
        }
    }

    private static void removeModifier(AttributeInstance attribute, UUID uuid) {
        if (attribute == null) return;
        // Removal goes by UUID alone, so the name, amount and operation used when adding play no
        // part here.
        attribute.m_22120_(uuid); // m_22120_ = removeModifier
    }

}
