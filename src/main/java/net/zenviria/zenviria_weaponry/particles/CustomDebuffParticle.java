/*
 * Particle built by its provider from CustomDebuffParticleData colour and size. It ignores the
 * passed velocity and sets its own random sideways drift and fixed upward speed in the
 * constructor. Each m_5989_ tick moves it by the stored velocity, resets the initial colour and
 * lowers alpha as the counter f_107224_ nears 16, after which m_107274_ is called. m_5902_ reports
 * a size that grows by 3% of the base per elapsed tick.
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
public class CustomDebuffParticle extends TextureSheetParticle {
    private final float initialR;
    private final float initialG;
    private final float initialB;
    private final float size;
    private final SpriteSet sprites;

    public static CustomDebuffParticleProvider provider(SpriteSet spriteSet) {
        return new CustomDebuffParticleProvider(spriteSet);
    }

    public static class CustomDebuffParticleProvider implements ParticleProvider<CustomDebuffParticleData> {
        private final SpriteSet sprite;

        public CustomDebuffParticleProvider(SpriteSet sprite) {
            this.sprite = sprite;
        }

        @Override
        public Particle m_6966_(CustomDebuffParticleData data, ClientLevel world, double x, double y, double z, 
                            double xSpeed, double ySpeed, double zSpeed) {
            CustomDebuffParticle particle = new CustomDebuffParticle(world, x, y, z, 
                data.getR(), data.getG(), data.getB(), data.getSize(), sprite);
            particle.m_108335_(sprite);
            return particle;
        }
    }

    protected CustomDebuffParticle(ClientLevel world, double x, double y, double z,
                            float r, float g, float b, float size, SpriteSet sprites) {
        super(world, x, y, z, 0, 0, 0);
        this.sprites = sprites;

        this.initialR = r;
        this.initialG = g;
        this.initialB = b;
        // Any size under 0.1, including negatives, becomes 0.1.
        this.size = Math.max(size, 0.1f);

        this.f_172259_ = true;
        this.f_172258_ = 0.86F;
        // Each horizontal component is 0.01 × (m_188501_() − 0.5), drawn independently for x and
        // z.
        this.f_107215_ = 0.01F * (this.f_107223_.m_188501_() - 0.5F);
        // This literal is exactly the float 0.1F widened to double.
        this.f_107216_ = 0.10000000149011612;
        this.f_107217_ = 0.01F * (this.f_107223_.m_188501_() - 0.5F);
        this.f_107226_ = 0.02F;
        
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
        this.f_107230_ = 1.0F;
        // Example: size 2 with m_188501_() at 0 gives 2 × 0.75 × 0.6 = 0.9.
        this.f_107663_ = this.size * 0.75F * (0.6F + this.f_107223_.m_188501_() * 0.2F);
        
        this.f_107225_ = 16;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The pre-increment count is compared, so counts 1 through 16 drive the fade and the next
        // tick calls m_107274_.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            this.f_107227_ = this.initialR;
            this.f_107228_ = this.initialG;
            this.f_107229_ = this.initialB;
            float progress = (float)this.f_107224_ / this.f_107225_;
            // Alpha follows 1 − p², where p = count / 16: count 4 yields 0.9375, and count 16
            // yields 0.
            this.f_107230_ = 1.0F - progress * progress;
        }
    }

    public float m_5902_(float partialTicks) {
        // The reported size rises linearly with the counter: base 1 at count 16 gives 1.48.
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
