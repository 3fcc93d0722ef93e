// Stand-in for Minecraft's Block: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.List;

public class Block implements ItemLike {
    private final BlockState defaultState = new BlockState(this);
    private final float destroyTime;

    /** A block that takes the given hardness to break (0 breaks at once). */
    public Block(float destroyTime) { this.destroyTime = destroyTime; }

    /** A stone-hard block. */
    public Block() { this(1.5F); }

    /** Stand-in: the block's hardness, read by BlockState.getDestroySpeed. */
    public float destroyTime() { return destroyTime; }

    /** getDrops: the block's own item (no loot tables in the stand-in) */
    public static List<ItemStack> m_49869_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity) {
        Item item = state.m_60734_().m_5456_();
        return item == Items.f_41852_ ? List.of() : List.of(new ItemStack(item));
    }

    /** defaultBlockState */
    public final BlockState m_49966_() { return defaultState; }

    /** getStateForPlacement */
    public BlockState m_5573_(net.minecraft.world.item.context.BlockPlaceContext context) { return defaultState; }

    /** asItem: the item registered under the block's id, or air */
    @Override
    public Item m_5456_() {
        Item item = ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(this));
        return item == null ? Items.f_41852_ : item;
    }

    @Override
    public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }
}
