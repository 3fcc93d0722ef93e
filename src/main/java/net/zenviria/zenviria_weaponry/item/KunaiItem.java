/*
 * Defines a stackable throwing knife used both in melee and as a charged throw. Use starts on
 * right-click. On release, m_5551_ turns the hold time into power with getPowerForTime, then into
 * speed with calculateProjectileSpeed, and on the server spawns a KunaiProjectileEntity carrying a
 * copy of the stack and its source slot. Melee hits by non-creative players go through
 * ModUtils.handleItemBreak.
 */
package net.zenviria.zenviria_weaponry.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.zenviria.zenviria_weaponry.entity.KunaiProjectileEntity;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEntities;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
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

public class KunaiItem extends Item {
    /**
     * Passed as the chance argument to ModUtils.handleItemBreak on each qualifying melee hit,
     * together with the particle count below.
     */
    public static final float BREAK_CHANCE = 0.3F;
    public static final int ITEM_BREAK_PARTICLE_COUNT = 5;
    /**
     * Hold length at which getPowerForTime reaches its cap: 20 gives (1 + 2) / 3 = 1.0.
     */
    public static final int MAX_DRAW_DURATION = 20;
    /**
     * Speed bounds for calculateProjectileSpeed: power 0 gives 0.4 and power 1 gives 2.5.
     */
    public static final float MIN_PROJECTILE_SPEED = 0.4F;
    public static final float MAX_PROJECTILE_SPEED = 2.5F;

    public KunaiItem() {
        super(new Item.Properties().m_41487_(16).m_41497_(Rarity.COMMON));
    }

    @Override
    public int m_6473_() {
        return 0;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // m_5551_ subtracts its int argument from this 72000 to get the hold length it calls
        // remainingDuration.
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
        // Only the main hand gets the extra modifiers; every other slot gets the parent's map
        // unchanged.
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.putAll(super.m_7167_(equipmentSlot));
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Item modifier", 1.0, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Item modifier", -2.4, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return super.m_7167_(equipmentSlot);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        // Only begins use through m_6672_ and hands back the held stack; nothing is thrown until
        // m_5551_ runs when use ends.
        InteractionResultHolder<ItemStack> result = InteractionResultHolder.m_19096_(entity.m_21120_(hand));
        entity.m_6672_(hand);
        return result;
    }

    @Override
    public boolean m_7579_(ItemStack itemStack, LivingEntity target, LivingEntity attacker) {
        // Non-player attackers and players with f_35937_ set never roll for breakage; the method
        // returns true in every case.
        if (attacker instanceof Player player && !player.m_150110_().f_35937_) {
            ModUtils.handleItemBreak(itemStack, player, BREAK_CHANCE, ITEM_BREAK_PARTICLE_COUNT, "minecraft:item.shield.break");
        }
        return true;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int durationUsed) {
        if (entity instanceof Player player) {
            int remainingDuration = m_8105_(stack) - durationUsed;
            // Holds under 5 are dropped, and nothing spawns unless level.f_46443_ is false.
            // Example: a hold of 10 gives power (0.25 + 1.0) / 3 ≈ 0.417 and speed 0.4 + 2.1 ×
            // 0.174 ≈ 0.765.
            if (remainingDuration >= 5 && !level.f_46443_) {
                float power = getPowerForTime(remainingDuration);
                float speed = calculateProjectileSpeed(power);
                KunaiProjectileEntity projectile = new KunaiProjectileEntity(
                        ZenviriaWeaponryModEntities.KUNAI_PROJECTILE.get(), player, level, stack
                );
                // 40 is the offhand slot of the player inventory
                int slotIndex = (entity.m_7655_() == InteractionHand.MAIN_HAND) ? player.m_150109_().f_35977_ : 40;
                // The projectile keeps the slot the kunai left: the index in f_35977_ or the
                // off-hand slot, depending on m_7655_.
                projectile.setOriginalSlotIndex(slotIndex);
                if (ModUtils.isProjectileCritical(player, power)) {
                    projectile.setCritical(true);
                }
                projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);
                // Copied before m_41774_(1) runs below, so the stored item is taken from the stack
                // as it was thrown.
                projectile.setWeaponItem(stack.m_41777_());
                // Creative throws are marked CREATIVE_ONLY and also skip the m_41774_ call below.
                if (player.m_150110_().f_35937_) {
                    projectile.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                }
                level.m_7967_(projectile);
                // Looked up on every throw; if the mod sound is not registered,
                // SoundEvents.f_12520_ plays instead.
                SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:kunai_throw"));
                level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), 
                        shootSound != null ? shootSound : SoundEvents.f_12520_, 
                        SoundSource.PLAYERS, 1.0F, 1.0F);
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                // The stat is awarded for every throw, creative ones included.
                player.m_36246_(Stats.f_12982_.m_12902_(this));
            }
        }
    }

    /**
     * Uses p = duration / 20 and returns (p² + 2p) / 3, capped at 1.0. Example: 5 gives p 0.25 and
     * (0.0625 + 0.5) / 3 = 0.1875; any value from 20 up returns 1.0.
     */
    public static float getPowerForTime(int duration) {
        float power = (float) duration / MAX_DRAW_DURATION;
        power = (power * power + power * 2.0F) / 3.0F;
        return Math.min(power, 1.0F);
    }

    /**
     * Squaring keeps weak throws near the floor: power 0.5 gives 0.4 + 2.1 × 0.25 = 0.925.
     */
    private float calculateProjectileSpeed(float power) {
        final float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        float scaledPower = power * power;
        return MIN_PROJECTILE_SPEED + (speedRange * scaledPower);
    }
}
