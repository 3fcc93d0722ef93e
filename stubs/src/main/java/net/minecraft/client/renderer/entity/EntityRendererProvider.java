// Stand-in for Minecraft's EntityRendererProvider: makes an entity's renderer from the context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create */
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        /** bakeLayer: the stand-in has no model geometry, so every layer is a bare part. */
        public ModelPart m_174023_(ModelLayerLocation layer) { return new ModelPart(); }
    }
}
