// Stand-in for Minecraft's Potion: only the members this mod calls (a named potion).
package net.minecraft.world.item.alchemy;

public class Potion {
    final String name;

    public Potion(String name) { this.name = name; }
}
