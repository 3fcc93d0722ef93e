// Stand-in for Minecraft's BlockItem: the item form of a block; using it on a block face places the block.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    /** getBlock */
    public Block m_40614_() { return block; }

    /** useOn: places the block next to the clicked face (or into a replaceable clicked block) */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        BlockState current = place.m_43725_().m_8055_(place.m_8083_());
        BlockState state = block.m_5573_(place);
        if (!current.m_247087_() || state == null) return InteractionResult.FAIL;
        place.m_43725_().m_7731_(place.m_8083_(), state, 3);
        if (place.m_43723_() == null || !place.m_43723_().m_150110_().f_35937_) place.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(place.m_43725_().m_5776_());
    }
}
