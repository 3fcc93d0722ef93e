package net.zenviria.zenviria_weaponry.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * The mod's item tags, filled from data/zenviria_weaponry/tags/items. SWORDS, AXES, PICKAXES,
 * SHOVELS and HOES hold the vanilla tools only: the item mixins give those tools their extra moves,
 * and the mod's own weapons have handlers of their own.
 */
public class ModTags {
    public static final TagKey<Item> SWORDS = tag("swords");
    public static final TagKey<Item> AXES = tag("axes");
    public static final TagKey<Item> PICKAXES = tag("pickaxes");
    public static final TagKey<Item> SHOVELS = tag("shovels");
    public static final TagKey<Item> HOES = tag("hoes");
    public static final TagKey<Item> HAMMERS = tag("hammers");
    public static final TagKey<Item> GREATHAMMERS = tag("greathammers");
    public static final TagKey<Item> BUSTERS = tag("busters");
    public static final TagKey<Item> BROADSWORDS = tag("broadswords");
    public static final TagKey<Item> RINGS = tag("rings");
    public static final TagKey<Item> CLAWS = tag("claws");
    public static final TagKey<Item> KNUCKLES = tag("knuckles");
    public static final TagKey<Item> KAMAS = tag("kamas");
    public static final TagKey<Item> HEAVYHANDED = tag("heavyhanded");
    public static final TagKey<Item> GUNS = tag("guns");
    public static final TagKey<Item> PISTOLS = tag("pistols");
    public static final TagKey<Item> SCATTERGUNS = tag("scatterguns");
    public static final TagKey<Item> SHOTGUNS = tag("shotguns");

    private static TagKey<Item> tag(String name) {
        return ItemTags.create(new ResourceLocation("zenviria_weaponry", name));
    }
}
