// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, made on first use
// with the attribute's default as base value.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.Multimap;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    /** getInstance */
    public AttributeInstance m_22146_(Attribute attribute) { return instances.computeIfAbsent(attribute, AttributeInstance::new); }

    /** getValue */
    public double m_22181_(Attribute attribute) { return m_22146_(attribute).m_22135_(); }

    /** removeAttributeModifiers */
    public void m_22161_(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((a, m) -> m_22146_(a).m_22130_(m));
    }

    /** addTransientAttributeModifiers (replaces a modifier of the same UUID) */
    public void m_22178_(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((a, m) -> {
            AttributeInstance instance = m_22146_(a);
            instance.m_22130_(m);
            instance.m_22118_(m);
        });
    }
}
