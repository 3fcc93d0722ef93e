// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under their
// minecraft ids when the class loads (Bootstrap loads it). Items whose own class is not in the
// stand-in yet are plain Items with the vanilla stack size and durability.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** IRON_SWORD */
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    /** IRON_AXE */
    public static final Item f_42386_ = register("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()));
    /** BOW */
    public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties().m_41503_(384)));
    /** ARROW */
    public static final Item f_42412_ = register("arrow", new ArrowItem(new Item.Properties()));
    /** DIAMOND */
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    /** IRON_INGOT */
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    /** GOLD_INGOT */
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    /** NETHERITE_INGOT */
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties().m_41486_()));
    /** LEATHER */
    public static final Item f_42454_ = register("leather", new Item(new Item.Properties()));
    /** FLINT */
    public static final Item f_42484_ = register("flint", new Item(new Item.Properties()));
    /** GOLD_NUGGET */
    public static final Item f_42587_ = register("gold_nugget", new Item(new Item.Properties()));
    /** FIREWORK_ROCKET */
    public static final Item f_42688_ = register("firework_rocket", new Item(new Item.Properties()));
    /** TRIDENT */
    public static final Item f_42713_ = register("trident", new TridentItem(new Item.Properties().m_41503_(250)));
    /** CROSSBOW */
    public static final Item f_42717_ = register("crossbow", new Item(new Item.Properties().m_41503_(465)));
    /** SPECTRAL_ARROW */
    public static final Item f_42737_ = register("spectral_arrow", new Item(new Item.Properties()));
    /** BLACKSTONE: the piglins' slingshot ammo (the mod's piglin code singles out blackstone) */
    public static final Item f_42755_ = register("blackstone", new Item(new Item.Properties()));
    /** TIPPED_ARROW */
    public static final Item f_42738_ = register("tipped_arrow", new TippedArrowItem(new Item.Properties()));
    public static final Item LEATHER_HELMET = register("leather_helmet", new ArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, new Item.Properties().m_41503_(55)));
    public static final Item IRON_HELMET = register("iron_helmet", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.HELMET, new Item.Properties().m_41503_(165)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41503_(240)));
    /** The slingshot projectile's default block (a stone-type block item, as its callers need). */
    public static final Item f_41905_ = register("cobblestone", new BlockItem(Blocks.COBBLESTONE, new Item.Properties()));
    /** The stone slingshot's creative ammo (a stone block item, as its callers need). */
    public static final Item f_42594_ = register("stone", new BlockItem(Blocks.f_50069_, new Item.Properties()));
    /** The wooden slingshot's creative ammo (a plank block item, as its callers need). */
    public static final Item f_42647_ = register("oak_planks", new BlockItem(Blocks.OAK_PLANKS, new Item.Properties()));
    /** TNT */
    public static final Item f_41996_ = register("tnt", new BlockItem(Blocks.f_50077_, new Item.Properties()));
    /** MAGMA_BLOCK */
    public static final Item f_42258_ = register("magma_block", new BlockItem(Blocks.MAGMA_BLOCK, new Item.Properties()));
    /** SLIME_BLOCK */
    public static final Item f_42204_ = register("slime_block", new BlockItem(Blocks.SLIME_BLOCK, new Item.Properties()));
    /** HONEY_BLOCK */
    public static final Item f_42788_ = register("honey_block", new BlockItem(Blocks.HONEY_BLOCK, new Item.Properties()));
    /** REDSTONE_BLOCK */
    public static final Item f_42153_ = register("redstone_block", new BlockItem(Blocks.REDSTONE_BLOCK, new Item.Properties()));
    /** ANVIL */
    public static final Item f_42146_ = register("anvil", new BlockItem(Blocks.ANVIL, new Item.Properties()));
    /** CHIPPED_ANVIL */
    public static final Item f_42147_ = register("chipped_anvil", new BlockItem(Blocks.CHIPPED_ANVIL, new Item.Properties()));
    /** DAMAGED_ANVIL */
    public static final Item f_42148_ = register("damaged_anvil", new BlockItem(Blocks.DAMAGED_ANVIL, new Item.Properties()));
    public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties().m_41503_(336)));
    /** IRON_SHOVEL */
    public static final Item f_42384_ = register("iron_shovel", new ShovelItem(Tiers.IRON, 1.5F, -3.0F, new Item.Properties()));

    static {
        // <colour>_dye: the dyes the dye recipe takes (the mod names none of them itself).
        for (DyeColor color : DyeColor.values()) register(color.m_41065_() + "_dye", new DyeItem(color, new Item.Properties()));
        // The heads a scythe kill may drop (DecapitationHandler looks them up by id).
        for (String head : new String[] {"player_head", "zombie_head", "skeleton_skull", "wither_skeleton_skull", "creeper_head", "piglin_head"})
            register(head, new Item(new Item.Properties()));
        // The vanilla weapons the mod's spawn equipment names by id.
        for (Tiers tier : new Tiers[] {Tiers.WOOD, Tiers.STONE, Tiers.GOLD, Tiers.DIAMOND}) {
            register(name(tier) + "_sword", new SwordItem(tier, 3, -2.4F, new Item.Properties()));
            register(name(tier) + "_axe", new AxeItem(tier, 6.0F, -3.1F, new Item.Properties()));
        }
        // The vanilla pickaxes and hoes, which the mod's pickaxes and hoes tags name (in the order of Tiers).
        int[] hoeDamages = {0, -1, -2, -3, 0, -4};
        float[] hoeSpeeds = {-3.0F, -2.0F, -1.0F, 0.0F, -3.0F, 0.0F};
        for (Tiers tier : Tiers.values()) {
            register(name(tier) + "_pickaxe", new PickaxeItem(tier, 1, -2.8F, new Item.Properties()));
            register(name(tier) + "_hoe", new HoeItem(tier, hoeDamages[tier.ordinal()], hoeSpeeds[tier.ordinal()], new Item.Properties()));
        }
        register("fishing_rod", new Item(new Item.Properties().m_41503_(64)));
    }

    /** The vanilla tools' name for the tier: wooden, stone, iron, golden, diamond, netherite. */
    private static String name(Tiers tier) {
        return tier == Tiers.WOOD ? "wooden" : tier == Tiers.GOLD ? "golden" : tier.name().toLowerCase();
    }

    /** STONE_SWORD, GOLDEN_SWORD, GOLDEN_AXE: registered above; mobs are armed with them in finalizeSpawn */
    public static final Item f_42425_ = ForgeRegistries.ITEMS.getValue(new ResourceLocation("stone_sword")),
            f_42430_ = ForgeRegistries.ITEMS.getValue(new ResourceLocation("golden_sword")),
            f_42433_ = ForgeRegistries.ITEMS.getValue(new ResourceLocation("golden_axe"));

    private static Item register(String id, Item item) {
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation(id), item);
        return item;
    }
}
