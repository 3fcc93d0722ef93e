/*
 * A throwable explosive held like a charge. m_7203_ starts the use, and on release m_5551_ turns
 * the hold length into a power from 0 to 1, then into a speed between 0.6 and 1.5. It spawns a
 * DynamiteProjectileEntity carrying the source slot, plays a sound and consumes one item. Melee
 * hits instead have a 20% chance to call ModUtils.triggerExplosion and consume one item.
 */
package net.zenviria.zenviria_weaponry.item;

import net.zenviria.zenviria_weaponry.entity.DynamiteProjectileEntity;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class DynamiteItem extends Item {

    /**
     * Compared with a draw from f_46441_.m_188500_; a draw below 0.2 explodes.
     */
    private static final double EXPLOSION_PROBABILITY = 0.2;
    /**
     * The hold count at which getPowerForTime first reaches 1.
     */
    private static final int MAX_DRAW_DURATION = 20;
    private static final float MIN_PROJECTILE_SPEED = 0.6F;
    private static final float MAX_PROJECTILE_SPEED = 1.5F;

    public DynamiteItem() {
        super(new Item.Properties().m_41487_(16).m_41497_(Rarity.COMMON));
    }

    @Override
    public int m_6473_() {
        return 0;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.SPEAR;
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        return 72000;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player entity, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = InteractionResultHolder.m_19096_(entity.m_21120_(hand));
        entity.m_6672_(hand);
        return result;
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity target, LivingEntity attacker) {
        // Only runs where f_46443_ is false; true is returned only on the explosion path, and
        // every other hit returns false.
        if (!attacker.m_9236_().f_46443_ && attacker.m_9236_().f_46441_.m_188500_() < EXPLOSION_PROBABILITY) {
            ModUtils.triggerExplosion(attacker);

            if (attacker instanceof Player player && !player.m_7500_()) {
                itemstack.m_41774_(1);
            }

            return true;
        }
        return false;
    }

    @Override
    public void m_5551_(ItemStack itemstack, Level level, LivingEntity entity, int durationUsed) {
        if (entity instanceof Player player) {
            // Computed as 72000 minus durationUsed, and used as the hold time in everything below.
            int remainingDuration = m_8105_(itemstack) - durationUsed;

            // A value below 5 throws nothing and leaves the stack unchanged.
            if (remainingDuration >= 5 && !level.f_46443_) {
                float power = getPowerForTime(remainingDuration);
                float speed = calculateProjectileSpeed(power);
                DynamiteProjectileEntity projectile = new DynamiteProjectileEntity(level, player, itemstack);
                // The main hand stores the inventory's f_35977_ index; any other hand stores 40.
                int slotIndex = entity.m_7655_() == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40;
                projectile.setOriginalSlotIndex(slotIndex);
                projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);

                // The same f_35937_ flag also skips the shrink below, so such a throw limits
                // pickup to CREATIVE_ONLY instead of costing an item.
                if (player.m_150110_().f_35937_) {
                    projectile.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                }

                level.m_7967_(projectile);
                // If the registry returns null for this id, SoundEvents.f_12520_ is played
                // instead.
                SoundEvent shootSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_weaponry:dynamite_fired"));
                level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                        shootSound != null ? shootSound : SoundEvents.f_12520_,
                        SoundSource.PLAYERS, 1.0F, 1.0F);

                if (!player.m_150110_().f_35937_) {
                    itemstack.m_41774_(1);
                }
                // Awarded on every successful throw, including those that consume nothing.
                player.m_36246_(Stats.f_12982_.m_12902_(this));
            }
        }
    }

    /**
     * Eases linearly scaled progress along (p² + 2p) / 3, capped at 1. For example, 10 gives p =
     * 0.5 and power 0.4167, 5 gives 0.1875, and 20 or more gives 1.
     */
    public static float getPowerForTime(int duration) {
        float progress = (float) duration / (float) MAX_DRAW_DURATION;
        progress = (progress * progress + progress * 2.0F) / 3.0F;
        return Math.min(progress, 1.0F);
    }

    /**
     * Squares the power before scaling it across the 0.9 range. For example, power 0.4167 gives
     * 0.6 + 0.9 × 0.1736 ≈ 0.756, and power 1 gives 1.5.
     */
    private float calculateProjectileSpeed(float power) {
        float speedRange = MAX_PROJECTILE_SPEED - MIN_PROJECTILE_SPEED;
        float scaledPower = power * power;
        return MIN_PROJECTILE_SPEED + (speedRange * scaledPower);
    }
}
