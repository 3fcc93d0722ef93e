// Stand-in for Minecraft's ShovelItem: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/**
 * Unlike Minecraft's, it lacks useOn, so makes no paths.
 */
public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(attackDamage, attackSpeed, tier, BlockTags.create(new ResourceLocation("mineable/shovel")), properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) { return ToolActions.DEFAULT_SHOVEL_ACTIONS.contains(action); }
}
