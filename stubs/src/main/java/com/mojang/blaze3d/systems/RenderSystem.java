// Stand-in for Mojang's RenderSystem: the stand-in has no GL state, so these do nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void disableDepthTest() {}

    public static void enableDepthTest() {}
}
