// Stand-in for Minecraft's ServerLevel: the server's level (see Level for what it keeps).
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /** sendParticles: nothing is drawn; returns the number sent */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }

    /** players: on the server they are ServerPlayers */
    @Override
    @SuppressWarnings("unchecked")
    public java.util.List<ServerPlayer> m_6907_() { return (java.util.List<ServerPlayer>) super.m_6907_(); }

    /** sendParticles to one player */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return false; }
}
