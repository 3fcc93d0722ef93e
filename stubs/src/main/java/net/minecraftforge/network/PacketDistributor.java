// Stand-in for Forge's PacketDistributor: which players a server message goes to. The stand-in
// has one client, the player of StandInConnection.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.function.Predicate;
import java.util.function.Supplier;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((target, client) -> target == client);
    /** Every client tracking the entity, and the entity itself if it is a player; the stand-in's client tracks every entity. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((target, client) -> true);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((target, client) -> true);

    private final java.util.function.BiPredicate<T, ServerPlayer> reaches;

    private PacketDistributor(java.util.function.BiPredicate<T, ServerPlayer> reaches) { this.reaches = reaches; }

    public PacketTarget with(Supplier<T> input) {
        T target = input.get();
        return new PacketTarget(client -> reaches.test(target, client));
    }

    public static class PacketTarget {
        private final Predicate<ServerPlayer> reaches;

        PacketTarget(Predicate<ServerPlayer> reaches) { this.reaches = reaches; }

        /** Whether the message reaches the client whose server-side player is given. */
        public boolean reaches(ServerPlayer client) { return reaches.test(client); }
    }
}
