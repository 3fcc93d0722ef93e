/*
 * Turns a finished draw into one arrow. The ticks spent drawing pass through Forge's arrow-loose
 * event and become a power from 0 to 1, and that power sets the arrow's speed. The bow's
 * enchantment levels then adjust the arrow. The arrow is built and added only where level.f_46443_
 * is false, while the sound, the ammo use and the stat count run on every call that gets that far.
 */
package net.zenviria.zenviria_weaponry.components;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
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

/**
 * Bow whose release shoots like the vanilla bow: power reaches 1 after maxDrawDuration ticks and the
 * arrow's speed is power * maxVelocity. The flat, compound, hunter's and royal bows set these two
 * values and their durability; the royal bow also its enchantability and rarity.
 */
public abstract class BaseBowItem extends BowItem {
    private final float maxDrawDuration;
    private final float maxVelocity;

    protected BaseBowItem(int durability, float maxDrawDuration, float maxVelocity) {
        super(new Properties().m_41503_(durability).m_41497_(Rarity.COMMON));
        this.maxDrawDuration = maxDrawDuration;
        this.maxVelocity = maxVelocity;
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
        return 72000;
    }

    @Override
    @ParametersAreNonnullByDefault
    public void m_5551_(ItemStack itemStack, Level level, LivingEntity living, int ticks) {
        if (living instanceof Player) {
            Player player = (Player) living;
            boolean creativeOrInfinity = player.m_150110_().f_35937_ ||
                    EnchantmentHelper.m_44843_(Enchantments.f_44952_, itemStack) > 0;
            ItemStack ammo = player.m_6298_(itemStack);

            // The use duration minus the ticks left is the draw time: released with 71980 of the
            // 72000 ticks left, the charge is 20.
            int charge = this.m_8105_(itemStack) - ticks;
            // Listeners of Forge's arrow-loose event may change the charge, and a negative result
            // means the shot was cancelled.
            charge = ForgeEventFactory.onArrowLoose(itemStack, level, player, charge, !ammo.m_41619_() || creativeOrInfinity);
            if (charge < 0) return;

            if (!ammo.m_41619_() || creativeOrInfinity) {
                if (ammo.m_41619_()) {
                    // When no ammo is found but the shot is allowed, a one-item stack is made so
                    // that an arrow can still be built from it.
                    ammo = new ItemStack(Items.f_42412_);
                }

                float power = getPower(charge);

                // Short draws fire nothing: with maxDrawDuration 20, a charge of 2 gives power
                // 0.07, while a charge of 3 gives 0.1075 and shoots.
                if (!((double)power < 0.1D)) {
                    boolean infiniteArrow = (player.m_150110_().f_35937_ ||
                            (ammo.m_41720_() instanceof ArrowItem && ((ArrowItem)ammo.m_41720_()).isInfinite(ammo, itemStack, player)));

                    if (!level.f_46443_) {
                        // Ammo whose item is not an ArrowItem is shot as an Items.f_42412_ arrow.
                        ArrowItem arrowItem = (ArrowItem)(ammo.m_41720_() instanceof ArrowItem ? ammo.m_41720_() : Items.f_42412_);
                        AbstractArrow arrow = arrowItem.m_6394_(level, ammo, player);
                        // customArrow is the BowItem hook that lets a subclass swap or change the
                        // arrow before its flight is set.
                        arrow = customArrow(arrow);

                        // Speed is power times maxVelocity, for example 0.5 * 3.0 = 1.5.
                        arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * this.maxVelocity, 1.0F);
                        // Only a full draw reaches exactly 1.0, because getPower caps every longer
                        // draw at that value.
                        if (power == 1.0F) {
                            arrow.m_36762_(true);
                        }

                        int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, itemStack);
                        if (powerLevel > 0) {
                            // Adds level * 0.2 + 0.2 to the arrow's current value, so level 3 adds
                            // 0.8.
                            arrow.m_36781_(arrow.m_36789_() + (double)powerLevel * 0.2D + 0.2D);
                        }

                        int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, itemStack);
                        if (punchLevel > 0) {
                            arrow.m_36735_(punchLevel);
                        }

                        if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, itemStack) > 0) {
                            arrow.m_20254_(20);
                        }

                        itemStack.m_41622_(1, player, (playerEntity) -> {
                            playerEntity.m_21190_(player.m_7655_());
                        });

                        // In every case this condition covers, the ammo is not used up, so the
                        // arrow is made CREATIVE_ONLY and cannot be collected as a free extra.
                        if (infiniteArrow || (player.m_150110_().f_35937_ &&
                                (ammo.m_150930_(Items.f_42737_) || ammo.m_150930_(Items.f_42738_)))) {
                            arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                        }

                        level.m_7967_(arrow);
                    }

                    // The pitch grows with power: power * 0.5 is added to a term that varies with
                    // the level's random source.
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

    protected float getPower(int duration) {
        // The draw ratio p goes through (p*p + 2p) / 3. With maxDrawDuration 20, a charge of 10
        // gives p 0.5 and power 0.4167, and 20 gives exactly 1. A charge of 40 gives 2.67 before
        // Math.min caps it at 1.
        float power = (float)duration / this.maxDrawDuration;
        power = (power * power + power * 2.0F) / 3.0F;
        return Math.min(power, 1.0F);
    }
}
