// Stand-in for Minecraft's TextureAtlasSprite: one frame of a particle's sprite set.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
