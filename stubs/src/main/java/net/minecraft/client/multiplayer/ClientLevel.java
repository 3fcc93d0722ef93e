// Stand-in for Minecraft's ClientLevel: the client's copy of the level (see Level for what it keeps).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    /** addParticle: made through the provider registered for the particle's type (none for vanilla types here). */
    @Override
    public void m_7106_(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        net.minecraft.client.Minecraft.m_91087_().particleEngine().createParticle(particle, this, x, y, z, dx, dy, dz);
    }
}
