package net.zenviria.zenviria_weaponry.dyeable;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;

/**
 * An item whose stacks carry a colour as the int tag "color" (RGB), as the mob spawn code writes it
 * on gauntlets. Without the tag a stack shows the item's default colour.
 */
public interface IDyeableItem {
    int getDefaultColor();

    default boolean hasColor(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("color");
    }

    default int getColor(ItemStack stack) {
        return hasColor(stack) ? stack.m_41783_().m_128451_("color") : getDefaultColor();
    }

    /**
     * One item of the stack, dyed: its current colour (if it has one) and every dye are averaged
     * per channel, then scaled so the brightest channel matches the average brightness of the
     * colours mixed. The same dye listed twice counts twice.
     */
    static ItemStack dye(ItemStack stack, List<DyeItem> dyes) {
        if (!(stack.m_41720_() instanceof IDyeableItem dyeable) || dyes.isEmpty()) {
            return ItemStack.f_41583_;
        }
        ItemStack result = stack.m_41777_();
        result.m_41764_(1);
        int red = 0, green = 0, blue = 0, brightness = 0, colours = 0;
        if (dyeable.hasColor(stack)) {
            int color = dyeable.getColor(stack);
            int r = color >> 16 & 255, g = color >> 8 & 255, b = color & 255;
            red += r; green += g; blue += b;
            brightness += Math.max(r, Math.max(g, b));
            colours++;
        }
        for (DyeItem dye : dyes) {
            float[] rgb = dye.m_41089_().m_41068_();
            int r = (int) (rgb[0] * 255.0F), g = (int) (rgb[1] * 255.0F), b = (int) (rgb[2] * 255.0F);
            red += r; green += g; blue += b;
            brightness += Math.max(r, Math.max(g, b));
            colours++;
        }
        red /= colours; green /= colours; blue /= colours;
        float average = (float) brightness / colours;
        float max = Math.max(red, Math.max(green, blue));
        if (max > 0) {
            red = (int) (red * average / max);
            green = (int) (green * average / max);
            blue = (int) (blue * average / max);
        }
        result.m_41784_().m_128405_("color", (red << 16) | (green << 8) | blue);
        return result;
    }
}
