// Stand-in for Minecraft's ItemDisplayContext: the contexts this mod renders items in.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    THIRD_PERSON_RIGHT_HAND,
    GUI,
    GROUND
}
