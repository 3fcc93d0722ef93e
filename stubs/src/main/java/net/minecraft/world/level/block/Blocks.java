// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names (registered in Bootstrap).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", new Block(0.0F));
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block());
    /** COBWEB */
    public static final Block f_50033_ = register("cobweb", new Block(4.0F));
    /** WATER */
    public static final Block f_49990_ = register("water", new Block(100.0F));
    /** LAVA */
    public static final Block f_49991_ = register("lava", new Block(100.0F));
    /** DIRT */
    public static final Block f_50493_ = register("dirt", new Block(0.5F));
    /** GRASS_BLOCK */
    public static final Block f_50440_ = register("grass_block", new Block(0.6F));
    /** DIRT_PATH */
    public static final Block f_50546_ = register("dirt_path", new Block(0.65F));
    /** FARMLAND */
    public static final Block f_50093_ = register("farmland", new Block(0.6F));
    /** TNT */
    public static final Block f_50077_ = register("tnt", new Block(0.0F));
    /** NETHER_WART_BLOCK */
    public static final Block f_50451_ = register("nether_wart_block", new Block(1.0F));
    /** WARPED_WART_BLOCK */
    public static final Block f_50692_ = register("warped_wart_block", new Block(1.0F));
    /** MOSS_CARPET */
    public static final Block f_152543_ = register("moss_carpet", new Block(0.1F));
    public static final Block COBBLESTONE = register("cobblestone", new Block(2.0F));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(2.0F));
    /**
     * Magma, slime, honey and the three anvils are plain Block here, without the contact damage,
     * bouncing, sticking or falling that Minecraft's own classes give them.
     */
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(0.5F));
    public static final Block SLIME_BLOCK = register("slime_block", new Block(0.0F));
    public static final Block HONEY_BLOCK = register("honey_block", new Block(0.0F));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(5.0F));
    public static final Block ANVIL = register("anvil", new Block(5.0F));
    public static final Block CHIPPED_ANVIL = register("chipped_anvil", new Block(5.0F));
    public static final Block DAMAGED_ANVIL = register("damaged_anvil", new Block(5.0F));
    public static final Block GRASS = register("grass", new TallGrassBlock(0.0F));
    public static final Block WHEAT = register("wheat", new CropBlock(0.0F));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(0.2F));

    /** The other blocks WeaponEventsHandler lets a scythe cut like a hoe; only their identity is read. */
    public static final Block f_220855_ = new Block(0.5F),
            f_220856_ = new Block(0.5F),
            f_220857_ = new Block(0.5F),
            f_220858_ = new Block(0.5F),
            f_152500_ = new Block(0.5F),
            f_50335_ = new Block(0.5F),
            f_50716_ = new Block(0.5F),
            f_152544_ = new Block(0.5F),
            f_50056_ = new Block(0.5F),
            f_50057_ = new Block(0.5F),
            f_152481_ = new Block(0.5F),
            f_50701_ = new Block(0.5F),
            f_50133_ = new Block(0.5F),
            f_50143_ = new Block(0.5F),
            f_50186_ = new Block(0.5F),
            f_50092_ = new Block(0.5F),
            f_50249_ = new Block(0.5F),
            f_50250_ = new Block(0.5F),
            f_50444_ = new Block(0.5F),
            f_50200_ = new Block(0.5F),
            f_50130_ = new Block(0.5F),
            f_50685_ = new Block(0.5F),
            f_50262_ = new Block(0.5F),
            f_50577_ = new Block(0.5F),
            f_50180_ = new Block(0.5F),
            f_50181_ = new Block(0.5F),
            f_50182_ = new Block(0.5F),
            f_50571_ = new Block(0.5F),
            f_50196_ = new Block(0.5F);

    static {
        // Glass and glass panes, which Forge's glass tags hold (projectiles break them).
        register("glass", new Block());
        // Glass and panes get stone's 1.5 hardness here, where Minecraft's break at 0.3.
        register("glass_pane", new Block());
    }

    private static Block register(String id, Block block) {
        ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).register(new ResourceLocation(id), block);
        return block;
    }
}
