/*
 * A stackable stone that works both as a melee weapon and as a thrown projectile. m_7203_ calls
 * m_6672_ on the player for the hand. m_5551_ then turns 72000 minus its int argument into a power
 * through getPowerForTime and turns that power into a launch speed with calculateProjectileSpeed.
 * When level.f_46443_ is false, it spawns a SharpStoneProjectileEntity carrying the source slot,
 * the crit flag and the weapon item. Player melee hits may break the stone through
 * ModUtils.handleItemBreak, using BREAK_CHANCE and ITEM_BREAK_PARTICLE_COUNT. m_7167_ adds
 * main-hand attribute modifiers on top of the inherited ones.
 */
package net.zenviria.zenviria_weaponry.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.zenviria.zenviria_weaponry.entity.SharpStoneProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class SharpStoneItem extends Item {
    public static final float BREAK_CHANCE = 0.3f; // 30% chance to break when hitting a mob
    public static final int ITEM_BREAK_PARTICLE_COUNT = 5;
    private static final int MAX_DRAW_DURATION = 20; // 1 second to fully draw back
    /**
     * Speed bounds for calculateProjectileSpeed. m_5551_ never reaches the 0.3 floor, because its
     * smallest accepted hold of 5 ticks gives power 0.1875 and a speed of about 0.377.
     */
    private static final float MIN_PROJECTILE_SPEED = 0.3f;
    private static final float MAX_PROJECTILE_SPEED = 2.5f;
    
    public SharpStoneItem() {
        super(new Item.Properties()
                .m_41487_(16)
                .m_41497_(Rarity.COMMON));
    }
    
    @Override
    public int m_6473_() {
        return 0;
    }
    
    @Override
    public int m_8105_(ItemStack stack) {
        // m_5551_ subtracts its int argument from this 72000, so changing it shifts every computed
        // power.
        return 72000;
    }
    
    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.SPEAR;
    }
    
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        // Main hand only: the inherited modifiers are copied in first, then 1.5 is added to
        // f_22281_ and -2.4 to f_22283_. Every other slot gets super's map unchanged.
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.putAll(super.m_7167_(equipmentSlot));

            builder.put(Attributes.f_22281_, new AttributeModifier(
                f_41374_,
                "Item modifier",
                1.5,
                AttributeModifier.Operation.ADDITION
            ));

            builder.put(Attributes.f_22283_, new AttributeModifier(
                f_41375_,
                "Item modifier",
                -2.4,
                AttributeModifier.Operation.ADDITION
            ));

            return builder.build();
        }
        return super.m_7167_(equipmentSlot);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = InteractionResultHolder.m_19096_(entity.m_21120_(hand));
        entity.m_6672_(hand);
        return result;
    }

    @Override
    public boolean m_7579_(ItemStack itemStack, LivingEntity target, LivingEntity attacker) {
        // Breaking applies only to player attackers whose m_150110_().f_35937_ flag is false; the
        // method returns true either way.
        if (attacker instanceof Player && !((Player) attacker).m_150110_().f_35937_) {
            Player player = (Player) attacker;
            ModUtils.handleItemBreak(itemStack, player, BREAK_CHANCE, ITEM_BREAK_PARTICLE_COUNT, "zenviria_weaponry:sharp_stone_hit");
        }
        return true;
    }
    
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int durationUsed) {
        if (!(entity instanceof Player)) return;
        
        Player player = (Player) entity;
        // Example: an argument of 71990 gives 10 ticks, power 0.4167 and a speed of about 0.68.
        // Below 5 the method returns with nothing thrown.
        int remainingDuration = this.m_8105_(stack) - durationUsed;
        if (remainingDuration < 5) return;
        
        if (!level.f_46443_) {
            float power = getPowerForTime(remainingDuration);
            float speed = calculateProjectileSpeed(power);
            SharpStoneProjectileEntity projectile = new SharpStoneProjectileEntity(
                ZenviriaWeaponryModEntities.SHARP_STONE_PROJECTILE.get(),
                player,
                level,
                stack
            );
            
            // The main hand records the inventory's f_35977_; any other hand records the fixed
            // index 40.
            int slotIndex = entity.m_7655_() == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40;
            projectile.setOriginalSlotIndex(slotIndex);
            
            if (ModUtils.isProjectileCritical(player, power)) {
                projectile.setCritical(true);
            }
            
            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, speed, 1.0f);
            // Read from stack here, before m_41774_(1) further down changes it.
            projectile.setWeaponItem(stack.m_41777_());
            
            // The same flag also skips the m_41774_(1) below, so in that case the stack keeps its
            // count.
            if (player.m_150110_().f_35937_) {
                projectile.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            }
            
            level.m_7967_(projectile);
            
            // A null lookup falls back to SoundEvents.f_12445_, so a missing sound entry does not
            // stop the throw.
            SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:sharp_stone_fired"));
            level.m_6263_(null, 
                projectile.m_20185_(), 
                projectile.m_20186_(), 
                projectile.m_20189_(),
                shootSound != null ? shootSound : SoundEvents.f_12445_, 
                SoundSource.PLAYERS, 1.0f, 1.0f);
            
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            
            player.m_36246_(Stats.f_12982_.m_12902_(this));
        }
    }
    
    /**
     * Divides by MAX_DRAW_DURATION, applies (p*p + 2p)/3 and caps the result at 1. So 5 ticks give
     * 0.1875, 10 give 0.4167 and 20 give exactly 1, while 40 would give 2.667 before the cap.
     */
    public static float getPowerForTime(int duration) {
        float power = (float) duration / MAX_DRAW_DURATION;
        power = (power * power + power * 2.0F) / 3.0F;
        return Math.min(power, 1.0F);
    }

    /**
     * Computes speed = 0.3 + 2.2 * power², so speed rises slowly at low power: power 0.5 gives
     * 0.85 and power 1 gives 2.5.
     */
    private float calculateProjectileSpeed(float power) {
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        float scaledPower = power * power;
        return MIN_PROJECTILE_SPEED + (speedRange * scaledPower);
    }
}
