// Stand-in for Minecraft's ItemDisplayContext: the contexts this mod and the stand-in's frame render items in.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    THIRD_PERSON_RIGHT_HAND,
    FIRST_PERSON_LEFT_HAND,
    FIRST_PERSON_RIGHT_HAND,
    GUI,
    GROUND
}
