/*
 * Matches a crafting grid that holds one IDyeableItem stack plus dyes, and builds the dyed result.
 * m_5818_ checks the grid. m_5874_ runs the same scan again, collects the DyeItem instances and
 * hands them to IDyeableItem.dye. The two scans share no state, so any change to the rules must be
 * made in both.
 */
package net.zenviria.zenviria_weaponry.recipes;

import java.util.ArrayList;
import java.util.List;

import net.zenviria.zenviria_weaponry.dyeable.IDyeableItem;
import net.zenviria.zenviria_weaponry.registries.CustomRecipes;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public class DyeItemRecipe extends CustomRecipe {
    public DyeItemRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        // The value stays ItemStack.f_41583_ until a dyeable stack is found, and finding a second
        // one ends the match.
        ItemStack stack = ItemStack.f_41583_;
        List<ItemStack> list = new ArrayList<>();

        for(int i = 0; i < container.m_6643_(); ++i) {
            ItemStack stack1 = container.m_8020_(i);
            // Slots where m_41619_ is true are skipped, so gaps between the items don't matter.
            if (!stack1.m_41619_()) {
                if (stack1.m_41720_() instanceof IDyeableItem) {
                    if (!stack.m_41619_()) {
                        return false;
                    }

                    stack = stack1;
                } else {
                    // Any item that is neither dyeable nor a DyeItem rejects the whole grid.
                    if (!(stack1.m_41720_() instanceof DyeItem)) {
                        return false;
                    }

                    list.add(stack1);
                }
            }
        }

        // Both parts are required: a lone dyeable item fails, and so does a grid of only dyes.
        return !stack.m_41619_() && !list.isEmpty();
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        ItemStack stack = ItemStack.f_41583_;
        List<DyeItem> list = new ArrayList<>();

        for(int i = 0; i < container.m_6643_(); ++i) {
            ItemStack stack1 = container.m_8020_(i);
            if (!stack1.m_41619_()) {
                if (stack1.m_41720_() instanceof IDyeableItem) {
                    if (!stack.m_41619_()) {
                        return ItemStack.f_41583_;
                    }

                    stack = stack1.m_41777_();
                } else {
                    if (!(stack1.m_41720_() instanceof DyeItem dyeitem)) {
                        return ItemStack.f_41583_;
                    }

                    // The list gets one entry per dye slot, so two slots of the same dye add it
                    // twice, in slot order.
                    list.add(dyeitem);
                }
            }
        }

        return !stack.m_41619_() && !list.isEmpty() ? IDyeableItem.dye(stack, list) : ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // The grid needs room for at least two items, so 1x2 passes and 1x1 fails.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return CustomRecipes.DYEABLE_ITEM.get();
    }
}
