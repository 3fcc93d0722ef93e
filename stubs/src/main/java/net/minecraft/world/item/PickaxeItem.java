// Stand-in for Minecraft's PickaxeItem: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(attackDamage, attackSpeed, tier, BlockTags.create(new ResourceLocation("mineable/pickaxe")), properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) { return ToolActions.DEFAULT_PICKAXE_ACTIONS.contains(action); }
}
