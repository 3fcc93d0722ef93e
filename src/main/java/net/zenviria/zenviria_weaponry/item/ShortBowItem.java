/*
 * Defines a bow with two firing paths. m_5922_ fires through shootArrow for players and skeletons
 * with fixed speed, and every such arrow is critical. m_5551_ fires for players only, with a speed
 * set by the charge: m_8105_ minus ticks, adjusted by ForgeEventFactory.onArrowLoose and scaled by
 * m_40661_. Both paths apply enchantment levels, damage the bow by one and play a sound. They also
 * consume one arrow unless the player is creative or the ammo is infinite. The value m_8105_
 * returns depends on the SHORTBOWAUTO setting.
 */
package net.zenviria.zenviria_weaponry.item;

import javax.annotation.ParametersAreNonnullByDefault;

import net.zenviria.zenviria_weaponry.configuration.ZenviriaWeaponryCommonConfiguration;
import net.zenviria.zenviria_weaponry.init.ZenviriaWeaponryModEnchantments;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

public class ShortBowItem extends BowItem {
    /**
     * Rewritten from config on each m_8105_ and m_5922_ call. It is read only in m_8105_, right
     * after being set, so no value carries over between calls.
     */
    private boolean isShortbowAuto = false;
    /**
     * m_40661_ divides by the literal 20.0F rather than by this constant.
     */
    public static final float MAX_DRAW_DURATION = 20.0F;
    /**
     * m_5551_ multiplies the charge power by this, so a full charge gives speed 1.5.
     */
    public static final float MAX_VELOCITY = 1.5F;

    public static final int DEFAULT_RANGE = 10;


    public ShortBowItem() {
        super(new Properties().m_41503_(284).m_41497_(Rarity.COMMON));
    }

    @Override
    public int m_6473_() {
        return 15;
    }

    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Returns 30 with SHORTBOWAUTO on and 72000 otherwise. m_5551_ subtracts ticks from this
        // value to get the charge.
        this.isShortbowAuto = ZenviriaWeaponryCommonConfiguration.SHORTBOWAUTO.get();
        if (this.isShortbowAuto) {
            return 30;
        } else {
            return 72000;
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entityLiving) {
        // Shots happen only when level.f_46443_ is false, and only for a Player or
        // AbstractSkeleton user. The same stack is returned in every case.
        if (!level.f_46443_) {
            if (entityLiving instanceof Player) {
                Player player = (Player) entityLiving;
                this.isShortbowAuto = ZenviriaWeaponryCommonConfiguration.SHORTBOWAUTO.get();

                shootArrow(stack, level, player, 1.0F);
            } else if (entityLiving instanceof AbstractSkeleton) {
                AbstractSkeleton skeleton = (AbstractSkeleton) entityLiving;
                this.isShortbowAuto = ZenviriaWeaponryCommonConfiguration.SHORTBOWAUTO.get();

                shootArrow(stack, level, skeleton, 1.0F);
            }
        }
        return stack;
    }

