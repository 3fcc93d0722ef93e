/*
 * Client-only textured particle with a count limit of 4, a constant size and a color taken from
 * its data, where only the x velocity comes from the spawn call. CustomSweepParticleProvider
 * forwards xSpeed and drops ySpeed and zSpeed. Each m_5989_ call copies f_107212_–f_107214_ into
 * f_107209_–f_107211_, then either calls m_107274_ or re-picks the sprite, restores the color and
 * lowers f_107230_ linearly; unlike the soul particle, this m_5989_ never calls m_6257_.
 */
package net.zenviria.zenviria_weaponry.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CustomSweepParticle extends TextureSheetParticle {
    /**
     * Kept so every tick writes the spawn color back over f_107227_–f_107229_.
     */
    private final float initialR, initialG, initialB;
    private final SpriteSet sprites;
    private final float size;

    protected CustomSweepParticle(ClientLevel world, double x, double y, double z, double xSpeed,
                               float r, float g, float b, float size, SpriteSet sprites) {
        // Zero velocity goes to the superclass; the x value is set further down.
        super(world, x, y, z, 0, 0, 0);
        this.sprites = sprites;
        this.f_107225_ = 4; // Vida curta para efeito de varrida rápida

        // Cores
        this.initialR = r;
        this.initialG = g;
        this.initialB = b;
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
        this.f_107230_ = 1.0F;

        // Tamanho fixo
        this.size = Math.max(size, 0.1F);
        // m_5902_ returns the stored size directly, with no growth by count.
        this.f_107663_ = this.size;

        // Movimento mínimo
        this.f_107219_ = false;
        this.f_107215_ = xSpeed; // Velocidade horizontal recebida do spawn
        this.f_107216_ = 0;
        this.f_107217_ = 0;

        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // Starting from 0, the fifth call, when the old count is already 4, takes the m_107274_
        // branch.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            this.m_108339_(this.sprites);
            this.f_107227_ = this.initialR;
            this.f_107228_ = this.initialG;
            this.f_107229_ = this.initialB;
            // The four else passes give 1 − 1/4 = 0.75, then 0.5, 0.25 and 0, a linear drop
            // instead of the soul particle's quadratic one.
            this.f_107230_ = 1.0F - ((float)this.f_107224_ / this.f_107225_);
        }
    }

    @Override
    public float m_5902_(float partialTicks) {
        return this.size;
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0xF000F0; // Brilho total para efeito cortante
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static CustomSweepParticleProvider provider(SpriteSet spriteSet) {
        return new CustomSweepParticleProvider(spriteSet);
    }

    public static class CustomSweepParticleProvider implements ParticleProvider<CustomSweepParticleData> {
        private final SpriteSet sprite;

        public CustomSweepParticleProvider(SpriteSet sprite) {
            this.sprite = sprite;
        }

        @Override
        public Particle m_6966_(CustomSweepParticleData data, ClientLevel world,
                                     double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            CustomSweepParticle particle = new CustomSweepParticle(
                    world, x, y, z, xSpeed,
                    data.getR(), data.getG(), data.getB(),
                    data.getSize(),
                    this.sprite
            );
            // Repeats the sprite pick the constructor already made with the same set.
            particle.m_108339_(this.sprite);
            return particle;
        }
    }
}
