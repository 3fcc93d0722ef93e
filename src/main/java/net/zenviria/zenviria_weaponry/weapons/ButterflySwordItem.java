/*
 * Gives a sword an attack-speed bonus that grows with each hit and resets after a run of charged
 * hits, with all state kept in the stack's NBT. m_7579_ counts charged hits through
 * incrementHitCounter and then always runs updateItemNbt. updateItemNbt either adds 0.2 to the
 * stored speed value or, once the count reaches 4, sets both values back to zero.
 * getAttributeModifiers reads the stored value back and adds it for the main hand.
 */
package net.zenviria.zenviria_weaponry.weapons;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class ButterflySwordItem extends SwordItem {
    private static final String NBT_HITS = "ButterflyHits";
    private static final String NBT_SPEED_MOD = "ButterflySpeedMod";
    /**
     * This fixed UUID lets the speed modifier be matched and replaced across calls rather than
     * stacking.
     */
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("FA233E1C-5F8C-4180-4865-B01BBCCE9785");

    public ButterflySwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> baseModifiers = super.getAttributeModifiers(slot, stack);
        // The base modifiers are copied into a new HashMultimap so that adding the speed entry
        // does not touch the map returned by super.
        Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create(baseModifiers);

        if (slot == EquipmentSlot.MAINHAND) {
            float speedMod = stack.m_41784_().m_128457_(NBT_SPEED_MOD);
            // A stored value of zero, which is also what a missing key reads as, adds no modifier
            // at all.
            if (speedMod != 0) {
                modifiers.put(Attributes.f_22283_, new AttributeModifier(
                        SPEED_MODIFIER_UUID,
                        "Butterfly speed modifier",
                        speedMod,
                        AttributeModifier.Operation.ADDITION));
            }
        }

        return modifiers;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        if (entity == null || sourceentity == null) {
            return false;
        }

        // The null check runs before super here, so null arguments never reach the base behaviour.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);

        boolean isFullyCharged = sourceentity instanceof Player && ((Player) sourceentity).m_36403_(0.5F) >= 1.0F;
        
        if (isFullyCharged) {
            incrementHitCounter(itemstack);
        }

        // This runs on every hit, so an uncharged hit still raises the speed value without
        // advancing the hit count.
        updateItemNbt(itemstack);

        return retval;
    }

    private void incrementHitCounter(ItemStack itemstack) {
        CompoundTag nbt = itemstack.m_41784_();
        int hits = nbt.m_128451_(NBT_HITS) + 1;
        nbt.m_128405_(NBT_HITS, hits);
    }

    private void updateItemNbt(ItemStack itemstack) {
        CompoundTag nbt = itemstack.m_41784_();
        int hits = nbt.m_128451_(NBT_HITS);
        float currentSpeedMod = nbt.m_128457_(NBT_SPEED_MOD);
        
        // Worked run from empty NBT with charged hits: the counts 1, 2 and 3 leave the speed at
        // 0.2, 0.4 and 0.6; the fourth hit reaches 4 and resets both to 0.
        if (hits >= 4) {
            hits = 0;
            currentSpeedMod = 0.0f;
        } else {
            currentSpeedMod += 0.2f;
        }

        nbt.m_128405_(NBT_HITS, hits);
        nbt.m_128350_(NBT_SPEED_MOD, currentSpeedMod);
        // The same tag object is written back onto the stack after both keys are updated.
        itemstack.m_41751_(nbt);
    }

    /**
     * These two accessors expose the NBT key names to other code that needs to read or clear the
     * same keys.
     */
    public static String getNbtHitsKey() {
        return NBT_HITS;
    }

    public static String getNbtSpeedModKey() {
        return NBT_SPEED_MOD;
    }

}
