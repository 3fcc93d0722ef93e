/*
 * A dyeable ingot that implements IDyeableItem with a default color of 0xFFFFFF. Its tooltip
 * method appends the superclass lines, then a color line when hasColor is true, then a waxed line
 * when the stack's tag carries a Waxed flag. The color line is either an exact hex value or a
 * generic dyed note, depending on flag.m_7050_.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.List;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class DoubleShineriteIngotItem extends Item implements IDyeableItem {

    public DoubleShineriteIngotItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }

    @Override
    public int getDefaultColor() {
        return 0xFFFFFF;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Always false, so changing the stack's color or wax data never replays the re-equip
        // animation.
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        if (hasColor(stack)) {
            int color = getColor(stack);

            if (flag.m_7050_()) {
                // Masks off the top byte before formatting, so 0xFF12AB34 prints as #12AB34 while
                // the style still uses the full int.
                String hexColor = String.format("#%06X", 0xFFFFFF & color);
                tooltip.add(Component.m_237113_("Color: ")
                        .m_7220_(Component.m_237113_(hexColor)
                                .m_130938_(style -> style.m_178520_(color))));
            } else if (color != 0xFFFFFFFF && color != 0x00FFFFFF) {
                // Both white with and without a top byte count as undyed; for example 0xFFFFFF
                // equals 0x00FFFFFF, so no dyed line appears.
                tooltip.add(Component.m_237115_("translation.tooltip.dyed").m_130938_(style -> style.m_131155_(true).m_131140_(ChatFormatting.GRAY)));
            }
        }
        // Add the tooltip for waxed status
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag gets no waxed line; otherwise the Waxed key is read through
        // m_128471_.
        if (tag != null && tag.m_128471_("Waxed")) {
            tooltip.add(Component.m_237115_("translation.tooltip.waxed").m_130938_(style -> style.m_131155_(true).m_131140_(ChatFormatting.GOLD)));
        }
    }

}
