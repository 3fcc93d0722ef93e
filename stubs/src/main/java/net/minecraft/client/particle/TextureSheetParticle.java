// Stand-in for Minecraft's TextureSheetParticle (with its SingleQuadParticle part): a quad particle
// with a size and a sprite.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    /** quadSize */
    protected float f_107663_ = 0.1F;
    /** sprite */

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    /** getQuadSize */
    public float m_5902_(float partialTicks) { return f_107663_; }

    /** setSprite */
    protected void m_108337_(TextureAtlasSprite sprite) {}

    /** pickSprite */
    public void m_108335_(SpriteSet sprites) { m_108337_(sprites.m_213979_(f_107223_)); }

    /** setSpriteFromAge */
    public void m_108339_(SpriteSet sprites) {
        if (!f_107220_) m_108337_(sprites.m_5819_(f_107224_, f_107225_));
    }
}
