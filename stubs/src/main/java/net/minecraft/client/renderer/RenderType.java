// Stand-in for Minecraft's RenderType: only passed around; the stand-in draws nothing.
package net.minecraft.client.renderer;

public class RenderType {
}
