/*
 * Applies and removes attack damage, attack speed and movement speed penalties on a living entity
 * each tick based on what it holds in each hand. onDualHandDebuffLivingTick reads both held stacks
 * and the three attribute instances, then runs three independent checks. For each check it either
 * adds a modifier set through applyModifierIfAbsent or strips that set through removeModifier. The
 * penalties therefore follow the hands from tick to tick, and no state is kept outside the
 * entity's own attributes.
 */
package net.zenviria.zenviria_weaponry.handler.events;

import java.util.UUID;

import net.zenviria.zenviria_weaponry.util.ModTags;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DualWieldDebuffHandler {

    /**
     * Fixed UUIDs let the same modifier be found and removed on a later tick. Each penalty needs
     * its own UUID so that the sets can be added and taken off independently.
     */
    private static final UUID HEAVYHANDED_ATTACK_DAMAGE_UUID = UUID.fromString("a1b2c3d4-e5f6-4a7b-8c0d-2e3f4a5b6c7d");
    private static final UUID HEAVYHANDED_ATTACK_SPEED_UUID = UUID.fromString("b2c3d4e5-f6a7-4b8c-9d0e-3f4a5b6c7d8e");
    private static final UUID HEAVYHANDED_MOVEMENT_SPEED_UUID = UUID.fromString("f0a1b2c3-d4e5-4f6a-9b0c-1d2e3f4a5b6c");

    /**
     * Kept separate from the both-heavy UUIDs so that the mixed-hand penalties never collide with
     * them on the same attribute.
     */
    private static final UUID HEAVYHANDED_INVALID_OFFHAND_ATTACK_DAMAGE_UUID = UUID.fromString("d0e1f2a3-b4c5-4d6e-9f7a-1b2c3d4e5f6a");
    private static final UUID HEAVYHANDED_INVALID_OFFHAND_ATTACK_SPEED_UUID = UUID.fromString("e1f2a3b4-c5d6-4e7f-a0b8-2c3d4e5f6a7b");
    private static final UUID HEAVYHANDED_INVALID_MAINHAND_ATTACK_DAMAGE_UUID = UUID.fromString("a3b4c5d6-e7f8-4a9b-8c0d-4e5f6a7b8c9d");
    private static final UUID HEAVYHANDED_INVALID_MAINHAND_ATTACK_SPEED_UUID = UUID.fromString("b4c5d6e7-f8a9-4b0c-9d1e-5f6a7b8c9d0e");

    private static final UUID HEAVYHANDED_INVALID_OFFHAND_MOVEMENT_SPEED_UUID = UUID.fromString("c5d6e7f8-a9b0-4c1d-9e2f-6a7b8c9d0e1f");
    private static final UUID HEAVYHANDED_INVALID_MAINHAND_MOVEMENT_SPEED_UUID = UUID.fromString("d6e7f8a9-b0c1-4d2e-9f3a-7b8c9d0e1f2a");

    /**
     * Registered on the Forge event bus through the class annotation, and runs for every living
     * entity, not only players.
     */
    @SubscribeEvent
    public static void onDualHandDebuffLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();

        // When level.m_5776_() is true the handler stops here, so no modifier is added or removed
        // for that call.
        if (level.m_5776_()) return;

        ItemStack mainHand = entity.m_21205_();
        ItemStack offHand = entity.m_21206_();

        AttributeInstance movementSpeed = entity.m_21051_(Attributes.f_22279_);
        AttributeInstance attackDamage = entity.m_21051_(Attributes.f_22281_);
        AttributeInstance attackSpeed = entity.m_21051_(Attributes.f_22283_);

        // The three checks are mutually exclusive: this one needs a HEAVYHANDED off hand, the
        // second needs it not HEAVYHANDED, and the third needs a non-HEAVYHANDED main hand. At
        // most one penalty set is active per tick.
        if (mainHand.m_204117_(ModTags.HEAVYHANDED) && offHand.m_204117_(ModTags.HEAVYHANDED)) {
            // MULTIPLY_TOTAL scales the final value by (1 + amount). For example, attack damage 10
            // becomes 10 × 0.3 = 3, and movement speed 0.1 becomes 0.08.
            applyModifierIfAbsent(attackDamage, HEAVYHANDED_ATTACK_DAMAGE_UUID, "heavyhanded_attack_damage_debuff", -0.7, AttributeModifier.Operation.MULTIPLY_TOTAL);
            applyModifierIfAbsent(attackSpeed, HEAVYHANDED_ATTACK_SPEED_UUID, "heavyhanded_attack_speed_debuff", -0.7, AttributeModifier.Operation.MULTIPLY_TOTAL);
            applyModifierIfAbsent(movementSpeed, HEAVYHANDED_MOVEMENT_SPEED_UUID, "heavyhanded_movement_debuff", -0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
        } else {
            removeModifier(attackDamage, HEAVYHANDED_ATTACK_DAMAGE_UUID);
            removeModifier(attackSpeed, HEAVYHANDED_ATTACK_SPEED_UUID);
            removeModifier(movementSpeed, HEAVYHANDED_MOVEMENT_SPEED_UUID);
        }

        // A HEAVYHANDED main hand paired with an off-hand weapon outside the heavy, greathammer,
        // buster and hammer tags counts as invalid. The -0.5 amount halves the value, so 10 damage
        // becomes 5.
        if (mainHand.m_204117_(ModTags.HEAVYHANDED) && ModUtils.isItemWeapon(offHand) && !offHand.m_204117_(ModTags.HEAVYHANDED) && !offHand.m_204117_(ModTags.GREATHAMMERS) && !offHand.m_204117_(ModTags.BUSTERS) && !offHand.m_204117_(ModTags.HAMMERS)) {
            applyModifierIfAbsent(attackDamage, HEAVYHANDED_INVALID_OFFHAND_ATTACK_DAMAGE_UUID, "heavyhanded_invalid_offhand_attack_damage_debuff", -0.50, AttributeModifier.Operation.MULTIPLY_TOTAL);
            applyModifierIfAbsent(attackSpeed, HEAVYHANDED_INVALID_OFFHAND_ATTACK_SPEED_UUID, "heavyhanded_invalid_offhand_attack_speed_debuff", -0.50, AttributeModifier.Operation.MULTIPLY_TOTAL);
            applyModifierIfAbsent(movementSpeed, HEAVYHANDED_INVALID_OFFHAND_MOVEMENT_SPEED_UUID, "heavyhanded_invalid_offhand_movement_debuff", -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        } else {
            removeModifier(attackDamage, HEAVYHANDED_INVALID_OFFHAND_ATTACK_DAMAGE_UUID);
            removeModifier(attackSpeed, HEAVYHANDED_INVALID_OFFHAND_ATTACK_SPEED_UUID);
            removeModifier(movementSpeed, HEAVYHANDED_INVALID_OFFHAND_MOVEMENT_SPEED_UUID);
        }

        // This mirrors the previous check with the hands swapped. It uses its own UUIDs, so
        // switching hands removes one set and applies the other.
        if (offHand.m_204117_(ModTags.HEAVYHANDED) && ModUtils.isItemWeapon(mainHand) && !mainHand.m_204117_(ModTags.HEAVYHANDED) && !mainHand.m_204117_(ModTags.GREATHAMMERS) && !mainHand.m_204117_(ModTags.BUSTERS) && !mainHand.m_204117_(ModTags.HAMMERS)) {
            applyModifierIfAbsent(attackDamage, HEAVYHANDED_INVALID_MAINHAND_ATTACK_DAMAGE_UUID, "heavyhanded_invalid_mainhand_attack_damage_debuff", -0.50, AttributeModifier.Operation.MULTIPLY_TOTAL);
            applyModifierIfAbsent(attackSpeed, HEAVYHANDED_INVALID_MAINHAND_ATTACK_SPEED_UUID, "heavyhanded_invalid_mainhand_attack_speed_debuff", -0.50, AttributeModifier.Operation.MULTIPLY_TOTAL);
            applyModifierIfAbsent(movementSpeed, HEAVYHANDED_INVALID_MAINHAND_MOVEMENT_SPEED_UUID, "heavyhanded_invalid_mainhand_movement_debuff", -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        } else {
            removeModifier(attackDamage, HEAVYHANDED_INVALID_MAINHAND_ATTACK_DAMAGE_UUID);
            removeModifier(attackSpeed, HEAVYHANDED_INVALID_MAINHAND_ATTACK_SPEED_UUID);
            removeModifier(movementSpeed, HEAVYHANDED_INVALID_MAINHAND_MOVEMENT_SPEED_UUID);
        }
    }

    /**
     * Used every tick while a condition holds, so it must not stack the modifier.
     */
    private static void applyModifierIfAbsent(AttributeInstance attribute, UUID uuid, String name, double amount, AttributeModifier.Operation operation) {
        if (attribute != null) {
            AttributeModifier modifier = new AttributeModifier(uuid, name, amount, operation);
            // The presence check is by UUID only. An existing modifier with the same UUID stays as
            // it is even if name or amount differ, so changing an amount takes effect only after
            // the old one is removed.
            if (attribute.m_22111_(uuid) == null) {
                attribute.m_22118_(modifier);
            }
        }
    }

    /**
     * A null attribute instance is skipped, just as it is when applying, so entities lacking an
     * attribute are left alone.
     */
    private static void removeModifier(AttributeInstance attribute, UUID uuid) {
        if (attribute != null) {
            attribute.m_22120_(uuid);
        }
    }
}
