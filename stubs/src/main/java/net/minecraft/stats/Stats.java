// Stand-in for Minecraft's Stats: the statistics the mod awards.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    /** ITEM_USED */
    public static final StatType<Item> f_12982_ = new StatType<>();
    /** CUSTOM: the counted statistics named by id */
    public static final StatType<net.minecraft.resources.ResourceLocation> f_12988_ = new StatType<>();
    /** DAMAGE_DEALT (in tenths of a point) */
    public static final net.minecraft.resources.ResourceLocation f_12928_ = new net.minecraft.resources.ResourceLocation("damage_dealt");
}
