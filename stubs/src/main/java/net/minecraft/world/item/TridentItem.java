// Stand-in for Minecraft's TridentItem: only the members this mod calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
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
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's, this trident overrides neither hurtEnemy, mineBlock nor canAttackBlock, so
 * hits and block breaks cost no durability and creative players break blocks with it.
 */
public class TridentItem extends Item {
    private final Multimap<Attribute, AttributeModifier> defaultModifiers = ImmutableMultimap.of(
            Attributes.f_22281_, new AttributeModifier(f_41374_, "Tool modifier", 8.0, AttributeModifier.Operation.ADDITION),
            Attributes.f_22283_, new AttributeModifier(f_41375_, "Tool modifier", -2.9F, AttributeModifier.Operation.ADDITION));

    public TridentItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? defaultModifiers : super.m_7167_(slot);
    }

    /** getUseDuration */
    @Override
    public int m_8105_(ItemStack stack) { return 72000; }

    /** getUseAnimation */
    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.SPEAR; }

    /** use: raises the trident (not when nearly broken, nor with riptide out of water and rain) */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41773_() >= stack.m_41776_() - 1 || EnchantmentHelper.m_44932_(stack) > 0 && !player.m_20070_()) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /** releaseUsing: after 10 ticks throws a ThrownTrident (riptide instead launches the player) */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player) || m_8105_(stack) - timeLeft < 10) return;
        int riptide = EnchantmentHelper.m_44932_(stack);
        if (riptide > 0 && !player.m_20070_()) return;
        if (!level.m_5776_()) {
            stack.m_41622_(1, player, p -> p.m_21190_(entity.m_7655_()));
            if (riptide == 0) {
                ThrownTrident trident = new ThrownTrident(level, player, stack);
                trident.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.5F, 1.0F);
                if (player.m_150110_().f_35937_) trident.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                // Unlike Minecraft, no throw sound plays.
                level.m_7967_(trident);
                if (!player.m_150110_().f_35937_) player.m_150109_().m_36057_(stack);
            }
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        if (riptide > 0) {
            // Minecraft adds this motion and lifts a grounded player; this replaces the motion and
            // plays no sound.
            player.m_20256_(player.m_20154_().m_82490_(3.0F * (1.0F + riptide) / 4.0F));
            player.m_204079_(20);
        }
    }
}
