// Stand-in for Minecraft's LootTable: a table whose pools give fixed stacks (the stand-in ships no
// vanilla loot tables). Rolling it hands the result to Forge's global loot modifiers, as the game
// does.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifierManager;

import java.util.List;

public class LootTable {
    private final ResourceLocation id;
    private final List<ItemStack> pools;

    public LootTable(ResourceLocation id, List<ItemStack> pools) {
        this.id = id;
        this.pools = pools;
    }

    /** getRandomItems */
    public ObjectArrayList<ItemStack> m_230922_(LootContext context) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        for (ItemStack stack : pools) loot.add(stack.m_41777_());
        context.setQueriedLootTableId(id);
        for (IGlobalLootModifier modifier : LootModifierManager.INSTANCE.getAllLootMods()) {
            loot = modifier.apply(loot, context);
        }
        return loot;
    }
}
