// Stand-in for Minecraft's ClickType: the kinds of click on a menu slot the mod's menu meets.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
