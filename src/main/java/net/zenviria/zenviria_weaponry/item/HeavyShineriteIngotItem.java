/*
 * Dyeable item whose tooltip appends a color line and a waxed line, both read from the stack. Its
 * default color is white, and changes to a held stack do not replay the re-equip animation.
 */
package net.zenviria.zenviria_weaponry.item;

import java.util.List;

import javax.annotation.Nullable;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class HeavyShineriteIngotItem extends Item implements IDyeableItem {
    public HeavyShineriteIngotItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }

    @Override
    public int getDefaultColor() {
        // White counts as undyed, so the tooltip's non-advanced branch hides the dyed line for
        // this value.
        return 0xFFFFFF;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Returns false for every stack pair, so a held stack that changes, for example by getting
        // a new color, keeps its place without the swap animation.
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Base tooltip lines come first, and the color and waxed lines are appended after them.
        super.m_7373_(stack, level, tooltip, flag);

        if (hasColor(stack)) {
            int color = getColor(stack);
            if (flag.m_7050_()) {
                // Masking keeps only the low 24 bits, so 0x00FF00 prints #00FF00 and -1 prints
                // #FFFFFF.
                String hex = String.format("#%06X", 0xFFFFFF & color); // 6 hex digits with leading zeros
                tooltip.add(Component.m_237113_("Color: ")
                        .m_7220_(Component.m_237113_(hex).m_130938_(style -> style.m_178520_(color))));
            } else if (color != -1 && color != 0xFFFFFF) { // Check for default colors
                tooltip.add(Component.m_237115_("translation.tooltip.dyed")
                        .m_130938_(style -> style.m_131155_(true).m_131140_(ChatFormatting.GRAY)));
            }
        }

        // Without the null check, the Waxed lookup would run on a null result.
        if (stack.m_41783_() != null && stack.m_41783_().m_128471_("Waxed")) {
            tooltip.add(Component.m_237115_("translation.tooltip.waxed")
                    .m_130938_(style -> style.m_131155_(true).m_131140_(ChatFormatting.GOLD)));
        }
    }
}
