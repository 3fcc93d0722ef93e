/*
 * Particle built by its provider from BigWaveParticleData colour and size, starting with no
 * velocity and drawn from a five-frame sprite set. Each m_5989_ tick copies the position into the
 * previous-position fields and advances the counter f_107224_ toward f_107225_ (8). It then picks
 * a frame and an alpha from that progress, and calls m_107274_ once the counter has reached the
 * limit or the block state at its position fails m_60795_. Colour always comes from the initial
 * fields, and m_5902_ reports a fixed size.
 */
package net.zenviria.zenviria_weaponry.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BigWaveParticle extends TextureSheetParticle {
    private final float initialR;
    private final float initialG;
    private final float initialB;
    private final SpriteSet sprites;
    private final float size;
    
    public static BigWaveParticleProvider provider(SpriteSet spriteSet) {
        return new BigWaveParticleProvider(spriteSet);
    }
    
    public static class BigWaveParticleProvider implements ParticleProvider<BigWaveParticleData> {
        private final SpriteSet sprite;
        
        public BigWaveParticleProvider(SpriteSet sprite) {
            this.sprite = sprite;
        }
        
        @Override
        public Particle m_6966_(BigWaveParticleData data, ClientLevel world, 
                                double x, double y, double z, 
                                double xSpeed, double ySpeed, double zSpeed) {
            BigWaveParticle particle = new BigWaveParticle(world, x, y, z, 
                data.getR(), data.getG(), data.getB(), data.getSize(), sprite);
            // The counter is still 0 here, so this sets frame 0 of 5 before the first tick.
            particle.m_108339_(sprite);
            return particle;
        }
    }
    
    protected BigWaveParticle(ClientLevel world, double x, double y, double z, 
                            float r, float g, float b, float size, SpriteSet sprites) {
        super(world, x, y, z, 0, 0, 0);
        this.sprites = sprites;
        this.f_107225_ = 8;
        this.initialR = r;
        this.initialG = g;
        this.initialB = b;
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
        this.f_107230_ = 1.0f;
        // Negative sizes become 0; other values pass through unchanged.
        this.size = Math.max(size, 0.0f);
        this.f_107219_ = false;
        this.f_107215_ = 0;
        this.f_107216_ = 0;
        this.f_107217_ = 0;
        // The velocity arguments from the provider are never used; motion starts at zero.
        this.m_108337_(this.sprites.m_5819_(0, 5));
    }
    
    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        
        // This is a post-increment: the old count is compared and the new one drives frame and
        // alpha. With a limit of 8, eight visible ticks come before the tick that sees 8 and calls
        // m_107274_.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            this.m_108339_(sprites);
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            
            this.f_107227_ = this.initialR;
            this.f_107228_ = this.initialG;
            this.f_107229_ = this.initialB;
            
            float progress = (float)this.f_107224_ / this.f_107225_;
            // Alpha falls as 1 − p²: at count 4, p = 0.5 gives 0.75, and at count 8 it reaches 0.
            this.f_107230_ = 1.0F - progress * progress;
        }
        
        // This check runs after either branch, so a particle whose block state fails m_60795_ gets
        // m_107274_ before its count runs out.
        if (this.isInsideBlock(this.f_107208_)) {
            this.m_107274_();
        }
    }
    
    @Override
    public void m_108339_(SpriteSet spriteSet) {
        // While f_107220_ is set, the current frame is kept.
        if (!this.f_107220_) {
            int spriteCount = 5;
            int spriteIndex = (int)((float)this.f_107224_ / this.f_107225_ * spriteCount);
            // Count 8 gives index 5, one past the last frame, so it is held at 4; count 2 gives
            // 1.25, which truncates to 1.
            spriteIndex = Math.min(spriteIndex, spriteCount - 1);
            this.m_108337_(spriteSet.m_5819_(spriteIndex, spriteCount));
        }
    }
    
    public float m_5902_(float partialTicks) {
        return this.size;
    }
    
    @Override
    public int m_6355_(float partialTick) {
        return 15728880;
    }
    
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
    
    private boolean isInsideBlock(ClientLevel world) {
        BlockPos blockPos = BlockPos.m_274561_(this.f_107212_, this.f_107213_, this.f_107214_);
        BlockState state = world.m_8055_(blockPos);
        
        // Returns true when m_60795_ is false for the state at the block position that
        // BlockPos.m_274561_ builds from the double coordinates.
        return !state.m_60795_();
    }
}
