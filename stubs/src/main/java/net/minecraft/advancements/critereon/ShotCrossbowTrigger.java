// Stand-in for Minecraft's ShotCrossbowTrigger: fired when a player shoots a crossbow. The stand-in
// loads no advancement with this trigger, so firing it meets no criterion.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ShotCrossbowTrigger {
    /** trigger */
    public void m_65462_(ServerPlayer player, ItemStack crossbow) {}
}
