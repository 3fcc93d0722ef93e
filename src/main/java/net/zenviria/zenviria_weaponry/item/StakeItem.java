/*
 * Defines an item that adds extra attribute modifiers for the main hand and reacts when it hits a
 * living entity. On a hit by a player against a target for which m_6084_() holds, it calls
 * ModUtils.isCritical. If the target's m_6336_() equals MobType.f_21641_ and m_36403_(0.5F) is at
 * least 1, it applies bonus damage of six times the player's f_22281_ value and plays a sound.
 * Unless m_7500_() holds for the player, it then passes a break chance to
 * ModUtils.handleItemBreak.
 */
package net.zenviria.zenviria_weaponry.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class StakeItem extends Item {
    
    // Bonus damage multiplier for undead enemies
    public static final float BONUS_DAMAGE_MULTIPLIER = 6.0f;
    
    // Durability loss chance configuration
    public static final float BREAK_CHANCE = 0.3f;
    public static final float UNDEAD_BREAK_CHANCE = 1.0f;
    
    // Particle effect configuration
    public static final int ITEM_BREAK_PARTICLE_COUNT = 5;

    public StakeItem() {
        super(new Item.Properties()
            .m_41487_(16)
            .m_41497_(Rarity.COMMON));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            // Only the main hand gets a newly built multimap, while other slots fall through to
            // the superclass result unchanged. The superclass entries go in first, and a multimap
            // keeps several values per key, so the two ADDITION modifiers sit beside any existing
            // ones for the same attributes.
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            
            // Add default attributes first
            builder.putAll(super.m_7167_(equipmentSlot));
            
            // Set attack damage and speed
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Item modifier", 
                0.5, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Item modifier", 
                -2.4, AttributeModifier.Operation.ADDITION));

            return builder.build();
        }
        return super.m_7167_(equipmentSlot);
    }


    // Handle bonus damage when hitting entities
    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // The superclass result is kept and returned at the end, except on the early exit below.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        
        // The pattern binding gives the player variable used below. Failing any check returns
        // false and skips both the bonus and the break handling.
        if (entity == null || sourceentity == null || !entity.m_6084_() || !(sourceentity instanceof Player player)) {
            return false;
        }
        
        // Use ModUtils to handle critical hits
        ModUtils.isCritical(player, entity, player.m_36403_(0.5F));
        
        // Check if attack is fully charged (required for bonus damage)
        boolean isFullyCharged = player.m_36403_(0.5F) >= 1.0F;
        
        Level level = entity.m_9236_();
        // This one check drives both the bonus damage and the break chance.
        boolean isUndead = entity.m_6336_() == MobType.f_21641_;
            
        // Apply bonus damage for undead if fully charged
        if (isUndead && isFullyCharged) {
            float baseDamage = (float) player.m_21133_(Attributes.f_22281_);
            // For example, an f_22281_ value of 4.0 gives 4.0 × 6.0 = 24.0 bonus.
            float bonusDamage = baseDamage * BONUS_DAMAGE_MULTIPLIER;
            ModUtils.applyBonusDamage(player, entity, itemstack, bonusDamage);
            
            // Play success sound
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12313_, SoundSource.PLAYERS, 1F, 1F);
        }
            
        // Handle durability loss for non-creative players
        if (!player.m_7500_()) {
            // An undead target always passes 1, and any other target passes 0.3.
            float breakChance = isUndead ? 1 : BREAK_CHANCE;
            ModUtils.handleItemBreak(itemstack, player, breakChance, ITEM_BREAK_PARTICLE_COUNT, "zenviria_weaponry:stake_hit");
        }
        
        return retval;
    }
    
}
