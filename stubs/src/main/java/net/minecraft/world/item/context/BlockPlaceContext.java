// Stand-in for Minecraft's BlockPlaceContext: where a block would be placed by a click: into the clicked
// block if that can be replaced, else next to the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        super(level, player, hand, stack, hit);
        relativePos = hit.m_82425_().m_121945_(hit.m_82434_());
        replaceClicked = level.m_8055_(hit.m_82425_()).m_247087_();
    }

    public BlockPlaceContext(UseOnContext context) {
        this(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), new BlockHitResult(context.m_43720_(), context.m_43719_(), context.m_8083_(), false));
    }

    /** getClickedPos: where the block goes */
    @Override
    public BlockPos m_8083_() { return replaceClicked ? super.m_8083_() : relativePos; }
}
