// Stand-in for Minecraft's TippedArrowItem: an arrow item whose potion (in the stack's tag) goes on the arrow.
package net.minecraft.world.item;

public class TippedArrowItem extends ArrowItem {
    public TippedArrowItem(Item.Properties properties) {
        super(properties);
    }
}
