/*
 * Client-only textured particle whose color comes from a CustomSoulParticleData and is written
 * back unchanged each tick, while f_107230_ falls off quadratically over a 16-count limit and the
 * returned size grows with f_107224_. CustomSoulParticleProvider takes the data record and a
 * position, ignores the supplied speeds, and builds the particle with its own SpriteSet. Each
 * m_5989_ call copies f_107212_–f_107214_ into f_107209_–f_107211_, then either calls m_107274_ or
 * re-picks the sprite, moves by the stored velocity through m_6257_ and recomputes the fade.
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
public class CustomSoulParticle extends TextureSheetParticle {
    /**
     * Kept so every tick can write the spawn color back into f_107227_–f_107229_.
     */
    private final float initialR, initialG, initialB;
    /**
     * Base size after the 0.1 floor; m_5902_ scales it by the count and the constructor derives
     * f_107663_ from it.
     */
    private final float size;
    private final SpriteSet sprites;

    protected CustomSoulParticle(ClientLevel world, double x, double y, double z,
                               float r, float g, float b, float size, SpriteSet sprites) {
        super(world, x, y, z, 0.0D, 0.0D, 0.0D);
        this.sprites = sprites;
        this.f_107225_ = 16;
        this.initialR = r;
        this.initialG = g;
        this.initialB = b;
        // Sizes below 0.1 are raised to 0.1, so a size of 0 still gives a visible base of 0.1.
        this.size = Math.max(size, 0.1F); // Tamanho mínimo base
        this.f_172259_ = true;
        this.f_172258_ = 0.86F;

        // Movimento caótico inicial
        this.f_107215_ = 0.01F * (this.f_107223_.m_188501_() - 0.5F);
        // The x and z starts are m_188501_ results shifted by -0.5 and scaled by 0.01, so a result
        // in 0–1 gives -0.005 to 0.005, while the y start is always 0.1.
        this.f_107216_ = 0.1F;
        this.f_107217_ = 0.01F * (this.f_107223_.m_188501_() - 0.5F);

        this.f_107226_ = 0.02F; // Gravidade muito fraca

        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
        this.f_107230_ = 1.0F;
        // Example: with size 1 and a random result of 0.5, f_107663_ = 1 × 0.75 × (0.6 + 0.1) =
        // 0.525; for results in 0–1 the last factor spans 0.6–0.8.
        this.f_107663_ = this.size * 0.75F * (0.6F + this.f_107223_.m_188501_() * 0.2F);

        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The post-increment compares the old count, so starting from 0 with a limit of 16 the
        // else branch runs for counts 0–15 and the 17th call takes m_107274_.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            this.m_108339_(this.sprites);
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            this.f_107227_ = this.initialR;
            this.f_107228_ = this.initialG;
            this.f_107229_ = this.initialB;

            // Desvanecimento
            float progress = (float) this.f_107224_ / this.f_107225_;
            // progress uses the already incremented count, so it runs 1/16 to 16/16; at count 8 it
            // is 0.5 and the value is 1 − 0.25 = 0.75, reaching 0 on the last else pass.
            this.f_107230_ = 1.0F - (progress * progress); // Queda quadrática
        }
    }

    /**
     * Ignores partialTicks and adds 3% of size per count; with size 1 at count 10 it returns 1.3.
     */
    @Override
    public float m_5902_(float partialTicks) {
        // Crescimento mínimo com a idade
        return this.size * (1.0F + (this.f_107224_ * 0.03F));
    }

    @Override
    public int m_6355_(float partialTick) {
        // Brilho total
        return 0xF000F0; // Luz máxima (ignora iluminação do mundo)
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Wraps a SpriteSet in a new CustomSoulParticleProvider.
     */
    public static CustomSoulParticle.CustomSoulParticleProvider provider(SpriteSet spriteSet) {
        return new CustomSoulParticle.CustomSoulParticleProvider(spriteSet);
    }

    public static class CustomSoulParticleProvider implements ParticleProvider<CustomSoulParticleData> {
        private final SpriteSet sprite;

        public CustomSoulParticleProvider(SpriteSet sprite) {
            this.sprite = sprite;
        }

        /**
         * xSpeed, ySpeed and zSpeed are dropped; motion comes only from the constructor.
         */
        @Override
        public Particle m_6966_(CustomSoulParticleData data, ClientLevel world,
                                     double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            CustomSoulParticle particle = new CustomSoulParticle(
                    world, x, y, z,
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
