/*
 * Particle built by its provider from CustomBuffParticleData colour and size, ignoring the passed
 * velocity in favour of a small random sideways drift and an upward speed set in the constructor.
 * Each m_5989_ tick advances the counter f_107224_ toward a limit of 16, moves by the stored
 * velocity, restores the initial colour and fades alpha quadratically. m_5902_ grows the reported
 * size by 3% of the base per tick, and m_107274_ is called once the counter has reached 16.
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
public class CustomBuffParticle extends TextureSheetParticle {
    private final float initialR;
    private final float initialG;
    private final float initialB;
    private final float size;
    private final SpriteSet sprites;

    public static CustomBuffParticleProvider provider(SpriteSet spriteSet) {
        return new CustomBuffParticleProvider(spriteSet);
    }

    public static class CustomBuffParticleProvider implements ParticleProvider<CustomBuffParticleData> {
        private final SpriteSet sprite;

        public CustomBuffParticleProvider(SpriteSet sprite) {
            this.sprite = sprite;
        }

        @Override
        public Particle m_6966_(CustomBuffParticleData data, ClientLevel world, double x, double y, double z, 
                            double xSpeed, double ySpeed, double zSpeed) {
            CustomBuffParticle particle = new CustomBuffParticle(world, x, y, z, 
                data.getR(), data.getG(), data.getB(), data.getSize(), sprite);
            particle.m_108335_(sprite);
            return particle;
        }
    }

    protected CustomBuffParticle(ClientLevel world, double x, double y, double z,
                            float r, float g, float b, float size, SpriteSet sprites) {
        super(world, x, y, z, 0, 0, 0);
        this.sprites = sprites;

        this.initialR = r;
        this.initialG = g;
        this.initialB = b;
        // Sizes below 0.1 are raised to 0.1.
        this.size = Math.max(size, 0.1f);

        this.f_172259_ = true;
        this.f_172258_ = 0.86F;
        // Sideways drift is 0.01 times (m_188501_() − 0.5), drawn separately for each horizontal
        // axis.
        this.f_107215_ = 0.01F * (this.f_107223_.m_188501_() - 0.5F);
        // This double is the float 0.1F widened, so it equals 0.1 as a float.
        this.f_107216_ = 0.10000000149011612;
        this.f_107217_ = 0.01F * (this.f_107223_.m_188501_() - 0.5F);
        this.f_107226_ = 0.02F;
        
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
        this.f_107230_ = 1.0F;
        // With size 1 and m_188501_() returning 0.5, this is 1 × 0.75 × 0.7 = 0.525.
        this.f_107663_ = this.size * 0.75F * (0.6F + this.f_107223_.m_188501_() * 0.2F);
        
        this.f_107225_ = 16;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The old count is compared and the incremented one is used below, giving sixteen moving
        // ticks before m_107274_.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            this.f_107227_ = this.initialR;
            this.f_107228_ = this.initialG;
            this.f_107229_ = this.initialB;
            float progress = (float)this.f_107224_ / this.f_107225_;
            // Alpha is 1 − p² with p = count / 16: count 8 gives 0.75, and count 16 gives 0.
            this.f_107230_ = 1.0F - progress * progress;
        }
    }

    public float m_5902_(float partialTicks) {
        // Growth is linear from the base: size 0.5 at count 10 reports 0.5 × 1.3 = 0.65.
        return this.size * (1.0F + this.f_107224_ * 0.03F);
    }

    public int m_6355_(float partialTick) {
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
}