    private void shootArrow(ItemStack itemStack, Level level, LivingEntity living, float velocity) {
        // When this is true, a shot goes ahead even if no ammo was found. arrowStack may then be
        // empty, and the cast below falls back to the ArrowItem of Items.f_42412_.
        boolean infinite = (living instanceof Player && ((Player) living).m_150110_().f_35937_) ||
                EnchantmentHelper.m_44843_(Enchantments.f_44952_, itemStack) > 0;
        ItemStack arrowStack = living.m_6298_(itemStack);

        if (!arrowStack.m_41619_() || infinite) {
            if (!level.f_46443_) {
                ArrowItem arrowItem = (ArrowItem) (arrowStack.m_41720_() instanceof ArrowItem ? arrowStack.m_41720_() : Items.f_42412_);
                // Only players can get this flag. The cast of living to Player is reached only
                // after the instanceof check succeeds, because && short-circuits.
                boolean infiniteArrow = living instanceof Player && (((Player) living).m_150110_().f_35937_ ||
                        arrowItem.isInfinite(arrowStack, itemStack, (Player) living));
                AbstractArrow arrow = arrowItem.m_6394_(level, arrowStack, living);

                // Speed 2.0F and the critical flag are fixed here, unlike m_5551_, where both
                // depend on the charge power.
                if (living instanceof Player) {
                    Player player = (Player) living;
                    arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.0F, 1.0F);  // Velocity for player shooting
                    arrow.m_36762_(true);  // Make the arrow critical
                } else if (living instanceof AbstractSkeleton) {
                    arrow.m_37251_(living, living.m_146909_(), living.m_146908_(), 0.0F, 2.0F, 1.0F);  // Velocity for skeleton shooting
                    arrow.m_36762_(true);  // Make the arrow critical
                    arrow.m_36781_(0.5);   // Lower arrow damage for skeleton arrows
                }

                int aftermathLevel = EnchantmentHelper.m_44843_(ZenviriaWeaponryModEnchantments.AFTERMATH.get(), itemStack);
                // The key is written only when the enchantment is present, so a missing
                // "AftermathLevel" entry means level 0.
                if (aftermathLevel > 0) {
                    arrow.getPersistentData().m_128405_("AftermathLevel", aftermathLevel);
                }

                // Apply enchantment effects: Power
                int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, itemStack);
                // This is added even at level 0. Level 0 adds 0.4, and level 3 adds 0.4 * 3 + 0.4
                // = 1.6.
                double damageModifier = 0.4 * (double) powerLevel + 0.4D;
                arrow.m_36781_(arrow.m_36789_() + damageModifier);

                // Apply enchantment effects: Punch
                int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, itemStack);
                if (punchLevel > 0) {
                    arrow.m_36735_(punchLevel);
                }

