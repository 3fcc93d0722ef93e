/*
 * A dyeable gauntlet item. Its color comes from IDyeableItem's hasColor and getColor, with
 * getDefaultColor as the reference value, and that color appears in the tooltip. Using the item
 * calls m_6672_ on the hand only when the epicfight mod is absent. In the main hand it adds two
 * attribute modifiers on top of the inherited ones. Each hit plays a sound and then applies
 * knockback through one of two paths, chosen by ModUtils.isEntityInBattleMode on the target. Only
 * player attackers can be critical or fully charged, and only those states produce knockback.
 */
package net.zenviria.zenviria_weaponry.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.util.ModUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

public class GauntletItem extends Item implements IDyeableItem {

    /**
     * The base knockback for a fully charged player hit, used in both knockback paths of m_7579_.
     */
    public static final float KNOCKBACK_FORCE = 0.5F;

    public GauntletItem() {
        super(new Item.Properties().m_41503_(220).m_41497_(Rarity.COMMON));
    }

    @Override
    public int getDefaultColor() {
        // The value includes the 0xFF alpha byte. The tooltip compares whole ints, so a stored
        // color of 0xA06540 without alpha does not equal this default and is reported as dyed.
        return 0xFFA06540; // Default color for uncolored gauntlets
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        // Returns 72000 for every stack, regardless of its contents.
        return 72000;
    }

    @Override
    public int m_6473_() {
        return 10;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.BLOCK;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        if (enchantment == Enchantments.f_44978_ ||
                enchantment == Enchantments.f_44979_ ||
                enchantment == Enchantments.f_44981_ ||
                enchantment == Enchantments.f_44982_) {
            return true;
        }
        return super.canApplyAtEnchantingTable(stack, enchantment);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        // Only the main hand changes. The inherited modifiers are copied first, then two ADDITION
        // modifiers of 1 and -2.4 are added under the inherited f_41374_ and f_41375_ keys. Every
        // other slot gets super's map untouched.
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.putAll(super.m_7167_(equipmentSlot));
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Item modifier", 1, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Item modifier", -2.4, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return super.m_7167_(equipmentSlot); // No change for other slots
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player entity, InteractionHand hand) {
        ItemStack itemstack = entity.m_21120_(hand);

        // Both branches return CONSUME with the held stack. The only difference is that m_6672_ is
        // called when epicfight is not loaded.
        if (!ModList.get().isLoaded("epicfight")) {
            entity.m_6672_(hand);
            return new InteractionResultHolder<>(InteractionResult.CONSUME, entity.m_21120_(hand));
        }
        return new InteractionResultHolder<>(InteractionResult.CONSUME, entity.m_21120_(hand));
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // As in the hammer, super runs before the null check, so its effects apply even when a
        // null target or attacker makes this return false.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        if (entity == null || sourceentity == null) {
            return false;
        }

        boolean isCritical = false;
        boolean isFullyCharged = false;
        boolean isPlayer = sourceentity instanceof net.minecraft.world.entity.player.Player;
        net.minecraft.world.entity.player.Player player = isPlayer ? (net.minecraft.world.entity.player.Player) sourceentity : null;

        // Non-player attackers keep both flags false, so they trigger no knockback in either
        // branch below.
        if (isPlayer && player != null) {
            isCritical = ModUtils.isCritical(player, entity, player.m_36403_(0.5F));
            isFullyCharged = player.m_36403_(0.5F) >= 1.0F;
        }

        ModUtils.playSound(entity, "zenviria_weaponry:gauntlet_hit");

        // In battle mode, velocity is set directly. The horizontal direction is the unit vector
        // from attacker to target, and the vertical component is 0.2. For example, with a target 3
        // blocks along X and 4 along Z, the distance is 5 and the direction is (0.6, 0.8). A
        // charged critical hit has force 1.0, giving a velocity of (0.6, 0.2, 0.8). If attacker
        // and target share X and Z, the distance is 0, the deltas stay 0, and only the 0.2
        // vertical part remains.
        if (ModUtils.isEntityInBattleMode(entity)) {
            // Apply minimal knockback
            double deltaX = entity.m_20185_() - sourceentity.m_20185_();
            double deltaZ = entity.m_20189_() - sourceentity.m_20189_();
            double distance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
            if (distance > 0) {
                deltaX /= distance;
                deltaZ /= distance;
            }

            // A fully charged hit contributes 0.5 and a critical adds another 0.5. A critical that
            // is not fully charged still yields 0.5.
            float knockbackForce = isFullyCharged ? KNOCKBACK_FORCE : 0;
            if (isCritical) {
                knockbackForce += 0.5F; // Additional knockback for critical hits
            }

            if (knockbackForce > 0) {
                entity.m_20334_(deltaX * knockbackForce, 0.2, deltaZ * knockbackForce);
                entity.f_19864_ = true;
            }

        } else {
            // Knockback logic
            double knockbackStrength = 0.0D;
            // Outside battle mode, the two checks are independent. A fully charged critical calls
            // m_147240_ twice, first with 0.5 and then with 0.75. The direction arguments point
            // from the target toward the attacker.
            if (isFullyCharged) {
                knockbackStrength = KNOCKBACK_FORCE; // Base knockback
                entity.m_147240_(knockbackStrength, sourceentity.m_20185_() - entity.m_20185_(), sourceentity.m_20189_() - entity.m_20189_());
            }
            if (isCritical) {
                knockbackStrength = 0.75D; // Increased knockback for critical hits
                entity.m_147240_(knockbackStrength, sourceentity.m_20185_() - entity.m_20185_(), sourceentity.m_20189_() - entity.m_20189_());
            }
        }

        return retval;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // Nothing is added for undyed stacks. For a dyed stack, m_7050_ picks between two outputs:
        // the exact color as hex with alpha masked off, so 0xFFA06540 shows as "#A06540", or a
        // generic dyed line that is shown only when the color is neither -1 nor the default.
        if (hasColor(stack)) {
            int color = getColor(stack);
            if (flag.m_7050_()) {
                String hexColor = String.format("#%06X", (0xFFFFFF & color));
                tooltip.add(Component.m_237113_("Color: ").m_130940_(ChatFormatting.GRAY).m_7220_(
                        Component.m_237113_(hexColor).m_130940_(ChatFormatting.GRAY)));
            } else if (color != -1 && color != getDefaultColor()) {
                tooltip.add(Component.m_237115_("translation.tooltip.dyed")
                        .m_130938_(style -> style.m_131155_(true).m_131140_(ChatFormatting.GRAY)));
            }
        }
    }
}
