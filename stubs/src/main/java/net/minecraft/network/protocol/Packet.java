// Stand-in for Minecraft's Packet: a message for the given listener side.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