                // Apply enchantment effects: Flame
                if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, itemStack) > 0) {
                    arrow.m_20254_(20); // Set the arrow on fire
                }


                level.m_7967_(arrow);
                // The bow is damaged by one point per shot, after the arrow has been spawned.
                itemStack.m_41622_(1, living, (living1) -> {
                    living1.m_21190_(living.m_7655_());
                });

                // Handle infinite arrow scenario for players
                if (infiniteArrow || (living instanceof Player && ((Player) living).m_150110_().f_35937_ &&
                        (arrowStack.m_150930_(Items.f_42737_) || arrowStack.m_150930_(Items.f_42738_)))) {
                    arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                }

                // Shooting sound
                level.m_6263_(null, living.m_20185_(), living.m_20186_(), living.m_20189_(),
                        SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.0F / (level.m_213780_().m_188501_() * 0.4F + 1.2F) + 0.5F);

                // Shrink arrow stack if not in creative mode
                if (!infiniteArrow && living instanceof Player && !((Player) living).m_150110_().f_35937_) {
                    if (living instanceof Player) {
                        arrowStack.m_41774_(1);
                        if (arrowStack.m_41619_()) {
                            ((Player) living).m_150109_().m_36057_(arrowStack);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fires for players only; for any other entity this method does nothing. Example: with
     * SHORTBOWAUTO off and ticks at 71990, the charge is 72000 - 71990 = 10.
     */
    @Override
    @ParametersAreNonnullByDefault
    public void m_5551_(ItemStack itemStack, Level level, LivingEntity living, int ticks) {
        if (living instanceof Player) {
            Player player = (Player) living;
            boolean creativeOrInfinity = player.m_150110_().f_35937_ ||
                    EnchantmentHelper.m_44843_(Enchantments.f_44952_, itemStack) > 0;
            ItemStack ammo = player.m_6298_(itemStack);

            int charge = this.m_8105_(itemStack) - ticks;
            // The Forge event can rewrite the charge. A negative result cancels the shot before
            // any ammo is touched.
            charge = ForgeEventFactory.onArrowLoose(itemStack, level, player, charge, !ammo.m_41619_() || creativeOrInfinity);
            if (charge < 0) return;

            if (!ammo.m_41619_() || creativeOrInfinity) {
                // With no ammo but creative mode or Infinity, a new Items.f_42412_ stack is used,
                // so shrinking it later affects no inventory item.
                if (ammo.m_41619_()) {
                    ammo = new ItemStack(Items.f_42412_);
                }

                // Resolves to this class's static m_40661_. A charge of 10 gives about 0.417, and
                // 20 or more gives 1.0.
                float power = m_40661_(charge);

                // Below 0.1, nothing is fired or consumed. A charge of 2 gives 0.07 and 3 gives
                // 0.1075, so at least 3 ticks are needed.
                if (!((double)power < 0.1D)) {
                    boolean infiniteArrow = (player.m_150110_().f_35937_ ||
                            (ammo.m_41720_() instanceof ArrowItem && ((ArrowItem)ammo.m_41720_()).isInfinite(ammo, itemStack, player)));

                    if (!level.f_46443_) {
                        ArrowItem arrowItem = (ArrowItem)(ammo.m_41720_() instanceof ArrowItem ? ammo.m_41720_() : Items.f_42412_);
                        AbstractArrow arrow = arrowItem.m_6394_(level, ammo, player);
                        arrow = customArrow(arrow);

                        // The speed scales with power: 1.5 at full charge and 0.625 at a charge of
                        // 10.
                        arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * MAX_VELOCITY, 1.0F);
                        // Exactly 1.0 is reached from a charge of 20 upward, because m_40661_ caps
                        // the result there.
                        if (power == 1.0F) {
                            arrow.m_36762_(true);
                        }

                        int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, itemStack);
                        if (powerLevel > 0) {
                            // Unlike shootArrow, this adds nothing at level 0. Level 1 adds 0.4
                            // and level 3 adds 0.8.
                            arrow.m_36781_(arrow.m_36789_() + (double)powerLevel * 0.2D + 0.2D);
                        }

                        int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, itemStack);
                        if (punchLevel > 0) {
                            arrow.m_36735_(punchLevel);
                        }

                        if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, itemStack) > 0) {
                            arrow.m_20254_(20); // Set the arrow on fire
                        }

                        itemStack.m_41622_(1, player, (playerEntity) -> {
                            playerEntity.m_21190_(player.m_7655_());
                        });

                        if (infiniteArrow || (player.m_150110_().f_35937_ &&
                                (ammo.m_150930_(Items.f_42737_) || ammo.m_150930_(Items.f_42738_)))) {
                            arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                        }

                        // Spawned after the pickup mode and enchantments are set, whereas
                        // shootArrow spawns the arrow first and sets the pickup mode afterwards.
                        level.m_7967_(arrow);
                    }

                    // The sound and the ammo consumption below run on both client and server,
                    // outside the spawn check. The random pitch part is shifted by power * 0.5
                    // instead of a fixed 0.5.
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.0F / (level.m_213780_().m_188501_() * 0.4F + 1.2F) + power * 0.5F);

                    if (!infiniteArrow && !player.m_150110_().f_35937_) {
                        ammo.m_41774_(1);
                        if (ammo.m_41619_()) {
                            player.m_150109_().m_36057_(ammo);
                        }
                    }

                    player.m_36246_(Stats.f_12982_.m_12902_(this));
                }
            }
        }
    }

    /**
     * Static, with the inherited name and signature, so calls inside this class resolve here. With
     * p = duration / 20, the result is (p * p + 2p) / 3, capped at 1. For example, 40 gives p = 2
     * and 8/3, which is capped to 1, and 0 gives 0.
     */
    public static float m_40661_(int duration) {
        float power = (float)duration / 20.0F;
        power = (power * power + power * 2.0F) / 3.0F;
        if (power > 1.0F) {
            power = 1.0F;
        }
        return Math.min(power, 1.0F);
    }

    @Override
    public int m_6615_() {
        // Returns the same number as DEFAULT_RANGE, written as a literal.
        return 10;
    }
}
