// Stand-in for Forge's ItemAttributeModifierEvent: posted whenever a stack's attribute modifiers are read.
package net.minecraftforge.event;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;


public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final EquipmentSlot slotType;
    private final Multimap<Attribute, AttributeModifier> originalModifiers;
    private Multimap<Attribute, AttributeModifier> modifiers;

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slotType, Multimap<Attribute, AttributeModifier> modifiers) {
        this.stack = stack;
        this.slotType = slotType;
        this.originalModifiers = Multimaps.unmodifiableMultimap(modifiers);
    }

    public Multimap<Attribute, AttributeModifier> getModifiers() { return modifiers == null ? originalModifiers : Multimaps.unmodifiableMultimap(modifiers); }

    public Multimap<Attribute, AttributeModifier> getOriginalModifiers() { return originalModifiers; }

    private Multimap<Attribute, AttributeModifier> mutable() {
        if (modifiers == null) modifiers = HashMultimap.create(originalModifiers);
        return modifiers;
    }

    public boolean addModifier(Attribute attribute, AttributeModifier modifier) { return mutable().put(attribute, modifier); }

    public EquipmentSlot getSlotType() { return slotType; }

    public ItemStack getItemStack() { return stack; }
}
