/*
 * Harmful status effect: m_6385_ adds MULTIPLY_TOTAL modifiers of -1.0 to attack speed and
 * movement speed and plays one sound, and m_6386_ removes them and plays another. Both methods use
 * the same two fixed UUIDs, so removal finds exactly the modifiers that were added. A repeated
 * m_6385_ call replaces an existing modifier with the same UUID instead of adding a second one.
 */
package net.zenviria.zenviria_weaponry.potion;

import java.util.UUID;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class KnockedUpMobEffect extends MobEffect {
    /**
     * Fixed identifiers for this effect's modifiers; changing either would leave modifiers added
     * before the change unremovable by m_6386_.
     */
    private static final UUID ATTACK_SPEED_UUID = UUID.fromString("8594af9b-10dd-4937-b797-58d3eb778908");
    private static final UUID MOVEMENT_SPEED_UUID = UUID.fromString("65607ab0-4fa4-41cc-9538-49a030c6319e");

    public KnockedUpMobEffect() {
        super(MobEffectCategory.HARMFUL, 0x999999);
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        if (entity == null) return;

        // MULTIPLY_TOTAL scales the final value by 1 + (-1.0) = 0, so a movement speed of 0.1
        // becomes 0.
        applyOrUpdateModifier(entity, Attributes.f_22283_, ATTACK_SPEED_UUID, "Knocked Up Attack Speed", -1.0);
        applyOrUpdateModifier(entity, Attributes.f_22279_, MOVEMENT_SPEED_UUID, "Knocked Up Movement Speed", -1.0);

        ModUtils.playSound(entity, "zenviria_weaponry:knocked_up_started");
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        if (entity == null) return;

        removeModifier(entity, Attributes.f_22283_, ATTACK_SPEED_UUID);
        removeModifier(entity, Attributes.f_22279_, MOVEMENT_SPEED_UUID);

        ModUtils.playSound(entity, "zenviria_weaponry:knocked_up_expires");
    }

    /**
     * Returns true for every duration and amplifier; the amplifier is ignored throughout, so all
     * levels get the same -1.0 modifiers.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    private void applyOrUpdateModifier(LivingEntity entity, Attribute attribute, UUID uuid, String name, double value) {
        AttributeInstance attributeInstance = entity.m_21051_(attribute);
        // Entities without the attribute give null here and are skipped.
        if (attributeInstance != null) {
            AttributeModifier existingModifier = attributeInstance.m_22111_(uuid);
            // Removing first means a repeated call leaves exactly one modifier under this UUID.
            if (existingModifier != null) {
                attributeInstance.m_22120_(uuid);
            }
            attributeInstance.m_22118_(new AttributeModifier(uuid, name, value, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    private void removeModifier(LivingEntity entity, Attribute attribute, UUID uuid) {
        AttributeInstance attributeInstance = entity.m_21051_(attribute);
        if (attributeInstance != null) {
            attributeInstance.m_22120_(uuid);
        }
    }
}
