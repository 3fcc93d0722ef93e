// Stand-in for Minecraft's AxeItem: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/**
 * Unlike the game's axe, using it on a block strips nothing.
 */
public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(attackDamage, attackSpeed, tier, BlockTags.create(new ResourceLocation("mineable/axe")), properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) { return ToolActions.DEFAULT_AXE_ACTIONS.contains(action); }
}
