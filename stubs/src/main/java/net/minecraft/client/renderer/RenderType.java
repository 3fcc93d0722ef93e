// Stand-in for Minecraft's RenderType: names the texture a model is drawn with.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final ResourceLocation texture;

    public RenderType(ResourceLocation texture) { this.texture = texture; }
}
