// Stand-in for Minecraft's BakedModel: the stand-in bakes no models.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
