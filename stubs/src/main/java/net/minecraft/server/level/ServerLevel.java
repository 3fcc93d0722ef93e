// Stand-in for Minecraft's ServerLevel: the server's level (see Level for what it keeps). What it
// adds reaches the connected client's level: entities through their spawn message, and particles.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.network.StandInConnection;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /** The client's level, if the connected client's player is in this level. */
    private ClientLevel client() {
        ServerPlayer player = StandInConnection.clientPlayer();
        return player != null && player.m_9236_() == this ? Minecraft.m_91087_().f_91073_ : null;
    }

    /** addFreshEntity: an entity with Forge's spawn message is sent to the client, which adds its copy */
    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        ClientLevel client = client();
        if (client != null && entity.m_5654_() instanceof PlayMessages.SpawnEntity spawn) spawn.handle(client);
        return true;
    }

    /** sendParticles: to every player in the level near enough; returns how many got them */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer player : m_6907_()) if (m_8624_(player, particle, false, x, y, z, count, dx, dy, dz, speed)) sent++;
        return sent;
    }

    /** players: on the server they are ServerPlayers */
    @Override
    @SuppressWarnings("unchecked")
    public java.util.List<ServerPlayer> m_6907_() { return (java.util.List<ServerPlayer>) super.m_6907_(); }

    /**
     * sendParticles to one player: the connected client's, within 32 blocks (512 forced). The client
     * reads the options back and adds count particles spread around the point (one moving by the
     * spread times the speed when count is 0).
     */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        ClientLevel client = player == StandInConnection.clientPlayer() ? client() : null;
        if (client == null || player.m_20275_(x, y, z) > (force ? 512.0 * 512.0 : 32.0 * 32.0)) return false;
        ParticleOptions received = received(particle);
        float sx = (float) dx, sy = (float) dy, sz = (float) dz, v = (float) speed;
        RandomSource random = client.m_213780_();
        if (count == 0) client.m_7106_(received, x, y, z, v * sx, v * sy, v * sz);
        for (int i = 0; i < count; i++) {
            client.m_7106_(received, x + random.m_188583_() * sx, y + random.m_188583_() * sy, z + random.m_188583_() * sz,
                    random.m_188583_() * v, random.m_188583_() * v, random.m_188583_() * v);
        }
        return true;
    }

    /** The options as the client reads them from the message's bytes. */
    @SuppressWarnings("unchecked")
    private static <T extends ParticleOptions> ParticleOptions received(T particle) {
        ParticleType<T> type = (ParticleType<T>) particle.m_6012_();
        if (type.deserializer() == null) return particle;
        FriendlyByteBuf out = new FriendlyByteBuf();
        particle.m_7711_(out);
        return type.deserializer().m_6507_(type, new FriendlyByteBuf(out.array()));
    }
}
