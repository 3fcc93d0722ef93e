// Stand-in for Minecraft's HoeItem: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(attackDamage, attackSpeed, tier, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) { return ToolActions.DEFAULT_HOE_ACTIONS.contains(action); }
}
