package net.zenviria.zenviria_weaponry.potion;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

/**
 * An effect of the mod that is its category and colour. With a sound name it plays
 * "zenviria_weaponry:<sound>_started" when it starts and "_expires" when it ends, as
 * KnockedUpMobEffect does.
 */
public class WeaponryMobEffect extends MobEffect {
    private final String sound;

    public WeaponryMobEffect(MobEffectCategory category, int color, String sound) {
        super(category, color);
        this.sound = sound;
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        if (entity != null && sound != null) ModUtils.playSound(entity, "zenviria_weaponry:" + sound + "_started");
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        if (entity != null && sound != null) ModUtils.playSound(entity, "zenviria_weaponry:" + sound + "_expires");
    }
}
